package com.dordavia.dldd.bean;

import java.io.Serializable;

/**
 * H5 "showShareImgAndData" 传来的分享内容, 可分享到动态 (type == 1).
 */
public class MultShareParam implements Serializable {

    /**
     * Serializable so it can be carried as an Intent extra. Every field must stay serializable.
     */
    public String title;
    public String content;
    public String imageUrl;
    public int type;
    /**
     * 分享内容的 id (陪玩商品 goodsId), 发布后为 Dynamics.shareUrl
     */
    public String shareUrl;
}
