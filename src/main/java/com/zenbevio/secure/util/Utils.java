package com.zenbevio.secure.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;

public class Utils {

    /**
     * Call before setContentView: the dialog gets no title bar.
     */
    public static void prepareDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 1dp at density 2.75 is 2.75, plus 0.5 is 3.25, which gives
        // 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The SMS content provider can be observed on every supported version.
     */
    public static boolean canObserveSms() {
        return true;
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
