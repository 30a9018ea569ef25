/*
 * Gson target for the banner reply. Gson fills the fields by reflection, so the field names must
 * match the JSON keys.
 */
package com.elredor.seniorfriends.entity;

import java.util.List;

/**
 * The home banner: one DataBean a page. approute picks what a click on the page does.
 */
public class Bannerentity {
    /**
     * code carries the server's status. data stays null when the key is absent, so a caller must
     * check it before iterating.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int approute;
        private String link;

        public int getApproute() {
            return approute;
        }

        public String getLink() {
            return link;
        }
    }
}
