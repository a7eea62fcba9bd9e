package com.eldera.android.dk.bean;

/**
 * Holds one option: flag, a value that goes with the choice, and desc, its text as SortAdapter
 * shows it.
 */
public class SortModel {
    private String flag;
    private String desc;

    public SortModel(String flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    public String getFlag() {
        return flag;
    }

    public String getDesc() {
        return desc;
    }
}
