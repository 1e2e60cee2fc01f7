/*
 * Turns JPush broadcasts into status-bar notifications, and when the push carries extras, tapping
 * the notification opens a screen chosen from those extras. onReceive matches the intent action
 * against ACTION_NAMES. A custom message is wrapped in a PMBPushMessage and handed to
 * routeMessage. A proxied notification is parsed from its "message" JSON and passed to
 * handleContentBean. The received, opened and unmatched actions each post an error notification.
 * routeMessage and showPushNotification both build a notification and a TaskStackBuilder, and
 * attachIntent makes the target intent the tap action. They read the notification manager that
 * onReceive stores on every broadcast.
 */
package com.quanelio.bratenia.chengtounet.jpushreceiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.bean.PMBContentBean;
import com.quanelio.bratenia.chengtounet.bean.PMBMsgType;
import com.quanelio.bratenia.chengtounet.bean.PMBNotifyBean;
import com.quanelio.bratenia.chengtounet.bean.PMBPushMessage;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.ui.MainActivity;
import com.quanelio.bratenia.chengtounet.ui.NotifyProjectDetailsActivityNoViewPager;
import com.quanelio.bratenia.chengtounet.ui.NotifyRightChangeActivity;
import com.quanelio.bratenia.chengtounet.ui.NotifyWebViewActivity;

/**
 * Custom message receiver
 */
public class JPushReceiver extends BroadcastReceiver {


    /**
     * Shared by onReceive, which parses the proxied JSON, and handleContentBean, which
     * re-serializes extras; dates use a slash-separated year/month/day pattern with 24-hour time.
     */
    private Gson gson = GsonProvider.createGson("yyyy/MM/dd HH:mm:ss");

    /**
     * Holds the latest message; onReceive, handleContentBean and showErrorNotification each
     * overwrite it before passing it on.
     */
    private PMBPushMessage pushMessage;
    /**
     * Set at the start of every onReceive; the show and route methods read it, so they depend on
     * onReceive having run first.
     */
    private NotificationManager notificationManager;
    /**
     * onReceive compares against these by index: 0 is ignored, 1 is routed, 2 and 3 become error
     * notifications, 4 is parsed as a proxied notification, so reordering changes which branch
     * handles which action.
     */
    private String[] ACTION_NAMES = new String[]{
            "cn.jpush.android.intent.REGISTRATION",            //on receive RID registered
            "cn.jpush.android.intent.MESSAGE_RECEIVED",        //on receive message
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED",   //on receive notification
            "cn.jpush.android.intent.NOTIFICATION_OPENED",     //on receive notification been opened
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED_PROXY"
    };

    /**
     * onReceive passes entries 0 through 4, in this order, as the five PMBPushMessage constructor
     * arguments.
     */
    private String[] EXTRA_KEYS = new String[]{
            JPushInterface.EXTRA_TITLE,                          //message title.
            JPushInterface.EXTRA_MESSAGE,                        //message content.
            JPushInterface.EXTRA_EXTRA,                          //custom message extra data.
            JPushInterface.EXTRA_CONTENT_TYPE,
            JPushInterface.EXTRA_RICHPUSH_FILE_PATH,
            JPushInterface.EXTRA_MSG_ID                          //message id.
    };

    private String[] NOTIFICATION_EXTRA_KEYS = new String[]{
            JPushInterface.EXTRA_NOTIFICATION_TITLE,
            JPushInterface.EXTRA_ALERT,
            JPushInterface.EXTRA_EXTRA,
            JPushInterface.EXTRA_CONTENT_TYPE,
            JPushInterface.EXTRA_RICHPUSH_HTML_PATH,
            JPushInterface.EXTRA_RICHPUSH_HTML_RES,
            JPushInterface.EXTRA_NOTIFICATION_ID,
            JPushInterface.EXTRA_MSG_ID
    };

    /**
     * The request code is always 0, so with FLAG_UPDATE_CURRENT a later notification for the same
     * target activity replaces the extras in the earlier one's PendingIntent.
     */
    private void attachIntent(TaskStackBuilder stackBuilder, Intent intent,
                              NotificationCompat.Builder mBuilder){
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        //加载activity
        mBuilder.setContentIntent(pendingIntent);
    }

    /**
     * bean must be non-null. With extras, they are turned back into JSON so routeMessage can read
     * them through the message's extras object, which picks the target. Without extras, a plain
     * notification that opens MainActivity is shown.
     */
    private void handleContentBean(Context context, PMBContentBean bean){
        if(bean.getN_extras() != null){
            pushMessage = new PMBPushMessage(
                    bean.getN_title(), bean.getN_content(),
                    gson.toJson(bean.getN_extras()),
                    "0"
            );
            routeMessage(context, pushMessage);
        }
        else{
            pushMessage = new PMBPushMessage(
                    bean.getN_title(), bean.getN_content(),
                    "", "0"
            );
            showPushNotification(context, pushMessage);
        }
    }

    /**
     * Always posts under id 1. Each call therefore replaces the notification from the previous
     * call, including error notifications. Routed notifications use notificationId instead.
     */
    private void showPushNotification(Context context, PMBPushMessage message){

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(message.getTitle(context))
                .setContentText(message.getMessage())
                .setAutoCancel(true);

        Intent redirectIntent = new Intent(context, MainActivity.class);

        attachIntent(stackBuilder, redirectIntent, mBuilder);

        notificationManager.notify( //nID
                1,
                //notification
                mBuilder.getNotification()
        );
    }

    /**
     * Titles the notification "push type undefined" and puts "error type:" followed by the action
     * string or label in the body; it opens MainActivity like any plain push.
     */
    private void showErrorNotification(Context context, String errorType){
        pushMessage = new PMBPushMessage(
                "推送类型未定义",
                "错误类型：" + errorType,
                "", "0"
        );
        showPushNotification(context, pushMessage);
    }

    /**
     * Never changed in this class, so it stays 0 and each routed notification replaces the
     * previous routed one.
     */
    private int notificationId = 0;
    /**
     * Chooses the target from the extras' message type. "0" opens project details with pid, "1"
     * opens the rights-change screen with rid, and "2" opens a web view at url. A null message,
     * null extras object, unknown type, or empty id/url for the chosen type returns without
     * posting. For example, type "1" with rid "42" opens NotifyRightChangeActivity with extra
     * rid="42".
     */
    private void routeMessage(Context context, PMBPushMessage message){

        if(message == null) return;

        PMBMsgType msgType = message.getExtrasObj();

        if(msgType == null) return;

        Intent redirectIntent;

        GsonProvider.logMessage("demo", "msgType---> " + msgType);

        // The builder is made before the type check so all three branches share it; an early
        // return simply discards it.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(message.getTitle(context))
                .setContentText(message.getMessage())
                .setAutoCancel(true);

        // getMsgType() must be non-null, since equals is called on it.
        String msgTypeType = msgType.getMsgType();

        if(msgTypeType.equals("0")){
            // isEmpty() is called directly, so type "0" extras must carry a pid; the same holds
            // for rid with "1" and url with "2".
            if(msgType.getPid().isEmpty()){
                return;
            }
            else{
                redirectIntent = new Intent(context, NotifyProjectDetailsActivityNoViewPager.class);
                GsonProvider.logDebug("msgType.getPid()----> " + msgType.getPid());
                redirectIntent.putExtra("pid", msgType.getPid());
                attachIntent(stackBuilder, redirectIntent, mBuilder);
            }
        }
        else if(msgTypeType.equals("1")){
            if(msgType.getRid().isEmpty()){
                return;
            }
            else{
                redirectIntent = new Intent(context, NotifyRightChangeActivity.class);
                redirectIntent.putExtra("rid", msgType.getRid());
                attachIntent(stackBuilder, redirectIntent, mBuilder);
            }
        }
        else if(msgTypeType.equals("2")){
            if(msgType.getUrl().isEmpty()){
                return;
            }
            else{
                redirectIntent = new Intent(context, NotifyWebViewActivity.class);
                // Only the URL comes from the push; the web view's title is left empty.
                redirectIntent.putExtra("title", "");
                redirectIntent.putExtra("startURL", msgType.getUrl());
                attachIntent(stackBuilder, redirectIntent, mBuilder);
            }
        }
        else{
            return;
        }

        notificationManager.notify( //nID
                notificationId,
                //notification
                mBuilder.getNotification()
        );

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Must be set before any route or show call below, because those methods use this field
        // rather than looking the service up themselves.
        notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE);
        // getExtras() may be null; the custom-message and proxy branches dereference bundle
        // directly, so they require extras.
        Bundle bundle = intent.getExtras();
        if(intent.getAction().equals(ACTION_NAMES[0])){
            //未处理此事件
            return;
        }
        else if(intent.getAction().equals(ACTION_NAMES[1])){

            // Title, message, extras JSON, content type and rich-push file path go to the
            // constructor in that order; routeMessage later reads the extras through getExtrasObj.
            pushMessage = new PMBPushMessage(
                    bundle.getString(EXTRA_KEYS[0]), bundle.getString(EXTRA_KEYS[1]),
                    bundle.getString(EXTRA_KEYS[2]), bundle.getString(EXTRA_KEYS[3]),
                    bundle.getString(EXTRA_KEYS[4])
            );
            routeMessage(context, pushMessage);

        }
        else if(intent.getAction().equals(ACTION_NAMES[2])){
            // Received and opened notifications are not routed; each produces an error
            // notification whose body names the action string.
            showErrorNotification(context, ACTION_NAMES[2]);
        }
        else if(intent.getAction().equals(ACTION_NAMES[3])){
            showErrorNotification(context, ACTION_NAMES[3]);
        }
        else if(intent.getAction().equals(ACTION_NAMES[4])){

            // Gson returns null for a null string, so a missing "message" key ends at the null
            // check below instead of throwing.
            PMBNotifyBean notifyBean = gson.fromJson(
                    bundle.getString("message"),
                    new NotifyBeanTypeToken(this).getType()
            );
            if(notifyBean != null){
                handleContentBean(context, notifyBean.getM_content());
            }
        }
        else{
            // Any action outside ACTION_NAMES gets an error notification labelled "other".
            showErrorNotification(context, "其他");
        }
    }

}
