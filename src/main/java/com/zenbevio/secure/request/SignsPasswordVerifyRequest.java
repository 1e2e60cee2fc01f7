/*
 * Builds the request that checks the signs password. The single string argument goes to
 * buildSignsPasswordVerifyRequest, which adds it, with the UserAccount's user number and token, to
 * the common base object and wraps the result with TRANS_SIGNSPASSWD_VERIFY.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.protocol.RequestBuilder;
import com.zenbevio.secure.model.MerchantConfig;
import com.zenbevio.secure.model.TransactionContext;
import com.zenbevio.secure.model.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class SignsPasswordVerifyRequest extends SecureRequest {

    public SignsPasswordVerifyRequest(Context context,
            TransactionContext transaction, String apiUrl) {
        super(context, transaction, apiUrl);
    }

    @Override
    protected Object runInBackground(Object... params) {
        return buildSignsPasswordVerifyRequest((String[]) params);
    }

    protected JSONObject buildSignsPasswordVerifyRequest(String... params) {
        // Only the first parameter is read. Extra entries are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        String signs = params[0];
        UserAccount account = transaction.getUserAccount();
        MerchantConfig config = transaction.getMerchantConfig();
        JSONObject rootObject = RequestBuilder.createRequest(appContext, config);
        try {
            rootObject.put("signs", signs);
            rootObject.put("oid_userno", account.oidUserno);
            rootObject.put("token", account.token);
        } catch (JSONException je) {

        }
        // A JSONException from the puts is swallowed, so the request is still wrapped with
        // whatever fields were set.
        return RequestBuilder.buildRequest(rootObject, config,
                TransCodes.TRANS_SIGNSPASSWD_VERIFY);
    }

    @Override
    public void onResponse(JSONObject json) {

    }

}
