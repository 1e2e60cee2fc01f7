/*
 * Holds one project listing's fields and turns them into display text. The plain getters return
 * stored values, while the formatted getters add labels and units. getDetailsFormatted builds an
 * inline HTML string with red font tags and parses it through Html.fromHtml. The Short variants
 * pass a value and a suffix to HtmlColorUtil.buildColoredHtml together with a Context, and money
 * amounts go through MoneyFormatter first. Nothing is computed ahead or cached, so every call
 * reads the current fields and a setter takes effect on the next call.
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

public class ProjectTravel implements Serializable{

    private int anytime_leave;
    private int id;

    /**
     * 还款期限
     */
    private int limit;
    private BigDecimal minenter;
    private BigDecimal most_enter_money;
    private BigDecimal profit;
    private String services_name;

    /**
     * 服务费率
     */
    private float services_rate;
    private String services_tag;
    private String title;

    public int getAnytime_leave() {
        return anytime_leave;
    }

    /**
     * Limit and the formatted minimum amount each sit in their own red font tag after their label,
     * with two tabs between the two parts. With limit 30 the first part reads 还款期限 followed by a
     * red 30天.
     */
    public Spanned getDetailsFormatted() {
        return Html.fromHtml("还款期限<font  color=\"#ff5353\">" + getLimit()+ "天</font>" + "\t\t"
                + "投资起点<font  color=\"#ff5353\">" + getMinenterFormatted() + "</font>");
    }

    public int getId() {
        return id;
    }

    public int getLimit() {
        return limit;
    }

    public Spanned getLimitFormattedShort(Context context) {
        // Prefixing the empty string turns the int into text, so a limit of 30 becomes "30", with
        // 天 passed as the suffix.
        return HtmlColorUtil.buildColoredHtml(context, "" + getLimit(), 0, 3, "天", 0);
    }

    public BigDecimal getMinenter() {
        return minenter;
    }

    public String getMinenterFormatted() {
        return MoneyFormatter.formatWanAndUnit(getMinenter());
    }

    public Spanned getMinenterFormattedShort(Context context) {
        // The number text and the unit text both come from the same minenter value, so they
        // describe one amount.
        return HtmlColorUtil.buildColoredHtml(context, MoneyFormatter.toWanString(getMinenter()), 0, 3, MoneyFormatter.toUnitStringDecimal(getMinenter()), 0);
    }

    public String getMostEnterMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getMost_enter_money());
    }

    public BigDecimal getMost_enter_money() {
        return most_enter_money;
    }

    public BigDecimal getProfit() {
        return profit;
    }

    /**
     * services_rate is a float, so it passes through formatPercentNumber before "%" is added.
     */
    public Spanned getServicesRateFormatted(Context context) {
        return HtmlColorUtil.buildColoredHtml(context, GsonProvider.formatPercentNumber(getServices_rate()), 0, 3, "%", 0);
    }

    public String getServices_name() {
        return services_name;
    }

    public float getServices_rate() {
        return services_rate;
    }

    public String getServices_tag() {
        return services_tag;
    }

    public String getTitle() {
        return title;
    }

    public void setAnytime_leave(int anytime_leave) {
        this.anytime_leave = anytime_leave;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMinenter(BigDecimal minenter) {
        this.minenter = minenter;
    }

    public void setMost_enter_money(BigDecimal most_enter_money) {
        this.most_enter_money = most_enter_money;
    }

    public void setProfit(BigDecimal profit) {
        this.profit = profit;
    }

    public void setServices_name(String services_name) {
        this.services_name = services_name;
    }

    public void setServices_rate(float services_rate) {
        this.services_rate = services_rate;
    }

    public void setServices_tag(String services_tag) {
        this.services_tag = services_tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
