/*
 * Serializable holder of ten BigDecimal values, b1 to b10, each with a getter and a setter. Each
 * value also has a ...FormattedNoUnit string made by MoneyFormatter.formatDecimal. b8 and b9 also
 * have a ...Formatted variant, built differently. The formatted getters read through the plain
 * getters, so they see whatever the setters last stored, including null.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;

public class Account implements Serializable {

    private BigDecimal b1;

    public BigDecimal getB1() {
        return b1;
    }

    public BigDecimal getB10() {
        return b10;
    }

    /**
     * Formats b10 through the same formatDecimal call used for b1 to b7; no unit text is added.
     */
    public String getB10FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB10());
    }

    public String getB1FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB1());
    }

    public BigDecimal getB2() {
        return b2;
    }

    public String getB2FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB2());
    }

    public BigDecimal getB3() {
        return b3;
    }

    public String getB3FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB3());
    }

    public BigDecimal getB4() {
        return b4;
    }

    public String getB4FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB4());
    }

    public BigDecimal getB5() {
        return b5;
    }

    public String getB5FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB5());
    }

    public BigDecimal getB6() {
        return b6;
    }

    public String getB6FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB6());
    }

    public BigDecimal getB7() {
        return b7;
    }

    public String getB7FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB7());
    }

    public BigDecimal getB8() {
        return b8;
    }

    /**
     * Appends the unit string MoneyFormatter gives for 0F, so the suffix never depends on b8
     * itself; changing b8 changes only the number in front.
     */
    public String getB8Formatted() {
        return MoneyFormatter.formatDecimal(getB8()) + MoneyFormatter.toUnitString(0F);
    }

    public String getB8FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB8());
    }

    public BigDecimal getB9() {
        return b9;
    }

    public String getB9Formatted() {
        // Unlike the other formatted getters, this one uses formatWanAndUnit, so both the number
        // and the unit come from a single MoneyFormatter call on b9.
        return MoneyFormatter.formatWanAndUnit(getB9());
    }

    public String getB9FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB9());
    }

    public void setB1(BigDecimal b1) {
        this.b1 = b1;
    }

    public void setB10(BigDecimal b10) {
        this.b10 = b10;
    }

    public void setB2(BigDecimal b2) {
        this.b2 = b2;
    }

    public void setB3(BigDecimal b3) {
        this.b3 = b3;
    }

    public void setB4(BigDecimal b4) {
        this.b4 = b4;
    }

    public void setB5(BigDecimal b5) {
        this.b5 = b5;
    }

    public void setB6(BigDecimal b6) {
        this.b6 = b6;
    }

    public void setB7(BigDecimal b7) {
        this.b7 = b7;
    }

    public void setB8(BigDecimal b8) {
        this.b8 = b8;
    }

    public void setB9(BigDecimal b9) {
        this.b9 = b9;
    }

    /**
     * Fields b2 to b10 are declared here, after the accessors; this placement has no effect on how
     * the getters and setters reach them.
     */
    private BigDecimal b2;
    private BigDecimal b3;
    private BigDecimal b4;
    private BigDecimal b5;
    private BigDecimal b6;
    private BigDecimal b7;
    private BigDecimal b8;
    private BigDecimal b9;
    private BigDecimal b10;
}
