package com.fenmeria.billconch.entity;

/**
 * One history record of a lock, kept in the local database (table LOG_ENTITY, see LogEntityDao).
 * id is the record's number on the lock; deviceMark is the lock's MAC. A row is told apart by
 * deviceMark, tagId, id and time together (LogEntityDao).
 */
public class LogEntity {
    private Long id;
    private Long tagId;
    private String deviceMark;
    private String deviceName;
    private int deviceType;
    private Long userId;
    private int type;
    private String content;
    private Long time;

    public LogEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getDeviceMark() {
        return deviceMark;
    }

    public void setDeviceMark(String deviceMark) {
        this.deviceMark = deviceMark;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
