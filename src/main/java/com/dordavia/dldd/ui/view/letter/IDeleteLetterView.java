/*
 * A single callback telling the view that deleting a letter succeeded.
 */
package com.dordavia.dldd.ui.view.letter;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

public interface IDeleteLetterView extends IBaseVIew {

    void deleteSuccess();

}
