/*
 * Holds one article as a plain mutable record of an integer id, a title and a URL. The empty
 * constructor leaves the id at 0 and both strings null, while the three-argument one fills every
 * field.
 */
package com.eldera.android.dk.bean;

public class ArticleModel {
    private int cnt_id;
    private String cnt_title;
    private String cnt_url;
    public ArticleModel() {
        super();
    }

    public int getCnt_id() {
        return cnt_id;
    }

    public void setCnt_id(int cnt_id) {
        this.cnt_id = cnt_id;
    }

    public String getCnt_title() {
        return cnt_title;
    }

    public void setCnt_title(String cnt_title) {
        this.cnt_title = cnt_title;
    }

    public String getCnt_url() {
        return cnt_url;
    }

    public void setCnt_url(String cnt_url) {
        this.cnt_url = cnt_url;
    }

    public ArticleModel(int cnt_id, String cnt_title, String cnt_url) {
        this.cnt_id = cnt_id;
        this.cnt_title = cnt_title;
        this.cnt_url = cnt_url;
    }
}
