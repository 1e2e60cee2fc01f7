/*
 * Checks the secure payment requests against a PayServer that is started before each test and
 * stopped after it. Every request shares one TransactionContext built from merchant settings, an
 * auth token and a user account. Each request is run with its positional parameters, and its
 * answer is collected through an anonymous onResponse. The body it posted is then read back from
 * the server and compared field by field, including an MD5 signature recomputed over the sorted
 * fields and the merchant key. The second test calls CardAuthRequest.handleResponse directly to
 * pin which callbacks each return code and binary_help value reaches, and in what order.
 */
package com.zenbevio.secure.request;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quanelio.bratenia.chengtounet.StubServer;
import com.zenbevio.secure.model.AuthToken;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.model.MerchantConfig;
import com.zenbevio.secure.model.TransactionContext;
import com.zenbevio.secure.model.UserAccount;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import payserver.PayServer;

/**
 * The payment requests against the stand-in payment server: each posts its signed body, built
 * from the account, the merchant settings and its parameters, and hands the refusal to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureRequestsTest {

    private PayServer server;
    private Context context;
    private TransactionContext transaction;
    /**
     * Answers handed to onResponse by every request in a test, in arrival order; check() finds a
     * request's own answer at the index the list had before that request ran.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void start() {
        // A new server for each test, so one test's posts are not the next test's lastRequest.
        server = PayServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // The partner id, user number and sign key set here are what check() expects in every
        // body: oid_partner, oid_userno, and the key appended to the signed text as
        // key=merchant-key.
        MerchantConfig merchant = new MerchantConfig();
        merchant.oidPartner = "201500000001";
        merchant.signKey = "merchant-key";
        // Two distinct tokens let the assertions tell which one a request sends: the cardauthsign
        // body carries the auth token (auth-7), while the password and id-card requests carry the
        // account token (account-9).
        AuthToken authToken = new AuthToken();
        authToken.token = "auth-7";
        UserAccount account = new UserAccount();
        account.oidUserno = "user-42";
        account.token = "account-9";
        transaction = new TransactionContext(merchant, authToken, account);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void eachRequestPostsItsSignedBodyAndHandsOnTheRefusal() throws Exception {
        // The card's number and holder name reach the cardauthsign body as card_no and acct_name
        // from this object, not from the execute parameters.
        BankItem card = new BankItem();
        card.cardNo = "6222000011112222";
        card.acctName = "测试";
        String url = server.url();
        // Each check takes the request, its execute parameters in order, the expected transcode,
        // then name/value pairs the body must hold; here params 135790 and 1234 must come out as
        // signs and short_idcard.
        check(new SignsPasswordSetRequest(context, transaction, url) {
            @Override
            public void onResponse(JSONObject json) {
                answers.add(json);
            }
        }, new String[]{"135790", "1234"}, "signspasswd_set", "signs", "135790", "short_idcard", "1234", "token", "account-9");
        check(new SignsPasswordVerifyRequest(context, transaction, url) {
            @Override
            public void onResponse(JSONObject json) {
                answers.add(json);
            }
        }, new String[]{"135790"}, "signspasswd_verify", "signs", "135790", "token", "account-9");
        check(new VerifyCodeConfirmRequest(context, transaction, url) {
            @Override
            public void onResponse(JSONObject json) {
                answers.add(json);
            }
        }, new String[]{"tno-1", "2222", "246810"}, "verifycode_confirm", "tno_smscd", "tno-1", "short_bankcard", "2222", "cd_smscd", "246810");
        check(new VerifyIdCardRequest(context, transaction, url) {
            @Override
            public void onResponse(JSONObject json) {
                answers.add(json);
            }
        }, new String[]{"1234"}, "verify_idcard", "short_idcard", "1234", "token", "account-9");
        check(new CardAuthRequest(context, transaction, url, card) {
            @Override
            public void onResponse(JSONObject json) {
                answers.add(json);
            }

            // Left empty: this test looks only at what reaches onResponse.
            @Override
            public void onCodeExpired() {
            }
        }, new String[]{"246810", "13800000000", "0328", "123", "user-42"}, "cardauthsign", "verify_code", "246810",
                "bind_mob", "13800000000", "validate", "0328", "cvv2", "123", "token", "auth-7",
                "card_no", "6222000011112222", "acct_name", "测试");
    }

    /** Runs the request with params, then checks the body the server got and the answer handed on. */
    private void check(BaseTransaction request, String[] params, String transcode, String... fields) throws Exception {
        // The list's size before the run marks where this request's answer will land, so answers
        // from earlier checks are skipped.
        int before = answers.size();
        request.execute(params);
        // Holds the check until onResponse has added an answer, so the server's last request read
        // next is this request's body.
        StubServer.waitUntil(() -> answers.size() > before);
        JSONObject body = new JSONObject(server.lastRequest());
        assertEquals(transcode, body.getString("transcode"));
        assertEquals("201500000001", body.getString("oid_partner"));
        assertEquals("user-42", body.getString("oid_userno"));
        // platform must equal the package name Robolectric reports for the test app.
        assertEquals(context.getPackageName(), body.getString("platform"));
        // fields holds name/value pairs, so it steps by two and uses the name as the failure
        // message; an odd count would throw at fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i], fields[i + 1], body.getString(fields[i]));
        }
        // Recomputes the signature: every body key but sign, sorted, each written as key=value&,
        // then key=merchant-key appended; e.g. oid_partner sorts before transcode, giving
        // oid_partner=201500000001&...&transcode=...&key=merchant-key.
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder signed = new StringBuilder();
        for (String key : keys) {
            signed.append(key).append('=').append(body.getString(key)).append('&');
        }
        // The text is hashed as UTF-8, which matters for the Chinese acct_name in the cardauthsign
        // body.
        byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + "key=merchant-key").getBytes("UTF-8"));
        // Signum 1 reads the digest as unsigned, and %032x pads to 32 lowercase hex digits, so a
        // digest with leading zero bytes still matches.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), body.getString("sign"));
        JSONObject answer = answers.get(before);
        // The answer handed on must be the server's refusal code and still name the request's own
        // transcode.
        assertEquals(PayServer.REFUSED, answer.getString("ret_code"));
        assertEquals(transcode, answer.getString("transcode"));
    }

    @Test
    public void cardAuthSendsAnExpiredCodeToOnCodeExpiredAloneAndBinaryHelpFirstToOnBinaryHelp() throws Exception {
        List<String> calls = new ArrayList<>();
        CardAuthRequest request = new CardAuthRequest(context, transaction, server.url()) {
            @Override
            public void onCodeExpired() {
                calls.add("expired");
            }

            @Override
            public void onBinaryHelp(JSONObject response) {
                calls.add("help");
            }

            @Override
            public void onResponse(JSONObject json) {
                calls.add("answer " + json.optString("ret_code"));
            }
        };
        // Return code 100888888 goes to onCodeExpired alone: calls gets "expired" and no answer
        // line.
        request.handleResponse(new JSONObject("{\"ret_code\":\"100888888\"}"), "100888888", "");
        // binary_help 01 reaches onBinaryHelp first and then onResponse, adding "help" then
        // "answer 0000".
        request.handleResponse(new JSONObject("{\"ret_code\":\"0000\",\"binary_help\":\"01\"}"), "0000", "");
        // binary_help 00 skips onBinaryHelp, so only "answer 9999" is added.
        request.handleResponse(new JSONObject("{\"ret_code\":\"9999\",\"binary_help\":\"00\"}"), "9999", "");
        assertEquals(asList("expired", "help", "answer 0000", "answer 9999"), calls);
    }
}
