package com.zenbevio.secure.request;

import android.content.Context;

import com.zenbevio.secure.model.TransactionContext;

/**
 * A transaction made on behalf of the user account held in a TransactionContext.
 */
public abstract class SecureRequest extends BaseTransaction {
    protected TransactionContext transaction;
    protected Context appContext;

    public SecureRequest(Context context, TransactionContext transaction, String apiUrl) {
        super(context, apiUrl);
        // The same Context passed to BaseTransaction, kept here because the base class does not
        // store it.
        this.appContext = context;
        this.transaction = transaction;
    }
}
