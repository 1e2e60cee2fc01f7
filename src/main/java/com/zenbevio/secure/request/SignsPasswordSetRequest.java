/*
 * Builds the request that sets the signs password. runInBackground passes its string arguments to
 * buildSignsPasswordSetRequest. That method adds them, with the user number and token from the
 * transaction's UserAccount, to the common base object, then wraps the result with
 * TRANS_SIGNSPASSWD_SET.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.protocol.RequestBuilder;
import com.zenbevio.secure.model.MerchantConfig;
import com.zenbevio.secure.model.TransactionContext;
import com.zenbevio.secure.model.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class SignsPasswordSetRequest extends SecureRequest {

    public SignsPasswordSetRequest(Context context,
            TransactionContext transaction, String apiUrl) {
        super(context, transaction, apiUrl);
    }

    @Override
    protected Object runInBackground(Object... params) {
        return buildSignsPasswordSetRequest((String[]) params);
    }

    protected JSONObject buildSignsPasswordSetRequest(String... params) {
        // Two parameters in fixed order: signs, then the short ID card value. A shorter array
        // throws ArrayIndexOutOfBoundsException.
        String signs = params[0];
        String shortIdcard = params[1];

        // appContext and transaction come from SecureRequest. The account supplies oid_userno and
        // token.
        UserAccount account = transaction.getUserAccount();
        MerchantConfig config = transaction.getMerchantConfig();
        JSONObject rootObject = RequestBuilder.createRequest(appContext, config);
        try {
            rootObject.put("signs", signs);
            rootObject.put("short_idcard", shortIdcard);
            rootObject.put("oid_userno", account.oidUserno);
            rootObject.put("token", account.token);
        } catch (JSONException je) {

        }
        // A JSONException from the puts is swallowed, so buildRequest gets whatever fields were
        // added before it.
        return RequestBuilder.buildRequest(rootObject, config,
                TransCodes.TRANS_SIGNSPASSWD_SET);
    }

    @Override
    public void onResponse(JSONObject json) {

    }

}
