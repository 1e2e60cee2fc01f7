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

    Gson gson = GsonProvider.createGson("yyyy/MM/dd HH:mm:ss");

    public ApiClient(Context context) {
        super();
        RequestManager.init(context);
    }

    private void sendRequest(Handler handler, String url, Map<String, String> _post_p, int msg, String k, long delay) {

        JsonFormRequest jsonRequest
                = new JsonFormRequest(Request.Method.POST, url, _post_p,
                new ApiResponseListener(this, handler, msg, k, delay), createErrorListener(handler));
        RequestManager.addToRequestQueue(jsonRequest);
    }

    private void postRequest(Handler handler, Map<String, String> _post_p, int msg, String k) {
        sendRequest(handler, "https://newapi.p2p.example/v1/ios.aspx", _post_p, msg, k, 0);
    }

    private void postRequestWithDelay(Handler handler, Map<String, String> _post_p, int msg, String k, long delay) {
        sendRequest(handler, "https://newapi.p2p.example/v1/ios.aspx", _post_p, msg, k, delay);
    }

    public void getBanner(Handler handler) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "banner");
        postRequestWithDelay(handler, _post_p, 45063, "data_array", 1000);
    }

    public void getNotice(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "notice");
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45074, "data_array", 0);
    }

    public void register(Handler handler, User user) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_reg");
        _post_p.put("mobi", user.getMobi());
        _post_p.put("pass", HashUtil.digestHex(user.getPass()));
        _post_p.put("code", user.getCode());
        _post_p.put("tjm", user.getTjm());
        postRequest(handler, _post_p, 45107, "data_submit");
    }

    public void payByWallet(Handler handler, User user, String money, String pid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("uuid", user.getUuid());
        _post_p.put("pass", HashUtil.digestHex(user.getPass()));
        _post_p.put("pid", String.valueOf(pid));
        _post_p.put("money", String.valueOf(money));
        _post_p.put("ttpye", "1");
        sendRequest(handler, "https://newapi.p2p.example/v1/t.aspx", _post_p, 45137, "data_submit", 0);
    }

    public void getProjectCInfo(Handler handler, String rid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_c_info");
        _post_p.put("rid", String.valueOf(rid));
        postRequestWithDelay(handler, _post_p, 45079, "data_single", 0);
    }

    public void getProjectBidList(Handler handler, String pid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_bidlist");
        _post_p.put("pid", String.valueOf(pid));
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45091, "data_array", 400);
    }

    public void getMemProject(Handler handler, String uuid, String pid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_project_t");
        _post_p.put("uuid", uuid);
        _post_p.put("pid", String.valueOf(pid));
        postRequest(handler, _post_p, 45129, "data_single");
    }

    public void enterWallet(Handler handler, String uuid, String money, int leaveAction) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_walletenter");
        _post_p.put("uuid", uuid);
        _post_p.put("money", money);
        _post_p.put("leaveAction", leaveAction + "");
        _post_p.put("type", "1");
        postRequest(handler, _post_p, 45206, "data_submit");
    }

    public void withdraw(Handler handler, String uuid, String bankid, String money) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_withdrawal");
        _post_p.put("uuid", uuid);
        _post_p.put("bankid", bankid);
        _post_p.put("money", money);
        postRequestWithDelay(handler, _post_p, 45145, "data_submit", 0);
    }

    public void changePassword(Handler handler, String uuid, String pass, String newpass, String renewpass) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_repass");
        _post_p.put("uuid", uuid);
        _post_p.put("pass", HashUtil.digestHex(pass));
        _post_p.put("newpass", HashUtil.digestHex(newpass));
        _post_p.put("renewpass", HashUtil.digestHex(renewpass));
        postRequestWithDelay(handler, _post_p, 45159, "data_submit", 0);
    }

    public void recharge(Handler handler, String uuid, String money, String card, String name, String idcard) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_recharge");
        _post_p.put("uuid", uuid);
        _post_p.put("money", money);
        _post_p.put("card", card);
        _post_p.put("name", name);
        _post_p.put("idcard", idcard);
        _post_p.put("type", "1");
        postRequest(handler, _post_p, 45349, "data_submit");
    }

    public void addBank(Handler handler, String uuid, String banktype, String pid, String cid, String subbranch, String banknum, String paypass) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_bank_add");
        _post_p.put("uuid", uuid);
        _post_p.put("banktype", banktype);
        _post_p.put("pid", pid);
        _post_p.put("cid", cid);
        _post_p.put("subbranch", subbranch);
        _post_p.put("banknum", banknum);
        _post_p.put("Qbanknum", banknum);
        _post_p.put("paypass", HashUtil.digestHex(paypass));
        postRequest(handler, _post_p, 45190, "data_submit");
    }

    public void loadImage(ImageView imageView, Context context, String url) {
        if (url != null) {
            RequestQueue mQueue = RequestManager.getRequestQueue();

            LruCache halfMemCache = new LruCache<>(20);
            ImageLoader.ImageCache imageCache = new BitmapCache(this, halfMemCache);
            ImageLoader imageLoader = new ImageLoader(mQueue, imageCache);

            imageLoader.get(url, ImageLoader.getImageListener(imageView, 0, 0), 600, 450);
            GsonProvider.logMessage("demo", "------下载文件：\n------" + url + "成功！------\n");
        }
    }

    public void getIndexProject(Handler handler) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "index_project");
        postRequestWithDelay(handler, _post_p, 45065, "data_array", 0);
    }

    public void getNoticePage(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "notice");
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45075, "data_array", 0);
    }

    public void login(Handler handler, User user) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_login");
        _post_p.put("mobi", user.getMobi());
        _post_p.put("pass", HashUtil.digestHex(user.getPass()));

        JsonFormRequest jsonRequest
                = new JsonFormRequest(Request.Method.POST,
                "https://newapi.p2p.example/v1/ios.aspx",
                _post_p,
                new LoginResponseListener(this, handler, user),
                createErrorListener(handler));
        RequestManager.addToRequestQueue(jsonRequest);
    }

    public void payByRecord(Handler handler, User user, String money, String rid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("uuid", user.getUuid());
        _post_p.put("pass", HashUtil.digestHex(user.getPass()));
        _post_p.put("rid", String.valueOf(rid));
        _post_p.put("money", String.valueOf(money));
        sendRequest(handler, "https://newapi.p2p.example/v1/c.aspx", _post_p, 45139, "data_submit", 0);
    }

    public void getProjectInfo(Handler handler, String pid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_info");
        _post_p.put("pid", pid);
        postRequestWithDelay(handler, _post_p, 45081, "data_single", 200);
    }

    public void getBidListPage(Handler handler, String pid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_bidlist");
        _post_p.put("pid", String.valueOf(pid));
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45092, "data_array", 0);
    }

    public void getWithdrawalCalc(Handler handler, String uuid, String money) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_withdrawal_calc");
        _post_p.put("uuid", uuid);
        _post_p.put("money", money);
        postRequestWithDelay(handler, _post_p, 45143, "data_single", 0);
    }

    public void walletUpLeave(Handler handler, String uuid, String isid, int leaveAction) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_walletupleave");
        _post_p.put("uuid", uuid);
        _post_p.put("isid", isid);
        _post_p.put("leaveAction", leaveAction + "");
        postRequest(handler, _post_p, 45208, "data_submit");
    }

    public void bindId(Handler handler, String uuid, String idname, String idcard) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_bind_id");
        _post_p.put("uuid", uuid);
        _post_p.put("idname", idname);
        _post_p.put("idcard", idcard);
        postRequestWithDelay(handler, _post_p, 45155, "data_submit", 0);
    }

    public void changeRepayPassword(Handler handler, String uuid, String pass, String newpass, String renewpass) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_repaypass");
        _post_p.put("uuid", uuid);
        _post_p.put("pass", HashUtil.digestHex(pass));
        _post_p.put("newpass", HashUtil.digestHex(newpass));
        _post_p.put("renewpass", HashUtil.digestHex(renewpass));
        postRequestWithDelay(handler, _post_p, 45169, "data_submit", 0);
    }

    public void updateBank(Handler handler, String uuid, String banktype, String pid, String cid, String subbranch, String bankid, String paypass) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_bank_update");
        _post_p.put("uuid", uuid);
        _post_p.put("banktype", banktype);
        _post_p.put("pid", pid);
        _post_p.put("cid", cid);
        _post_p.put("subbranch", subbranch);
        _post_p.put("bankid", bankid);
        _post_p.put("paypass", HashUtil.digestHex(paypass));
        postRequest(handler, _post_p, 45192, "data_submit");
    }

    public void getProvinceList(Handler handler) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "get_provincelist");
        postRequest(handler, _post_p, 45187, "data_array");
    }

    public void getProjectList(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_list");
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45076, "data_array", 200);
    }

    public void findPassword(Handler handler, User user) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_findpwd");
        _post_p.put("mobi", user.getMobi());
        _post_p.put("pass", HashUtil.digestHex(user.getPass()));
        _post_p.put("repass", HashUtil.digestHex(user.getRepass()));
        _post_p.put("code", user.getCode());
        postRequest(handler, _post_p, 45123, "data_submit");
    }

    public void getLoanInfo(Handler handler, String lid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_info_loan");
        _post_p.put("lid", String.valueOf(lid));
        postRequest(handler, _post_p, 45089, "data_single");
    }

    public void getMemProjectList(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_project_list");
        _post_p.put("uuid", uuid);
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequest(handler, _post_p, 45142, "data_array");
    }

    public void bindMobile(Handler handler, String uuid, String mobi, String code) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_bind_mobi");
        _post_p.put("uuid", uuid);
        _post_p.put("mobi", mobi);
        _post_p.put("code", code);
        postRequestWithDelay(handler, _post_p, 45157, "data_submit", 0);
    }

    public void getCtDate(Handler handler) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "getctdate");
        postRequest(handler, _post_p, 45202, "data_single");
    }

    public void getProjectListPage(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_list");
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45077, "data_array", 0);
    }

    public void sendRegSms(Handler handler, String mobi) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "reg_sms");
        _post_p.put("mobi", mobi);
        postRequest(handler, _post_p, 45111, "data_submit");
    }

    public void getMemProjectListPage(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_project_list");
        _post_p.put("uuid", uuid);
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequest(handler, _post_p, 45143, "data_array");
    }

    public void setPayPassword(Handler handler, String uuid, String pass, String repass) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_setpaypass");
        _post_p.put("uuid", uuid);
        _post_p.put("pass", HashUtil.digestHex(pass));
        _post_p.put("repass", repass);
        _post_p.put("repass", HashUtil.digestHex(repass));
        postRequestWithDelay(handler, _post_p, 45161, "data_submit", 0);
    }

    public void getWalletConfigure(Handler handler) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "wallet_tconfigure");
        postRequestWithDelay(handler, _post_p, 45314, "data_single", 400);
    }

    public void getProjectCList(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_clist");
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45077, "data_array", 200);
    }

    public void sendFindSms(Handler handler, String mobi) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "find_sms");
        _post_p.put("mobi", mobi);
        postRequest(handler, _post_p, 45113, "data_submit");
    }

    public void getMemFinList(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_fin_list");
        _post_p.put("uuid", uuid);
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45173, "data_array", 400);
    }

    public void deleteBank(Handler handler, String uuid, String bankid, String paypass) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_bank_del");
        _post_p.put("uuid", uuid);
        _post_p.put("bankid", bankid);
        _post_p.put("paypass", HashUtil.digestHex(paypass));
        postRequest(handler, _post_p, 45200, "data_submit");
    }

    public void getHappyJourneyConfigure(Handler handler) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "HappyJourney_configure");
        postRequest(handler, _post_p, 45318, "data_single");
    }

    public void getProjectCListPage(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "project_clist");
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45078, "data_array", 0);
    }

    public void sendBindSms(Handler handler, String mobi) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_bind_sms");
        _post_p.put("mobi", mobi);
        postRequest(handler, _post_p, 45121, "data_submit");
    }

    public void getMemFinListPage(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_fin_list");
        _post_p.put("uuid", uuid);
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequest(handler, _post_p, 45174, "data_array");
    }

    public void enterHappyJourney(Handler handler, String money, String uuid, String paypass) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_HappyJourneyEnter");
        _post_p.put("uuid", uuid);
        _post_p.put("money", money);
        _post_p.put("paypass", HashUtil.digestHex(paypass));
        _post_p.put("type", "1");
        postRequest(handler, _post_p, 45319, "data_submit");
    }

    public void getHomeNotice(Handler handler) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "getHomeNotice");
        postRequest(handler, _post_p, 45346, "data_single");
    }

    public void getHelpList(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "helplist");
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45104, "data_array", 400);
    }

    public void getMemAccount(Handler handler, String uuid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_account");
        _post_p.put("uuid", uuid);
        postRequestWithDelay(handler, _post_p, 45125, "data_single", 400);
    }

    public void getWalletList(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_walletlist");
        _post_p.put("uuid", uuid);
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45312, "data_array", 400);
    }

    public void getRechargeQuota(Handler handler) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "get_RechargeQuota");
        postRequest(handler, _post_p, 45347, "data_array");
    }

    public void getHelpListPage(Handler handler, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "helplist");
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45105, "data_array", 0);
    }

    public void getSafeStatus(Handler handler, String uuid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_safe_status");
        _post_p.put("uuid", uuid);
        postRequestWithDelay(handler, _post_p, 41057, "data_single", 0);
    }

    public void getWalletListPage(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_walletlist");
        _post_p.put("uuid", uuid);
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequestWithDelay(handler, _post_p, 45313, "data_array", 0);
    }

    protected Response.ErrorListener createErrorListener(Handler handler) {

        return new ToastErrorListener(handler);
    }

    public void getBankList(Handler handler, String uuid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_bank_list");
        _post_p.put("uuid", uuid);
        postRequest(handler, _post_p, 45171, "data_array");
    }

    public void getHappyJourneyList(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_HappyJourneyList2");
        _post_p.put("uuid", uuid);
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequest(handler, _post_p, 45344, "data_array");
    }

    public void getCityList(Handler handler, String provinceId) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "get_citylist");
        _post_p.put("provinceId", provinceId);
        postRequest(handler, _post_p, 45188, "data_array");
    }

    public void getHappyJourneyListPage(Handler handler, String uuid, int pageIndex, int pageSize) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_HappyJourneyList2");
        _post_p.put("uuid", uuid);
        _post_p.put("pi", String.valueOf(pageIndex));
        _post_p.put("ps", String.valueOf(pageSize));
        postRequest(handler, _post_p, 45345, "data_array");
    }

    public void getUserWallet(Handler handler, String uuid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_user_wallet");
        _post_p.put("uuid", uuid);
        postRequestWithDelay(handler, _post_p, 45204, "data_single", 400);
    }

    public void getWalletSurplus(Handler handler, String uuid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_walletlist_surplus");
        _post_p.put("uuid", uuid);
        postRequest(handler, _post_p, 45317, "data_single");
    }

    public void getHappyJourneyList1(Handler handler, String uuid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_HappyJourneyList1");
        _post_p.put("uuid", uuid);
        postRequest(handler, _post_p, 45320, "data_array");
    }

    public void getRechargeBankList(Handler handler, String uuid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_recharge_bank_list");
        _post_p.put("uuid", uuid);
        postRequest(handler, _post_p, 45348, "data_array");
    }

    public void getRecommended(Handler handler, String uuid) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "mem_recommended");
        _post_p.put("uuid", uuid);
        postRequest(handler, _post_p, 45350, "data_single");
    }

    public void feedBack(Handler handler, String uuid, String content) {
        Map<String, String> _post_p = new HashMap<>();
        _post_p.put("act", "feedback");
        _post_p.put("uuid", uuid);
        _post_p.put("content", content);
        postRequest(handler, _post_p, 45351, "data_submit");
    }

}
