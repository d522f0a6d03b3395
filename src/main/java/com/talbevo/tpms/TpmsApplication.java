/*
 * At process start it stores the application context statically and opens tpms.db as a writable
 * database, keeping one DaoSession that getDaoSession shares with the rest of the app.
 */
package com.talbevo.tpms;

import android.app.Application;
import android.content.Context;

import com.talbevo.tpms.greendao.DaoMaster;
import com.talbevo.tpms.greendao.DaoSession;

public class TpmsApplication extends Application {
    public static Context appContext;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        //历史数据库
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "tpms.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * Null until onCreate has run.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
