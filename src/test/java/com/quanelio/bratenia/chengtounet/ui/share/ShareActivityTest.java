/*
 * Builds ShareActivity for a logged-in user and checks what it produced: the shareContent fields,
 * the QR PNG written at imagePath, and the bitmap shown in the QR dialog. Each picture is read
 * back with ZXing's QRCodeReader. A file is loaded through javax ImageIO on the JVM, and a Bitmap
 * is read through getPixels. Both paths end in decode(width, height, pixels), which returns null
 * on any failure. Dialogs are opened by clicking a button and idling the main looper, then found
 * by fragment tag or through ShadowDialog. The share test counts matching ShadowLog lines under
 * the WXAPI and Tencent tags.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import static com.quanelio.bratenia.chengtounet.TabViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.StoredUser;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Pattern;

/**
 * ShareActivity for a logged-in user: the invitation the server recommends, its link drawn as a QR
 * picture, the QR and tips dialogs, and the share sheet that hands the invitation to WeChat and QQ.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The logged-in user, whose uuid opens the screen and whose uid builds the expected link.
     */
    private User user;
    /**
     * Set in open() before each test; both tests read its shareContent and imagePath.
     */
    private ShareActivity activity;

    @Before
    public void open() {
        // Started before the activity is built, since the wait at the end of this method depends
        // on what the activity writes once the server answers.
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the QR picture is kept there
        user = StoredUser.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("uuid", user.getUuid());
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // decodeFile returns null both for a file not yet there and for a picture that does not
        // decode yet, so one wait covers both cases.
        StubServer.waitUntil(() -> decodeFile(activity.imagePath) != null);
    }

    /** The text of the QR code in the PNG file, read by the JVM, or null. */
    private static String decodeFile(String path) {
        // ImageIO.read throws for a missing file and returns null when it has no reader for the
        // format; image.getWidth then throws, so the catch covers both.
        try {
            BufferedImage image = ImageIO.read(new File(path));
            // With scansize equal to the width, getRGB packs the ARGB values row after row, which
            // is the layout RGBLuminanceSource reads.
            int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            return decode(image.getWidth(), image.getHeight(), pixels);
        } catch (Exception e) {
            return null;
        }
    }

    private static String decode(int width, int height, int[] pixels) {
        try {
            // HybridBinarizer turns luminance into black and white; QRCodeReader throws when it
            // finds no code, and that becomes null here.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static String decode(Bitmap bitmap) {
        // A view with no picture yet gives null instead of an exception.
        if (bitmap == null) {
            return null;
        }
        // One int per pixel, e.g. a 300 by 300 bitmap needs 90000; a stride equal to the width
        // keeps rows packed as above.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return decode(bitmap.getWidth(), bitmap.getHeight(), pixels);
    }

    /**
     * The click only schedules the dialog's fragment transaction; idling commits it, so the tag
     * lookup can find it. The cast returns null if nothing is found.
     */
    private DialogFragment tapForDialog(int button, String tag) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void theRecommendedLinkIsSharedAndDrawnAsAQrCodeThatTheDialogShows() {
        // The link is built from the uid, while the screen was opened with the uuid.
        String link = "http://www.lending.example/Account/MobileReg.aspx?uid=" + user.getUid();
        assertEquals(link, activity.shareContent.getTargetUrl());
        assertTrue(activity.shareContent.getTitle().contains("推荐码" + user.getUid()));
        // The title and the content are the same string, and the title carries the 推荐码 and uid.
        assertEquals(activity.shareContent.getTitle(), activity.shareContent.getContent());
        assertEquals(link, decodeFile(activity.imagePath));

        DialogFragment qc = tapForDialog(R.id.qc_button, "QcDialogFragment");
        ImageView image = (ImageView) qc.getDialog().findViewById(R.id.imageView_qc);
        // A second idle lets work the dialog posts after it shows run before the drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(link, decode(((BitmapDrawable) image.getDrawable()).getBitmap()));
        qc.getView().performClick(); // the image's frame takes the tap
        shadowOf(Looper.getMainLooper()).idle();
        // isAdded being false shows the fragment was dismissed and removed, not just hidden.
        assertFalse(qc.isAdded());

        DialogFragment tips = tapForDialog(R.id.tips, "TipsDialogFragment");
        assertTrue(shows(tips.getDialog().getWindow().getDecorView(), "活动规则"));
        tips.getDialog().findViewById(R.id.button_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tips.isAdded());
    }

    @Test
    public void theShareSheetHandsTheInvitationToWeChatAndQq() {
        // The sheet is reopened for each item, because picking one closes it, as checked at the
        // end of each pass.
        for (String item : new String[]{"微信好友", "微信朋友圈", "QQ好友", "QQ空间"}) {
            activity.findViewById(R.id.share_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(shows(sheet.getWindow().getDecorView(), "分享到"));
            ListView list = findList(sheet.getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), item)) {
                    // The row whose text matches is clicked, with i passed as both position and
                    // id.
                    list.performItemClick(list.getChildAt(i), i, i);
                }
            }
            // Idling runs the item's handling and the sheet's dismissal.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(sheet.isShowing());
        }
        // WeChat gets a web page with the QR picture as its thumbnail, QQ and Qzone the title and link
        assertEquals(2, sent("WXAPI", "sendReq .*SendMessageToWX\\$Req me\\.vendor:web\\d+"));
        // Pattern.quote makes the ? and . in the link literal in the regex below.
        String target = activity.shareContent.getTitle() + " " + activity.shareContent.getTargetUrl();
        assertEquals(1, sent("Tencent", "share to QQ \\(.*\\): " + Pattern.quote(target)));
        assertEquals(1, sent("Tencent", "share to Qzone \\(.*\\): " + Pattern.quote(target)));

        // WeChat's answer starts WXEntryActivity, which takes it and closes
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
        // The activity is expected to finish during setup when it receives command type 2 with
        // error code 0.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }

    private static long sent(String tag, String message) {
        // matches needs the whole message to fit the pattern, so each pattern above covers a full
        // log line.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.matches(message)).count();
    }

    /**
     * Depth-first, in child order: returns the first ListView found, or null when the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The ViewGroup test is repeated each pass, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
