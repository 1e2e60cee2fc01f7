/*
 * Plain mutable holder for three strings, isid, isurl and msg, each with one getter and one setter
 * and no checks or defaults, so an unset field stays null.
 */
package com.quanelio.bratenia.chengtounet.bean;

public class ShareInfo {
    private String isid;
    private String isurl;
    private String msg;

    public String getIsid() {
        return isid;
    }

    public String getIsurl() {
        return isurl;
    }

    public String getMsg() {
        return msg;
    }

    public void setIsid(String isid) {
        this.isid = isid;
    }

    public void setIsurl(String isurl) {
        this.isurl = isurl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
