package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbevio.secure.util.SmsObserver;
import com.zenbevio.secure.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeEditText extends ClearableEditText {
    /**
     * Created once and reused across attach cycles. Each attach gives it a new bridge.
     */
    VerifyCodeReceiver receiver = null;
    /**
     * Both markers start empty, so no code is extracted until setMarkers supplies non-empty
     * values.
     */
    String endMarker = "";
    String startMarker = "";
    Handler handler = new SmsHandler(this);
    private SmsObserver smsObserver;
    private Context context;

    public SmsCodeEditText(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    // A six-digit code is only accepted when both markers are set and found in the message
    String extractCode(String sms) {
        String code = "";

        // For example, with markers "A" and "B", the message "A 123456 B" yields 123456, and the
        // same message without "B" yields empty. Only the first run of six digits counts, so
        // "1234567" gives 123456.
        Pattern p = Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(sms);
        if (m.find()) {
            code = m.group();
        }
        if (TextUtils.isEmpty(code)) {
            code = "";
        } else if (!TextUtils.isEmpty(startMarker)
                && sms.indexOf(startMarker) != -1) {
            if (TextUtils.isEmpty(endMarker)
                    || sms.indexOf(endMarker) == -1) {
                code = "";
            }
        } else {
            code = "";
        }
        return code;
    }

    private void initView(Context context) {
        this.setPadding(Utils.dpToPx(context, 8.0F), 0, Utils.dpToPx(context, 8.0F),
                0);
    }

    private void registerSmsObserver(Handler smsHandler) {
        // requestedPermissions lists what the package declares, not what has been granted at run
        // time.
        boolean hasPermission = false;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = pi.requestedPermissions;
            if (permissions != null) {
                for (String perm : permissions) {
                    if (perm.equals("android.permission.READ_SMS")) {
                        hasPermission = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Without READ_SMS declared, no observer is registered and only the receiver path remains.
        if (!hasPermission) {
            return;
        }
        if (Utils.canObserveSms()) {
            // The observer is reused, so a later attach registers the same instance again.
            if (smsObserver == null)
                smsObserver = new SmsObserver(getContext(), smsHandler);
            Uri uri = Uri.parse("content://sms");
            getContext().getContentResolver()
                    .registerContentObserver(uri, true, smsObserver);
        }
    }

    public void setMarkers(String startMarker, String endMarker) {
        this.endMarker = endMarker;
        this.startMarker = startMarker;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null)
            receiver = new VerifyCodeReceiver(getContext());
        receiver.setCallback(new SmsCodeBridge(this));
        registerSmsObserver(handler);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup mirrors the attach steps. The observer field is kept, so a later attach reuses
        // it.
        if (receiver != null)
            receiver.unregister();
        if (smsObserver != null)
            getContext().getContentResolver().unregisterContentObserver(
                    smsObserver);
    }
}
