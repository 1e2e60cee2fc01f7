package com.quanelio.bratenia.chengtounet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/**
 * Test helper for the screens: opening them, their texts, dialogs (the pay-password and yes/no
 * ones answered) and toasts, and ApiClient requests that wait for their answer.
 */
public final class Screens {

    private Screens() {
    }

    /** The seeded user 13800000000. */
    public static JsonObject firstUser(JsonObject seed) {
        // This relies on the seed's users array having this user first.
        return seed.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * setup() takes the activity through create, start, resume and visible.
     */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the view and waits until the latest toast says text. */
    public static void clickForToast(Activity activity, int id, String text) {
        // The reset stops an earlier toast with the same text from ending the wait at once.
        ShadowToast.reset();
        click(activity, id);
        waitForToast(text);
    }

    /** Waits until the latest toast says text. */
    public static void waitForToast(String text) {
        StubServer.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the dialog fragment with this tag shows, and returns its view. */
    public static View dialog(FragmentActivity activity, String tag) {
        // The fragment can be found before its dialog exists, so both must hold before the view is
        // read.
        StubServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** Types the password into the shown pay-password dialog and taps its sure button. */
    public static void payWord(FragmentActivity activity, String password) {
        View dialog = dialog(activity, "payWordDialogFragment");
        ((EditText) dialog.findViewById(R.id.editText_pay_word)).setText(password);
        dialog.findViewById(R.id.button_pay_word_sure).performClick();
    }

    /** Taps sure on the shown yes/no dialog and returns its title. */
    public static String confirm(FragmentActivity activity) {
        View dialog = dialog(activity, "YesOrNoDialogFragment");
        String title = text(dialog, R.id.textView_title);
        dialog.findViewById(R.id.button_sure).performClick();
        return title;
    }

    /** Whether a dialog fragment with the tag is added. */
    public static boolean isShown(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    /** Sends a request through the app's ApiClient and waits for its answer's code. */
    public static Message answer(Consumer<Handler> request, int code) {
        // A one-element array lets the anonymous handler hand the answer out.
        final Message[] answer = new Message[1];
        // The handler runs on the main looper, so handleMessage is called only while waitUntil
        // idles it.
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles the message after handleMessage returns, so a copy is kept.
                answer[0] = Message.obtain(msg);
            }
        });
        StubServer.waitUntil(() -> answer[0] != null);
        // A different code fails with the answer's what and obj for diagnosis.
        if (answer[0].what != code) {
            throw new AssertionError("answer " + answer[0].what + ": " + answer[0].obj);
        }
        return answer[0];
    }
}
