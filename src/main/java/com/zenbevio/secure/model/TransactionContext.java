package com.zenbevio.secure.model;

/**
 * What a request runs with: the merchant, the auth token and the user account.
 */
public class TransactionContext {
    private MerchantConfig merchantConfig;
    private AuthToken authToken;
    private UserAccount userAccount;

    public MerchantConfig getMerchantConfig() {
        return merchantConfig;
    }

    public AuthToken getAuthToken() {
        return authToken;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }
}
