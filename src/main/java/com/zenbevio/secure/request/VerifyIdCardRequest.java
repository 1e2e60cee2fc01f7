/*
 * Builds the request that verifies a short ID card value. The one string argument is added, with
 * the UserAccount's user number and token, to the common base object, which is then wrapped with
 * TRANS_VERIFY_IDCARD.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.protocol.RequestBuilder;
import com.zenbevio.secure.model.MerchantConfig;
import com.zenbevio.secure.model.TransactionContext;
import com.zenbevio.secure.model.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdCardRequest extends SecureRequest {

    public VerifyIdCardRequest(Context context,
            TransactionContext transaction, String apiUrl) {
        super(context, transaction, apiUrl);
    }

    @Override
    protected Object runInBackground(Object... params) {
        return buildVerifyIdCardRequest((String[]) params);
    }

    protected JSONObject buildVerifyIdCardRequest(String... params) {
        // Only the first parameter is read, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        String shortIdcard = params[0];
        UserAccount account = transaction.getUserAccount();
        MerchantConfig config = transaction.getMerchantConfig();
        JSONObject rootObject = RequestBuilder.createRequest(appContext, config);
        try {
            rootObject.put("short_idcard", shortIdcard);
            rootObject.put("oid_userno", account.oidUserno);
            rootObject.put("token", account.token);
        } catch (JSONException je) {

        }
        // A JSONException from the puts is swallowed, so the request is still wrapped with the
        // fields set so far.
        return RequestBuilder.buildRequest(rootObject, config,
                TransCodes.TRANS_VERIFY_IDCARD);
    }

    @Override
    public void onResponse(JSONObject json) {

    }

}
