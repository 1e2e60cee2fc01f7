/*
 * Plain notice record of int code and istype and String cont and title, each held unchanged behind
 * a getter and setter.
 */
package com.quanelio.bratenia.chengtounet.bean;

public class HomeNotice {

    private int code;
    private String cont;
    /**
     * istype is a bare int, so any comparison against its values happens in callers.
     */
    private int istype;
    private String title;

    public int getCode() {
        return code;
    }

    public String getCont() {
        return cont;
    }

    public int getIstype() {
        return istype;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public void setIstype(int istype) {
        this.istype = istype;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
