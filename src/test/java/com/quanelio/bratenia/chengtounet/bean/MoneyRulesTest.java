/*
 * JUnit checks of CalcData.calcFees, which returns the fixed fee and the rate fee as a two-decimal
 * string, and of Capital's formatted amount.
 */
package com.quanelio.bratenia.chengtounet.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

/**
 * Rules under the money screens: the withdrawal's fee tip, and the signed amounts of the money
 * records.
 */
public class MoneyRulesTest {

    @Test
    public void withdrawalFeeTipChargesOnlyAboveTheFreeQuotaAndAtLeastOneCent() {
        CalcData calc = new CalcData();
        calc.setTxfees(new BigDecimal("2"));
        calc.setUnfees(new BigDecimal("1000"));
        calc.setFeesRate(new BigDecimal("0.001"));
        // The rate fee applies only above the 1000 free quota: 1000 gives 0.00; (3000 − 1000) ×
        // 0.001 = 2.00; (1005 − 1000) × 0.001 = 0.005, which is shown as 0.01.
        assertEquals("2.00 + 0.00", calc.calcFees(new BigDecimal("1000")));
        assertEquals("2.00 + 2.00", calc.calcFees(new BigDecimal("3000")));
        assertEquals("2.00 + 0.01", calc.calcFees(new BigDecimal("1005")));
    }

    @Test
    public void moneyRecordsKeepTheirSign() {
        Capital out = new Capital();
        out.setrMoney(new BigDecimal("-2996.00"));
        assertEquals("-2996.00", out.getrMoneyFormatted());
        Capital in = new Capital();
        in.setrMoney(new BigDecimal("2010.68"));
        assertEquals("2010.68", in.getrMoneyFormatted());
    }
}
