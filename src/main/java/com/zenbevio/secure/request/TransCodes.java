package com.zenbevio.secure.request;

/**
 * Transaction codes sent in the transcode field of each request.
 */
public class TransCodes {
    /**
     * Passed as the transcode argument of buildRequest, so each value is put into the signed
     * content.
     */
    public static final String TRANS_CARDAUTHSIGN = "cardauthsign";
    public static final String TRANS_SIGNSPASSWD_SET = "signspasswd_set";
    public static final String TRANS_SIGNSPASSWD_VERIFY = "signspasswd_verify";
    public static final String TRANS_VERIFYCODE_CONFIRM = "verifycode_confirm";
    public static final String TRANS_VERIFY_IDCARD = "verify_idcard";
}
