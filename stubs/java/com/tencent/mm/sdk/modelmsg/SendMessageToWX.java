/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.SendMessageToWX (WeChat open SDK), which no reachable
 * registry serves: the share request, sent to a chat (session) or to the timeline ("moments").
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
