/*
 * Serializable fee data with two calculations on top of the plain accessors. getActualDeposit
 * subtracts fees from an amount. calcFees builds a text of txfees plus a rate-based part for the
 * amount above unfees.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;

public class CalcData implements Serializable {
    private BigDecimal balance;
    private BigDecimal unfees; //免手续费的金额基数
    private BigDecimal feesRate; //手续费费率
    private BigDecimal handlingCharge;
    private BigDecimal txfees;
    private BigDecimal fees;
    public BigDecimal getBalance() {
        return balance;
    }

    public BigDecimal getFees() {
        return fees;
    }

    public BigDecimal getFeesRate() {
        return feesRate;
    }

    public BigDecimal getHandlingCharge() {
        // A missing handlingCharge is replaced by zero and stored, so later calls return that same
        // BigDecimal instance.
        if(handlingCharge == null){
            handlingCharge = new BigDecimal(0);
        }
        return handlingCharge;
    }

    public BigDecimal getTxfees() {
        return txfees;
    }

    public String getTxfeesFormatted() {
        return MoneyFormatter.formatDecimal(getTxfees());
    }

    public BigDecimal getUnfees() {
        return unfees;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public void setFees(BigDecimal fees) {
        this.fees = fees;
    }

    public void setFeesRate(BigDecimal feesRate) {
        this.feesRate = feesRate;
    }

    public void setHandlingCharge(BigDecimal handlingCharge) {
        this.handlingCharge = handlingCharge;
    }

    public void setTxfees(BigDecimal txfees) {
        this.txfees = txfees;
    }

    public void setUnfees(BigDecimal unfees) {
        this.unfees = unfees;
    }

    /**
     * 实际到账金额  充值金额-手续费
     * @param amount 充值金额
     * @return 实际到账金额
     */
    public float getActualDeposit(float amount) {
        // A zero amount gives 0 without reading fees; otherwise fees must be set. For example, 100
        // with fees 2 gives 98.
        return amount != 0 ? amount - getFees().floatValue() : 0;
    }

    /**
     * 计算手续费
     * 金额大于免费额度时，手续费 = （总计 - 免费额度）*费率
     *
     * @param amount 提现 金额
     * @return 手续费文本
     */
    public String calcFees(BigDecimal amount) {
        // Returned as is for a null amount. A non-null amount needs unfees set, and an amount
        // above unfees also needs feesRate.
        String fees = "0.00 + 0.00";
        if (amount != null){
            // BigDecimal.compareTo returns only -1, 0 or 1. Amounts at or below unfees add 0.00;
            // larger ones add (amount - unfees) * feesRate. For example, 1000 over 500 at 0.002
            // adds 1.000, formatted.
            switch (amount.compareTo(getUnfees())) {
                case -1:
                case 0:
                    fees = getTxfeesFormatted() + " + 0.00";
                    break;
                case 1:
                    fees = getTxfeesFormatted() + " + " + MoneyFormatter.formatDecimal(amount.subtract(getUnfees()).multiply(getFeesRate()));
                    // A rate part below 0.01 is shown as 0.01; for example, 501 over 500 at 0.002
                    // gives 0.002, which is shown as 0.01.
                    if ((amount.subtract(getUnfees()).multiply(getFeesRate())).compareTo(new BigDecimal(0.01f)) == -1) { // < 0.01
                        fees = getTxfeesFormatted() + " + 0.01";
                    }
                    break;
            }
        }
        return fees;
    }
}
