/*
 * Builds the request that confirms an SMS verify code. runInBackground passes three string
 * arguments to buildVerifyCodeConfirmRequest, which adds them, with the UserAccount's user number
 * and token, to the common base object and wraps the result with TRANS_VERIFYCODE_CONFIRM.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.protocol.RequestBuilder;
import com.zenbevio.secure.model.MerchantConfig;
import com.zenbevio.secure.model.TransactionContext;
import com.zenbevio.secure.model.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeConfirmRequest extends SecureRequest {

    public VerifyCodeConfirmRequest(Context context,
            TransactionContext transaction, String apiUrl) {
        super(context, transaction, apiUrl);
    }

    @Override
    protected Object runInBackground(Object... params) {
        return buildVerifyCodeConfirmRequest((String[]) params);
    }

    protected JSONObject buildVerifyCodeConfirmRequest(String... params) {
        // Fixed order: tno_smscd, short_bankcard, cd_smscd. An array with fewer than three entries
        // throws ArrayIndexOutOfBoundsException.
        String tnoSmscd = params[0];
        String shortBankcard = params[1];
        String cdSmscd = params[2];
        // The account supplies oid_userno and token, and the config supplies both the base object
        // and the wrapping.
        UserAccount account = transaction.getUserAccount();
        MerchantConfig config = transaction.getMerchantConfig();
        JSONObject rootObject = RequestBuilder.createRequest(appContext, config);
        try {
            rootObject.put("tno_smscd", tnoSmscd);
            rootObject.put("short_bankcard", shortBankcard);
            rootObject.put("cd_smscd", cdSmscd);
            rootObject.put("oid_userno", account.oidUserno);
            rootObject.put("token", account.token);
        } catch (JSONException je) {

        }
        // A JSONException from the puts is swallowed, so buildRequest gets only the fields added
        // before it.
        return RequestBuilder.buildRequest(rootObject, config,
                TransCodes.TRANS_VERIFYCODE_CONFIRM);
    }

    @Override
    public void onResponse(JSONObject json) {

    }

}
