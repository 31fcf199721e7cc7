/*
 * Serializable holder for one device: name, MAC address, signal strength, a time string, a type,
 * and four integer settings. It is filled through the full constructor, or through the no-argument
 * constructor and setters. The type, idk and kd getters return a default when the field is null
 * (Command.LOCK_TEI for type, 0 for the other two). rssi, set and connectSwitch come back as
 * stored and may be null. The defaults are never written back, so toString still prints null for
 * unset fields.
 */
package com.fenmeria.billconch.entity;

import com.fenmeria.billconch.ble.Command;

import java.io.Serializable;

//设备类
public class DeviceEntity implements Serializable{
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 6932081783619338898L;
    private String deviceName;
    private String macAddress;
    private Integer rssi;
    private String time;
    private Integer type;

    private Integer idk;
    private Integer kd;
    private Integer set;
    private Integer connectSwitch;

    /**
     * Every argument is stored as given, nulls included; defaults appear only when a value is read
     * through its getter.
     */
    public DeviceEntity(String deviceName, String macAddress, Integer rssi, String time, Integer type, Integer idk, Integer kd, Integer set, Integer connectSwitch) {
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.rssi = rssi;
        this.time = time;
        this.type = type;
        this.idk = idk;
        this.kd = kd;
        this.set = set;
        this.connectSwitch = connectSwitch;
    }

    public DeviceEntity() {
    }

    @Override
    public String toString() {
        return "DeviceEntity{" +
                "deviceName='" + deviceName + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", rssi=" + rssi +
                ", time='" + time + '\'' +
                ", type=" + type +
                ", idk=" + idk +
                ", kd=" + kd +
                ", set=" + set +
                ", connectSwitch=" + connectSwitch +
                '}';
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * No default here: a missing reading comes back as null, and unboxing it to int would throw.
     */
    public Integer getRssi() {
        return rssi;
    }

    public void setRssi(Integer rssi) {
        this.rssi = rssi;
    }

    public Integer getType() {
        if (type == null) {
            return Command.LOCK_TEI;
        }
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Returns 0 for an unset value, so callers can unbox the result without a null check.
     */
    public Integer getIdk() {
        if (idk == null) {
            return 0;
        }
        return idk;
    }

    public void setIdk(Integer idk) {
        this.idk = idk;
    }

    public Integer getKd() {
        if (kd == null) {
            return 0;
        }
        return kd;
    }

    public void setKd(Integer kd) {
        this.kd = kd;
    }

    public Integer getSet() {
        return set;
    }

    public void setSet(Integer set) {
        this.set = set;
    }

    /**
     * Like set, this may return null, and callers must check before unboxing.
     */
    public Integer getConnectSwitch() {
        return connectSwitch;
    }

    public void setConnectSwitch(Integer connectSwitch) {
        this.connectSwitch = connectSwitch;
    }
}
