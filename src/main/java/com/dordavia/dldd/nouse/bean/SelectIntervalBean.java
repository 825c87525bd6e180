/*
 * Pairs a seconds value with a description string dec, both public and set by the constructor.
 */
package com.dordavia.dldd.nouse.bean;

public class SelectIntervalBean {
    public long seconds;
    public String dec;

    public SelectIntervalBean(long seconds, String dec) {
        this.seconds = seconds;
        this.dec = dec;
    }
}
