/*
 * Immutable event object that carries one string to EventBus subscribers.
 */
package com.elredor.seniorfriends.entity;

/**
 * EventBus message; msg names the fragment that is to refresh.
 */
public class FirstEvent {
    private String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
