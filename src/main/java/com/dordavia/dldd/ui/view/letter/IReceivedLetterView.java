/*
 * Callbacks that deliver the received-letter list and confirm that marking all letters as read
 * succeeded.
 */
package com.dordavia.dldd.ui.view.letter;

import com.dordavia.dldd.http.entity.LetterResult;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IReceivedLetterView extends IBaseVIew {

    void loadReceivedLetterListSuccess(List<LetterResult> data);

    void makeAllReadSuccess();


}
