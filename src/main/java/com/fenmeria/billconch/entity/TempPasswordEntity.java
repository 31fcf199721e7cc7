package com.fenmeria.billconch.entity;

/**
 * One temporary password of the lock: its slot on the lock and its six digits.
 */
public class TempPasswordEntity {
    private int index;
    private String password;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
