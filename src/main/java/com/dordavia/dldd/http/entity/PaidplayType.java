/*
 * One paid-play category, as a type code string and its display label.
 */
package com.dordavia.dldd.http.entity;

/**
 * 陪玩分类 (CODE0081)
 */
public class PaidplayType {

    public String type;
    public String label;
}
