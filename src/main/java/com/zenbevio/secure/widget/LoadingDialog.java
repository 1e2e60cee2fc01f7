/*
 * Shows a loading dialog whose text label is set to the given text. The dialog is returned so the
 * caller can close it.
 */
package com.zenbevio.secure.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenbevio.secure.view.LoadingView;
import com.zenbevio.secure.view.ResourceIds;
import com.zenbevio.secure.util.Utils;

public class LoadingDialog {

    /**
     * Show a progress dialog with the given text
     */
    public static Dialog show(Context context, CharSequence text) {
        LoadingView view = new LoadingView(context);
        TextView textView = (TextView) view.findViewById(ResourceIds.loadingText);
        textView.setText(text);

        Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);

        Utils.prepareDialog(dialog);
        dialog.setContentView(view);
        // Because it cannot be cancelled, the back key does not close it. The caller must dismiss
        // the returned dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
