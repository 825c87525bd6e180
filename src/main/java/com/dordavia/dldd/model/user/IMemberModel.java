/*
 * Declares actions toward another User: opening chats, sending super likes, pigeon letters and
 * explosion lights. Each action takes the target user and an Android Context for its UI.
 */
package com.dordavia.dldd.model.user;

import android.content.Context;

import com.dordavia.dldd.bean.User;

public interface IMemberModel {

    void chat(User user, Context context);

    void togoChatPageBmob(User user, Context context);

    void togoChatPageLightIm(User user, Context context);

    void sendChatMsgBmob(User user, Context context);

    void sendSuperLike(User user, Context context);

    void sendPigeonLetter(User user, Context context);

    void explosionLightClick(User user, Context context);
}
