/*
 * Declares an empty class with no fields or methods.
 */
package com.dordavia.dldd.ui.activity.push;

public class MfrMzMessageReceiver {
}
