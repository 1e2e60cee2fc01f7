/*
 * Shrinks a TextView's text size in proportion so the given text fits the view's inner width, then
 * applies the size and the text and returns the size in pixels.
 */
package com.quanelio.bratenia.chengtounet.format;

import android.text.Layout;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewUtil {

    public static float fitTextSize(TextView view, CharSequence strText) {
        float initWidth = Layout.getDesiredWidth(strText, view.getPaint());
        float realWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float initSize = view.getTextSize();

        // Text 500 wide in 400 pixels at size 40 gives size 32, and text that fits keeps its size.
        // The view must already be laid out, since its width is 0 before layout.
        if(initWidth>realWidth) {
            initSize = initSize * realWidth / initWidth;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, initSize);
        view.setText(strText);

        return initSize;
    }
}
