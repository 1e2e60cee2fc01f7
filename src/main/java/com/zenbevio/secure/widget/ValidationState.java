/*
 * Three plain constants, Correct, Animate and Wrong, with no data or behaviour.
 */
package com.zenbevio.secure.widget;

public enum ValidationState {
    Correct, Animate, Wrong
}
