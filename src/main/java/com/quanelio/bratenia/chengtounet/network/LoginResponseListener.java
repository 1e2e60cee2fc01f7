/*
 * Turns the login reply into one Message: arg1 gets err_code and obj gets err_msg, then the
 * data_single text is parsed with ApiClient's Gson into a User. When that yields a user, its uuid
 * comes from err_msg, mobi and pass are copied from the submitted User, and what becomes 45109;
 * otherwise what stays 40960.
 */
package com.quanelio.bratenia.chengtounet.network;

import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {

    final ApiClient api;

    final Handler handler;

    final User user;

    LoginResponseListener(ApiClient api, Handler handler, User user) {
        this.api = api;
        this.handler = handler;
        this.user = user;
    }

    @Override
    public void onResponse(JSONObject response) {
        // the login response carries the session uuid, so it is not written to the log
        GsonProvider.logMessage("demo", "------提交登录信息------\n");
        Message msg = handler.obtainMessage(40960);
        try {
            msg.arg1 = response.getInt("err_code");
            msg.obj = response.getString("err_msg");
            String data = response.getString("data_single");
            if (data != null) {
                User curuser = api.gson.fromJson(data, new UserTypeToken(this).getType());
                if (curuser != null) {
                    curuser.setUuid(response.getString("err_msg"));
                    curuser.setMobi(user.getMobi());
                    // This is the password as held in the submitted User, not the digest that
                    // ApiClient.login sent.
                    curuser.setPass(user.getPass());
                    msg.obj = curuser;
                    msg.what = 45109;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Also runs after a JSONException, so a message goes out even if only some fields were
            // set.
            handler.sendMessage(msg);
        }
    }
}
