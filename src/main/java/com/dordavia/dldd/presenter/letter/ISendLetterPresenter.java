/*
 * Contract for a presenter that sends a titled letter to a user.
 */
package com.dordavia.dldd.presenter.letter;

public interface ISendLetterPresenter {

    void sendLetter(String receiveUserId, String letterTitle, String letterContent);
}
