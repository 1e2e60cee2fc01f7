/*
 * Holds a record of amounts, interest values, a rate, dates and two status codes as a serializable
 * bean, with raw setters and getters plus derived display getters. Amount fields go through
 * MoneyFormatter in two styles: the unit-bearing text of formatWanAndUnit, or formatDecimal in the
 * NoUnit variants. The Spanned variants pass the toWanString and toUnitStringDecimal pieces, with
 * numeric style arguments, to HtmlColorUtil under an Android Context. Dates are formatted by
 * GsonProvider, with exptime shown relative to the timenow field. Unlike ProjectBean, every
 * BigDecimal getter here returns the stored value even when it is null.
 */
package com.quanelio.bratenia.chengtounet.bean;

import android.content.Context;
import android.text.Spanned;

import com.quanelio.bratenia.chengtounet.format.HtmlColorUtil;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field type here is String, BigDecimal, Date or a primitive, all of which Java
 * serialization supports.
 */
public class ProjectCredit implements Serializable {

    // Fields

    private String rid;
    private String uid;
    private String pid;
    private BigDecimal money;
    /**
     * A month count, shown by the getLimitSpanned variants.
     */
    private int limit;
    private BigDecimal rmoney;
    private BigDecimal allamount;
    private BigDecimal cmoney;
    private BigDecimal dinterest;
    private BigDecimal zinterest;
    private float rate;
    private Date pubtime;
    private Date exptime;
    /**
     * status and statusZ are two separate codes, and the getters below return both only as raw
     * ints.
     */
    private int status;
    private int statusZ;
    private int loanType;
    /**
     * The reference time for getExptimeFormattedString in place of the device clock.
     */
    private Date timenow;
    private String loanDes;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setRmoney(BigDecimal rmoney) {
        this.rmoney = rmoney;
    }

    public void setAllamount(BigDecimal allamount) {
        this.allamount = allamount;
    }

    public void setCmoney(BigDecimal cmoney) {
        this.cmoney = cmoney;
    }

    public void setDinterest(BigDecimal dinterest) {
        this.dinterest = dinterest;
    }

    public void setZinterest(BigDecimal zinterest) {
        this.zinterest = zinterest;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setPubtime(Date pubtime) {
        this.pubtime = pubtime;
    }

    public void setExptime(Date exptime) {
        this.exptime = exptime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusZ(int statusZ) {
        this.statusZ = statusZ;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public void setTimenow(Date timenow) {
        this.timenow = timenow;
    }

    public void setLoanDes(String loanDes) {
        this.loanDes = loanDes;
    }

    private static final String statusZ_0 = "正常";
    private static final String statusZ_1 = "转让中";
    private static final String statusZ_2 = "已转让";
    private static final String statusZ_3 = "转让失败";
    private static final String status_1 = "转让中";
    private static final String status_2 = "已转让";


    /**
     * Labels for loanType codes 0 to 2, read by getLoanTypeString.
     */
    private static final String loanType_0 = "等额本息";
    private static final String loanType_1 = "按月付息,到期还本";
    private static final String loanType_2 = "到期换本息";

    public BigDecimal getAllamount() {
        return allamount;
    }

    /**
     * Returns formatWanAndUnit text with a unit, while the NoUnit method that follows uses
     * formatDecimal on the same value.
     */
    public String getAllamountFormatted() {
        return MoneyFormatter.formatWanAndUnit(getAllamount());
    }

    public String getAllamountFormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getAllamount());
    }

    public String getCMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getCmoney());
    }

    public String getCMoneyFormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getCmoney());
    }

    /**
     * The four getCMoneySpanned variants share the same two pieces and differ only in the numeric
     * style arguments.
     */
    public Spanned getCMoneySpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getCmoney()), 1, 4, MoneyFormatter.toUnitStringDecimal(getCmoney()), 4);
    }

    public Spanned getCMoneySpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getCmoney()), 5, 4, MoneyFormatter.toUnitStringDecimal(getCmoney()), 4);
    }
    public Spanned getCMoneySpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getCmoney()), 0, 2, MoneyFormatter.toUnitStringDecimal(getCmoney()), 0);
    }
    public Spanned getCMoneySpanned4(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getCmoney()), 4, 0, MoneyFormatter.toUnitStringDecimal(getCmoney()), 4);
    }
    public BigDecimal getCmoney() {
        return cmoney;
    }

    public BigDecimal getDinterest() {
        return dinterest;
    }

    public String getDinterestFormatted() {
        return MoneyFormatter.formatWanAndUnit(getDinterest());
    }

    public Date getExptime() {
        return exptime;
    }

    /**
     * Gives finish text relative to the stored timenow, so its result changes only when setTimenow
     * or setExptime is called.
     */
    public String getExptimeFormattedString(Context context) {
        return GsonProvider.formatFinishTime(context, getExptime(), getTimenow());
    }

    public String getExptimeShortString() {
        return GsonProvider.formatDateTimeLines(getExptime());
    }

    public String getExptimeString() {
        return GsonProvider.formatDateOnly(getExptime());
    }

    public int getLimit() {
        return limit;
    }

    /**
     * The limit becomes its decimal text, for example 6 becomes "6", followed by a fixed month
     * suffix; the three variants differ only in style arguments.
     */
    public Spanned getLimitSpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, getLimit() + "", 1, 4, "个月", 4);
    }

    public Spanned getLimitSpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, getLimit() + "", 5, 4, "个月", 4);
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
     * An unknown loan code leaves s empty, so the result is "" and never null.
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
     * Returns null when money was never set, and getMoneyFormatted and the Spanned variants pass
     * that on to MoneyFormatter unchanged.
     */
    public BigDecimal getMoney() {
        return money;
    }

    public String getMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getMoney());
    }

    public Spanned getMoneySpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getMoney()), 1, 4, MoneyFormatter.toUnitStringDecimal(getMoney()), 4);
    }

    public Spanned getMoneySpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getMoney()), 5, 4, MoneyFormatter.toUnitStringDecimal(getMoney()), 4);
    }
    public Spanned getMoneySpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getMoney()), 0, 2, MoneyFormatter.toUnitStringDecimal(getMoney()), 0);
    }
    public String getPid() {
        return pid;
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
    
    
    /**
     * The rmoney getters follow the same two-piece pattern as money and cmoney.
     */
    public String getRMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getRmoney());
    }

    public Spanned getRMoneySpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getRmoney()), 1, 4, MoneyFormatter.toUnitStringDecimal(getRmoney()), 4);
    }

    public Spanned getRMoneySpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getRmoney()), 5, 4, MoneyFormatter.toUnitStringDecimal(getRmoney()), 4);
    }
    public Spanned getRMoneySpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getRmoney()), 0, 2, MoneyFormatter.toUnitStringDecimal(getRmoney()), 0);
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


    /**
     * Only the second style argument sets this apart from getRateSpanned2 and getRateSpanned3,
     * which are identical to each other.
     */
    public Spanned getRateSpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getRate()), 0, 4, "%", 0);
    }

    public Spanned getRateSpanned2(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getRate()), 0, 2, "%", 0);
    }

    public Spanned getRateSpanned3(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getRate()), 0, 2, "%", 0);
    }
    
    /**
     * Unlike ProjectBean's method of the same name, this passes the whole percent text as one
     * piece with "%" as the second, so nothing is split.
     */
    public Spanned getRateSpanned_snow_color(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getRate()), 7, 4, "%", 7);
    }
    public String getRid() {
        return rid;
    }

    public BigDecimal getRmoney() {
        return rmoney;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusZ() {
        return statusZ;
    }

    public Date getTimenow() {
        return timenow;
    }

    public String getUid() {
        return uid;
    }

    public BigDecimal getZinterest() {
        return zinterest;
    }

    /**
     * Returns formatWanAndUnit text with a unit; the NoUnit method below gives the formatDecimal
     * form of the same value.
     */
    public String getZinterestFormatted() {
        return MoneyFormatter.formatWanAndUnit(getZinterest());
    }

    public String getZinterestFormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getZinterest());
    }
    

}
