/*
 * Plain area record of aid, pid, aName, orderNum and CityCode, each with a getter and setter.
 * orderNum is the only int; the rest are strings.
 */
package com.quanelio.bratenia.chengtounet.bean;

public class City {

    private String aid;
    private String pid;
    private String aName;
    private int orderNum;
    /**
     * Capitalised as CityCode, unlike the other fields; the accessors keep that spelling in
     * getCityCode and setCityCode.
     */
    private String CityCode;

    public String getAid() {
        return aid;
    }

    public String getCityCode() {
        return CityCode;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getPid() {
        return pid;
    }

    public String getaName() {
        return aName;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setaName(String aName) {
        this.aName = aName;
    }
}
