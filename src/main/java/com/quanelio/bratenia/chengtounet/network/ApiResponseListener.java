/*
 * Turns a reply to a request queued by ApiClient.sendRequest into one Message for the caller's
 * Handler, sent after delay milliseconds whatever the outcome. The message starts as what 40960
 * with arg1 holding the request's own what, so arg1 names the request on every branch. err_code 1
 * delivers the request's what; 0, 102 and 500 keep 40960, 200 sets 45055 and 101 sets 45054, each
 * with err_msg; unknown codes keep 40960 with no obj.
 */
package com.quanelio.bratenia.chengtounet.network;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import org.json.JSONObject;

class ApiResponseListener implements Response.Listener<JSONObject> {

    final ApiClient api;
    final Handler handler;
    final int what;
    final String dataKey;
    final long delay;

    ApiResponseListener(ApiClient apiClient, Handler handler, int what, String dataKey, long delay) {
        this.api = apiClient;
        this.handler = handler;
        this.what = what;
        this.dataKey = dataKey;
        this.delay = delay;
    }

    @Override
    public void onResponse(JSONObject response) {
        GsonProvider.logMessage("demo", "------获取接口数据：\n------" + response + "------\n");
        Message msg = handler.obtainMessage(40960);
        msg.arg1 = what;
        // optInt yields 0 for a missing or non-numeric err_code, sending such replies down the 0
        // branch.
        switch (response.optInt("err_code")) {
            case 1:
                if ("data_submit".equals(dataKey)) {
                    msg.what = what;
                    msg.obj = response.optString("err_msg");
                } else {
                    String data = response.optString(dataKey);
                    // optString gives an empty string for a missing key, so an absent data field
                    // ends in the else branch with what still 40960.
                    if (!TextUtils.isEmpty(data)) {
                        msg.what = what;
                        msg.obj = data;
                    } else {
                        msg.obj = "没有数据";
                    }
                }
                break;
            case 500:
            case 0:
            case 102:
                msg.what = 40960;
                msg.obj = response.optString("err_msg");
                break;
            case 200:
                msg.what = 45055;
                msg.obj = response.optString("err_msg");
                break;
            case 101:
                msg.what = 45054;
                msg.obj = response.optString("err_msg");
                break;
            default:
        }
        handler.sendMessageDelayed(msg, delay);
    }
}
