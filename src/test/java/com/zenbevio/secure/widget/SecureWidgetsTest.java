/*
 * Puts the library's widgets on a bare Robolectric activity and drives them the way a user or the
 * system would. Touches are dispatched as down/up pairs. An SMS arrives either as an SMS_RECEIVED
 * broadcast built from a raw PDU or as a change notice backed by a fake SMS content provider. Time
 * moves only when the main looper is idled for a set span, which is what makes tick counts and
 * frame positions exact.
 */
package com.zenbevio.secure.widget;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbevio.secure.view.ResourceIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The secure library's widgets on a plain screen, as a caller puts them there.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureWidgetsTest {

    private Activity activity;

    @Before
    public void start() {
        // A new activity for each test, taken through its full setup lifecycle so views set on it
        // get attached and laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by the given span, running the posted work, broadcasts and
     * timers that fall due within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void clearButtonShowsWithTextAndATapOnItClearsAndHidesIt() {
        ClearableEditText field = new ClearableEditText(activity);
        activity.setContentView(field);
        BitmapDrawable icon = new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        // With focus but no text, the right compound drawable (index 2 of left, top, right,
        // bottom) must be gone.
        field.requestFocus();
        idle(10);
        assertNull(field.getCompoundDrawables()[2]);
        field.setText("6222");
        // Typing brings back the very drawable instance that was set, not a copy.
        assertEquals(icon, field.getCompoundDrawables()[2]);
        // A tap mid-field leaves the text; only the tap 5 px from the right edge, over the icon,
        // clears it.
        tap(field, field.getWidth() / 2);
        assertEquals("6222", field.getText().toString());
        tap(field, field.getWidth() - 5);
        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
    }

    @Test
    public void aTapBesideTheClearButtonOrOnAnUnfocusedFieldKeepsTheText() {
        ClearableEditText field = new ClearableEditText(activity);
        activity.setContentView(field);
        field.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)), null);
        field.setText("6222");
        idle(10);
        // The field was never focused, so the right-edge tap below must leave the text.
        assertFalse(field.isFocused());
        tap(field, field.getWidth() - 5);
        assertEquals("6222", field.getText().toString());
        field.requestFocus();
        // The icon spans the 20 px left of the right padding; a tap at width minus padding minus
        // 30 lands 10 px left of it, outside the clear area.
        tap(field, field.getWidth() - field.getPaddingRight() - 30);
        assertEquals("6222", field.getText().toString());
    }

    /**
     * Sends ACTION_DOWN then ACTION_UP at the same point and time; y is fixed at 5 px, and only x
     * matters to these tests.
     */
    private static void tap(ClearableEditText field, float x) {
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void anIncomingSmsWithBothMarkersFillsTheEmptyCodeField() {
        SmsCodeEditText field = new SmsCodeEditText(activity);
        // Both strings must appear in a message before its code is taken: the bracketed sender tag
        // and the code keyword.
        field.setMarkers("【示例平台】", "验证码");
        activity.setContentView(field);
        // Carries the sender tag but not the code keyword, so the field stays empty.
        activity.sendBroadcast(sms("【示例平台】您的动态码为 135790"));
        idle(10);
        assertEquals("", field.getText().toString());
        // Both markers present: the six digits 246810 are taken, and the text after them is left
        // out.
        activity.sendBroadcast(sms("【示例平台】您的验证码为 246810，请勿泄露。"));
        idle(10);
        assertEquals("246810", field.getText().toString());
        // A later code does not replace one already there; only an empty field gets filled.
        activity.sendBroadcast(sms("【示例平台】您的验证码为 135790"));
        idle(10);
        assertEquals("246810", field.getText().toString());
    }

    @Test
    public void aNewMessageInTheSmsStoreFillsTheCodeField() {
        Robolectric.setupContentProvider(SmsStore.class, "sms");
        SmsCodeEditText field = new SmsCodeEditText(activity);
        field.setMarkers("【示例平台】", "验证码");
        activity.setContentView(field);
        // Lets attach-time work run before the change notice is sent.
        idle(10);
        // No broadcast here: the change notice on the inbox URI alone makes the field read the
        // store and take 135790 from its only row.
        activity.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        idle(10);
        assertEquals("135790", field.getText().toString());
    }

    /** The SMS store's inbox, newest first. */
    public static class SmsStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order: every query gets the same single
            // body column with one row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{"【示例平台】验证码 135790"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An SMS_RECEIVED intent holding one SMS-DELIVER PDU with the body in UCS-2. */
    private static Intent sms(String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UTF-16BE gives the two bytes per character that UCS-2 uses; every character in these
        // texts fits in two bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(0); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(4); // sender: 4 digits
        pdu.write(0x81);
        pdu.write(0x01);
        pdu.write(0x69);
        pdu.write(0); // protocol
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[]{0x52, 0x10, 0x21, 0x21, 0x43, 0x65, 0x23}, 0, 7); // time stamp
        // For UCS-2 the user-data length counts bytes, so the UTF-16BE length is written as it is;
        // write(int) keeps only its low byte.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        // The 3gpp format has the platform parse the PDU as GSM.
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void countdownTicksEndsAfterAMinuteAndAResetEndsItAtOnce() {
        CountdownRegistry countdown = CountdownRegistry.getInstance(7);
        List<String> heard = new ArrayList<>();
        countdown.setListener(new CountdownListener() {
            @Override
            public void onFinish() {
                heard.add("finish");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                heard.add("tick " + millisUntilFinished);
            }
        });
        // A countdown that has not been started counts as finished.
        assertTrue(countdown.isFinished());
        countdown.start();
        // 1200 ms yields three ticks reporting 60000, 59500 and 59000 left: the first comes at
        // once on start, then one every 500 ms.
        idle(1200);
        assertFalse(countdown.isFinished());
        assertEquals(asList("tick 60000", "tick 59500", "tick 59000"), heard);
        // Another 60 s runs past the end, so the last callback heard is onFinish.
        idle(60000);
        assertTrue(countdown.isFinished());
        assertEquals("finish", heard.get(heard.size() - 1));

        // The second run is cleared after 1 s so that only callbacks after reset are checked.
        countdown.start();
        idle(1000);
        heard.clear();
        // reset ends a running countdown at once: the only callback after it is onFinish, with no
        // ticks in the next 2 s.
        countdown.reset();
        idle(2000);
        assertEquals(asList("finish"), heard);
        assertTrue(countdown.isFinished());
    }

    @Test
    public void loadingDialogShowsItsTextStaysOnBackAndHides() {
        // show returns the dialog already on screen, with the given text in the view whose id is
        // ResourceIds.loadingText.
        Dialog dialog = LoadingDialog.show(activity, "正在提交");
        assertTrue(dialog.isShowing());
        assertEquals("正在提交", ((TextView) dialog.findViewById(ResourceIds.loadingText)).getText().toString());
        // Back does not close it; only dismiss hides it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void scanLineRevealsItsBitmapUpwardFrameByFrame() {
        ScanLineView view = new ScanLineView(activity);
        view.setImageBitmap(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888));
        // The view sits in Frames so the test can call the protected drawChild with a chosen
        // drawing time.
        Frames frames = new Frames(activity);
        frames.addView(view);
        activity.setContentView(frames);
        idle(10);
        float height = view.getHeight();
        // An offscreen canvas the size of the view, used only to receive the draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        long start = SystemClock.uptimeMillis();
        float[] tops = new float[3];
        for (int i = 0; i < 3; i++) {
            // Frames drawn 0, 600 and 1200 ms after start must move destRect.top from the full
            // height to half of it to 0, revealing the bitmap from the bottom up, half per 600 ms.
            frames.drawChild(canvas, start + 600 * i);
            tops[i] = view.destRect.top;
        }
        assertEquals(asList(height, height / 2, 0f), asList(tops[0], tops[1], tops[2]));
    }

    /** The parent that draws its child's frames at given times, as the window's frames would. */
    private static class Frames extends FrameLayout {
        Frames(Activity activity) {
            super(activity);
        }

        /**
         * Draws the single child through ViewGroup's protected drawChild, passing the drawing time
         * the child sees.
         */
        void drawChild(Canvas canvas, long time) {
            drawChild(canvas, getChildAt(0), time);
        }
    }
}
