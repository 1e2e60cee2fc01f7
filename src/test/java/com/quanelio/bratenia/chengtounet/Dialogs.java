package com.quanelio.bratenia.chengtounet;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Test helper: answers the dialogs the pay screens show, the pay-password dialog and the yes/no one.
 */
public final class Dialogs {

    private Dialogs() {
    }

    /** Types the password into the shown pay-password dialog and taps its sure button. */
    public static void payWord(FragmentActivity activity, String password) {
        Dialog dialog = shown(activity, "payWordDialogFragment");
        ((EditText) dialog.findViewById(R.id.editText_pay_word)).setText(password);
        dialog.findViewById(R.id.button_pay_word_sure).performClick();
    }

    /** Taps sure on the shown yes/no dialog and returns its title. */
    public static String confirm(FragmentActivity activity) {
        Dialog dialog = shown(activity, "YesOrNoDialogFragment");
        String title = ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString();
        dialog.findViewById(R.id.button_sure).performClick();
        return title;
    }

    /** Whether a dialog fragment with the tag is added. */
    public static boolean isShown(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    private static Dialog shown(FragmentActivity activity, String tag) {
        StubServer.waitUntil(() -> isShown(activity, tag));
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
