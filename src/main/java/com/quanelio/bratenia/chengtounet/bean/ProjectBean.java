/*
 * Holds one project record as a serializable bean. It has plain setters and getters for the raw
 * fields, plus derived getters that turn those fields into display text. Money goes through
 * MoneyFormatter, while rates, percentages and dates go through GsonProvider. The Spanned variants
 * hand the formatted pieces, with numeric style arguments, to HtmlColorUtil under an Android
 * Context. Integer codes for status, loan type and project type are mapped by switch statements to
 * fixed labels or a drawable id. Every relative time value is measured against the timenow field
 * rather than the device clock, so setTimenow has to be called before those getters are used.
 */
package com.quanelio.bratenia.chengtounet.bean;

import android.content.Context;
import android.text.Spanned;
import android.util.Log;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.HtmlColorUtil;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Because the class is Serializable, serializing an instance also serializes projectTravel, so
 * when that field is not null its class must be serializable too.
 */
public class ProjectBean implements Serializable {

    private String id;
    /**
     * money is the only BigDecimal field whose getter substitutes a value for null; amount and
     * cmoney are returned exactly as stored.
     */
    private BigDecimal money;
    private BigDecimal cmoney;
    private BigDecimal amount;
    private float rate;
    private int limit;
    private float per;
    /**
     * Read by both getStatusString and getCheckedStatusString, which map the same code to two
     * different label sets.
     */
    private int status;
    private String uid;
    private Date exptime;
    private Date fulltime;
    private Date pubtime;
    private String p1, p2, p3, p4;
    /**
     * The reference "now" for getDownTime, getDownTime_start, the formatted finish-time getters
     * and the code 1 branch of getStatusString.
     */
    private Date timenow;
    private String instName;
    private String loanDes;
    private int loanType;
    private String proDes;
    private String proSource;
    private int proType;
    private String proUse;
    private int level, a1, a2, a3;

    private ProjectTravel projectTravel;

    /**
     * Labels chosen by status code in getStatusString; status_1_1 is the alternative label for
     * code 1 while pubtime has not yet been passed.
     */
    private static final String status_0 = "录入保存";
    private static final String status_1 = "投标中";
    private static final String status_1_1 = "预告标";
    private static final String status_2 = "满额";
    private static final String status_3 = "还款中";
    private static final String status_4 = "还款完成";
    private static final String status_5 = "流标未还款";
    private static final String status_6 = "流标已回款";


    /**
     * Labels for proType codes 0 to 2, read by getProTypeString.
     */
    private static final String proType_0 = "抵押标";
    private static final String proType_1 = "担保标";
    private static final String proType_2 = "流转标";

    /**
     * Labels for loanType codes 0 to 2, read by getLoanTypeString; ProjectCredit holds the same
     * three strings.
     */
    private static final String loanType_0 = "等额本息";
    private static final String loanType_1 = "按月付息,到期还本";
    private static final String loanType_2 = "到期换本息";

    public int getA1() {
        return a1;
    }

    public int getA2() {
        return a2;
    }

    public int getA3() {
        return a3;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * A null amount is passed straight to MoneyFormatter, since getAmount has no default.
     */
    public String getAmountFormatted() {
        return MoneyFormatter.formatWanAndUnit(getAmount());
    }

    /**
     * The three getAmountSpanned variants build the same two pieces, from toWanString and
     * toUnitStringDecimal, and differ only in the numeric style arguments given to HtmlColorUtil.
     */
    public Spanned getAmountSpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getAmount()), 0, 3, MoneyFormatter.toUnitStringDecimal(getAmount()), 0);
    }

    public Spanned getAmountSpanned1(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getAmount()), 1, 4, MoneyFormatter.toUnitStringDecimal(getAmount()), 4);
    }

    public Spanned getAmountSpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getAmount()), 0, 2, MoneyFormatter.toUnitStringDecimal(getAmount()), 0);
    }

    public String getCMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getCmoney());
    }

    /**
     * Gives coarser labels than getStatusString: code 5 and every code not listed, including 6 and
     * negatives, fall through to the same final label, so this never returns an empty string.
     */
    public String getCheckedStatusString() {
        String s = "";
        switch (getStatus()) {
            case 0:
                s = "准备中";
                break;
            case 1:
                s = "投标中";
                break;
            case 2:
                s = "标额已满";
                break;
            case 3:
                s = "还款中";
                break;
            case 4:
                s = "还款完成";
                break;
            case 5:
                s = "已结束";
                break;
            default:
                s = "已结束";
                break;
        }
        return s;
    }

    public BigDecimal getCmoney() {
        return cmoney;
    }

    /**
     * Returns the milliseconds left until exptime, measured from timenow and clamped at zero. For
     * example, exptime 10:00:05 and timenow 10:00:00 give 5000, and an exptime at or before
     * timenow gives 0. Both dates must be set, or getTime is called on null.
     */
    public long getDownTime() {
        long gap = getExptime().getTime() - getTimenow().getTime();
        if (gap <= 0)
            return 0;
        return gap;
    }

    /**
     * Works the same countdown toward pubtime, so the result is nonzero only while pubtime is
     * still after timenow.
     */
    public long getDownTime_start() {
        long gap = getPubtime().getTime() - getTimenow().getTime();
        if (gap <= 0)
            return 0;
        return gap;
    }

    public Date getExptime() {
        return exptime;
    }

    /**
     * Passing timenow as the second argument makes the finish text relative to the bean's own
     * clock value.
     */
    public String getExptimeFormattedString(Context context) {
        return GsonProvider.formatFinishTime(context, getExptime(), getTimenow());
    }

    /**
     * Argument order is timenow then exptime, the reverse of formatFinishTime below.
     */
    public String getExptimeFromMonth() {
        return GsonProvider.formatDaysBetween(getTimenow(), getExptime());
    }

    public String getExptimeShortString() {
        return GsonProvider.formatDateTimeLines(getExptime());
    }

    public String getExptimeString() {
        return GsonProvider.formatDateOnly(getExptime());
    }

    public Date getFulltime() {
        return fulltime;
    }

    public String getFulltimeFormattedString(Context context) {
        return GsonProvider.formatFinishTime(context, getFulltime(), getTimenow());
    }

    public String getFulltimeShortString() {
        return GsonProvider.formatDateTimeLines(getFulltime());
    }

    public String getFulltimeString() {
        return GsonProvider.formatDateOnly(getFulltime());
    }

    public String getId() {
        return id;
    }

    public String getInstName() {
        return instName;
    }

    public Spanned getInstNameSpanned(Context context) {
        // Puts a fixed prefix label first and the institution name second; a null instName is
        // passed on as is.
        return HtmlColorUtil.buildColoredHtml(context, "担保公司:", 4, 0, getInstName(), 1);
    }

    public int getLevel() {
        return level;
    }

    public int getLimit() {
        return limit;
    }

    public Spanned getLimitSpanned(Context context) {
        // getLimit() + "" turns the month count into its decimal text, so 12 becomes "12",
        // followed by a fixed month suffix; the three limit variants differ only in style
        // arguments.
        return HtmlColorUtil.buildColoredHtml(context, getLimit() + "", 1, 4, "个月", 4);
    }

    public Spanned getLimitSpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, getLimit() + "", 5, 3, "个月", 4);
    }

    public Spanned getLimitSpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, getLimit() + "", 5, 2, "个月", 4);
    }

    public String getLoanDes() {
        return loanDes;
    }

    public int getLoanType() {
        return loanType;
    }

    /**
     * Codes outside 0 to 2 leave s at the empty string, so callers get "" rather than null.
     */
    public String getLoanTypeString() {
        String s = "";
        switch (getLoanType()) {
            case 0:
                s = loanType_0;
                break;
            case 1:
                s = loanType_1;
                break;
            case 2:
                s = loanType_2;
                break;

        }
        return s;
    }

    /**
     * A null money becomes a new BigDecimal 0.00 (scale 2) on each call, so the formatters below
     * never receive null from this getter, even after setMoney(null).
     */
    public BigDecimal getMoney() {
        if (money == null)
            return new BigDecimal("0.00");
        return money;
    }

    public String getMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getMoney());
    }

    public Spanned getMoneySpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getMoney()), 1, 4, MoneyFormatter.toUnitStringDecimal(getMoney()), 4);
    }

    public Spanned getMoneySpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getMoney()), 5, 3, MoneyFormatter.toUnitStringDecimal(getMoney()), 4);
    }

    public Spanned getMoneySpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getMoney()), 0, 2, MoneyFormatter.toUnitStringDecimal(getMoney()), 0);
    }

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getP3() {
        return p3;
    }

    public String getP4() {
        return p4;
    }

    public float getPer() {
        return per;
    }

    public String getPerFormatted() {
        return GsonProvider.formatPercentValue(getPer());
    }

    public String getPerFormattedPer() {
        return GsonProvider.formatPercent(getPer());
    }

    public Spanned getPerSpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getPer()), 6, 3, "%", 6);
    }


    public Spanned getPerSpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getPer()), 0, 2, "%", 0);
    }


    /**
     * getPerSpanned4 and getPerSpanned5 make the identical call, so they return the same text.
     * Both use buildHighlightHtml with formatPercentInt instead of buildColoredHtml.
     */
    public Spanned getPerSpanned4(Context context) {
        return HtmlColorUtil.buildHighlightHtml(context, GsonProvider.formatPercentInt(getPer()), 3, "%");
    }


    public Spanned getPerSpanned5(Context context) {
        return HtmlColorUtil.buildHighlightHtml(context, GsonProvider.formatPercentInt(getPer()), 3, "%");
    }

    public String getProDes() {
        return proDes;
    }

    public String getProSource() {
        return proSource;
    }

    public int getProType() {
        return proType;
    }

    /**
     * Returns an Android drawable resource id for project types 0 to 2 and 0 for any other code.
     * Since 0 is never a valid resource id, callers must check for it before loading.
     */
    public int getProTypeSrc() {
        int src = 0;
        switch (getProType()) {
            case 0:
                src = R.drawable.new_y_3x;
                break;
            case 1:
                src = R.drawable.new_b_3x;
                break;
            case 2:
                src = R.drawable.new_3x;
                break;
            default:
                break;
        }
        return src;
    }

    /**
     * Uses the same fallback as getLoanTypeString: an unknown code gives "".
     */
    public String getProTypeString() {
        String s = "";
        switch (getProType()) {
            case 0:
                s = proType_0;
                break;
            case 1:
                s = proType_1;
                break;
            case 2:
                s = proType_2;
                break;

        }
        return s;
    }

    public String getProUse() {
        return proUse;
    }

    public ProjectTravel getProjectTravel() {
        return projectTravel;
    }

    public Date getPubtime() {
        return pubtime;
    }

    /**
     * Gives the same relative text as the exptime version, here for the publish time against
     * timenow.
     */
    public String getPubtimeFormattedString(Context context) {
        return GsonProvider.formatFinishTime(context, getPubtime(), getTimenow());
    }

    public String getPubtimeShortString() {
        return GsonProvider.formatDateTimeLines(getPubtime());
    }

    public String getPubtimeString() {
        return GsonProvider.formatDateOnly(getPubtime());
    }

    public float getRate() {
        return rate;
    }

    public String getRateFormatted() {
        return GsonProvider.formatPercentValue(getRate());
    }

    public String getRateFormattedPer() {
        return GsonProvider.formatPercent(getRate());
    }

    public Spanned getRateSpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getRate()), 0, 3, "%", 0);
    }

    /**
     * getRateSpanned2 and getRateSpanned3 pass identical arguments and so return the same text.
     */
    public Spanned getRateSpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getRate()), 0, 2, "%", 0);
    }


    public Spanned getRateSpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getRate()), 0, 2, "%", 0);
    }

    /**
     * The split pattern is escaped because String.split takes a regular expression, in which a
     * bare dot matches every character and would leave no usable pieces.
     */
    public Spanned getRateSpanned_snow_color(Context context) {
        Log.v("demo", "----> " + GsonProvider.formatPercentNumber(getRate()));
        // integer part and fractional part are styled separately
        String[] splits = GsonProvider.formatPercentNumber(getRate()).split("\\.");
        // Throws ArrayIndexOutOfBoundsException if formatPercentNumber returns text without a '.',
        // since splits[1] is read unconditionally.
        Log.v("demo", "----> " + splits.length);
        // With formatted text 12.50 the pieces are "12" and "50", so the first part becomes "12."
        // with the dot restored and the second becomes "50%".
        return HtmlColorUtil.buildColoredHtml(context, splits[0] + ".", 7, 4, splits[1] + "%", 7);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Codes outside 0 to 6 leave the empty string, and only code 1 needs timenow and pubtime to be
     * set.
     */
    public String getStatusString() {
        String s = "";
        switch (getStatus()) {
            case 0:
                s = status_0;
                break;
            case 1:
                // The comparison is strict: with pubtime 09:00 and timenow 09:30, status_1 is
                // chosen, while an equal or earlier timenow gives status_1_1.
                s = getTimenow().getTime() > getPubtime().getTime() ? status_1 : status_1_1;
                break;
            case 2:
                s = status_2;
                break;
            case 3:
                s = status_3;
                break;
            case 4:
                s = status_4;
                break;
            case 5:
                s = status_5;
                break;
            case 6:
                s = status_6;
                break;

        }
        return s;
    }

    public Date getTimenow() {
        return timenow;
    }

    public String getUid() {
        return uid;
    }

    public void setA1(int a1) {
        this.a1 = a1;
    }

    public void setA2(int a2) {
        this.a2 = a2;
    }

    public void setA3(int a3) {
        this.a3 = a3;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCmoney(BigDecimal cmoney) {
        this.cmoney = cmoney;
    }

    public void setExptime(Date exptime) {
        this.exptime = exptime;
    }

    public void setFulltime(Date fulltime) {
        this.fulltime = fulltime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLoanDes(String loanDes) {
        this.loanDes = loanDes;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public void setP3(String p3) {
        this.p3 = p3;
    }

    public void setP4(String p4) {
        this.p4 = p4;
    }

    public void setPer(float per) {
        this.per = per;
    }

    public void setProDes(String proDes) {
        this.proDes = proDes;
    }

    public void setProSource(String proSource) {
        this.proSource = proSource;
    }

    public void setProType(int proType) {
        this.proType = proType;
    }

    public void setProUse(String proUse) {
        this.proUse = proUse;
    }

    public void setProjectTravel(ProjectTravel projectTravel) {
        this.projectTravel = projectTravel;
    }

    public void setPubtime(Date pubtime) {
        this.pubtime = pubtime;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimenow(Date timenow) {
        this.timenow = timenow;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
