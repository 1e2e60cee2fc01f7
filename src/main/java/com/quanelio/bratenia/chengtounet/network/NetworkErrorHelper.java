/*
 * Maps Volley error types to fixed user-facing messages, testing connection failure, timeout and
 * server error in that order, and falls back to a general network message for any other error,
 * null included.
 */
package com.quanelio.bratenia.chengtounet.network;

import android.content.Context;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Turns a Volley error into the message shown to the user.
 */
class NetworkErrorHelper {

    static String getErrorMessage(VolleyError error, Context context) {
        if (error instanceof NoConnectionError) {
            return "网络连接失败，请检查网络设置";
        } else if (error instanceof TimeoutError) {
            return "网络连接超时，请稍后重试";
        } else if (error instanceof ServerError) {
            return "服务器异常，请稍后重试";
        }
        return "网络异常，请稍后重试";
    }
}
