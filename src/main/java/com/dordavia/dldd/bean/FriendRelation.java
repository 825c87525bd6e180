package com.dordavia.dldd.bean;

/**
 * 好友关系 (关注/粉丝/访客列表的条目)
 */
public class FriendRelation {
}
