/*
 * Gson target for replies that carry a status code, a message and a string payload.
 */
package com.elredor.seniorfriends.entity;

/**
 * A plain server reply. Login puts the new userID in data.
 */
public class Codeentity {
    /**
     * LoginActivity treats code 1 as success and shows msg otherwise.
     */
    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
