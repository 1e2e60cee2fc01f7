/*
 * Serializable holder of four BigDecimal amounts with plain setters and getters, plus Formatted
 * getters that each pass their value to MoneyFormatter.formatDecimal. No unit-bearing format is
 * used here, unlike the formatWanAndUnit getters of the other beans.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProjectT implements Serializable {
    /**
     * Fields
     */
    private BigDecimal b1;
    private BigDecimal b2;
    private BigDecimal b3;
    private BigDecimal tmoney;


    public BigDecimal getB1() {
        return b1;
    }

    public String getB1Formatted() {
        return MoneyFormatter.formatDecimal(getB1());
    }

	public void setB1(BigDecimal b1) {
		this.b1 = b1;
	}

    /**
     * Makes the same formatDecimal call as getB1Formatted, so both methods return the same text.
     */
    public String getB1FormattedNoUnit() {
        return MoneyFormatter.formatDecimal(getB1());
    }


    public BigDecimal getB2() {
        return b2;
    }

    public String getB2Formatted() {
        return MoneyFormatter.formatDecimal(getB2());
    }

	public void setB2(BigDecimal b2) {
		this.b2 = b2;
	}


    public BigDecimal getB3() {
        return b3;
    }

    public String getB3Formatted() {
        return MoneyFormatter.formatDecimal(getB3());
    }

    public void setB3(BigDecimal b3) {
		this.b3 = b3;
	}
	
    public BigDecimal getTmoney() {
        return tmoney;
    }

    /**
     * A null tmoney is passed to formatDecimal unchanged, since the getter supplies no default.
     */
    public String getTmoneyFormatted() {
        return MoneyFormatter.formatDecimal(getTmoney());
    }

    public void setTmoney(BigDecimal tmoney) {
		this.tmoney = tmoney;
	}


}
