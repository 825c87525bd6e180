/*
 * Contract for committing an edited user-info field by position, completing the edit screen, and
 * generating an invite code.
 */
package com.dordavia.dldd.presenter.user;

import android.content.Context;

import com.dordavia.dldd.ui.activity.user.EditUserInfoActivity;

public interface IModifyUserInfoPresenter {

    void perEditCommitClick(int position, final String info);

    void performCompleteClick(EditUserInfoActivity context);

    void generateInviteCode(Context context);
}
