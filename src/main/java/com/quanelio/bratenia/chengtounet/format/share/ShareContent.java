package com.quanelio.bratenia.chengtounet.format.share;

import java.util.ArrayList;

/**
 * The app name keeps its fixed default, since it has no setter. imageUrls, the list form Qzone
 * takes, holds the image URL once one is set, and is null before.
 */
public class ShareContent {

    private String title = "示例平台";
    private String summary = "";

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    @SuppressWarnings("unused")
    public String getTitle() {
        return title;
    }

    private String content = "";

    private String targetUrl = "";
    private String appName = "示例平台";
    private String imageUrl = "";

    private ArrayList<String> imageUrls;

    private String subtitle = "";

    private String remark = "";

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void useDefaultTarget() {
        setTargetUrl("http://www.fundapp.example");
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
        this.imageUrls = new ArrayList<String>();
        this.imageUrls.add(imageUrl);
    }

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public String getContent() {
        return content;
    }

    /**
     * The description sent by WXShareManager is the content, not the summary.
     */
    public String getDescription() {
        return getContent();
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
