/*
 * Entry activity for WeChat SDK callbacks that closes itself at once. Creation, a new intent, a
 * request and a response each lead straight to onBackPressed or finish. The response handler also
 * logs two response fields before leaving.
 */
package com.quanelio.bratenia.chengtounet.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling onBackPressed during creation means the screen does not stay open after launch.
        onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    // ----------------------------------------- 以下方法需要重写
    @Override
    public void onReq(BaseReq baseReq) {
        onBackPressed();
    }
    @Override
    public void onResp(BaseResp baseResp) {
        Log.v("demo", "baseResp--------> " +baseResp.openId+"[------------]"+baseResp.transaction);
        onBackPressed();
    }

}
