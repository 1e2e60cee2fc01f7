/*
 * Feeds ApiResponseListener an answer whose err_code is 1 and which has err_msg but no data field,
 * then checks the one message it posts to a main-looper Handler: what is 40960, arg1 repeats the
 * 45063 given to the constructor, and obj is the text "没有数据".
 */
package com.quanelio.bratenia.chengtounet.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The success code without the act's data (the one err_code path ApiClientTest's server answers don't take). */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseListenerTest {

    @Test
    public void successWithoutTheActsDataIs40960NoData() throws Exception {
        List<Message> got = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) copies the message because the looper recycles the original
                // once handleMessage returns, which would clear its fields before the asserts read
                // them.
                got.add(Message.obtain(msg));
            }
        };
        new ApiResponseListener(null, handler, 45063, "getBanner", 0)
                .onResponse(new JSONObject("{\"err_code\":1,\"err_msg\":\"ok\"}"));
        // The listener posts through the handler, so the main looper must be idled before the list
        // holds anything; without this, got.get(0) would throw.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40960, got.get(0).what);
        assertEquals(45063, got.get(0).arg1);
        assertEquals("没有数据", got.get(0).obj);
    }
}
