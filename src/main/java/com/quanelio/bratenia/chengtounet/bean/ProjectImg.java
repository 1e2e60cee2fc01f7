/*
 * Serializable holder of four strings (an id, a proId, an attribute name and an attribute path)
 * with plain getters and setters and no other logic, so every value is returned exactly as it was
 * set, null included.
 */
package com.quanelio.bratenia.chengtounet.bean;

import java.io.Serializable;

public class ProjectImg implements Serializable {

    // Fields

    private String id;
    private String proId;
    private String attrName;
    private String attrPath;

    public String getAttrName() {
        return attrName;
    }

    public String getAttrPath() {
        return attrPath;
    }

    public String getId() {
        return id;
    }

    public String getProId() {
        return proId;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public void setAttrPath(String attrPath) {
        this.attrPath = attrPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }
}
