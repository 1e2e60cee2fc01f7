/*
 * A single shared zero-length int array that callers can reuse.
 */
package com.quanelio.bratenia.chengtounet.base;

public class EmptyIntArrays {
    public static final int[] EMPTY = new int[]{};
}
