/*
 * Builds the card-authorisation request from five positional string parameters, the transaction's
 * auth token and optional bank card details, and routes the server's reply. runInBackground passes
 * its arguments to buildCardAuthRequest, which returns the finished JSONObject tagged
 * TRANS_CARDAUTHSIGN. handleResponse sends return codes ending in 888888 to the abstract
 * onCodeExpired. Any other code may first trigger onBinaryHelp and then goes to the base handler.
 * Subclasses must implement onCodeExpired and may override onBinaryHelp.
 */
package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.protocol.RequestBuilder;
import com.zenbevio.secure.model.AuthToken;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.MerchantConfig;
import com.zenbevio.secure.model.TransactionContext;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CardAuthRequest extends BaseTransaction {
    /**
     * Protected so subclasses can read the same TransactionContext the request is built from.
     */
    protected TransactionContext transaction = null;
    private Context appContext;
    private MerchantConfig config;
    /**
     * Stays null when the three-argument constructor is used, and then no card or identity fields
     * are sent.
     */
    private BankItem bankItem;

    public CardAuthRequest(Context context, TransactionContext transaction,
            String apiUrl) {
        super(context, apiUrl);
        appContext = context;
        this.transaction = transaction;
        // The config is read once here and reused for every build and for buildRequest.
        config = transaction.getMerchantConfig();
    }

    public CardAuthRequest(Context context, TransactionContext transaction,
            String apiUrl, BankItem bankItem) {
        super(context, apiUrl);
        appContext = context;
        this.transaction = transaction;
        config = transaction.getMerchantConfig();
        if (bankItem != null) {
            this.bankItem = bankItem;
        }
    }

    @Override
    protected Object runInBackground(Object... params) {
        // The cast needs the caller's argument array to be a String[].
        return buildCardAuthRequest((String[]) params);
    }

    protected JSONObject buildCardAuthRequest(String... params) {
        // Fixed order: verify code, bound mobile, validate, cvv2, user number. An array with fewer
        // than five entries throws ArrayIndexOutOfBoundsException.
        String verifyCode = params[0];
        String bindMob = params[1];
        String validate = params[2];
        String cvv2 = params[3];
        String oidUserno = params[4];
        // Unlike the other requests in this package, the token comes from the transaction's
        // AuthToken rather than its UserAccount.
        AuthToken authToken = transaction.getAuthToken();

        JSONObject rootObject = RequestBuilder.createRequest(appContext, config);
        try {
            rootObject.put("oid_userno", oidUserno);
            rootObject.put("verify_code", verifyCode);
            rootObject.put("bind_mob", bindMob);
            rootObject.put("validate", validate);
            rootObject.put("cvv2", cvv2);
            rootObject.put("token", authToken.token);
            // Card and identity fields are added only when a BankItem was given.
            if (bankItem != null) {
                rootObject.put("card_no", bankItem.cardNo);
                rootObject.put("cardtype", bankItem.cardType);
                rootObject.put("id_type", bankItem.idType);
                rootObject.put("id_no", bankItem.idNo);
                rootObject.put("acct_name", bankItem.acctName);
                rootObject.put("bankcode", bankItem.bankCode);
            }
        } catch (JSONException je) {
            // After a JSONException the request is still built from whatever fields were put
            // before it.
            je.printStackTrace();
        }
        return RequestBuilder.buildRequest(rootObject, config,
                TransCodes.TRANS_CARDAUTHSIGN);
    }

    @Override
    public void onResponse(JSONObject json) {

    }

    public abstract void onCodeExpired();

    @Override
    public void handleResponse(JSONObject response, String ret_code,
            String ret_msg) {
        // Any code with this suffix, such as "0888888", skips both the binary_help check and the
        // base handler.
        if (ret_code.endsWith("888888")) {
            onCodeExpired();
        } else {
            // The key defaults to empty, so a missing key never triggers onBinaryHelp. Any value
            // containing the character 1, such as "010", does.
            String help = response.optString("binary_help", "");
            if (help.indexOf("1") >= 0) {
                onBinaryHelp(response);
            }
            // The base handler runs after onBinaryHelp, so both see the same response.
            super.handleResponse(response, ret_code, ret_msg);
        }
    }

    public void onBinaryHelp(JSONObject response) {

    }
}
