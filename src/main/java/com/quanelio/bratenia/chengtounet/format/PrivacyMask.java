/*
 * Masks personal strings for display by keeping a few leading and trailing characters and
 * replacing the rest with asterisks. Names, a keep-first form, 11-character phone numbers and bank
 * card numbers each have their own pattern.
 */
package com.quanelio.bratenia.chengtounet.format;

public class PrivacyMask {
    // 真实姓名脱敏显示
     public static String maskName(String name) {
        String replaceName = "";
        if (name==null){
            return "";
        }

        int length = name.length();
        if (length <= 1) {
            return name;
        }

        if (length == 2) {
            replaceName = "*" + name.charAt(1);
            return replaceName;
        }
        if (length == 3) {
            replaceName = name.charAt(0) + "*" + name.charAt(2);
            return replaceName;
        } else {
            // Four or more characters always give exactly two asterisks, so abcdef becomes a**f
            // and the real length is hidden.
            char first = name.charAt(0);
            char last = name.charAt(length - 1);

            replaceName = first + "**" + last;
            return replaceName;
        }

     }

    public static String maskAllButFirst(String str) {
        if (str.length() > 1) {
            // Always six asterisks whatever the length, so abc becomes a******. A null argument
            // throws.
            return str.charAt(0) + "******";
        } else {
            return str;
        }
    }

    /**
     * 手机号脱敏显示
     */
    public static String maskPhone(String phone){
        String replacePhone = phone;
        int length = replacePhone.length();

        // Only strings of exactly 11 characters are masked, keeping the first three and the last
        // four, so 12345678901 becomes 123****8901. Any other length is returned unchanged.
        if (length == 11) {
            char first = replacePhone.charAt(0);
            char second = replacePhone.charAt(1);
            char third = replacePhone.charAt(2);
            char tailFirst = replacePhone.charAt(length - 4);
            char tailSecond = replacePhone.charAt(length - 3);
            char tailThird = replacePhone.charAt(length - 2);
            char tailLast =replacePhone.charAt(length - 1);
            replacePhone = first + "" + second + "" + third + "" + "****" + "" + tailFirst + "" + tailSecond + "" + tailThird + "" + tailLast;
            return replacePhone;
        }
        return replacePhone;
    }


    /**
     * 银行卡号脱敏显示
     */
    public static String maskBankCard(String cardId) {

        // Needs at least four characters or charAt throws. 1234567890123456 becomes 1234 ****
        // **** 3456, with two spaces between the asterisk groups.
        int length = cardId.length();

        char first = cardId.charAt(0);
        char second = cardId.charAt(1);
        char third = cardId.charAt(2);
        char fourth = cardId.charAt(3);
        char tailFirst = cardId.charAt(length - 4);
        char tailSecond = cardId.charAt(length - 3);
        char tailThird = cardId.charAt(length - 2);
        char tailLast =cardId.charAt(length - 1);
        cardId = first + "" + second + "" + third + "" + fourth + " " + "****" + " " + " ****" + " " + tailFirst + "" + tailSecond + "" + tailThird + "" + tailLast;

        return cardId;
    }
}
