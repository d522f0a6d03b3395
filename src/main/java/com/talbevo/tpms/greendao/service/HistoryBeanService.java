/*
 * Static shortcuts over the greenDAO HistoryBeanDao, fetched from the app's DAO session on each
 * call: load every row, insert or replace one, or clear the table.
 */
package com.talbevo.tpms.greendao.service;

import com.talbevo.tpms.TpmsApplication;
import com.talbevo.tpms.bean.HistoryBean;
import com.talbevo.tpms.greendao.HistoryBeanDao;

import java.util.List;

/**
 * 传感器历史数据：每个MAC只保留最近一条
 */
public class HistoryBeanService {
    private static HistoryBeanDao getDao() {
        return TpmsApplication.getDaoSession().getHistoryBeanDao();
    }

    public static List<HistoryBean> findAllList() {
        return getDao().loadAll();
    }

    /**
     * MAC_ADDR为唯一列，已有该MAC的行被替换，否则插入
     */
    public static void updateOne(HistoryBean historyBean) {
        getDao().insertOrReplace(historyBean);
    }

    /**
     * With no rows left, CheckConnService finds no update time for any paired MAC and reports each
     * one as silent.
     */
    public static void deleteAll() {
        getDao().deleteAll();
    }
}
