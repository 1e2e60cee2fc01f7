/*
 * Serializable plain record of five strings (docid, litpic, title, isurl and url), each with a
 * getter and setter and no conversion.
 */
package com.quanelio.bratenia.chengtounet.bean;

import java.io.Serializable;

public class Banner implements Serializable {

    private String docid;
    private String litpic;
    private String title;
    private String isurl;
    private String url;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * isurl is stored as a String, so any yes/no test on it happens in callers, not here.
     */
    public String getIsurl() {
        return isurl;
    }

    public void setIsurl(String isurl) {
        this.isurl = isurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
