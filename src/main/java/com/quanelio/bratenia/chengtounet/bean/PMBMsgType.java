package com.quanelio.bratenia.chengtounet.bean;

import java.io.Serializable;

/**
 * Push extras: msgType "0" names a project (pid), "1" a rights change (rid), "2" a web page (url).
 */
public class PMBMsgType implements Serializable {
    /**
     * Serializable, so the whole object can be passed as one value, such as an Intent extra.
     */
    private String msgType;
    private String pid;
    private String rid;
    private String url;

    public String getMsgType() {
        return msgType;
    }

    public String getPid() {
        return pid;
    }

    public String getRid() {
        return rid;
    }

    public String getUrl() {
        return url;
    }
}
