/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quanelio.bratenia.chengtounet.ui;

class EmptyStubThree {
}
