/*
 * Holds the content of a push message: the strings n_flag, ad_t, n_title and n_content, plus a
 * nested PMBMsgType object in n_extras. It has getters, setters and a toString that prints every
 * field.
 */
package com.quanelio.bratenia.chengtounet.bean;

import java.io.Serializable;

/**
 * Pushmessage content
 */
public class PMBContentBean implements Serializable {
    private String n_flag;
    private String ad_t;
    private String n_title;
    private String n_content;
    /**
     * A typed object here, while PMBDefaMessage keeps n_extras as a plain string. The two beans
     * cannot share parsed extras without conversion.
     */
    private PMBMsgType n_extras;

    public String getAd_t() {
        return ad_t;
    }

    public String getN_content() {
        return n_content;
    }

    public PMBMsgType getN_extras() {
        return n_extras;
    }

    public String getN_flag() {
        return n_flag;
    }

    public String getN_title() {
        return n_title;
    }

    public void setAd_t(String ad_t) {
        this.ad_t = ad_t;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public void setN_extras(PMBMsgType n_extras) {
        this.n_extras = n_extras;
    }

    public void setN_flag(String n_flag) {
        this.n_flag = n_flag;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    @Override
    public String toString() {
        // Wraps the string fields in single quotes, but prints n_extras unquoted through its own
        // toString. A null field prints as null.
        return "PMBContentBean{" +
                "n_flag='" + n_flag + '\'' +
                ", ad_t='" + ad_t + '\'' +
                ", n_title='" + n_title + '\'' +
                ", n_content='" + n_content + '\'' +
                ", n_extras=" + n_extras +
                '}';
    }
}
