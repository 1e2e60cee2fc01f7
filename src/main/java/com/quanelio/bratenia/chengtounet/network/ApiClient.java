/*
 * Exposes the server's form-post API as one method per action: most methods fill a string map with
 * an act name plus their fields, pass every password field through HashUtil.digestHex, and hand
 * the map to sendRequest, which queues a POST JsonFormRequest on RequestManager and returns at
 * once. Results come back later as a Message on the caller's Handler. ApiResponseListener builds
 * that Message from the what code, data key and delay each method picks, while login uses
 * LoginResponseListener, which builds a User instead. The constructor must run first, because it
 * initialises RequestManager for every later call. loadImage reuses the same request queue to
 * fetch images through Volley's ImageLoader.
 */
package com.quanelio.bratenia.chengtounet.network;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.quanelio.bratenia.chengtounet.bean.User;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.HashUtil;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * Built once per ApiClient by GsonProvider with this date pattern; LoginResponseListener reads
     * it through its api reference to turn the login reply into a User.
     */
    Gson gson = GsonProvider.createGson("yyyy/MM/dd HH:mm:ss");

    public ApiClient(Context context) {
        super();
        // Runs before any request method can be called on this instance, since each of them queues
        // through RequestManager.
        RequestManager.init(context);
    }

    /**
     * Queues a POST of params to url with an ApiResponseListener carrying what, dataKey and delay,
     * and returns before the server answers; failures go to the listener from createErrorListener
     * instead. Example: getBanner arrives here with the ios.aspx url, {act=banner}, what 45063,
     * data_array and delay 1000.
     */
    private void sendRequest(Handler handler, String url, Map<String, String> params, int what, String dataKey, long delay) {

        JsonFormRequest jsonRequest
                = new JsonFormRequest(Request.Method.POST, url, params,
                new ApiResponseListener(this, handler, what, dataKey, delay), createErrorListener(handler));
        RequestManager.addToRequestQueue(jsonRequest);
    }

    /**
     * Targets the ios.aspx endpoint and delivers the result message as soon as the reply is
     * handled.
     */
    private void postRequest(Handler handler, Map<String, String> params, int what, String dataKey) {
        sendRequest(handler, "https://newapi.p2p.example/v1/ios.aspx", params, what, dataKey, 0);
    }

    /**
     * Same endpoint as postRequest; delay only holds back the result Message after the reply
     * arrives, and the request itself is queued at once.
     */
    private void postRequestWithDelay(Handler handler, Map<String, String> params, int what, String dataKey, long delay) {
        sendRequest(handler, "https://newapi.p2p.example/v1/ios.aspx", params, what, dataKey, delay);
    }

    /**
     * Its 1000 ms is the longest delay in this class: a successful reply reaches the handler as
     * what 45063 with the data_array text one second after it arrives.
     */
    public void getBanner(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "banner");
        postRequestWithDelay(handler, params, 45063, "data_array", 1000);
    }

    /**
     * pageIndex and pageSize travel as pi and ps; getNoticePage sends the identical form and
     * differs only in tagging the reply 45075 instead of 45074.
     */
    public void getNotice(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "notice");
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45074, "data_array", 0);
    }

    /**
     * Only the digest of user.getPass() is sent; with data_submit, success hands the handler the
     * reply's err_msg rather than a data field.
     */
    public void register(Handler handler, User user) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_reg");
        params.put("mobi", user.getMobi());
        params.put("pass", HashUtil.digestHex(user.getPass()));
        params.put("code", user.getCode());
        params.put("tjm", user.getTjm());
        postRequest(handler, params, 45107, "data_submit");
    }

    /**
     * Posts to the t.aspx endpoint without an act field, so it calls sendRequest directly; ttpye
     * is always 1. String.valueOf keeps a non-null pid or money unchanged and turns a null into
     * the text null.
     */
    public void payByWallet(Handler handler, User user, String money, String pid) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", user.getUuid());
        params.put("pass", HashUtil.digestHex(user.getPass()));
        params.put("pid", String.valueOf(pid));
        params.put("money", String.valueOf(money));
        params.put("ttpye", "1");
        sendRequest(handler, "https://newapi.p2p.example/v1/t.aspx", params, 45137, "data_submit", 0);
    }

    /**
     * rid goes through String.valueOf; the data_single reply is tagged 45079 with no hold.
     */
    public void getProjectCInfo(Handler handler, String rid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_c_info");
        params.put("rid", String.valueOf(rid));
        postRequestWithDelay(handler, params, 45079, "data_single", 0);
    }

    /**
     * Same form as getBidListPage; this one tags the reply 45091 and holds it 400 ms, while the
     * other uses 45092 with no hold.
     */
    public void getProjectBidList(Handler handler, String pid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_bidlist");
        params.put("pid", String.valueOf(pid));
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45091, "data_array", 400);
    }

    public void getMemProject(Handler handler, String uuid, String pid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_project_t");
        params.put("uuid", uuid);
        params.put("pid", String.valueOf(pid));
        postRequest(handler, params, 45129, "data_single");
    }

    /**
     * leaveAction is sent as its decimal text, so 2 becomes "2"; type is fixed at 1.
     */
    public void enterWallet(Handler handler, String uuid, String money, int leaveAction) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_walletenter");
        params.put("uuid", uuid);
        params.put("money", money);
        params.put("leaveAction", leaveAction + "");
        params.put("type", "1");
        postRequest(handler, params, 45206, "data_submit");
    }

    /**
     * bankid and money are passed through unchanged, with no password field.
     */
    public void withdraw(Handler handler, String uuid, String bankid, String money) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_withdrawal");
        params.put("uuid", uuid);
        params.put("bankid", bankid);
        params.put("money", money);
        postRequestWithDelay(handler, params, 45145, "data_submit", 0);
    }

    /**
     * Each of the three passwords is hashed on its own, so none is sent as typed.
     */
    public void changePassword(Handler handler, String uuid, String pass, String newpass, String renewpass) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_repass");
        params.put("uuid", uuid);
        params.put("pass", HashUtil.digestHex(pass));
        params.put("newpass", HashUtil.digestHex(newpass));
        params.put("renewpass", HashUtil.digestHex(renewpass));
        postRequestWithDelay(handler, params, 45159, "data_submit", 0);
    }

    /**
     * card, name and idcard go as given with type fixed at 1; nothing here is hashed.
     */
    public void recharge(Handler handler, String uuid, String money, String card, String name, String idcard) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_recharge");
        params.put("uuid", uuid);
        params.put("money", money);
        params.put("card", card);
        params.put("name", name);
        params.put("idcard", idcard);
        params.put("type", "1");
        postRequest(handler, params, 45349, "data_submit");
    }

    /**
     * The one banknum value is sent twice, under banknum and Qbanknum; of all fields only paypass
     * is hashed.
     */
    public void addBank(Handler handler, String uuid, String banktype, String pid, String cid, String subbranch, String banknum, String paypass) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_bank_add");
        params.put("uuid", uuid);
        params.put("banktype", banktype);
        params.put("pid", pid);
        params.put("cid", cid);
        params.put("subbranch", subbranch);
        params.put("banknum", banknum);
        params.put("Qbanknum", banknum);
        params.put("paypass", HashUtil.digestHex(paypass));
        postRequest(handler, params, 45190, "data_submit");
    }

    /**
     * A null url does nothing. Otherwise a new LruCache and ImageLoader are built for this call on
     * the shared request queue; LruCache counts each entry as 1 by default, so the cache holds at
     * most 20 bitmaps.
     */
    public void loadImage(ImageView imageView, Context context, String url) {
        if (url != null) {
            RequestQueue mQueue = RequestManager.getRequestQueue();

            LruCache memoryCache = new LruCache<>(20);
            ImageLoader.ImageCache imageCache = new BitmapCache(this, memoryCache);
            ImageLoader imageLoader = new ImageLoader(mQueue, imageCache);

            // Resource ids of 0 mean the listener sets no placeholder or error image; Volley
            // decodes the bitmap scaled to fit within 600 by 450 pixels before the listener puts
            // it on the view.
            imageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0), 600, 450);
            GsonProvider.logMessage("demo", "------下载文件：\n------" + url + "成功！------\n");
        }
    }

    /**
     * Only act is sent; the data_array reply reaches the handler as 45065 without delay.
     */
    public void getIndexProject(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "index_project");
        postRequestWithDelay(handler, params, 45065, "data_array", 0);
    }

    public void getNoticePage(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "notice");
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45075, "data_array", 0);
    }

    /**
     * Skips sendRequest because LoginResponseListener, not ApiResponseListener, must see the
     * submitted User to fill in the result; errors still go through createErrorListener, and there
     * is no delay.
     */
    public void login(Handler handler, User user) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_login");
        params.put("mobi", user.getMobi());
        params.put("pass", HashUtil.digestHex(user.getPass()));

        JsonFormRequest jsonRequest
                = new JsonFormRequest(Request.Method.POST,
                "https://newapi.p2p.example/v1/ios.aspx",
                params,
                new LoginResponseListener(this, handler, user),
                createErrorListener(handler));
        RequestManager.addToRequestQueue(jsonRequest);
    }

    /**
     * Mirrors payByWallet but posts to c.aspx, names the target by rid instead of pid and adds no
     * ttpye field; success is tagged 45139.
     */
    public void payByRecord(Handler handler, User user, String money, String rid) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", user.getUuid());
        params.put("pass", HashUtil.digestHex(user.getPass()));
        params.put("rid", String.valueOf(rid));
        params.put("money", String.valueOf(money));
        sendRequest(handler, "https://newapi.p2p.example/v1/c.aspx", params, 45139, "data_submit", 0);
    }

    /**
     * pid is put as given; the data_single reply is tagged 45081 and held 200 ms.
     */
    public void getProjectInfo(Handler handler, String pid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_info");
        params.put("pid", pid);
        postRequestWithDelay(handler, params, 45081, "data_single", 200);
    }

    public void getBidListPage(Handler handler, String pid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_bidlist");
        params.put("pid", String.valueOf(pid));
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45092, "data_array", 0);
    }

    public void getWithdrawalCalc(Handler handler, String uuid, String money) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_withdrawal_calc");
        params.put("uuid", uuid);
        params.put("money", money);
        postRequestWithDelay(handler, params, 45143, "data_single", 0);
    }

    /**
     * leaveAction goes as decimal text as in enterWallet, alongside isid, but no type field is
     * added.
     */
    public void walletUpLeave(Handler handler, String uuid, String isid, int leaveAction) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_walletupleave");
        params.put("uuid", uuid);
        params.put("isid", isid);
        params.put("leaveAction", leaveAction + "");
        postRequest(handler, params, 45208, "data_submit");
    }

    public void bindId(Handler handler, String uuid, String idname, String idcard) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_bind_id");
        params.put("uuid", uuid);
        params.put("idname", idname);
        params.put("idcard", idcard);
        postRequestWithDelay(handler, params, 45155, "data_submit", 0);
    }

    /**
     * Same shape as changePassword under act mem_repaypass, with the reply tagged 45169; all three
     * passwords are hashed.
     */
    public void changeRepayPassword(Handler handler, String uuid, String pass, String newpass, String renewpass) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_repaypass");
        params.put("uuid", uuid);
        params.put("pass", HashUtil.digestHex(pass));
        params.put("newpass", HashUtil.digestHex(newpass));
        params.put("renewpass", HashUtil.digestHex(renewpass));
        postRequestWithDelay(handler, params, 45169, "data_submit", 0);
    }

    /**
     * Unlike addBank, it names an existing bankid instead of sending banknum and Qbanknum; paypass
     * is hashed.
     */
    public void updateBank(Handler handler, String uuid, String banktype, String pid, String cid, String subbranch, String bankid, String paypass) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_bank_update");
        params.put("uuid", uuid);
        params.put("banktype", banktype);
        params.put("pid", pid);
        params.put("cid", cid);
        params.put("subbranch", subbranch);
        params.put("bankid", bankid);
        params.put("paypass", HashUtil.digestHex(paypass));
        postRequest(handler, params, 45192, "data_submit");
    }

    /**
     * The data_array reply is tagged 45187; getCityList takes a provinceId and answers as 45188.
     */
    public void getProvinceList(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "get_provincelist");
        postRequest(handler, params, 45187, "data_array");
    }

    /**
     * Tagged 45076 and held 200 ms; getProjectListPage sends the same form as 45077 with no hold.
     */
    public void getProjectList(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_list");
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45076, "data_array", 200);
    }

    /**
     * Both pass and repass from the User are hashed; code is sent as given.
     */
    public void findPassword(Handler handler, User user) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_findpwd");
        params.put("mobi", user.getMobi());
        params.put("pass", HashUtil.digestHex(user.getPass()));
        params.put("repass", HashUtil.digestHex(user.getRepass()));
        params.put("code", user.getCode());
        postRequest(handler, params, 45123, "data_submit");
    }

    /**
     * lid goes through String.valueOf; the data_single reply is tagged 45089.
     */
    public void getLoanInfo(Handler handler, String lid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_info_loan");
        params.put("lid", String.valueOf(lid));
        postRequest(handler, params, 45089, "data_single");
    }

    /**
     * getMemProjectListPage sends this same form; the two differ only in what, 45142 here and
     * 45143 there.
     */
    public void getMemProjectList(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_project_list");
        params.put("uuid", uuid);
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequest(handler, params, 45142, "data_array");
    }

    /**
     * mobi and code go as given for the member named by uuid; success yields err_msg tagged 45157.
     */
    public void bindMobile(Handler handler, String uuid, String mobi, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_bind_mobi");
        params.put("uuid", uuid);
        params.put("mobi", mobi);
        params.put("code", code);
        postRequestWithDelay(handler, params, 45157, "data_submit", 0);
    }

    public void getCtDate(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "getctdate");
        postRequest(handler, params, 45202, "data_single");
    }

    public void getProjectListPage(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_list");
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45077, "data_array", 0);
    }

    /**
     * Only the mobile number is sent; sendFindSms and sendBindSms send the same single field under
     * other act names, tagged 45113 and 45121.
     */
    public void sendRegSms(Handler handler, String mobi) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "reg_sms");
        params.put("mobi", mobi);
        postRequest(handler, params, 45111, "data_submit");
    }

    public void getMemProjectListPage(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_project_list");
        params.put("uuid", uuid);
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequest(handler, params, 45143, "data_array");
    }

    public void setPayPassword(Handler handler, String uuid, String pass, String repass) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_setpaypass");
        params.put("uuid", uuid);
        params.put("pass", HashUtil.digestHex(pass));
        params.put("repass", repass);
        // This put replaces the value stored one line up, so the form carries the digest of
        // repass, not its plain text.
        params.put("repass", HashUtil.digestHex(repass));
        postRequestWithDelay(handler, params, 45161, "data_submit", 0);
    }

    /**
     * No member field is sent; the data_single reply is tagged 45314 and held 400 ms.
     */
    public void getWalletConfigure(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "wallet_tconfigure");
        postRequestWithDelay(handler, params, 45314, "data_single", 400);
    }

    /**
     * Tagged 45077 and held 200 ms; getProjectCListPage sends the same form as 45078 with no hold.
     */
    public void getProjectCList(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_clist");
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45077, "data_array", 200);
    }

    public void sendFindSms(Handler handler, String mobi) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "find_sms");
        params.put("mobi", mobi);
        postRequest(handler, params, 45113, "data_submit");
    }

    /**
     * Tagged 45173 and held 400 ms; getMemFinListPage sends the same form as 45174 through
     * postRequest, so without delay.
     */
    public void getMemFinList(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_fin_list");
        params.put("uuid", uuid);
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45173, "data_array", 400);
    }

    /**
     * The hashed paypass must accompany bankid.
     */
    public void deleteBank(Handler handler, String uuid, String bankid, String paypass) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_bank_del");
        params.put("uuid", uuid);
        params.put("bankid", bankid);
        params.put("paypass", HashUtil.digestHex(paypass));
        postRequest(handler, params, 45200, "data_submit");
    }

    public void getHappyJourneyConfigure(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "HappyJourney_configure");
        postRequest(handler, params, 45318, "data_single");
    }

    public void getProjectCListPage(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "project_clist");
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45078, "data_array", 0);
    }

    public void sendBindSms(Handler handler, String mobi) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_bind_sms");
        params.put("mobi", mobi);
        postRequest(handler, params, 45121, "data_submit");
    }

    public void getMemFinListPage(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_fin_list");
        params.put("uuid", uuid);
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequest(handler, params, 45174, "data_array");
    }

    /**
     * Argument order differs from enterWallet: money comes before uuid here. type is fixed at 1
     * and paypass is hashed.
     */
    public void enterHappyJourney(Handler handler, String money, String uuid, String paypass) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_HappyJourneyEnter");
        params.put("uuid", uuid);
        params.put("money", money);
        params.put("paypass", HashUtil.digestHex(paypass));
        params.put("type", "1");
        postRequest(handler, params, 45319, "data_submit");
    }

    public void getHomeNotice(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "getHomeNotice");
        postRequest(handler, params, 45346, "data_single");
    }

    /**
     * Tagged 45104 and held 400 ms; getHelpListPage sends the same form as 45105 with no hold.
     */
    public void getHelpList(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "helplist");
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45104, "data_array", 400);
    }

    /**
     * The data_single reply is tagged 45125 and held 400 ms.
     */
    public void getMemAccount(Handler handler, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_account");
        params.put("uuid", uuid);
        postRequestWithDelay(handler, params, 45125, "data_single", 400);
    }

    /**
     * Tagged 45312 and held 400 ms; getWalletListPage sends the same form as 45313 with no hold.
     */
    public void getWalletList(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_walletlist");
        params.put("uuid", uuid);
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45312, "data_array", 400);
    }

    /**
     * No member field; the data_array reply is tagged 45347.
     */
    public void getRechargeQuota(Handler handler) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "get_RechargeQuota");
        postRequest(handler, params, 45347, "data_array");
    }

    public void getHelpListPage(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "helplist");
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45105, "data_array", 0);
    }

    /**
     * Its reply is tagged 41057, the only what in this class below 45000.
     */
    public void getSafeStatus(Handler handler, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_safe_status");
        params.put("uuid", uuid);
        postRequestWithDelay(handler, params, 41057, "data_single", 0);
    }

    public void getWalletListPage(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_walletlist");
        params.put("uuid", uuid);
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, params, 45313, "data_array", 0);
    }

    /**
     * Every request, login included, takes its error listener from here, so overriding this one
     * protected method changes how Volley failures reach the handler for all of them.
     */
    protected Response.ErrorListener createErrorListener(Handler handler) {

        return new ToastErrorListener(handler);
    }

    public void getBankList(Handler handler, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_bank_list");
        params.put("uuid", uuid);
        postRequest(handler, params, 45171, "data_array");
    }

    /**
     * getHappyJourneyListPage sends this same form; both go without delay and differ only in what,
     * 45344 here and 45345 there.
     */
    public void getHappyJourneyList(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_HappyJourneyList2");
        params.put("uuid", uuid);
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequest(handler, params, 45344, "data_array");
    }

    public void getCityList(Handler handler, String provinceId) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "get_citylist");
        params.put("provinceId", provinceId);
        postRequest(handler, params, 45188, "data_array");
    }

    public void getHappyJourneyListPage(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_HappyJourneyList2");
        params.put("uuid", uuid);
        params.put("pi", String.valueOf(pageIndex));
        params.put("ps", String.valueOf(pageSize));
        postRequest(handler, params, 45345, "data_array");
    }

    /**
     * The data_single reply is tagged 45204 and held 400 ms.
     */
    public void getUserWallet(Handler handler, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_user_wallet");
        params.put("uuid", uuid);
        postRequestWithDelay(handler, params, 45204, "data_single", 400);
    }

    public void getWalletSurplus(Handler handler, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_walletlist_surplus");
        params.put("uuid", uuid);
        postRequest(handler, params, 45317, "data_single");
    }

    /**
     * Uses act mem_HappyJourneyList1 with uuid only and no paging, unlike the
     * mem_HappyJourneyList2 form of getHappyJourneyList.
     */
    public void getHappyJourneyList1(Handler handler, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_HappyJourneyList1");
        params.put("uuid", uuid);
        postRequest(handler, params, 45320, "data_array");
    }

    public void getRechargeBankList(Handler handler, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_recharge_bank_list");
        params.put("uuid", uuid);
        postRequest(handler, params, 45348, "data_array");
    }

    /**
     * The data_single reply is tagged 45350.
     */
    public void getRecommended(Handler handler, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "mem_recommended");
        params.put("uuid", uuid);
        postRequest(handler, params, 45350, "data_single");
    }

    /**
     * content is sent as given; success hands the handler err_msg tagged 45351.
     */
    public void feedBack(Handler handler, String uuid, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("act", "feedback");
        params.put("uuid", uuid);
        params.put("content", content);
        postRequest(handler, params, 45351, "data_submit");
    }

}
