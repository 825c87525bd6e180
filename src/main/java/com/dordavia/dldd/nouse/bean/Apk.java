/*
 * Declares an empty class Apk with no fields, methods or constructors.
 */
package com.dordavia.dldd.nouse.bean;

public class Apk  {
}
