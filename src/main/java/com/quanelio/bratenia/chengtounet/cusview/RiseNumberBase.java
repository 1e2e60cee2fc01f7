/*
 * Empty interface that RiseNumberTextView implements; it declares no methods.
 */
package com.quanelio.bratenia.chengtounet.cusview;

public interface RiseNumberBase {
}
