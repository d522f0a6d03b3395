/*
 * Message kinds carried in EventBusBean; subscribers compare the tag to choose their handling.
 */
package com.talbevo.tpms.bean.event;

public enum EventTag {
    //语言切换，界面重建
    CHANGEED_LANGUAGE,
    //传感器长时间无数据，data为其MAC
    MAC_CONN_ERROR,
    //蓝牙已打开，通知服务开始扫描
    Notice_Service_Start_Scan,
    //连接报警开关打开，通知服务开始检测
    Notice_Service_Start_Detect_Conn
}
