package com.talbevo.tpms.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 每个传感器最近一次收到的数据：scanData为11字节数据的HEX，updateTime为收到的时间（毫秒）
 */
@Entity
public class HistoryBean {
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String macAddr;
    private String scanData;
    private long updateTime;

    public HistoryBean(String macAddr, String scanData) {
        this.macAddr = macAddr;
        this.scanData = scanData;
        this.updateTime = System.currentTimeMillis();
    }

    @Generated
    public HistoryBean(Long id, String macAddr, String scanData, long updateTime) {
        this.id = id;
        this.macAddr = macAddr;
        this.scanData = scanData;
        this.updateTime = updateTime;
    }

    @Generated
    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMacAddr() {
        return this.macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getScanData() {
        return this.scanData;
    }

    public void setScanData(String scanData) {
        this.scanData = scanData;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
