/*
 * Sorts LastMessage objects newest first: it compares the second argument's last time against the
 * first's, so the order is descending.
 */
package com.dordavia.dldd.util;

import com.dordavia.dldd.bean.LastMessage;

import java.util.Comparator;

public class MessageComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        LastMessage p = (LastMessage) o1;
        LastMessage p1 = (LastMessage) o2;
        return p1.getLastTime().compareTo(p.getLastTime());
    }
}
