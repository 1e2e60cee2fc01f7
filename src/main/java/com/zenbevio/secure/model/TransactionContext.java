package com.zenbevio.secure.model;

/**
 * What a request runs with: the merchant, the auth token and the user account.
 */
public class TransactionContext {
    private final MerchantConfig merchantConfig;
    private final AuthToken authToken;
    private final UserAccount userAccount;

    /**
     * The references are final, but the objects they point to have public fields that can change.
     * Nulls are stored as given.
     */
    public TransactionContext(MerchantConfig merchantConfig, AuthToken authToken, UserAccount userAccount) {
        this.merchantConfig = merchantConfig;
        this.authToken = authToken;
        this.userAccount = userAccount;
    }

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
