/*
 * Contract for a presenter that deletes one letter by its id.
 */
package com.dordavia.dldd.presenter.letter;

public interface IDeleteLetterPresenter {

    void deleteLetter(String letterId);
}
