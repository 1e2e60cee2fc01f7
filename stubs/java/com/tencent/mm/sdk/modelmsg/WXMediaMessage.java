/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXMediaMessage (WeChat open SDK), which no reachable
 * registry serves: a message to share, holding one media object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
