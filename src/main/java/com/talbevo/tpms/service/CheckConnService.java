/*
 * Watches paired tyre sensors for silence. A main-looper Handler runs a check one minute after
 * starting and then every minute while the connection-alarm switch stays on. Each check takes the
 * MAC slots of the current car type, looks up each one's last update time among all HistoryBean
 * rows, and posts MAC_CONN_ERROR on EventBus for each overdue MAC. Turning the switch off ends the
 * loop at its next run, and a Notice_Service_Start_Detect_Conn event starts it again. All state is
 * touched only on the main thread.
 */
package com.talbevo.tpms.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.talbevo.tpms.bean.HistoryBean;
import com.talbevo.tpms.bean.event.EventBusBean;
import com.talbevo.tpms.bean.event.EventTag;
import com.talbevo.tpms.configSP.AlarmConfigSP;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.configSP.FourTireConfigSP;
import com.talbevo.tpms.configSP.ThreeBehindTireConfigSP;
import com.talbevo.tpms.configSP.ThreeTireConfigSP;
import com.talbevo.tpms.configSP.TwoTireConfigSP;
import com.talbevo.tpms.greendao.service.HistoryBeanService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 连接报警：每分钟检查一次当前车型已配对的传感器，超过10分钟没有数据则发出MAC_CONN_ERROR
 */
public class CheckConnService extends Service {
    /**
     * The first check also waits one full period after starting.
     */
    private static final long CHECK_PERIOD = 60 * 1000;
    /**
     * 600000 ms; an update exactly this old still passes, because the test is strictly greater.
     */
    private static final long CONN_TIMEOUT = 10 * 60 * 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True from startCheck until the runnable finds the switch off; it stops a second start from
     * queuing a duplicate runnable and doubling the check rate.
     */
    private boolean isChecking = false;

    private final Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            //开关关闭后停止检测，重新打开时由Notice_Service_Start_Detect_Conn启动
            if (!AlarmConfigSP.getConnAlarmSwitch()) {
                // Clearing the flag lets a later start event queue the runnable again.
                isChecking = false;
                return;
            }
            checkConn();
            mHandler.postDelayed(this, CHECK_PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        if (AlarmConfigSP.getConnAlarmSwitch()) {
            startCheck();
        }
    }

    private void startCheck() {
        if (isChecking) return;
        isChecking = true;
        mHandler.postDelayed(checkRunnable, CHECK_PERIOD);
    }

    private void checkConn() {
        String[] macs;
        // Car types 0 to 2 pick their layout, and any other value falls to the two-wheel slots.
        switch (ConfigSP.getCarType()) {
            case 0:
                macs = new String[]{FourTireConfigSP.getMacLF(), FourTireConfigSP.getMacRF(), FourTireConfigSP.getMacLB(), FourTireConfigSP.getMacRB()};
                break;
            case 1:
                macs = new String[]{ThreeBehindTireConfigSP.getMacLF(), ThreeBehindTireConfigSP.getMacRF(), ThreeBehindTireConfigSP.getMacB()};
                break;
            case 2:
                macs = new String[]{ThreeTireConfigSP.getMacF(), ThreeTireConfigSP.getMacLB(), ThreeTireConfigSP.getMacRB()};
                break;
            default:
                macs = new String[]{TwoTireConfigSP.getMacF(), TwoTireConfigSP.getMacB()};
                break;
        }
        List<HistoryBean> historyBeans = HistoryBeanService.findAllList();
        long now = System.currentTimeMillis();
        for (String mac : macs) {
            // Unbound wheels hold the empty string and are never reported.
            if (TextUtils.isEmpty(mac)) continue;
            // If no row matches the MAC, the time stays 0 and now - 0 far exceeds the timeout, so
            // a paired sensor that was never heard alarms on the first check.
            long updateTime = 0;
            for (HistoryBean bean : historyBeans) {
                if (mac.equals(bean.getMacAddr())) updateTime = bean.getUpdateTime();
            }
            // Example: a last update 11 minutes ago gives 660000 > 600000 and posts; the event
            // repeats on every later check until new data refreshes the row.
            if (now - updateTime > CONN_TIMEOUT) {
                EventBus.getDefault().post(new EventBusBean<>(EventTag.MAC_CONN_ERROR, mac));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusBean eventBean) {
        if (eventBean.getTag() == EventTag.Notice_Service_Start_Detect_Conn) {
            startCheck();
        }
    }

    @Override
    public void onDestroy() {
        // Drops any queued check so the runnable does not run after the service is gone.
        mHandler.removeCallbacks(checkRunnable);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
