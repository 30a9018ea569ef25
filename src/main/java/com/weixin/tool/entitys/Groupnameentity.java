/*
 * Gson target shared by the name-list screens. getList returns null when the JSON lacks the key.
 */
package com.weixin.tool.entitys;

import java.util.List;

/**
 * A saved list of WeChat names, stored as JSON: { "list": [names] }.
 */
public class Groupnameentity {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
