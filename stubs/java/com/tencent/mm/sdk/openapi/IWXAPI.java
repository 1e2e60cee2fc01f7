/*
 * Stand-in for com.tencent.mm.sdk.openapi.IWXAPI (WeChat open SDK), which no reachable registry
 * serves. Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
