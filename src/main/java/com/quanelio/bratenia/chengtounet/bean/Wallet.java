/*
 * Holds a wallet total and six BigDecimal amounts named by the field comments. Each of the six has
 * a raw getter plus two text forms: formatDecimal for a bare number and formatWanAndUnit for a
 * number with its unit. The total has only the formatDecimal form, which is also reachable under a
 * second name. All text is rebuilt on every call from the current fields.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.math.BigDecimal;

/**
 * User account status
 *
 * */
public class Wallet {

    //待收本金
    private BigDecimal dsBJ;
    //待收利息
    private BigDecimal dsLX;
    //钱包总额
    private BigDecimal qbSum;
    //已收本金
    private BigDecimal ysBJ;
    //已收利息
    private BigDecimal ysLX;
    //转让本金
    private BigDecimal zrBJ;
    //转让利息
    private BigDecimal zrLX;

    public BigDecimal getDsBJ() {
        return dsBJ;
    }

    public String getDsBJFormatted() {
        // Gives the bare number without a unit; the WithUnit variant below formats the same value
        // with formatWanAndUnit.
        return MoneyFormatter.formatDecimal(getDsBJ());
    }

    public String getDsBJFormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getDsBJ());
    }

    public BigDecimal getDsLX() {
        return dsLX;
    }

    public String getDsLXFormatted() {
        return MoneyFormatter.formatDecimal(getDsLX());
    }

    public String getDsLXFormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getDsLX());
    }

    public BigDecimal getQbSum() {
        return qbSum;
    }

    public String getQbSumFormatted() {
        // Reads qbSum directly rather than through getQbSum; the result is the same here because
        // that getter only returns the field.
        return MoneyFormatter.formatDecimal(qbSum);
    }

    public String getWalletTotalAmountFormatted() {
        // Returns exactly getQbSumFormatted, so both names stay in step if that formatting
        // changes.
        return getQbSumFormatted();
    }

    public BigDecimal getYsBJ() {
        return ysBJ;
    }

    public String getYsBJFormatted() {
        return MoneyFormatter.formatDecimal(getYsBJ());
    }

    public String getYsBJFormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getYsBJ());
    }

    public BigDecimal getYsLX() {
        return ysLX;
    }

    public String getYsLXFormatted() {
        return MoneyFormatter.formatDecimal(getYsLX());
    }

    public String getYsLXFormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getYsLX());
    }

    public BigDecimal getZrBJ() {
        return zrBJ;
    }

    public String getZrBJFormatted() {
        return MoneyFormatter.formatDecimal(getZrBJ());
    }

    public String getZrBJFormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getZrBJ());
    }

    public BigDecimal getZrLX() {
        return zrLX;
    }

    public String getZrLXFormatted() {
        return MoneyFormatter.formatDecimal(getZrLX());
    }

    public String getZrLXFormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getZrLX());
    }

    public void setDsBJ(BigDecimal dsBJ) {
        this.dsBJ = dsBJ;
    }

    public void setDsLX(BigDecimal dsLX) {
        this.dsLX = dsLX;
    }

    public void setQbSum(BigDecimal qbSum) {
        this.qbSum = qbSum;
    }

    public void setYsBJ(BigDecimal ysBJ) {
        this.ysBJ = ysBJ;
    }

    public void setYsLX(BigDecimal ysLX) {
        this.ysLX = ysLX;
    }

    public void setZrBJ(BigDecimal zrBJ) {
        this.zrBJ = zrBJ;
    }

    public void setZrLX(BigDecimal zrLX) {
        this.zrLX = zrLX;
    }
}
