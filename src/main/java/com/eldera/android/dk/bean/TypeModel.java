package com.eldera.android.dk.bean;

/**
 * A mutable holder for a product type: a numeric type, a name and an image string, each with a
 * getter and a setter that apply no checks.
 */
public class TypeModel {
    private int type;
    private String name;
    private String image;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
