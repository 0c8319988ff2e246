/*
 * Plain holder for one operator entry: six String fields, each with a getter and a setter that
 * store and return the value unchanged.
 */
package com.peldalix.in.bean;

public class Operator_list_bean {
    private String id;
    private String imgName;
    /**
     * The image URL and image name are only stored; this class loads nothing.
     */
    private String imgUrl;
    private String operatorCode;
    private String operatorName;
    /**
     * status is plain text, with no fixed set of values enforced here.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
