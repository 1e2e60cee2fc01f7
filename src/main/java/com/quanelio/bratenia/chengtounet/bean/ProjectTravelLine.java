/*
 * Holds one repayment period of a schedule and renders its date, amount, remaining interest and
 * period number as display text. getTime and getInvest both branch on sortNum: period 12 is
 * labelled as paying principal and interest, and every other period as interest only. Amounts are
 * split by MoneyFormatter into a number and a unit, and only the number is colored red.
 */
package com.quanelio.bratenia.chengtounet.bean;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.HtmlColorUtil;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProjectTravelLine implements Serializable {
    /**
     * 待收利息
     */
    private BigDecimal dsLX;
    private int id;
    private BigDecimal money1;
    private BigDecimal money2;
    private Date payTime;
    private String services_tag;
    /**
     * 期数编号
     */
    private int sortNum;
    /**
     * 剩余利息
     */
    private BigDecimal syLX;
    private int uid;
    private BigDecimal ysBX;

    public BigDecimal getDsLX() {
        return dsLX;
    }

    public int getId() {
        return id;
    }

    public Spanned getInterest() {
        // Renders syLX rather than dsLX, as the 剩余利息 label, two tabs, then the formatWanAndUnit
        // text.
        return Html.fromHtml("剩余利息" + "\t\t" +
                MoneyFormatter.formatWanAndUnit(getSyLX()));
    }

    /**
     * 第12期显示收入本息，其余各期显示收入利息
     */
    public Spanned getInvest() {
        // The same literal 12 is tested in getTime, so changing one test without the other makes
        // the date line and the amount line disagree. For example, sortNum 3 shows money2 as
        // income interest, while sortNum 12 shows ysBX.
        if (getSortNum() != 12) {
            return Html.fromHtml("收入利息" + "\t\t" +
                    "<font  color=\"#ff5353\">" + MoneyFormatter.toWanString(getMoney2())+"</font>" + MoneyFormatter.toUnitStringDecimal(getMoney2()));
        } else {
            return Html.fromHtml("收入本息" + "\t\t" +
                    "<font  color=\"#ff5353\">" + MoneyFormatter.toWanString(getYsBX())+"</font>" + MoneyFormatter.toUnitStringDecimal(getYsBX()));
        }
    }

    public BigDecimal getMoney1() {
        return money1;
    }

    public BigDecimal getMoney2() {
        return money2;
    }

    public Date getPayTime() {
        return payTime;
    }

    public Spanned getPeriods(Context context) {
        // The period number becomes text by concatenation with the empty string, and 期 is passed
        // as the suffix; sortNum 5 gives "5" and 期.
        return HtmlColorUtil.buildColoredHtml(context, "" + getSortNum(), 4, 4, "期", 4);
    }

    public String getServices_tag() {
        return services_tag;
    }

    public int getSortNum() {
        return sortNum;
    }

    public BigDecimal getSyLX() {
        return syLX;
    }

    /**
     * 第一行 包括具体的日期
     */
    public String getTime() {
        // The result is two lines: the formatted pay date, a newline, then a status label chosen
        // by the same sortNum test as getInvest.
        if (getSortNum() != 12) {
            return GsonProvider.formatDateOnly(getPayTime()) + "\n已还息";
        } else {
            return GsonProvider.formatDateOnly(getPayTime()) + "\n已还本息";
        }
    }

    public int getUid() {
        return uid;
    }

    public BigDecimal getYsBX() {
        return ysBX;
    }

    public void setDsLX(BigDecimal dsLX) {
        this.dsLX = dsLX;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney1(BigDecimal money1) {
        this.money1 = money1;
    }

    public void setMoney2(BigDecimal money2) {
        this.money2 = money2;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public void setServices_tag(String services_tag) {
        this.services_tag = services_tag;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSyLX(BigDecimal syLX) {
        this.syLX = syLX;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setYsBX(BigDecimal ysBX) {
        this.ysBX = ysBX;
    }
}
