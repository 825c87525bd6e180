/*
 * Contract for paging letters by direction and updating their read state.
 */
package com.dordavia.dldd.presenter.letter;

import com.dordavia.dldd.http.entity.LetterResult;

public interface IReceiveLetterListPresenter {

    void loadList(boolean isLoadMore, LetterResult.LetterType RECEIVED_TYPE);

    void makeReceiveLetterReadById(String letterId);

    void updateAllReadStateByUserId();
}
