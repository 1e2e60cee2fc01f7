/*
 * Holds a bank name and its SingleQuota, OneDayQuota and MonthlyQuota amounts, and turns each
 * amount into display text through one shared path. getQuotaString returns a message for null or
 * zero, or else formats the amount with MoneyFormatter. clearDot then trims zero patterns from the
 * result.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.math.BigDecimal;

public class RechargeQuota {
    private String BankName;
    private BigDecimal MonthlyQuota;
    private BigDecimal OneDayQuota;
    private BigDecimal SingleQuota;

    private String clearDot(String source) {
        // The replacements run in order on literal text. For example, 5.00万元 becomes 5.0万元, and
        // removing ".0" then leaves 5万元, while 5.50万元 loses only its last zero and gives 5.5万元.
        return source.replaceAll("0万元", "万元")
                .replaceAll("0元", "元")
                .replaceAll("\\.0", "");
    }

    private String getQuotaString(BigDecimal quota) {
        if (quota == null) {
            return "数据格式有误";
        }
        // compareTo ignores scale, so 0, 0.0 and 0.00 all count as no limit, which equals would
        // not do.
        if (quota.compareTo(new BigDecimal(0)) == 0) {
            return "无限额";
        }
        return MoneyFormatter.formatWanAndUnit(quota);
    }

    public String getBankName() {
        return BankName;
    }

    public BigDecimal getMonthlyQuota() {
        return MonthlyQuota;
    }

    public String getMonthlyQuotaString() {
        return clearDot(getQuotaString(getMonthlyQuota()));
    }

    public BigDecimal getOneDayQuota() {
        return OneDayQuota;
    }

    public String getOneDayQuotaString() {
        return clearDot(getQuotaString(getOneDayQuota()));
    }

    public BigDecimal getSingleQuota() {
        return SingleQuota;
    }

    public String getSingleQuotaString() {
        return clearDot(getQuotaString(getSingleQuota()));
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public void setMonthlyQuota(BigDecimal monthlyQuota) {
        MonthlyQuota = monthlyQuota;
    }

    public void setOneDayQuota(BigDecimal oneDayQuota) {
        OneDayQuota = oneDayQuota;
    }

    public void setSingleQuota(BigDecimal singleQuota) {
        SingleQuota = singleQuota;
    }
}
