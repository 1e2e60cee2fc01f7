/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp (WeChat open SDK), which no reachable
 * registry serves: the fields every answer from WeChat carries.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
