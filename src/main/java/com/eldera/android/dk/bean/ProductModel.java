/*
 * Carries one product entry as a mutable record: a type tag and a date string alongside the
 * product's id, title, icon, URL, amount text, three intro texts, rate, open time and hot tag. The
 * constructors fill separate groups of fields. The no-argument one keeps the defaults, the
 * two-argument one sets only the tag and date, and the eleven-argument one sets only the product
 * fields, so the tag stays 1 and the date empty. Each field has a plain getter and setter.
 */
package com.eldera.android.dk.bean;

//Model layer
public class ProductModel {

    /**
     * Set at declaration, so any constructor that does not assign them, including the
     * product-field one, leaves the type at 1 and the date as an empty string rather than null.
     */
    private int modelType=1;
    private String modeldate="";

    public ProductModel() {
        super();
    }

    /**
     * Built this way, the product fields stay at Java defaults: app_id and rate_pass are 0, and
     * every string such as app_title is null.
     */
    public ProductModel(int modelType, String modelDate) {
        this.modelType = modelType;
        this.modeldate = modelDate;
    }

    private int app_id;
    private String app_title;
    private String app_icon;
    private String app_url;
    /**
     * Kept as text rather than a number, so callers must parse it before doing any arithmetic.
     */
    private String max_sum;
    private String intro;
    private String intro2;
    private String intro3;
    private int rate_pass;
    private String app_opentime;
    private  String app_hottag;

    public String getModeldate() {
        return modeldate;
    }

    public void setModeldate(String modeldate) {
        this.modeldate = modeldate;
    }

    public String getApp_hottag() {
        return app_hottag;
    }

    public void setApp_hottag(String app_hottag) {
        this.app_hottag = app_hottag;
    }

    public String getApp_opentime() {
        return app_opentime;
    }

    public void setApp_opentime(String app_opentime) {
        this.app_opentime = app_opentime;
    }

    public String getIntro3() {
        return intro3;
    }

    public void setIntro3(String intro3) {
        this.intro3 = intro3;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public int getApp_id() {
        return app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public String getApp_title() {
        return app_title;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getMax_sum() {
        return max_sum;
    }

    public void setMax_sum(String max_sum) {
        this.max_sum = max_sum;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIntro2() {
        return intro2;
    }

    public void setIntro2(String intro2) {
        this.intro2 = intro2;
    }

    public int getRate_pass() {
        return rate_pass;
    }

    public void setRate_pass(int rate_pass) {
        this.rate_pass = rate_pass;
    }

    public ProductModel(int app_id, String app_title, String app_icon, String app_url, String max_sum,
                        String intro, String intro2,String intro3, int rate_pass,String app_opentime,String app_hottag) {
        this.app_id = app_id;
        this.app_title = app_title;
        this.app_icon = app_icon;
        this.app_url = app_url;
        this.max_sum = max_sum;
        this.intro = intro;
        this.intro2 = intro2;
        this.intro3=intro3;
        this.rate_pass = rate_pass;
        this.app_opentime=app_opentime;
        this.app_hottag=app_hottag;
    }
}
