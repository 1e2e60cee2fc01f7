/*
 * Serializable capital record of an int type, a type name, a money amount and a creation time. It
 * also provides a formatted money string and a date-only time string.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Capital implements Serializable {

    private int rType;
    private String rTypeName;
    private BigDecimal rMoney;
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateTimeString() {
        return GsonProvider.formatDateOnly(getCreateTime());
    }

    public BigDecimal getrMoney() {
        return rMoney;
    }

    /**
     * Uses formatWanAndUnit, so the amount and its unit come from a single MoneyFormatter call.
     */
    public String getrMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getrMoney());
    }

    public int getrType() {
        return rType;
    }

    public String getrTypeName() {
        return rTypeName;
    }

    /**
     * Returns the same value as getrTypeName; the int rType plays no part in this text.
     */
    public String getrTypeString() {
        return getrTypeName();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setrMoney(BigDecimal rMoney) {
        this.rMoney = rMoney;
    }

    public void setrType(int rType) {
        this.rType = rType;
    }

    public void setrTypeName(String rTypeName) {
        this.rTypeName = rTypeName;
    }
}
