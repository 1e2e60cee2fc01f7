/*
 * Turns amounts given as a float, a BigDecimal or a numeric string into plain decimal strings. It
 * formats them as Chinese-locale currency and then strips the currency sign and the grouping
 * commas. Amounts above 10,000 can first be divided by 10,000, and a unit text is picked by
 * magnitude.
 */
package com.quanelio.bratenia.chengtounet.format;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class MoneyFormatter {
    public static String formatFloat(float money){
        return formatPlain(money+"");
    }

    public static String formatPlain(String strMoney) {
        // A null input formats as "0", and stripping its first character leaves an empty string.
        String currency = MoneyFormatter.formatCurrency(strMoney);

        // drops the currency sign, which follows the minus of a negative amount
        return (currency.startsWith("-") ? "-" + currency.substring(2) : currency.substring(1)).replace(",","");
    }

    public static String formatDecimal(BigDecimal money){
        return formatPlain(money+"");
    }

    public static String toWanString(BigDecimal money){
        return toWanString(money.floatValue());
    }

    public static String toWanString(float fval) {
        // The comparison is strictly greater, so 10000 stays 10000 while 25000 becomes 2.5 before
        // formatting.
        if (fval > 10000) {
            int i = (int) fval;
            int result = i % 10000;
            fval = fval / 10000;
        }
        return formatFloat(fval);
    }

    public static String toUnitStringDecimal(BigDecimal money){
        return toUnitString(money.floatValue());
    }

    /**
     * Returns the unit text for the amount.
     */
    public static String toUnitString(float fval) {

        String ret = "";
        if (fval <= 0) {
            ret = "";
        } else if (fval <= 10000) {// <=10,000
            ret = "";
        } else if (fval < 100000000) {// <100 million
            ret = "";
        } else if (fval >= 100000000) {// >=100 million
            ret = "";
        }

        return ret;
    }

    public static String emptyString(String in) {
        return "";
    }

    public static String formatCurrency(String text) {
        if(text==null)
            return "0";
        // Throws NumberFormatException on non-numeric text. Float text in exponent form, such as
        // 1.0E10, is accepted.
        BigDecimal bigDecimalMoney = new BigDecimal(text);
        NumberFormat currencyFormat;
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.CHINESE);

        return currencyFormat.format(bigDecimalMoney);
    }
    public static String formatWanAndUnit(BigDecimal money) {
        if(money==null)
            return "";
        return toWanString(money.floatValue())+toUnitString(money.floatValue());

    }
}
