/*
 * Gson target for the getUserInfo reply: a status code and one InfoBean of profile fields. The
 * fields are read only through getters, and nothing here sets them.
 */
package com.elredor.seniorfriends.entity;

/**
 * The user's profile. Times are "yyyy-MM-dd HH:mm:ss"; phone is Base64-encoded.
 */
public class UserInfoentity {
    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Every field but vtype is a String. Numeric values such as count, totalRevenue or noRecorded
     * therefore reach callers as text, and a caller must parse them to do arithmetic.
     */
    public static class InfoBean {
        private String nickname;
        private String headTmg;
        private String invitationUrl;
        private String account;
        private String phone;
        private String regTime;
        private String count;
        private String totalRevenue;
        private String noRecorded;
        private String accountstatus;
        /**
         * Gson leaves vtype at 0 when the key is missing, so a missing value reads the same as a 0
         * sent by the server.
         */
        private int vtype;
        /**
         * dueTime uses the same format as regTime. A caller that compares it with the current time
         * must parse it with that pattern.
         */
        private String dueTime;

        public String getNickname() {
            return nickname;
        }

        public String getHeadTmg() {
            return headTmg;
        }

        public String getInvitationUrl() {
            return invitationUrl;
        }

        public String getAccount() {
            return account;
        }

        public String getPhone() {
            return phone;
        }

        public String getRegTime() {
            return regTime;
        }

        public String getCount() {
            return count;
        }

        public String getTotalRevenue() {
            return totalRevenue;
        }

        public String getNoRecorded() {
            return noRecorded;
        }

        public String getAccountstatus() {
            return accountstatus;
        }

        public int getVtype() {
            return vtype;
        }

        public String getDueTime() {
            return dueTime;
        }
    }
}
