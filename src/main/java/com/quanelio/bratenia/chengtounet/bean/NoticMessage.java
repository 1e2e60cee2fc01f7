/*
 * Holds one notice (id, publish date, title and link) and also gives the publish date as text
 * through GsonProvider.formatDateOnly.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import java.io.Serializable;
import java.util.Date;

public class NoticMessage implements Serializable {
    private String docid;
    private Date pubdate;
    private String title;
    private String url;

    public String getDocid() {
        return docid;
    }

    public Date getPubdate() {
        return pubdate;
    }

    /**
     * Formats pubdate again on every call and caches nothing, so a later setPubdate shows up in
     * the next result.
     */
    public String getPubdateString() {
        return GsonProvider.formatDateOnly(getPubdate());
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setPubdate(Date pubdate) {
        this.pubdate = pubdate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
