/*
 * Stand-in for com.tencent.mm.sdk.modelmsg.WXWebpageObject (WeChat open SDK): a web page link.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
