/*
 * Third-party authorisation platforms; WeiXin is the only constant.
 */
package com.dordavia.dldd.bean;

/**
 * 第三方授权平台
 */
public enum AuthorizeType {
    WeiXin
}
