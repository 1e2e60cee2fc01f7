/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (WeChat open SDK), which no reachable
 * registry serves: the fields every request to WeChat carries.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;
}
