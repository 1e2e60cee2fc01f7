/*
 * Record for another bank card whose BankNum, user_info_full_name, user_info_id_no and
 * user_info_dt_register are stored as received. The ...Source getters make them readable through
 * AesDecryptor.decryptWithDefaults. getBankNumFormatted builds a short label from the decrypted
 * number. getUserInfoDtRegister also reformats the decrypted date. confirm is read as a flag.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.AesDecryptor;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

//其他银行卡
public class BankOther {
    private int id;
    private String BankType;
    private String BankNum;
    private String user_info_full_name;
    private String user_info_id_no;
    private String user_info_dt_register;
    private int confirm;

    public String getBankNum() {
        return BankNum;
    }

    /**
     * Keeps only the last four characters of the decrypted number; for example, type X with
     * decrypted 1234567890 gives X(7890). A decrypted value shorter than four characters makes
     * substring throw StringIndexOutOfBoundsException.
     */
    public String getBankNumFormatted() {
        String sourceStr = getBankNumSource();
        return getBankType() + "("
                + sourceStr.substring(sourceStr.length() - 4)
                + ")";
    }

    public String getBankNumSource() {
        return AesDecryptor.decryptWithDefaults(getBankNum());
    }

    public String getBankType() {
        return BankType;
    }

    public int getConfirm() {
        return confirm;
    }

    /**
     * True only when confirm equals 1; 0 and every other value give false.
     */
    public boolean getConfirmBoolean() {
        return confirm == 1;
    }

    public int getId() {
        return id;
    }

    /**
     * Decrypts first, then passes the text and the two date patterns to
     * GsonProvider.convertDateFormat.
     */
    public String getUserInfoDtRegister() {
        return GsonProvider.convertDateFormat(AesDecryptor.decryptWithDefaults(getUser_info_dt_register())
                , "yyyy-MM-dd HH:mm:ss.SSS", "yyyyMMddHHmmss");
    }

    public String getUserInfoFullNameSource() {
        return AesDecryptor.decryptWithDefaults(getUser_info_full_name());
    }

    public String getUserInfoIdNoSource() {
        return AesDecryptor.decryptWithDefaults(getUser_info_id_no());
    }

    public String getUser_info_dt_register() {
        return user_info_dt_register;
    }

    public String getUser_info_full_name() {
        return user_info_full_name;
    }

    public String getUser_info_id_no() {
        return user_info_id_no;
    }

    public void setBankNum(String bankNum) {
        BankNum = bankNum;
    }

    public void setBankType(String bankType) {
        BankType = bankType;
    }

    public void setConfirm(int confirm) {
        this.confirm = confirm;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_info_dt_register(String user_info_dt_register) {
        this.user_info_dt_register = user_info_dt_register;
    }

    public void setUser_info_full_name(String user_info_full_name) {
        this.user_info_full_name = user_info_full_name;
    }

    public void setUser_info_id_no(String user_info_id_no) {
        this.user_info_id_no = user_info_id_no;
    }
}
