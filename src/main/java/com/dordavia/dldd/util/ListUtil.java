/*
 * Reports true when a collection is null or has no elements.
 */
package com.dordavia.dldd.util;

import java.util.Collection;

/**
 * 功能描述：判断集合
 */
public class ListUtil {

    public static boolean isEmpty(Collection collection) {
        if (collection == null || collection.size() == 0) {
            return true;
        }

        return false;
    }
}
