package com.dordavia.dldd.http.entity;

import com.dordavia.dldd.bean.User;

/**
 * 有偿推荐用户 (CODE0149); 字段同 User.
 */
public class PayRecommendUserResult extends User {
}
