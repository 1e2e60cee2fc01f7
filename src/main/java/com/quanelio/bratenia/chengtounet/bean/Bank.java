/*
 * Serializable bank-card record whose getters turn raw fields into display text. An empty bank
 * type becomes a prompt, and the card number goes through PrivacyMask.maskBankCard. Null province
 * or city names become empty strings. The other getters and setters read and write fields
 * unchanged.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.PrivacyMask;

import java.io.Serializable;

public class Bank implements Serializable {

    private String id;
    private String userName;
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private String BankType;

    /**
     * Only the exact empty string selects the prompt; a null BankType is returned as null, because
     * "".equals(null) is false.
     */
    public String getBankTypeString() {
        return "".equals(getBankType()) ? "请先完善银行卡信息(不影响提现)" : getBankType();
    }

    /**
     * Same test as getBankTypeString, but with a different prompt asking the user to tap to
     * complete the card details.
     */
    public String getBankTypeOrTapPrompt() {

        return "".equals(getBankType()) ? "点击,可完善银行卡信息" : getBankType();
    }

    /**
     * Reads the number through getBankNum, so the masking call receives the stored BankNum as is,
     * null included.
     */
    public String getBankNumFormatString() {
        return PrivacyMask.maskBankCard(getBankNum());
    }

    private String BankNum;
    private String subbranch;               //支行
    private String provinceId; //省ID
    private String cityId; //市ID

    public String getBankNum() {

        return BankNum;
    }

    public String getBankType() {
        return BankType;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        // Never returns null: a missing city name becomes "", unlike city and cityId, which may be
        // null.
        return cityName == null ? "" : cityName;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName == null ? "" : provinceName;
    }

    public String getSubbranch() {
        return subbranch;
    }

    public String getUserName() {
        return userName;
    }

    public void setBankNum(String bankNum) {
        BankNum = bankNum;
    }

    public void setBankType(String bankType) {
        BankType = bankType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSubbranch(String subbranch) {
        this.subbranch = subbranch;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
