/*
 * Holds the text fields of a push message as four strings, with no logic beyond getters and
 * setters.
 */
package com.quanelio.bratenia.chengtounet.bean;

import java.io.Serializable;

/**
 * pushMessage默认的文本
 */
public class PMBDefaMessage implements Serializable {
    private String n_flag;
    private String n_title;
    private String n_content;
    /**
     * Kept as raw text, unlike the typed extras in PMBContentBean, so any parsing is up to the
     * caller.
     */
    private String n_extras;

    public String getN_content() {
        return n_content;
    }

    public String getN_extras() {
        return n_extras;
    }

    public String getN_flag() {
        return n_flag;
    }

    public String getN_title() {
        return n_title;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public void setN_extras(String n_extras) {
        this.n_extras = n_extras;
    }

    public void setN_flag(String n_flag) {
        this.n_flag = n_flag;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }
}
