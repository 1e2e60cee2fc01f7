/*
 * Holds one investment entry's date, principal and interest and renders them as labelled display
 * text. The date goes through GsonProvider.formatDateOnly and the amounts through MoneyFormatter.
 * Each call rebuilds its text from the current fields.
 */
package com.quanelio.bratenia.chengtounet.bean;

import android.text.Html;
import android.text.Spanned;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProjectTravelHeader implements Serializable {
    private int account_id;
    private Date enter_date;
    private BigDecimal enter_money;
    private int id;
    private BigDecimal interest;

    public int getAccount_id() {
        return account_id;
    }

    /**
     * 第一行 包括具体的日期和“投资充值”
     */
    public String getEnterDateString() {
        return GsonProvider.formatDateOnly(getEnter_date()) + "\n投资充值";
    }

    public Spanned getEnterMoneyFormatted() {
        // Only the number part is wrapped in the red font tag. The unit from toUnitStringDecimal
        // follows outside the tag, so the suffix keeps the default color.
        return Html.fromHtml("投资本金" + "\t\t" +
                "<font  color=\"#ff5353\">" + MoneyFormatter.toWanString(getEnter_money())+"</font>" + MoneyFormatter.toUnitStringDecimal(getEnter_money()));
    }

    public Date getEnter_date() {
        return enter_date;
    }

    public BigDecimal getEnter_money() {
        return enter_money;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getInterest() {
        return interest;
    }

    public Spanned getInterestFormatted() {
        // Unlike the principal, the interest is formatted as one string with formatWanAndUnit and
        // gets no font tag.
        return Html.fromHtml("预期利息" + "\t\t" +
                MoneyFormatter.formatWanAndUnit(getInterest()));
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public void setEnter_date(Date enter_date) {
        this.enter_date = enter_date;
    }

    public void setEnter_money(BigDecimal enter_money) {
        this.enter_money = enter_money;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterest(BigDecimal interest) {
        this.interest = interest;
    }
}
