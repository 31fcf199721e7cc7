/*
 * Serializable record for one stored fingerprint: id, name, search tag, roll and time, read and
 * written through plain getters and setters.
 */
package com.fenmeria.billconch.entity;

import java.io.Serializable;

public class FingerEntity implements Serializable {

    private static final long serialVersionUID = 592315435055048015L;

    private Integer id;
    private String name; //指纹名字
    private String searchTag;
    private Integer roll; //默认为2
    private Long time;

    @Override
    public String toString() {
        return "FingerEntity{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", searchTag='" + searchTag + '\'' +
                ", roll=" + roll +
                ", time=" + time +
                '}';
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRoll() {
        // Unlike the other getters, this stores the default 2 on the first read of a null roll, so
        // toString shows 2 afterwards instead of null.
        if(roll ==null) roll = 2;
        return roll;
    }

    public void setRoll(Integer roll) {
        this.roll = roll;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
