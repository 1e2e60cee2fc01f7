/*
 * Carries one loan project's server fields and derives display strings from them: amount and money
 * through MoneyFormatter, per through GsonProvider.formatPercent, dates through GsonProvider's
 * formatters, and the days left as the gap from timenow to exptime. Each derived getter recomputes
 * from the current fields on every call, so setters take effect at once.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Loan project as returned by the server. The Chinese label constants are not used by any code,
 * so proType, loanType and status stay raw ints with no range checks.
 */
public class Project implements Serializable {

    private static final String proType_0 = "抵押标";
    private static final String proType_1 = "担保标";
    private static final String proType_2 = "流转标";

    private static final String loanType_0 = "等额本息";
    private static final String loanType_1 = "按月付息";
    private static final String loanType_2 = "到期换本息";

    private static final String status_0 = "录入保存";
    private static final String status_1 = "发布";
    private static final String status_2 = "满额";
    private static final String status_3 = "还款中";
    private static final String status_4 = "还款完成";
    private static final String status_5 = "流标未还款";
    private static final String status_6 = "流标已回款";

    /**
     * BigDecimal keeps server amounts exact. The field is null until set, and getAmountFormatted
     * passes that null on to the formatter.
     */
    private BigDecimal amount;
    /**
     * Setters store the caller's Date instance and getters return that same instance. Mutating
     * that Date elsewhere therefore changes this project too.
     */
    private Date exptime;
    private Date fulltime;
    private String id;
    private int limit;
    private String loanDes;
    private int loanType;
    /**
     * A float holds 12.5 exactly but not 0.1, so formatPercent receives the nearest float value.
     */
    private float per;
    private BigDecimal money;
    private int proType;
    private Date pubtime;
    private int a1;
    private int a2;
    private float rate;
    private int status;
    /**
     * The days-left strings measure from this server-supplied time, not the device clock. They
     * describe the moment the data was sent, not the moment they are shown.
     */
    private Date timenow;
    private String uid;

    public int getA1() {
        return a1;
    }

    public int getA2() {
        return a2;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Uses the same formatWanAndUnit call as getMoneyFormatted, so amount and money render alike.
     */
    public String getAmountFormatted() {
        return MoneyFormatter.formatWanAndUnit(getAmount());
    }

    public Date getExptime() {
        return exptime;
    }

    /**
     * Same call as getExptimeFromTime: both give the days from timenow to exptime. A change to one
     * does not carry over to the other.
     */
    public String getExptimeFromMonth() {
        return GsonProvider.formatDaysBetween(getTimenow(), getExptime());
    }

    public String getExptimeFromTime() {
        return GsonProvider.formatDaysBetween(getTimenow(), getExptime());
    }

    /**
     * Passes exptime to formatDateTimeLines, while getExptimeString uses formatDateOnly. Fulltime
     * and pubtime have the same pair of getters.
     */
    public String getExptimeShortString() {
        return GsonProvider.formatDateTimeLines(getExptime());
    }

    public String getExptimeString() {
        return GsonProvider.formatDateOnly(getExptime());
    }

    public Date getFulltime() {
        return fulltime;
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

    public int getLimit() {
        return limit;
    }

    public String getLoanDes() {
        return loanDes;
    }

    public int getLoanType() {
        return loanType;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getMoney());
    }

    public float getPer() {
        return per;
    }

    /**
     * Same call as getPerFormattedPer: both pass per to formatPercent unchanged, so per must
     * already be in the unit that formatter expects.
     */
    public String getPerFormatted() {
        return GsonProvider.formatPercent(getPer());
    }

    public String getPerFormattedPer() {
        return GsonProvider.formatPercent(getPer());
    }

    public int getProType() {
        return proType;
    }

    public Date getPubtime() {
        return pubtime;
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

    public int getStatus() {
        return status;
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

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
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

    public void setPer(float per) {
        this.per = per;
    }

    public void setProType(int proType) {
        this.proType = proType;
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
