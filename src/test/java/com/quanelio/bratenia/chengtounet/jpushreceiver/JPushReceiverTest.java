/*
 * Sends JPush broadcast intents to the application and reads back, through Robolectric's
 * notification manager shadow, what the receiver posts. The push helper links the steps: it
 * broadcasts, drains the main looper, fetches the notification by id, fires its content intent,
 * and returns the activity that was started after checking that the manifest resolves it. In these
 * tests, custom messages are read under notification id 0, while the notification-type push and
 * the report for an unhandled action are read under id 1. Messages whose extras lack their target
 * must post nothing.
 */
package com.quanelio.bratenia.chengtounet.jpushreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.NotifyProjectDetailsActivityNoViewPager;
import com.quanelio.bratenia.chengtounet.ui.NotifyRightChangeActivity;
import com.quanelio.bratenia.chengtounet.ui.NotifyWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * JPushReceiver as the manifest declares it: a push arrives as JPush's broadcast, the receiver posts
 * a notification, and tapping it opens the screen the push names, with its extras.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    /**
     * The Robolectric application that every broadcast goes to and every started activity is read
     * from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a push, taps the notification posted under id, and returns the intent it starts. */
    private Intent push(Intent broadcast, int id) throws Exception {
        // The package name is added as the category, so the intent is addressed to this app the
        // way a JPush broadcast for it would be.
        app.sendBroadcast(broadcast.addCategory(app.getPackageName()));
        // The receiver runs on the main looper, and idling it makes the notification exist before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertNotNull(notification);
        // Firing the PendingIntent records the activity it starts on the application's shadow,
        // where the next line reads it.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // A null from resolveActivity would mean the target activity is not declared in the
        // manifest.
        assertNotNull("the manifest declares " + opened.getComponent(), app.getPackageManager().resolveActivity(opened, 0));
        return opened;
    }

    @Test
    public void eachMessageTypeOpensItsScreenWithItsExtras() throws Exception {
        // Each row holds the JSON extra, the expected activity, the extra key that activity must
        // receive and its value: msgType 0, 1 and 2 lead by pid, rid and url, and the url arrives
        // under startURL.
        String[][] cases = {
                {"{\"msgType\":\"0\",\"pid\":\"1\"}", NotifyProjectDetailsActivityNoViewPager.class.getName(), "pid", "1"},
                {"{\"msgType\":\"1\",\"rid\":\"1\"}", NotifyRightChangeActivity.class.getName(), "rid", "1"},
                {"{\"msgType\":\"2\",\"url\":\"http://www.lending.example/news/show.aspx?id=11\"}", NotifyWebViewActivity.class.getName(),
                        "startURL", "http://www.lending.example/news/show.aspx?id=11"},
        };
        for (String[] c : cases) {
            Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                    .putExtra(JPushInterface.EXTRA_TITLE, "新项目上线")
                    .putExtra(JPushInterface.EXTRA_MESSAGE, "示例稳盈第12期开始投标")
                    .putExtra(JPushInterface.EXTRA_EXTRA, c[0]);
            // All three messages use id 0, so each new notification replaces the previous one; the
            // title and text checked after the loop belong to the last message, and all three
            // share the same title and text.
            Intent opened = push(message, 0);
            assertEquals(c[1], opened.getComponent().getClassName());
            assertEquals(c[3], opened.getStringExtra(c[2]));
        }
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("新项目上线", shadowOf(shown).getContentTitle());
        assertEquals("示例稳盈第12期开始投标", shadowOf(shown).getContentText());
    }

    @Test
    public void aNotificationWithoutExtrasOpensTheMainScreen() throws Exception {
        // A notification-type push carries its content as JSON in the message extra, here with an
        // empty n_title.
        Intent notice = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED_PROXY)
                .putExtra("message", "{\"m_content\":{\"n_title\":\"\",\"n_content\":\"春节期间提现安排\"}}");
        Intent opened = push(notice, 1);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("示例平台", shadowOf(shown).getContentTitle()); // no title: the app's name
        assertTrue(shadowOf(shown).getContentText().toString().contains("春节期间提现安排"));
    }

    @Test
    public void aMessageWithoutItsTargetPostsNothingAndOtherActionsSaySo() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A project message with an empty pid, a web message with an empty url and an unknown
        // msgType 7 must each be dropped without a notification.
        for (String extra : new String[]{"{\"msgType\":\"0\",\"pid\":\"\"}", "{\"msgType\":\"2\",\"url\":\"\"}", "{\"msgType\":\"7\"}"}) {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // size() counts every posted notification, so zero proves that none of the three posted
        // one.
        assertEquals(0, shadowOf(manager).size());

        // NOTIFICATION_OPENED is answered with a notification under id 1 whose text names the
        // action.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("推送类型未定义", shadowOf(shown).getContentTitle());
        assertEquals("错误类型：" + JPushInterface.ACTION_NOTIFICATION_OPENED, shadowOf(shown).getContentText());
    }
}
