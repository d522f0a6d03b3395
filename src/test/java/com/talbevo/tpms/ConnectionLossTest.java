/*
 * Tests the monitor's periodic connection-loss check. Sensors are paired through FourTireConfigSP
 * or TwoTireConfigSP and fed readings. age then rewrites the stored HistoryBean update times, so a
 * sensor looks silent without real minutes passing. Advancing the clock 61 seconds lets the check
 * run before the wheel's text views are read. The last test ties the check to AlarmConfigSP's
 * connection-alarm switch and to the matching checkbox on the settings screen.
 */
package com.talbevo.tpms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.talbevo.tpms.bean.HistoryBean;
import com.talbevo.tpms.configSP.AlarmConfigSP;
import com.talbevo.tpms.configSP.FourTireConfigSP;
import com.talbevo.tpms.configSP.TwoTireConfigSP;
import com.talbevo.tpms.greendao.HistoryBeanDao;
import com.talbevo.tpms.greendao.service.HistoryBeanService;

import org.junit.Test;

import java.time.Duration;

/**
 * A paired sensor that has sent nothing for more than 10 minutes loses its readings.
 */
public class ConnectionLossTest extends TpmsTestBase {

    /** The stored reading of that sensor, as if it had come the given minutes ago. */
    private static void age(String mac, int minutes) {
        // The update goes through the app's DAO session, the same store that
        // HistoryBeanService.findAllList reads, and every stored row with that address is aged.
        HistoryBeanDao dao = TpmsApplication.getDaoSession().getHistoryBeanDao();
        for (HistoryBean bean : HistoryBeanService.findAllList()) {
            if (bean.getMacAddr().equals(mac)) {
                // For 11 minutes this sets the time 660,000 ms before now, which is past the
                // 10-minute limit.
                bean.setUpdateTime(System.currentTimeMillis() - minutes * 60_000L);
                dao.update(bean);
            }
        }
    }

    @Test
    public void aSensorSilentForMoreThanTenMinutesReturnsToDashes() {
        String silent = validMac();
        String alive = validMac();
        FourTireConfigSP.saveMacLF(silent);
        FourTireConfigSP.saveMacRF(alive);
        Activity screen = launch();
        hear(silent, payload(0, 30, 25, 320));
        hear(alive, payload(0, 30, 25, 320));
        // 11 and 9 minutes straddle the 10-minute limit, so one wheel is lost and the other keeps
        // its reading.
        age(silent, 11);
        age(alive, 9);

        idleFor(Duration.ofSeconds(61));
        assertEquals("---", text(screen, R.id.tv_lfPressVal));
        assertEquals("---", text(screen, R.id.tv_lfVolVal));
        assertEquals("2.2", text(screen, R.id.tv_rfPressVal));
        // A loss clears the readings but keeps the pairing.
        assertEquals(silent, FourTireConfigSP.getMacLF());
    }

    @Test
    public void onlyPairedSensorsOfTheCurrentCarTypeAreChecked() {
        String neverHeard = validMac();
        FourTireConfigSP.saveMacLB(neverHeard);
        // The two-tire front sensor is saved while the four-tire layout is shown; the right-front
        // button keeps its unpaired label, so that sensor is not checked.
        TwoTireConfigSP.saveMacF(validMac());
        Activity screen = launch();
        idleFor(Duration.ofSeconds(61));
        // a paired sensor with no reading at all counts as lost, and so does nothing else
        assertEquals("---", text(screen, R.id.tv_lbPressVal));
        assertEquals("配对", text(screen, R.id.btn_rfPair));
    }

    @Test
    public void theCheckStopsWithItsSwitchOffAndStartsAgainWhenItIsTurnedOn() {
        String mac = validMac();
        FourTireConfigSP.saveMacLF(mac);
        Activity screen = launch();
        hear(mac, payload(0, 30, 25, 320));
        age(mac, 11);
        // The switch is turned off before the clock moves; two 61-second advances show that the
        // check stays off for more than one pass.
        AlarmConfigSP.saveConnAlarmSwitch(false);
        idleFor(Duration.ofSeconds(61));
        idleFor(Duration.ofSeconds(61));
        assertEquals("2.2", text(screen, R.id.tv_lfPressVal));

        click(screen.findViewById(R.id.setting));
        Activity settings = startNext();
        CheckBox connSwitch = settings.findViewById(R.id.connAlarmSwitch);
        // Clicking the settings checkbox turns the switch back on, and the next pass clears the
        // wheel without the monitor being relaunched.
        click(connSwitch);
        idleFor(Duration.ofSeconds(61));
        assertEquals("---", text(screen, R.id.tv_lfPressVal));
    }
}
