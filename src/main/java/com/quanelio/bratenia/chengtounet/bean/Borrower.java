/*
 * Serializable borrower summary. com1 to com3, loanTimes, loanCount and id are strings returned
 * unchanged. The two BigDecimal amounts, loanMoney and loanPay, also get formatted getters through
 * MoneyFormatter.formatWanAndUnit.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;

public class Borrower implements Serializable {

    private String com1;
    private String com2;
    private String com3;
    /**
     * loanTimes and loanCount are stored as strings, so no number formatting or arithmetic is
     * applied to them here.
     */
    private String loanTimes;
    private String loanCount;
    private String id;
    private BigDecimal loanMoney;
    private BigDecimal loanPay;

    public String getCom1() {
        return com1;
    }

    public String getCom2() {
        return com2;
    }

    public String getCom3() {
        return com3;
    }

    public String getId() {
        return id;
    }

    public String getLoanCount() {
        return loanCount;
    }

    public BigDecimal getLoanMoney() {
        return loanMoney;
    }

    /**
     * Reads through getLoanMoney, so the formatter receives null when loanMoney was never set;
     * getLoanPayFormatted does the same with loanPay.
     */
    public String getLoanMoneyFormatted() {
        return MoneyFormatter.formatWanAndUnit(getLoanMoney());
    }

    public BigDecimal getLoanPay() {
        return loanPay;
    }

    public String getLoanPayFormatted() {
        return MoneyFormatter.formatWanAndUnit(getLoanPay());
    }

    public String getLoanTimes() {
        return loanTimes;
    }

    public void setCom1(String com1) {
        this.com1 = com1;
    }

    public void setCom2(String com2) {
        this.com2 = com2;
    }

    public void setCom3(String com3) {
        this.com3 = com3;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoanCount(String loanCount) {
        this.loanCount = loanCount;
    }

    public void setLoanMoney(BigDecimal loanMoney) {
        this.loanMoney = loanMoney;
    }

    public void setLoanPay(BigDecimal loanPay) {
        this.loanPay = loanPay;
    }

    public void setLoanTimes(String loanTimes) {
        this.loanTimes = loanTimes;
    }
}
