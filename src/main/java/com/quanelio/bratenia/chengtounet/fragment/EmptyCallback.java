/*
 * Declares no methods, so implementing it adds no callback to answer.
 */
package com.quanelio.bratenia.chengtounet.fragment;

public interface EmptyCallback {
}
