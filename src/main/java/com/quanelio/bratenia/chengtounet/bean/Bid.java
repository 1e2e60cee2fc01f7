/*
 * Serializable bid record. Amount, creation time and invest type are turned into display values,
 * while rid, uid and username are returned as stored. getAmountSpanned builds styled text from two
 * MoneyFormatter strings of the same amount.
 */
package com.quanelio.bratenia.chengtounet.bean;

import android.content.Context;
import android.text.Spanned;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.HtmlColorUtil;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Bid implements Serializable {

    private String rid;
    private String uid;//用户ID
    private String username;//投资人
    private BigDecimal amount;
    private Date createTime;

    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Passes the wan-style amount string and its unit string to HtmlColorUtil.buildColoredHtml,
     * with all three int arguments set to 0; the context is only forwarded.
     */
    public Spanned getAmountSpanned(Context context) {
        return HtmlColorUtil.buildColoredHtml(
                context,
                MoneyFormatter.toWanString(getAmount()),
                0,
                0,
                MoneyFormatter.toUnitStringDecimal(getAmount()),
                0
        );
    }

    private String investType;

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateTimeString() {
        // Full date-time text from GsonProvider.formatDateTime, unlike Capital, which uses
        // formatDateOnly.
        return GsonProvider.formatDateTime(getCreateTime());
    }

    /**
     * Manual-bid and automatic-bid labels chosen by getInvestType; no getter returns the raw
     * investType code.
     */
    private static final String investType_0 = "手动投标";
    private static final String investType_1 = "自动投标";

    /**
     * The automatic-bid label for the stored investType "1", the manual-bid label otherwise.
     */
    public String getInvestType() {
        return "1".equals(investType) ? investType_1 : investType_0;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setInvestType(String investType) {
        this.investType = investType;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
