// Stand-in for the app's API server (https://newapi.p2p.example): the in-memory state, seeded from
// stubs/apiserver/seed.json, and every act the app's network/ApiClient sends, each computed from it.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

final class ApiState {
    static final String HOST = "https://newapi.p2p.example";
    static final long DAY = 86400000L;
    static final BigDecimal ZERO = m2(BigDecimal.ZERO);
    /** Last SMS code issued per mobile, across server instances (test hook, see ApiServer.lastSmsCode). */
    static final Map<String, String> LAST_SMS = new ConcurrentHashMap<>();
    /** Feedback kept, as "uid: text" ("" for no user), across server instances (test hook, see ApiServer.feedBacks). */
    static final List<String> FEEDBACK = new CopyOnWriteArrayList<>();

    /** A refusal: err_code and the Chinese message the app shows. */
    static final class Refuse extends RuntimeException {
        final int code;
        Refuse(int code, String msg) { super(msg, null, false, false); this.code = code; }
    }

    static final class User { String uid, name, mobi, pass, paypass, realName, idcard, nic, tjm; BigDecimal balance, redPacket, reward, earned = ZERO; long regTime; }
    static final class Project { String id, uid, loanDes, instName, proDes, proSource, proUse, p1, p2, p3, p4; int proType, loanType, limit, status, a1, a2, a3, level; float rate; BigDecimal money, amount; long pubtime, exptime, fulltime; }
    static final class Invest { String id, uid, pid; BigDecimal amount, interest; long time; int statusZ; boolean bought; }
    static final class Credit { String rid, investId, buyer; BigDecimal cmoney; long pubtime, exptime; int status = 1; }
    static final class Fund { String uid, name; int type; BigDecimal money; long time; }
    static final class Entry { int id, paid; String uid; BigDecimal money, interest; long enter, leave; int leaveAction, status; boolean journey, renewal; }
    static final class Bank { String id, uid, type, num, provinceId, cityId, subbranch; }
    static final class Order { String no, uid, card, name, idcard; BigDecimal money; long time; }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    final Map<String, JsonObject> borrowers = new LinkedHashMap<>();
    final List<Project> projects = new ArrayList<>();
    final List<Invest> invests = new ArrayList<>();
    final List<Credit> credits = new ArrayList<>();
    final List<Fund> funds = new ArrayList<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Bank> banks = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>(), notices = new ArrayList<>(), helps = new ArrayList<>(), quotas = new ArrayList<>(), provinces = new ArrayList<>();
    final Map<String, List<JsonObject>> cities = new LinkedHashMap<>();
    JsonObject wallet, journey, withdraw, homeNotice;
    int nextId = 100;
    final SecureRandom random = new SecureRandom();

    ApiState(String seedPath) throws IOException {
        JsonObject s = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        long now = now();
        Map<String, BigDecimal> outflow = new LinkedHashMap<>();
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.uid = str(o, "uid"); u.mobi = str(o, "mobi"); u.pass = md5(str(o, "pass")); u.paypass = o.has("paypass") ? md5(str(o, "paypass")) : null;
            u.realName = str(o, "realName"); u.idcard = str(o, "idcard"); u.nic = str(o, "nic"); u.tjm = str(o, "tjm"); u.name = str(o, "name");
            u.balance = dec(o, "balance"); u.redPacket = dec(o, "redPacket"); u.reward = dec(o, "reward"); u.regTime = at(now, o, "regDays");
            users.put(u.uid, u);
            outflow.put(u.uid, ZERO);
            if (o.has("banks")) for (JsonElement b : o.getAsJsonArray("banks")) {
                JsonObject bo = b.getAsJsonObject();
                addBank(u, str(bo, "BankType"), str(bo, "BankNum"), str(bo, "provinceId"), str(bo, "cityId"), str(bo, "subbranch"));
            }
        }
        for (JsonElement e : s.getAsJsonArray("borrowers")) borrowers.put(str(e.getAsJsonObject(), "uid"), e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("projects")) {
            JsonObject o = e.getAsJsonObject();
            Project p = new Project();
            p.id = str(o, "id"); p.uid = str(o, "uid"); p.loanDes = str(o, "loanDes"); p.instName = str(o, "instName");
            p.proDes = str(o, "proDes"); p.proSource = str(o, "proSource"); p.proUse = str(o, "proUse");
            p.p1 = str(o, "p1"); p.p2 = str(o, "p2"); p.p3 = str(o, "p3"); p.p4 = str(o, "p4"); p.level = o.has("level") ? o.get("level").getAsInt() : 0;
            p.proType = o.get("proType").getAsInt(); p.loanType = o.get("loanType").getAsInt(); p.limit = o.get("limit").getAsInt();
            p.status = o.get("status").getAsInt(); p.a1 = o.get("a1").getAsInt(); p.a2 = o.get("a2").getAsInt(); p.a3 = o.get("a3").getAsInt();
            p.rate = o.get("rate").getAsFloat(); p.money = dec(o, "money"); p.amount = p.money;
            p.pubtime = at(now, o, "pubDays"); p.exptime = at(now, o, "expDays"); p.fulltime = o.has("fullDays") ? at(now, o, "fullDays") : 0;
            projects.add(p);
            for (JsonElement b : o.getAsJsonArray("bids")) {
                JsonObject bo = b.getAsJsonObject();
                Invest i = newInvest(users.get(str(bo, "uid")), p, dec(bo, "amount"), at(now, bo, "days"));
                i.id = str(bo, "id");
                p.amount = p.amount.subtract(i.amount);
                outflow.merge(i.uid, i.amount, BigDecimal::add);
                fund(users.get(i.uid), 4, "投资", i.amount.negate(), i.time);
                if (p.status == 4) {
                    outflow.merge(i.uid, i.amount.add(i.interest).negate(), BigDecimal::add);
                    fund(users.get(i.uid), 11, "回款本息", i.amount.add(i.interest), p.fulltime + p.limit * 30L * DAY);
                }
            }
        }
        for (JsonElement e : s.getAsJsonArray("credits")) {
            JsonObject o = e.getAsJsonObject();
            Credit c = new Credit();
            c.rid = str(o, "rid"); c.investId = str(o, "bid"); c.cmoney = dec(o, "cmoney");
            c.pubtime = at(now, o, "pubDays"); c.exptime = at(now, o, "expDays");
            invest(c.investId).statusZ = 1;
            credits.add(c);
        }
        wallet = s.getAsJsonObject("wallet");
        journey = s.getAsJsonObject("journey");
        withdraw = s.getAsJsonObject("withdraw");
        homeNotice = s.getAsJsonObject("homeNotice");
        for (JsonElement e : s.getAsJsonArray("walletEntries")) {
            JsonObject o = e.getAsJsonObject();
            Entry w = newEntry(users.get(str(o, "uid")), dec(o, "money"), at(now, o, "days"), o.get("leaveAction").getAsInt(), false);
            outflow.merge(w.uid, w.money, BigDecimal::add);
            fund(users.get(w.uid), 7, "钱包转入", w.money.negate(), w.enter);
        }
        for (JsonElement e : s.getAsJsonArray("journeys")) {
            JsonObject o = e.getAsJsonObject();
            Entry j = newEntry(users.get(str(o, "uid")), dec(o, "money"), at(now, o, "days"), 0, true);
            outflow.merge(j.uid, j.money, BigDecimal::add);
            fund(users.get(j.uid), 9, "乐享旅程转入", j.money.negate(), j.enter);
        }
        // the seeded balance is what is left of one first recharge after the seeded movements (and before settling)
        for (User u : users.values()) fund(u, 1, "充值", u.balance.add(outflow.get(u.uid)), u.regTime);
        for (JsonElement e : s.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            banners.add(o("docid", str(o, "docid"), "title", str(o, "title"), "litpic", HOST + "/img/banner_" + str(o, "docid") + ".png",
                    "isurl", str(o, "url"), "url", str(o, "url")));
        }
        for (JsonElement e : s.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            notices.add(o("docid", str(o, "docid"), "title", str(o, "title"), "pubdate", new Date(at(now, o, "days")), "url", str(o, "url")));
        }
        notices.sort(Comparator.comparing((JsonObject o) -> o.get("pubdate").getAsString()).reversed());
        for (JsonElement e : s.getAsJsonArray("helps")) helps.add(e.getAsJsonObject());
        for (JsonElement e : s.getAsJsonArray("banks")) quotas.add(e.getAsJsonObject());
        int order = 0;
        for (JsonElement e : s.getAsJsonArray("provinces")) {
            JsonObject o = e.getAsJsonObject();
            provinces.add(o("aid", str(o, "aid"), "pid", "0", "aName", str(o, "aName"), "orderNum", ++order, "CityCode", str(o, "CityCode")));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement c : o.getAsJsonArray("cities")) {
                JsonObject co = c.getAsJsonObject();
                list.add(o("aid", str(co, "aid"), "pid", str(o, "aid"), "aName", str(co, "aName"), "orderNum", list.size() + 1, "CityCode", str(co, "CityCode")));
            }
            cities.put(str(o, "aid"), list);
        }
        settle(now);
    }

    /** Answers one request: path /v1/ios.aspx (by act), /v1/t.aspx or /v1/c.aspx; null for an unknown path. */
    synchronized JsonObject answer(String path, Map<String, String> f) {
        try {
            settle(now());
            if (path.endsWith("/v1/t.aspx")) return invest(f);
            if (path.endsWith("/v1/c.aspx")) return buyCredit(f);
            if (!path.endsWith("/v1/ios.aspx")) return null;
            String act = f.getOrDefault("act", "");
            switch (act) {
                case "banner": return list(banners, f, false);
                case "notice": return list(notices, f, true);
                case "helplist": return list(helps, f, true);
                case "index_project": return indexProjects(f);
                case "project_list": return list(sortedProjects().stream().map(p -> projectJson(p, false)).collect(Collectors.toList()), f, true);
                case "project_clist": return creditList(f);
                case "project_info": return single(projectJson(project(f.get("pid")), true));
                case "project_c_info": return single(creditJson(credit(f.get("rid"))));
                case "project_info_loan": return borrower(f.get("lid"));
                case "project_bidlist": return bidList(f);
                case "getctdate": return platformTotals();
                case "getHomeNotice": return homeNotice();
                case "wallet_tconfigure": return single(walletConfig());
                case "HappyJourney_configure": return single(journeyConfig());
                case "get_RechargeQuota": return list(quotas, f, false);
                case "get_provincelist": return list(provinces, f, false);
                case "get_citylist": return list(cities.getOrDefault(f.getOrDefault("provinceId", ""), new ArrayList<>()), f, false);
                case "reg_sms": return sendSms(f, "reg", true);
                case "find_sms": return sendSms(f, "find", false);
                case "mem_bind_sms": return sendSms(f, "bind", true);
                case "mem_reg": return register(f);
                case "mem_login": return login(f);
                case "mem_findpwd": return findPassword(f);
                case "mem_repass": return changePassword(f, false);
                case "mem_repaypass": return changePassword(f, true);
                case "mem_setpaypass": return setPayPassword(f);
                case "mem_bind_id": return bindId(f);
                case "mem_bind_mobi": return bindMobile(f);
                case "mem_safe_status": return safeStatus(f);
                case "mem_account": return single(account(me(f)));
                case "mem_recommended": return recommended(f);
                case "feedback": return feedBack(f);
                case "mem_project_t": return projectT(f);
                case "mem_project_list": return myInvests(f);
                case "mem_fin_list": return myFunds(f);
                case "mem_user_wallet": return single(userWallet(me(f)));
                case "mem_walletlist": return walletList(f);
                case "mem_walletlist_surplus": me(f); return single(o("surplusMoney", walletSurplus()));
                case "mem_walletenter": return walletEnter(f);
                case "mem_walletupleave": return walletUpLeave(f);
                case "mem_HappyJourneyEnter": return journeyEnter(f);
                case "mem_HappyJourneyList1": return journeyHeaders(f);
                case "mem_HappyJourneyList2": return journeyLines(f);
                case "mem_bank_list": return bankList(f);
                case "mem_bank_add": return bankAdd(f);
                case "mem_bank_update": return bankUpdate(f);
                case "mem_bank_del": return bankDelete(f);
                case "mem_withdrawal_calc": return withdrawalCalc(f);
                case "mem_withdrawal": return withdrawal(f);
                case "mem_recharge_bank_list": return rechargeBankList(f);
                case "mem_recharge": return recharge(f);
                default: throw new Refuse(0, "不支持的操作：" + act);
            }
        } catch (Refuse r) {
            return env(r.code, r.getMessage());
        }
    }

    // ---- public data ----

    private List<Project> sortedProjects() {
        List<Project> list = new ArrayList<>(projects);
        long now = now();
        list.sort(Comparator.comparingInt((Project p) -> p.status == 1 ? (p.pubtime > now ? 1 : 0) : p.status).thenComparing(p -> -p.pubtime));
        return list;
    }

    private JsonObject indexProjects(Map<String, String> f) {
        List<Project> open = sortedProjects().stream().filter(p -> p.status == 1).collect(Collectors.toList());
        if (open.isEmpty()) open = sortedProjects().subList(0, Math.min(3, projects.size()));
        return list(open.stream().limit(5).map(p -> projectJson(p, false)).collect(Collectors.toList()), f, false);
    }

    private JsonObject projectJson(Project p, boolean details) {
        BigDecimal raised = p.money.subtract(p.amount);
        JsonObject j = o("id", p.id, "uid", p.uid, "loanDes", p.loanDes, "instName", p.instName, "proType", p.proType, "loanType", p.loanType,
                "rate", p.rate, "limit", p.limit, "money", p.money, "amount", p.amount, "cmoney", raised,
                "per", raised.divide(p.money, 4, RoundingMode.DOWN).floatValue(), "status", p.status,
                "pubtime", new Date(p.pubtime), "exptime", new Date(p.exptime), "fulltime", p.fulltime > 0 ? new Date(p.fulltime) : null,
                "timenow", new Date(now()), "a1", p.a1, "a2", p.a2, "a3", p.a3, "proDes", p.proDes, "proSource", p.proSource, "proUse", p.proUse);
        if (details) {
            j.addProperty("p1", p.p1); j.addProperty("p2", p.p2); j.addProperty("p3", p.p3); j.addProperty("p4", p.p4); j.addProperty("level", p.level);
            JsonArray imgs = new JsonArray();
            for (int i = 1; i <= 2; i++) imgs.add(o("id", p.id + "0" + i, "proId", p.id, "attrName", "项目资料" + i, "attrPath", HOST + "/img/project_" + p.id + "_" + i + ".png"));
            j.add("imgs", imgs);
        }
        return j;
    }

    private JsonObject creditList(Map<String, String> f) {
        List<Credit> list = credits.stream().filter(c -> c.status == 1).collect(Collectors.toList()); // a sold transfer leaves the list
        list.sort(Comparator.comparingInt((Credit c) -> c.status).thenComparing(c -> -c.pubtime));
        return list(list.stream().map(this::creditJson).collect(Collectors.toList()), f, true);
    }

    private JsonObject creditJson(Credit c) {
        Invest i = invest(c.investId);
        Project p = project(i.pid);
        long base = p.fulltime > 0 ? p.fulltime : p.exptime;
        int left = Math.max(1, p.limit - (int) ((now() - base) / (30 * DAY)));
        BigDecimal dinterest = interest(i.amount, p.rate, left);
        BigDecimal all = i.amount.add(dinterest);
        return o("rid", c.rid, "uid", i.uid, "pid", p.id, "money", i.amount, "limit", left, "rmoney", i.amount, "allamount", all,
                "cmoney", c.cmoney, "dinterest", dinterest, "zinterest", all.subtract(c.cmoney), "rate", p.rate,
                "pubtime", new Date(c.pubtime), "exptime", new Date(c.exptime), "status", c.status, "statusZ", c.status == 1 ? 1 : 2,
                "loanType", p.loanType, "timenow", new Date(now()), "loanDes", p.loanDes);
    }

    private JsonObject borrower(String uid) {
        List<Project> own = projects.stream().filter(p -> p.uid.equals(uid)).collect(Collectors.toList());
        JsonObject b = borrowers.get(uid);
        if (b == null && own.isEmpty()) throw new Refuse(0, "借款人不存在");
        BigDecimal lent = ZERO, toPay = ZERO;
        int done = 0;
        for (Project p : own) {
            if (p.status < 2) continue;
            done++;
            lent = lent.add(p.money);
            if (p.status <= 3) toPay = toPay.add(p.money).add(interest(p.money, p.rate, p.limit));
        }
        return single(o("id", uid, "com1", b == null ? "" : str(b, "com1"), "com2", b == null ? "" : str(b, "com2"), "com3", b == null ? "" : str(b, "com3"),
                "loanCount", String.valueOf(own.size()), "loanTimes", String.valueOf(done), "loanMoney", lent, "loanPay", toPay));
    }

    private JsonObject bidList(Map<String, String> f) {
        Project p = project(f.get("pid"));
        List<JsonObject> list = new ArrayList<>();
        for (Invest i : invests)
            if (i.pid.equals(p.id) && !i.bought)
                list.add(o("rid", i.id, "uid", i.uid, "username", loginName(users.get(i.uid)), "amount", i.amount, "createTime", new Date(i.time), "investType", "0"));
        list.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
        return list(list, f, true);
    }

    private JsonObject platformTotals() {
        BigDecimal total = ZERO, income = ZERO, pending = ZERO;
        for (Invest i : invests) {
            int st = project(i.pid).status;
            if (!i.bought) total = total.add(i.amount);
            if (st == 4) income = income.add(i.interest);
            if ((st == 2 || st == 3) && i.statusZ != 2) pending = pending.add(i.amount).add(i.interest);
        }
        for (User u : users.values()) income = income.add(u.earned);
        return single(o("a1", total, "a2", String.valueOf(users.size()), "a3", income, "a4", pending));
    }

    private JsonObject homeNotice() {
        if (homeNotice == null) throw new Refuse(101, "暂无公告");
        return single(homeNotice);
    }

    private JsonObject walletConfig() {
        float rate = wallet.get("services_rate").getAsFloat();
        int limit = wallet.get("limit").getAsInt();
        return o("id", str(wallet, "id"), "services_name", str(wallet, "services_name"), "services_tag", str(wallet, "services_tag"),
                "services_rate", rate, "guarantee", str(wallet, "guarantee"), "profit", dayInterest(new BigDecimal(10000), rate, limit),
                "anytime_leave", wallet.get("anytime_leave").getAsInt(), "limit", limit, "most_enter_money", dec(wallet, "most_enter_money"),
                "minenter", dec(wallet, "minenter"), "createtime", new Date(at(start, wallet, "createDays")), "take_effect_date", new Date(at(start, wallet, "effectDays")));
    }

    private JsonObject journeyConfig() {
        float rate = journey.get("services_rate").getAsFloat();
        int limit = journey.get("limit").getAsInt();
        return o("id", journey.get("id").getAsInt(), "title", str(journey, "title"), "services_name", str(journey, "services_name"),
                "services_tag", str(journey, "services_tag"), "services_rate", rate, "limit", limit, "minenter", dec(journey, "minenter"),
                "most_enter_money", dec(journey, "most_enter_money"), "profit", dayInterest(new BigDecimal(10000), rate, limit),
                "anytime_leave", journey.get("anytime_leave").getAsInt());
    }

    // ---- account ----

    private JsonObject sendSms(Map<String, String> f, String purpose, boolean mustBeNew) {
        String mobi = mobile(f.get("mobi"));
        boolean known = byMobile(mobi) != null;
        if (mustBeNew && known) throw new Refuse(0, "bind".equals(purpose) ? "该手机号已被使用" : "该手机号已注册");
        if (!mustBeNew && !known) throw new Refuse(0, "该手机号未注册");
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(purpose + ":" + mobi, code);
        LAST_SMS.put(mobi, code);
        System.out.println("[SMS " + mobi + "] 您的验证码是" + code + "（" + purpose + "）");
        return env(1, "验证码已发送");
    }

    private void checkCode(String purpose, String mobi, String code) {
        String issued = smsCodes.get(purpose + ":" + mobi);
        if (code == null || code.isEmpty()) throw new Refuse(0, "请输入验证码");
        if (!code.trim().equals(issued)) throw new Refuse(0, "验证码错误");
        smsCodes.remove(purpose + ":" + mobi);
    }

    private JsonObject register(Map<String, String> f) {
        String mobi = mobile(f.get("mobi"));
        if (byMobile(mobi) != null) throw new Refuse(0, "该手机号已注册");
        String pass = digest(f.get("pass"), "请输入登录密码");
        String tjm = f.getOrDefault("tjm", "").trim();
        if (!tjm.isEmpty() && !users.containsKey(tjm)) throw new Refuse(0, "推荐码不存在");
        checkCode("reg", mobi, f.get("code"));
        User u = new User();
        u.uid = String.valueOf(10001 + users.size());
        while (users.containsKey(u.uid)) u.uid = String.valueOf(Integer.parseInt(u.uid) + 1);
        u.mobi = mobi; u.pass = pass; u.nic = mobi; u.tjm = tjm.isEmpty() ? null : tjm;
        u.balance = ZERO; u.redPacket = ZERO; u.reward = ZERO; u.regTime = now();
        users.put(u.uid, u);
        return env(1, "注册成功");
    }

    private JsonObject login(Map<String, String> f) {
        String login = f.getOrDefault("mobi", "").trim(); // a mobile, or the name of an account without one
        User u = users.values().stream().filter(user -> login.equals(loginName(user))).findFirst().orElse(null);
        String pass = f.get("pass");
        if (u == null || pass == null || !u.pass.equalsIgnoreCase(pass)) throw new Refuse(0, "手机号或密码错误");
        String uuid = UUID.randomUUID().toString();
        sessions.put(uuid, u.uid);
        JsonObject j = env(1, uuid);
        j.add("data_single", o("uuid", uuid, "uid", u.uid, "name", loginName(u), "username", loginName(u), "realName", u.realName, "usermobi", u.mobi,
                "usermail", "", "mobi", u.mobi, "nic", u.nic));
        return j;
    }

    private JsonObject findPassword(Map<String, String> f) {
        String mobi = mobile(f.get("mobi"));
        User u = byMobile(mobi);
        if (u == null) throw new Refuse(0, "该手机号未注册");
        String pass = digest(f.get("pass"), "请输入新密码");
        if (!pass.equalsIgnoreCase(f.getOrDefault("repass", ""))) throw new Refuse(0, "两次输入的密码不一致");
        checkCode("find", mobi, f.get("code"));
        u.pass = pass;
        return env(1, "密码已重置");
    }

    private JsonObject changePassword(Map<String, String> f, boolean pay) {
        User u = me(f);
        String old = pay ? u.paypass : u.pass;
        if (old == null) throw new Refuse(0, "请先设置支付密码");
        if (!old.equalsIgnoreCase(f.getOrDefault("pass", ""))) throw new Refuse(0, pay ? "原支付密码错误" : "原登录密码错误");
        String now = digest(f.get("newpass"), "请输入新密码");
        if (!now.equalsIgnoreCase(f.getOrDefault("renewpass", ""))) throw new Refuse(0, "两次输入的密码不一致");
        if (pay) u.paypass = now; else u.pass = now;
        return env(1, "修改成功");
    }

    private JsonObject setPayPassword(Map<String, String> f) {
        User u = me(f);
        if (u.paypass != null) throw new Refuse(0, "支付密码已设置，请使用修改支付密码");
        String pass = digest(f.get("pass"), "请输入支付密码");
        if (!pass.equalsIgnoreCase(f.getOrDefault("repass", ""))) throw new Refuse(0, "两次输入的密码不一致");
        if (pass.equalsIgnoreCase(u.pass)) throw new Refuse(0, "支付密码不能与登录密码相同");
        u.paypass = pass;
        return env(1, "支付密码设置成功");
    }

    private JsonObject bindId(Map<String, String> f) {
        User u = me(f);
        if (u.realName != null) throw new Refuse(0, "您已完成实名认证");
        String name = f.getOrDefault("idname", "").trim(), card = f.getOrDefault("idcard", "").trim().toUpperCase();
        if (name.isEmpty()) throw new Refuse(0, "请输入真实姓名");
        if (!card.matches("\\d{17}[\\dX]|\\d{15}")) throw new Refuse(0, "身份证号码格式不正确");
        for (User o : users.values()) if (card.equals(o.idcard)) throw new Refuse(0, "该身份证号已被认证");
        u.realName = name; u.idcard = card;
        return env(1, "实名认证成功");
    }

    private JsonObject bindMobile(Map<String, String> f) {
        User u = me(f);
        String mobi = mobile(f.get("mobi"));
        if (byMobile(mobi) != null) throw new Refuse(0, "该手机号已被使用");
        checkCode("bind", mobi, f.get("code"));
        u.mobi = mobi;
        return env(1, "手机绑定成功");
    }

    private JsonObject safeStatus(Map<String, String> f) {
        User u = me(f);
        int id = u.realName != null ? 1 : 0, mobi = u.mobi != null ? 1 : 0, pay = u.paypass != null ? 1 : 0;
        return single(o("id_bind", id, "mobi_bind", mobi, "pay_pass", pay, "safe_level", 1 + id + mobi + pay));
    }

    private JsonObject account(User u) {
        BigDecimal b1 = ZERO, b2 = ZERO, b3 = u.earned, b4 = ZERO, b6 = ZERO, b7 = ZERO;
        for (Invest i : invests) {
            if (!i.uid.equals(u.uid)) continue;
            int st = project(i.pid).status;
            b6 = b6.add(i.amount);
            if (st == 4) b3 = b3.add(i.interest);
            if (i.statusZ == 2 || st > 3) continue;
            if (st == 3) b1 = b1.add(i.amount); else b2 = b2.add(i.amount);
            b4 = b4.add(i.interest);
        }
        for (Entry e : entries) if (e.uid.equals(u.uid) && e.status == 0) b7 = b7.add(e.money);
        BigDecimal b8 = b1.add(b2).add(b4).add(b7).add(u.balance).add(u.redPacket);
        return o("b1", b1, "b2", b2, "b3", b3, "b4", b4, "b5", u.reward, "b6", b6, "b7", b7, "b8", b8, "b9", u.balance, "b10", u.redPacket);
    }

    private JsonObject recommended(Map<String, String> f) {
        User u = me(f);
        long friends = users.values().stream().filter(o -> u.uid.equals(o.tjm)).count();
        return single(o("isid", u.uid, "isurl", "http://www.lending.example/Account/MobileReg.aspx?uid=" + u.uid,
                "msg", "我在示例网理财，已邀请" + friends + "位好友。注册时填写推荐码" + u.uid + "，好友和您都可获得现金红包。"));
    }

    /** Keeps a feedback text that is not blank, with the uid of the session if any. */
    private JsonObject feedBack(Map<String, String> f) {
        String text = f.getOrDefault("content", "").trim();
        if (text.isEmpty()) throw new Refuse(0, "请输入反馈内容");
        FEEDBACK.add(sessions.getOrDefault(f.getOrDefault("uuid", ""), "") + ": " + text);
        return env(1, "感谢您的反馈");
    }

    // ---- money ----

    private JsonObject projectT(Map<String, String> f) {
        User u = me(f);
        Project p = project(f.get("pid"));
        BigDecimal soon = ZERO;
        for (Invest i : invests) {
            Project ip = project(i.pid);
            if (!i.uid.equals(u.uid) || i.statusZ == 2 || ip.status > 3) continue;
            long base = ip.fulltime > 0 ? ip.fulltime : ip.exptime;
            if (base + ip.limit * 30L * DAY <= now() + 90 * DAY) soon = soon.add(i.interest);
        }
        return single(o("b1", u.balance, "b2", u.redPacket, "b3", soon, "tmoney", p.amount));
    }

    private JsonObject invest(Map<String, String> f) {
        User u = me(f);
        checkPay(u, f.get("pass"));
        Project p = project(f.get("pid"));
        long now = now();
        if (p.status != 1 || p.pubtime > now) throw new Refuse(0, "该项目当前不可投资");
        if (p.exptime < now) throw new Refuse(0, "该项目已过投标期");
        if (p.uid.equals(u.uid)) throw new Refuse(0, "不能投资自己的借款项目");
        BigDecimal money = money(f.get("money"));
        if (money.compareTo(p.amount) > 0) throw new Refuse(0, "投资金额超过项目剩余可投金额" + p.amount + "元");
        if (money.compareTo(u.balance.add(u.redPacket)) > 0) throw new Refuse(0, "账户余额不足，请先充值");
        BigDecimal fromBalance = money.min(u.balance);
        u.balance = u.balance.subtract(fromBalance);
        u.redPacket = u.redPacket.subtract(money.subtract(fromBalance));
        p.amount = p.amount.subtract(money);
        if (p.amount.signum() == 0) { p.status = 2; p.fulltime = now; }
        newInvest(u, p, money, now);
        fund(u, 4, "投资", money.negate(), now);
        return env(1, "投资成功");
    }

    private JsonObject buyCredit(Map<String, String> f) {
        User u = me(f);
        checkPay(u, f.get("pass"));
        Credit c = credit(f.get("rid"));
        Invest sold = invest(c.investId);
        if (c.status != 1) throw new Refuse(0, "该债权已转让");
        if (c.exptime < now()) throw new Refuse(0, "该债权转让已过期");
        if (sold.uid.equals(u.uid)) throw new Refuse(0, "不能购买自己转让的债权");
        if (c.cmoney.compareTo(u.balance) > 0) throw new Refuse(0, "账户余额不足，请先充值");
        BigDecimal dinterest = new BigDecimal(creditJson(c).get("dinterest").getAsString());
        User seller = users.get(sold.uid);
        u.balance = u.balance.subtract(c.cmoney);
        seller.balance = seller.balance.add(c.cmoney);
        sold.statusZ = 2;
        c.status = 2; c.buyer = u.uid;
        Invest bought = newInvest(u, project(sold.pid), sold.amount, now());
        bought.interest = dinterest; bought.bought = true;
        fund(u, 5, "购买债权", c.cmoney.negate(), now());
        fund(seller, 6, "债权转让", c.cmoney, now());
        return env(1, "债权购买成功");
    }

    private JsonObject myInvests(Map<String, String> f) {
        User u = me(f);
        List<JsonObject> list = new ArrayList<>();
        for (Invest i : invests) {
            if (!i.uid.equals(u.uid)) continue;
            Project p = project(i.pid);
            list.add(o("pid", p.id, "loanDes", p.loanDes, "amount", i.amount, "proAmount", p.money, "rate", p.rate, "limit", p.limit,
                    "loanType", p.loanType, "createTime", new Date(i.time), "statusZ", i.statusZ, "statuss", p.status));
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
        return list(list, f, true);
    }

    private JsonObject myFunds(Map<String, String> f) {
        User u = me(f);
        List<Fund> mine = funds.stream().filter(x -> x.uid.equals(u.uid)).collect(Collectors.toList());
        mine.sort(Comparator.comparingLong((Fund x) -> x.time).reversed());
        return list(mine.stream().map(x -> o("rType", x.type, "rTypeName", x.name, "rMoney", x.money, "createTime", new Date(x.time)))
                .collect(Collectors.toList()), f, true);
    }

    private JsonObject userWallet(User u) {
        BigDecimal ds = ZERO, dsLX = ZERO, ys = ZERO, ysLX = ZERO, zr = ZERO;
        long today = startOfDay(now());
        for (Entry e : entries) {
            if (e.journey || !e.uid.equals(u.uid)) continue;
            if (e.status == 0) {
                ds = ds.add(e.money); dsLX = dsLX.add(e.interest);
                if (e.enter < today) zr = zr.add(e.money);
            } else { ys = ys.add(e.money); ysLX = ysLX.add(e.interest); }
        }
        float rate = wallet.get("services_rate").getAsFloat();
        return o("dsBJ", ds, "dsLX", dsLX, "qbSum", ds.add(dsLX), "ysBJ", ys, "ysLX", ysLX, "zrBJ", zr, "zrLX", dayInterest(zr, rate, 1));
    }

    private JsonObject walletList(Map<String, String> f) {
        User u = me(f);
        List<JsonObject> list = new ArrayList<>();
        List<Entry> mine = entries.stream().filter(e -> !e.journey && e.uid.equals(u.uid)).collect(Collectors.toList());
        mine.sort(Comparator.comparingLong((Entry e) -> e.enter).reversed());
        for (Entry e : mine) {
            list.add(o("id", String.valueOf(e.id), "status", e.status, "interest", e.interest, "account_id", e.uid, "leave_date", new Date(e.leave),
                    "enter_date", new Date(e.enter), "leave_action", e.leaveAction, "enter_money", e.money,
                    "SurplusDay", e.status == 0 ? (int) Math.ceil((e.leave - now()) / (double) DAY) : 0));
        }
        return list(list, f, true);
    }

    private BigDecimal walletSurplus() {
        long today = startOfDay(now());
        BigDecimal used = ZERO;
        for (Entry e : entries) if (!e.journey && !e.renewal && e.enter >= today) used = used.add(e.money);
        return dec(wallet, "most_enter_money").subtract(used).max(ZERO);
    }

    private JsonObject walletEnter(Map<String, String> f) {
        User u = me(f);
        BigDecimal money = money(f.get("money"));
        int action = leaveAction(f.get("leaveAction"));
        if (money.compareTo(dec(wallet, "minenter")) < 0) throw new Refuse(0, "转入金额不能低于" + dec(wallet, "minenter") + "元");
        if (money.compareTo(walletSurplus()) > 0) throw new Refuse(0, "转入金额超过今日剩余可投金额" + walletSurplus() + "元");
        if (money.compareTo(u.balance) > 0) throw new Refuse(0, "账户余额不足，请先充值");
        u.balance = u.balance.subtract(money);
        newEntry(u, money, now(), action, false);
        fund(u, 7, "钱包转入", money.negate(), now());
        return env(1, "转入成功");
    }

    private JsonObject walletUpLeave(Map<String, String> f) {
        User u = me(f);
        int action = leaveAction(f.get("leaveAction"));
        for (Entry e : entries)
            if (!e.journey && e.uid.equals(u.uid) && String.valueOf(e.id).equals(f.get("isid"))) {
                if (e.status != 0) throw new Refuse(0, "该笔投资已结束，不能修改续期方式");
                e.leaveAction = action;
                return env(1, "续期方式已修改");
            }
        throw new Refuse(0, "记录不存在");
    }

    private JsonObject journeyEnter(Map<String, String> f) {
        User u = me(f);
        checkPay(u, f.get("paypass"));
        BigDecimal money = money(f.get("money"));
        if (money.compareTo(dec(journey, "minenter")) < 0) throw new Refuse(0, "至少需要投资" + dec(journey, "minenter") + "元");
        if (money.compareTo(dec(journey, "most_enter_money")) > 0) throw new Refuse(0, "单笔投资不能超过" + dec(journey, "most_enter_money") + "元");
        if (money.compareTo(u.balance) > 0) throw new Refuse(0, "账户余额不足，请先充值");
        u.balance = u.balance.subtract(money);
        newEntry(u, money, now(), 0, true);
        fund(u, 9, "乐享旅程转入", money.negate(), now());
        return env(1, "转入成功");
    }

    private JsonObject journeyHeaders(Map<String, String> f) {
        User u = me(f);
        List<JsonObject> list = new ArrayList<>();
        for (Entry e : entries)
            if (e.journey && e.uid.equals(u.uid))
                list.add(o("id", e.id, "account_id", Integer.parseInt(u.uid), "enter_date", new Date(e.enter), "enter_money", e.money, "interest", e.interest));
        return list(list, f, false);
    }

    private JsonObject journeyLines(Map<String, String> f) {
        User u = me(f);
        List<JsonObject> list = new ArrayList<>();
        for (Entry e : entries) {
            if (!e.journey || !e.uid.equals(u.uid)) continue;
            BigDecimal left = e.interest;
            for (int k = 1; k <= 12; k++) {
                BigDecimal part = journeyPart(e, k);
                left = left.subtract(part);
                list.add(o("id", e.id * 100 + k, "uid", Integer.parseInt(u.uid), "sortNum", k, "payTime", new Date(payTime(e, k)), "money1", e.money,
                        "money2", part, "ysBX", k == 12 ? e.money.add(part) : part, "dsLX", k > e.paid ? part : ZERO,
                        "syLX", left, "services_tag", str(journey, "services_tag")));
            }
        }
        int pi = intParam(f.get("pi"), 1), ps = intParam(f.get("ps"), 10);
        if (!list.isEmpty() && (pi - 1) * ps >= list.size()) { // past the last page an empty one, which the app shows as "没有了"
            JsonObject j = env(1, "成功");
            j.add("data_array", o("data_list", new JsonArray(), "page_now", pi, "page_max", (list.size() + ps - 1) / ps, "record_counts", list.size()));
            return j;
        }
        return list(list, f, true);
    }

    private JsonObject bankList(Map<String, String> f) {
        User u = me(f);
        return list(banks.stream().filter(b -> b.uid.equals(u.uid)).map(b -> bankJson(u, b)).collect(Collectors.toList()), f, false);
    }

    private JsonObject bankJson(User u, Bank b) {
        String pName = "", cName = "";
        for (JsonObject p : provinces) if (str(p, "aid").equals(b.provinceId)) pName = str(p, "aName");
        for (JsonObject c : cities.getOrDefault(b.provinceId, new ArrayList<>())) if (str(c, "aid").equals(b.cityId)) cName = str(c, "aName");
        return o("id", b.id, "userName", u.realName, "province", pName, "provinceName", pName, "city", cName, "cityName", cName,
                "BankType", b.type, "BankNum", b.num, "subbranch", b.subbranch, "provinceId", b.provinceId, "cityId", b.cityId);
    }

    private JsonObject bankAdd(Map<String, String> f) {
        User u = me(f);
        checkPay(u, f.get("paypass"));
        if (u.realName == null) throw new Refuse(0, "请先完成实名认证");
        String num = f.getOrDefault("banknum", "").replace(" ", "");
        if (!num.matches("\\d{12,19}")) throw new Refuse(0, "请输入正确的银行卡号");
        if (f.containsKey("Qbanknum") && !num.equals(f.get("Qbanknum").replace(" ", ""))) throw new Refuse(0, "两次输入的卡号不一致");
        for (Bank b : banks) if (b.uid.equals(u.uid) && b.num.equals(num)) throw new Refuse(0, "该银行卡已绑定");
        checkBankPlace(f);
        addBank(u, f.get("banktype"), num, f.get("pid"), f.get("cid"), f.getOrDefault("subbranch", ""));
        return env(1, "银行卡添加成功");
    }

    private JsonObject bankUpdate(Map<String, String> f) {
        User u = me(f);
        checkPay(u, f.get("paypass"));
        Bank b = myBank(u, f.get("bankid"));
        checkBankPlace(f);
        b.type = f.get("banktype"); b.provinceId = f.get("pid"); b.cityId = f.get("cid"); b.subbranch = f.getOrDefault("subbranch", "");
        return env(1, "银行卡信息已更新");
    }

    private JsonObject bankDelete(Map<String, String> f) {
        User u = me(f);
        checkPay(u, f.get("paypass"));
        banks.remove(myBank(u, f.get("bankid")));
        return env(1, "银行卡已删除");
    }

    private void checkBankPlace(Map<String, String> f) {
        if (f.getOrDefault("banktype", "").trim().isEmpty()) throw new Refuse(0, "请选择开户银行");
        boolean found = false;
        for (JsonObject c : cities.getOrDefault(f.getOrDefault("pid", ""), new ArrayList<>())) found |= str(c, "aid").equals(f.get("cid"));
        if (!found) throw new Refuse(0, "请选择开户城市");
    }

    private BigDecimal withdrawFee(BigDecimal money) {
        BigDecimal above = money.subtract(dec(withdraw, "unfees")).max(ZERO);
        BigDecimal variable = m2(above.multiply(withdraw.get("feesRate").getAsBigDecimal()));
        if (above.signum() > 0 && variable.compareTo(new BigDecimal("0.01")) < 0) variable = new BigDecimal("0.01");
        return dec(withdraw, "txfees").add(variable);
    }

    private JsonObject withdrawalCalc(Map<String, String> f) {
        User u = me(f);
        String s = f.getOrDefault("money", "0").trim();
        BigDecimal money = s.isEmpty() || s.equals("0") ? ZERO : money(s);
        BigDecimal fee = withdrawFee(money);
        return single(o("balance", u.balance, "unfees", dec(withdraw, "unfees"), "feesRate", withdraw.get("feesRate").getAsBigDecimal(),
                "txfees", dec(withdraw, "txfees"), "handlingCharge", fee, "fees", fee));
    }

    private JsonObject withdrawal(Map<String, String> f) {
        User u = me(f);
        myBank(u, f.get("bankid"));
        BigDecimal money = money(f.get("money"));
        BigDecimal fee = withdrawFee(money);
        if (money.compareTo(u.balance) > 0) throw new Refuse(0, "提现金额超过账户可用余额");
        if (money.compareTo(fee) <= 0) throw new Refuse(0, "提现金额不足以支付手续费" + fee + "元");
        u.balance = u.balance.subtract(money);
        fund(u, 2, "提现", money.subtract(fee).negate(), now());
        fund(u, 3, "提现手续费", fee.negate(), now());
        return env(1, "提现申请已提交，预计到账" + money.subtract(fee) + "元");
    }

    private JsonObject rechargeBankList(Map<String, String> f) {
        User u = me(f);
        String reg = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(u.regTime));
        List<JsonObject> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Bank b : banks)
            if (b.uid.equals(u.uid) && seen.add(b.num))
                list.add(o("id", list.size() + 1, "BankType", b.type, "BankNum", b.num, "user_info_full_name", u.realName,
                        "user_info_id_no", u.idcard, "user_info_dt_register", reg, "confirm", 1));
        for (Order r : orders)
            if (r.uid.equals(u.uid) && seen.add(r.card))
                list.add(o("id", list.size() + 1, "BankType", "", "BankNum", r.card, "user_info_full_name", r.name,
                        "user_info_id_no", r.idcard, "user_info_dt_register", reg, "confirm", 0));
        return list(list, f, false);
    }

    /** Creates a recharge order and answers "orderNo|sign"; the payment is the billing stand-in's, so nothing is credited here. */
    private JsonObject recharge(Map<String, String> f) {
        User u = me(f);
        BigDecimal money = money(f.get("money"));
        Order r = new Order();
        r.card = f.getOrDefault("card", "").replace(" ", "");
        r.name = f.getOrDefault("name", "").trim();
        r.idcard = f.getOrDefault("idcard", "").trim();
        if (!r.card.matches("\\d{12,19}")) throw new Refuse(0, "请输入正确的银行卡号");
        if (r.name.isEmpty() || r.idcard.isEmpty()) throw new Refuse(0, "请填写持卡人姓名和身份证号");
        r.uid = u.uid; r.money = money; r.time = now();
        r.no = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(r.time)) + String.format("%04d", orders.size() + 1);
        orders.add(r);
        return env(1, r.no + "|" + md5(r.no + "|" + u.uid + "|" + money));
    }

    // ---- state helpers ----

    /** Matures wallet and journey entries whose term has ended. */
    private void settle(long now) {
        for (int k = 0; k < entries.size(); k++) {
            Entry e = entries.get(k);
            User u = users.get(e.uid);
            while (e.journey && e.status == 0 && payTime(e, e.paid + 1) <= now) {
                BigDecimal part = journeyPart(e, ++e.paid), pay = e.paid == 12 ? part.add(e.money) : part;
                u.balance = u.balance.add(pay);
                u.earned = u.earned.add(part);
                fund(u, 10, e.paid == 12 ? "乐享旅程到期" : "乐享旅程收息", pay, payTime(e, e.paid));
                if (e.paid == 12) e.status = 1;
            }
            if (e.journey || e.status != 0 || e.leave > now) continue;
            e.status = 1;
            u.earned = u.earned.add(e.interest);
            if (e.leaveAction == 0) {
                u.balance = u.balance.add(e.money).add(e.interest);
                fund(u, 8, "钱包到期", e.money.add(e.interest), e.leave);
            } else if (e.leaveAction == 1) {
                u.balance = u.balance.add(e.interest);
                fund(u, 8, "钱包续期收益", e.interest, e.leave);
                newEntry(u, e.money, e.leave, 1, false).renewal = true;
            } else {
                newEntry(u, e.money.add(e.interest), e.leave, 2, false).renewal = true;
            }
        }
    }

    /** Journey entries pay their interest in 12 periods, the principal with the last. */
    private static long payTime(Entry e, int period) {
        return e.enter + (e.leave - e.enter) * period / 12;
    }

    private static BigDecimal journeyPart(Entry e, int period) {
        BigDecimal part = e.interest.divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
        return period < 12 ? part : e.interest.subtract(part.multiply(new BigDecimal(11)));
    }

    private Invest newInvest(User u, Project p, BigDecimal amount, long time) {
        Invest i = new Invest();
        i.id = String.valueOf(++nextId); i.uid = u.uid; i.pid = p.id; i.amount = amount; i.time = time;
        i.interest = interest(amount, p.rate, p.limit);
        invests.add(i);
        return i;
    }

    private Entry newEntry(User u, BigDecimal money, long enter, int action, boolean isJourney) {
        JsonObject cfg = isJourney ? journey : wallet;
        int limit = cfg.get("limit").getAsInt();
        Entry e = new Entry();
        e.id = ++nextId; e.uid = u.uid; e.money = money; e.enter = enter; e.leave = enter + limit * DAY; e.leaveAction = action; e.journey = isJourney;
        e.interest = dayInterest(money, cfg.get("services_rate").getAsFloat(), limit);
        entries.add(e);
        return e;
    }

    private void addBank(User u, String type, String num, String provinceId, String cityId, String subbranch) {
        Bank b = new Bank();
        b.id = String.valueOf(++nextId); b.uid = u.uid; b.type = type; b.num = num; b.provinceId = provinceId; b.cityId = cityId; b.subbranch = subbranch;
        banks.add(b);
    }

    private void fund(User u, int type, String name, BigDecimal money, long time) {
        Fund x = new Fund();
        x.uid = u.uid; x.type = type; x.name = name; x.money = money; x.time = time;
        funds.add(x);
    }

    private User me(Map<String, String> f) {
        String uid = sessions.get(f.getOrDefault("uuid", ""));
        if (uid == null || !users.containsKey(uid)) throw new Refuse(200, "登录已失效，请重新登录");
        return users.get(uid);
    }

    private User byMobile(String mobi) {
        for (User u : users.values()) if (mobi.equals(u.mobi)) return u;
        return null;
    }

    private Project project(String id) {
        for (Project p : projects) if (p.id.equals(id)) return p;
        throw new Refuse(0, "项目不存在");
    }

    private Credit credit(String rid) {
        for (Credit c : credits) if (c.rid.equals(rid)) return c;
        throw new Refuse(0, "债权转让不存在");
    }

    private Invest invest(String id) {
        for (Invest i : invests) if (i.id.equals(id)) return i;
        throw new Refuse(0, "投资记录不存在");
    }

    private Bank myBank(User u, String id) {
        for (Bank b : banks) if (b.uid.equals(u.uid) && b.id.equals(id)) return b;
        throw new Refuse(0, "银行卡不存在");
    }

    private static void checkPay(User u, String digest) {
        if (u.paypass == null) throw new Refuse(0, "请先设置支付密码");
        if (digest == null || !u.paypass.equalsIgnoreCase(digest)) throw new Refuse(0, "支付密码错误");
    }

    /** The name the account logs in with: its mobile, or its name when it has none. */
    private static String loginName(User u) {
        return u.mobi != null ? u.mobi : u.name;
    }

    private static String mobile(String s) {
        if (s == null || !s.trim().matches("1\\d{10}")) throw new Refuse(0, "请输入正确的手机号");
        return s.trim();
    }

    private static String digest(String s, String empty) {
        if (s == null || s.trim().isEmpty()) throw new Refuse(0, empty);
        return s.trim().toLowerCase();
    }

    private static int leaveAction(String s) {
        try {
            int a = Integer.parseInt(s == null ? "0" : s.trim());
            if (a >= 0 && a <= 2) return a;
        } catch (NumberFormatException ignored) { }
        throw new Refuse(0, "续期方式不正确");
    }

    private static BigDecimal money(String s) {
        BigDecimal m;
        try { m = new BigDecimal(s.trim()); } catch (RuntimeException e) { throw new Refuse(0, "请输入正确的金额"); }
        if (m.signum() <= 0 || m.stripTrailingZeros().scale() > 2) throw new Refuse(0, "请输入正确的金额");
        return m2(m);
    }

    static BigDecimal m2(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP); }

    /** Interest for a term in months. */
    static BigDecimal interest(BigDecimal amount, float rate, int months) {
        return m2(amount.multiply(new BigDecimal(Float.toString(rate))).multiply(new BigDecimal(months)).divide(new BigDecimal(12), 6, RoundingMode.HALF_UP));
    }

    /** Interest for a term in days. */
    static BigDecimal dayInterest(BigDecimal amount, float rate, int days) {
        return m2(amount.multiply(new BigDecimal(Float.toString(rate))).multiply(new BigDecimal(days)).divide(new BigDecimal(365), 6, RoundingMode.HALF_UP));
    }

    final long start = now();

    /** Wall-clock time, read through java.time so that a host which fakes System.currentTimeMillis (Robolectric) leaves the server on real time. */
    static long now() { return Instant.now().toEpochMilli(); }

    static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long at(long base, JsonObject o, String key) {
        return o.has(key) ? base + (long) (o.get(key).getAsDouble() * DAY) : base;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static BigDecimal dec(JsonObject o, String key) {
        return o.has(key) ? m2(o.get(key).getAsBigDecimal()) : ZERO;
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- answers ----

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v == null) continue;
            if (v instanceof JsonElement) j.add(key, (JsonElement) v);
            else if (v instanceof Number) j.addProperty(key, (Number) v);
            else if (v instanceof Date) j.addProperty(key, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format((Date) v));
            else j.addProperty(key, v.toString());
        }
        return j;
    }

    static JsonObject env(int code, String msg) {
        return o("err_code", code, "err_msg", msg);
    }

    private static JsonObject single(JsonObject data) {
        JsonObject j = env(1, "成功");
        j.add("data_single", data);
        return j;
    }

    /** A data_array answer; paged lists honour pi/ps (page size 10 when absent), the others come whole. */
    private static JsonObject list(List<JsonObject> all, Map<String, String> f, boolean paged) {
        int pi = paged ? intParam(f.get("pi"), 1) : 1, ps = paged ? intParam(f.get("ps"), 10) : Math.max(1, all.size());
        if (all.isEmpty()) throw new Refuse(101, "暂无数据");
        int max = (all.size() + ps - 1) / ps;
        if (pi > max) throw new Refuse(101, "没有更多数据了");
        JsonArray arr = new JsonArray();
        for (JsonObject x : all.subList((pi - 1) * ps, Math.min(all.size(), pi * ps))) arr.add(x);
        JsonObject j = env(1, "成功");
        j.add("data_array", o("data_list", arr, "page_now", pi, "page_max", max, "record_counts", all.size()));
        return j;
    }

    private static int intParam(String s, int def) {
        try {
            int v = Integer.parseInt(s.trim());
            return v > 0 ? v : def;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
