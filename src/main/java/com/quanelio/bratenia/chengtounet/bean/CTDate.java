/*
 * Holds a1, a3 and a4 as BigDecimal and a2 as a String, each with a getter, a setter and two
 * formatted getters from MoneyFormatter. For the BigDecimal values, ...Formatted uses
 * formatDecimal and ...FormattedWithUnit uses formatWanAndUnit.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.math.BigDecimal;

public class CTDate {

    private BigDecimal a1;
    private String a2;
    private BigDecimal a3;
    private BigDecimal a4;

    public BigDecimal getA1() {
        return a1;
    }

    public String getA1Formatted() {
        return MoneyFormatter.formatDecimal(getA1());
    }

    public String getA1FormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getA1());
    }

    public String getA2() {
        return a2;
    }

    /**
     * Because a2 is a String, it goes through formatPlain here and emptyString below, instead of
     * the BigDecimal formatters used for a1, a3 and a4.
     */
    public String getA2Formatted() {
        return MoneyFormatter.formatPlain(getA2());
    }

    public String getA2FormattedWithUnit() {
        return MoneyFormatter.emptyString(getA2());
    }

    public BigDecimal getA3() {
        return a3;
    }

    public String getA3Formatted() {
        return MoneyFormatter.formatDecimal(getA3());
    }

    public String getA3FormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getA3());
    }

    public BigDecimal getA4() {
        return a4;
    }

    public String getA4Formatted() {
        return MoneyFormatter.formatDecimal(getA4());
    }

    public String getA4FormattedWithUnit() {
        return MoneyFormatter.formatWanAndUnit(getA4());
    }

    public void setA1(BigDecimal a1) {
        this.a1 = a1;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public void setA3(BigDecimal a3) {
        this.a3 = a3;
    }

    public void setA4(BigDecimal a4) {
        this.a4 = a4;
    }
}
