/*
 * Holds a push notification envelope: the strings n_only, ad_id, n_builder_id and show_type, plus
 * a nested PMBContentBean that carries the title, body and extras.
 */
package com.quanelio.bratenia.chengtounet.bean;

import java.io.Serializable;

public class PMBNotifyBean implements Serializable {
    private String n_only;
    private String ad_id;
    private String n_builder_id;
    private String show_type;
    /**
     * Null until setM_content is called, and getM_content returns it as is. Callers reading its
     * fields must check for null first.
     */
    private PMBContentBean m_content;

    public String getAd_id() {
        return ad_id;
    }

    public PMBContentBean getM_content() {
        return m_content;
    }

    public String getN_builder_id() {
        return n_builder_id;
    }

    public String getN_only() {
        return n_only;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setM_content(PMBContentBean m_content) {
        this.m_content = m_content;
    }

    public void setN_builder_id(String n_builder_id) {
        this.n_builder_id = n_builder_id;
    }

    public void setN_only(String n_only) {
        this.n_only = n_only;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }
}
