/*
 * JUnit checks of MoneyFormatter's decimal and wan texts and of GsonProvider's percent text.
 */
package com.quanelio.bratenia.chengtounet.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;

public class FormatRulesTest {

    @Test
    public void moneyTextsDropGroupingAndScaleToWanAboveTenThousand() {
        // Three decimals round to two, with no grouping commas. 12345678 / 10000 = 1234.5678,
        // shown as 1234.57, while 10000 itself stays unscaled.
        assertEquals("1234567.89", MoneyFormatter.formatDecimal(new BigDecimal("1234567.891")));
        assertEquals("10000.00", MoneyFormatter.toWanString(new BigDecimal("10000")));
        assertEquals("1234.57", MoneyFormatter.toWanString(new BigDecimal("12345678")));
        assertEquals("", MoneyFormatter.formatWanAndUnit(null));
    }

    @Test
    public void progressPercentIsTruncatedAndAtLeastOne() {
        // Fractions become whole percents by truncation: 0.129 gives 12, not 13, and 0 is raised
        // to 1.
        assertEquals("1", GsonProvider.formatPercentInt(0f));
        assertEquals("12", GsonProvider.formatPercentInt(0.129f));
        assertEquals("100", GsonProvider.formatPercentInt(1f));
    }
}
