package com.zenbevio.secure.view;

import android.content.Context;
import android.widget.EditText;

/**
 * Plain single-line EditText the secure input fields build on.
 */
public class BaseEditText extends EditText {

    public BaseEditText(Context context) {
        super(context);
        // Single line, so Enter inserts no line breaks.
        setSingleLine(true);
    }
}
