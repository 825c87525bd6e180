package com.dordavia.dldd.http.entity;

import com.dordavia.dldd.bean.User;

/**
 * 陪玩技能 (商品)
 */
public class PaidPlay {

    /**
     * String id, unlike Need's int id; compare it with equals, not ==.
     */
    public String id;
    public String userId;
    public String title;
    /**
     * 游戏类型, 见 PaidPlayTypeType
     */
    public int type;
    /**
     * 价格(金币)
     */
    public int price;
    /**
     * 计价单位, 如 "小时"
     */
    public String duration;
    /**
     * 特色标签, 以空格分隔
     */
    public String feature;
    /**
     * 图片地址, JSON 数组文本
     */
    public String imgList;
    /**
     * 评分
     */
    public float realGrade;
    public int sale_count;
    /**
     * 是否已技能认证: 1 是
     */
    public int isauthor;
    /**
     * 上架状态
     */
    public int state;
    public long timestamp;
    public User user;
}
