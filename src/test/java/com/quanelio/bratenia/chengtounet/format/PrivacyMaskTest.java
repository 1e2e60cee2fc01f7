/*
 * Checks PrivacyMask. A null name gives an empty string, and a name keeps its last character, plus
 * its first from three characters up, with the rest starred. Only 11-digit phones lose their
 * middle four digits.
 */
package com.quanelio.bratenia.chengtounet.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PrivacyMaskTest {

    @Test
    public void masksNamesByLength() {
        assertEquals("", PrivacyMask.maskName(null));
        assertEquals("*明", PrivacyMask.maskName("李明"));
        assertEquals("张*丰", PrivacyMask.maskName("张三丰"));
        assertEquals("欧**修", PrivacyMask.maskName("欧阳文修"));
    }

    @Test
    public void masksOnlyElevenDigitPhones() {
        assertEquals("138****5678", PrivacyMask.maskPhone("13812345678"));
        assertEquals("12345", PrivacyMask.maskPhone("12345"));
    }
}
