package com.dordavia.dldd.http.entity;

import com.dordavia.dldd.bean.User;

/**
 * 陪练需求 (CODE0179)
 */
public class Need {

    /**
     * id is an int here, while PaidPlay uses a String id.
     */
    public int id;
    public String title;
    /**
     * 需求类型, 见 NeedType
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
     * 状态, 见 OrderEnum.NeedState
     */
    public int state;
    /**
     * Display text for the state; the numeric state is what maps to OrderEnum.NeedState.
     */
    public String stateDesc;
    public long timestamp;
    public User user;
}
