package com.zenbevio.secure.model;

/**
 * The merchant's partner id and signing key.
 */
public class MerchantConfig {
    public String oidPartner;
    /**
     * Appended last, as key=signKey, to the content that RequestBuilder.buildRequest signs.
     */
    public String signKey;
}
