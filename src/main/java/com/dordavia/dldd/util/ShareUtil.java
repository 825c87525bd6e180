/*
 * Opens the ShareSDK one-key share panel with a title, text, link and image. Both share overloads
 * build the same OnekeyShare through getOnekeyShare and differ only in how the image is given: as
 * Bitmap data or as an image URL. The panel is then shown on the given context.
 */
package com.dordavia.dldd.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareUtil {

    private static final String TAG = ShareUtil.class.getSimpleName();


    public static void share(Context context, String title, String text, Bitmap icon, String titleUrl, PlatformActionListener platformActionListener){
        OnekeyShare onekeyShare = getOnekeyShare(title,text,titleUrl,platformActionListener);
        onekeyShare.setImageData(icon);
        onekeyShare.show(context);
    }

    public static void share(Context context,String title,String text,String iconUrl,String titleUrl,PlatformActionListener platformActionListener){
        OnekeyShare onekeyShare = getOnekeyShare(title,text,titleUrl,platformActionListener);
        onekeyShare.setImageUrl(iconUrl);
        onekeyShare.show(context);
    }

    /**
     * SSO is disabled during authorization, and the one titleUrl fills both the url and the
     * titleUrl fields.
     */
    private static OnekeyShare getOnekeyShare(String title, String text, String titleUrl, PlatformActionListener platformActionListener){
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(titleUrl);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(titleUrl);
        // With a null listener no callback is set, so share results are not reported to the
        // caller.
        if(platformActionListener != null) {
            oks.setCallback(platformActionListener);
        }
        return oks;

    }


}
