/*
 * Calls ApiClient methods against StubServer, collects the Messages they post to a main-looper
 * Handler, checks each message's what code and parses its obj with the app's Gson. Every call goes
 * through answer, which clears the list, runs the call and waits for the first message, so a test
 * reads answers one at a time in the order the server state needs: register before login, and
 * invest before reading the project again. A refusal arrives as what 40960 with the server's
 * message as obj, while a gone session has its own what code.
 */
package com.quanelio.bratenia.chengtounet.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.StubServer;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.bean.Account;
import com.quanelio.bratenia.chengtounet.bean.Banner;
import com.quanelio.bratenia.chengtounet.bean.CTDate;
import com.quanelio.bratenia.chengtounet.bean.HttpBaseDataArray;
import com.quanelio.bratenia.chengtounet.bean.NoticMessage;
import com.quanelio.bratenia.chengtounet.bean.ProjectBean;
import com.quanelio.bratenia.chengtounet.bean.ProjectCredit;
import com.quanelio.bratenia.chengtounet.bean.ProjectT;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.HashUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/** ApiClient's calls, through Volley and the proxy setting, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Messages the handler has received, in arrival order; answer clears the list before each
     * call.
     */
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message, because the looper recycles the original once
            // handleMessage returns.
            got.add(Message.obtain(msg));
        }
    };
    /**
     * Taken from ApplicationContext, so the tests go through the application's shared client and
     * its proxy setting.
     */
    private ApiClient api;

    @Before
    public void startServer() {
        StubServer.start();
        api = ApplicationContext.getInstance().getApiClient();
    }

    @Test
    public void publicReadsParseIntoTheScreensBeans() {
        Message m = answer(() -> api.getBanner(handler));
        assertEquals(45063, m.what);
        // The TypeToken subclass keeps the generic parameter that a plain class literal would
        // lose, so Gson builds Banner items rather than maps.
        HttpBaseDataArray<Banner> banners = parse(m, new TypeToken<HttpBaseDataArray<Banner>>() { }.getType());
        assertEquals(3, banners.getData_list().size());
        assertTrue(banners.getData_list().get(0).getLitpic().startsWith("https://newapi.p2p.example/img/"));

        m = answer(() -> api.getIndexProject(handler));
        assertEquals(45065, m.what);
        HttpBaseDataArray<ProjectBean> index = parse(m, new TypeToken<HttpBaseDataArray<ProjectBean>>() { }.getType());
        assertEquals(1, index.getData_list().get(0).getStatus());

        m = answer(() -> api.getProjectInfo(handler, "1"));
        assertEquals(45081, m.what);
        ProjectBean project = parse(m, ProjectBean.class);
        assertEquals("示例稳盈 第12期", project.getLoanDes());
        // compareTo ignores scale, so 150000 and 150000.00 compare equal, where BigDecimal.equals
        // would not.
        assertEquals(0, new BigDecimal("150000").compareTo(project.getAmount()));
        assertNotNull(project.getPubtime());
        assertEquals(4, project.getLevel());

        // Page 1 with a size of 3 returns three notices and a page_max of 2, and page 2 then holds
        // a single notice.
        m = answer(() -> api.getNotice(handler, 1, 3));
        assertEquals(45074, m.what);
        HttpBaseDataArray<NoticMessage> notices = parse(m, new TypeToken<HttpBaseDataArray<NoticMessage>>() { }.getType());
        assertEquals(3, notices.getData_list().size());
        assertEquals(2, notices.getPage_max());
        m = answer(() -> api.getNoticePage(handler, 2, 3));
        assertEquals(45075, m.what);
        notices = parse(m, new TypeToken<HttpBaseDataArray<NoticMessage>>() { }.getType());
        assertEquals(1, notices.getData_list().size());
        assertNotNull(notices.getData_list().get(0).getPubdate());

        m = answer(() -> api.getCtDate(handler));
        assertEquals(45202, m.what);
        assertEquals("3", parse(m, CTDate.class).getA2());
    }

    @Test
    public void registerWithTheIssuedCodeThenLogInAndReadTheAccount() {
        String mobi = "13712345678";
        // The SMS must be sent first: the server keeps the code it issued, which lastSmsCode reads
        // back after the wrong code 0000 is refused.
        assertEquals(45111, answer(() -> api.sendRegSms(handler, mobi)).what);
        User user = user(mobi, "pw123456");
        user.setCode("0000");
        user.setTjm("");
        assertRefused("验证码错误", answer(() -> api.register(handler, user)));
        user.setCode(ApiServer.lastSmsCode(mobi));
        assertEquals(45107, answer(() -> api.register(handler, user)).what);

        Message m = answer(() -> api.login(handler, user(mobi, "pw123456")));
        assertEquals(45109, m.what);
        // A successful login carries a User object as obj rather than a JSON string, and its uuid
        // is the session the account call needs.
        User in = (User) m.obj;
        assertEquals(mobi, in.getMobi());
        m = answer(() -> api.getMemAccount(handler, in.getUuid()));
        assertEquals(45125, m.what);
        assertEquals(0, BigDecimal.ZERO.compareTo(parse(m, Account.class).getB9()));
    }

    @Test
    public void accountRefusalsComeAs40960WithTheMessage() {
        // the password goes as lowercase MD5 hex, which the server compares with its own digest
        assertEquals("d6b0ab7f1c8ab8f514db9a6d85de160a", HashUtil.digestHex("abc12345"));
        // The same mobile logs in with its own password, is refused when the last character
        // changes, and cannot be registered again.
        assertEquals(45109, answer(() -> api.login(handler, user("13800000000", "abc12345"))).what);
        assertRefused("手机号或密码错误", answer(() -> api.login(handler, user("13800000000", "abc12346"))));
        assertRefused("该手机号已注册", answer(() -> api.sendRegSms(handler, "13800000000")));
    }

    @Test
    public void investAndBuyTheCreditTransferFromTheWallet() {
        User user = (User) answer(() -> api.login(handler, user("13800000000", "abc12345"))).obj;
        // as the pay screens do: the typed pay password goes on the user
        user.setPass("123456");
        // Project 1 is read before and after investing, so the change can be measured.
        Message m = answer(() -> api.getMemProject(handler, user.getUuid(), "1"));
        assertEquals(45129, m.what);
        ProjectT before = parse(m, ProjectT.class);
        assertEquals(45137, answer(() -> api.payByWallet(handler, user, "1000", "1")).what);
        ProjectT after = parse(answer(() -> api.getMemProject(handler, user.getUuid(), "1")), ProjectT.class);
        // Investing 1000 leaves tmoney at 149000 and lowers b1 by exactly 1000 from the value read
        // before.
        assertEquals(0, new BigDecimal("149000").compareTo(after.getTmoney()));
        assertEquals(0, before.getB1().subtract(new BigDecimal("1000")).compareTo(after.getB1()));

        // 100000 exceeds the balance, so the server refuses with the insufficient-balance message.
        assertRefused("账户余额不足，请先充值", answer(() -> api.payByWallet(handler, user, "100000", "1")));

        // RightChangeActivity sends the amount "0": the transfer's price is fixed
        assertEquals(45139, answer(() -> api.payByRecord(handler, user, "0", "1")).what);
        m = answer(() -> api.getProjectCInfo(handler, "1"));
        assertEquals(2, parse(m, ProjectCredit.class).getStatusZ());
        m = answer(() -> api.getMemAccount(handler, user.getUuid()));
        // The account's b9 must equal the b1 read after investing, less 30100, the drop left by
        // buying the transfer.
        assertEquals(0, after.getB1().subtract(new BigDecimal("30100")).compareTo(parse(m, Account.class).getB9()));
    }

    @Test
    public void goneSessionAndNothingMore() {
        // An unknown uuid is answered with what 45055 and the re-login message as obj, not with
        // the 40960 refusal.
        Message m = answer(() -> api.getMemAccount(handler, "no-such-session"));
        assertEquals(45055, m.what);
        assertEquals("登录已失效，请重新登录", m.obj);
        // A page past the last one is answered with a what of its own, 45054.
        assertEquals(45054, answer(() -> api.getNoticePage(handler, 9, 10)).what);
    }

    @Test
    public void networkErrorShowsToastAndSends40960() throws Exception {
        // The old port is kept so the finally block can restore it, because system properties
        // outlive this test.
        String port = System.getProperty("https.proxyPort");
        // Binding port 0 picks a free port, and closing the socket at once leaves nothing
        // listening there, so the connection through the proxy fails.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(s.getLocalPort()));
        }
        try {
            Message m = answer(() -> api.getBanner(handler));
            assertEquals(40960, m.what);
            assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    /**
     * Runs one call and returns its first message; any later messages stay in got until the next
     * clear.
     */
    private Message answer(Runnable call) {
        got.clear();
        call.run();
        StubServer.waitUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Reads obj as the JSON string the call delivered; this overload takes the generic wrapper
     * types built with TypeToken.
     */
    private static <T> T parse(Message m, Type type) {
        return GsonProvider.getGson().fromJson((String) m.obj, type);
    }

    /**
     * Same parse for a plain bean class.
     */
    private static <T> T parse(Message m, Class<T> type) {
        return GsonProvider.getGson().fromJson((String) m.obj, type);
    }

    /**
     * The refusal shares what 40960 with the network error case, so the message text is what tells
     * them apart.
     */
    private static void assertRefused(String message, Message m) {
        assertEquals(40960, m.what);
        assertEquals(message, m.obj);
    }

    /**
     * Fills only mobi and pass, the two fields the login and register calls are given here.
     */
    private static User user(String mobi, String pass) {
        User user = new User();
        user.setMobi(mobi);
        user.setPass(pass);
        return user;
    }
}
