/*
 * Builds a horizontal, vertically centred row in code: a ProgressBar, then a TextView that callers
 * find by its id to set the loading text.
 */
package com.zenbevio.secure.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbevio.secure.util.Utils;

/**
 * A spinner with a text line beside it; the text view has the id ResourceIds.loadingText.
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels, e.g. 16 × 2 + 0.5 = 32.5, so 32 px at density 2. It is used
        // for the outer padding and for the gap before the text.
        int padding = Utils.dpToPx(context, 16.0F);
        setPadding(padding, padding, padding, padding);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setId(ResourceIds.loadingText);
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }
}
