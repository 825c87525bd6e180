/*
 * Declares an empty public class with no fields or methods.
 */
package com.dordavia.dldd.util;

public class Test {}
