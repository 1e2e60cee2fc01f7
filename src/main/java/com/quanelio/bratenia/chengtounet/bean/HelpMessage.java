package com.quanelio.bratenia.chengtounet.bean;

/**
 * A help-centre entry: question title, answer text (memo) and the page it opens.
 */
public class HelpMessage {
    /**
     * There are no setters. Each getter returns null until the field has been filled from outside
     * this class.
     */
    private String title;
    private String memo;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getMemo() {
        return memo;
    }

    public String getUrl() {
        return url;
    }
}
