/*
 * Checks readings as they arrive on each monitor screen. The first test loops over four car types,
 * pairs a new sensor to one wheel of each through that layout's config class, feeds it one payload
 * and reads five views listed per row in a fixed order: pressure, temperature, voltage, pressure
 * unit, temperature unit. It also checks that HistoryBeanService holds one row for the sensor with
 * the raw payload as hex, and that bad input changes neither the screen nor the store. The other
 * tests relaunch to replay a stored reading, and show that updateOne replaces a sensor's row
 * rather than adding one.
 */
package com.talbevo.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talbevo.tpms.bean.HistoryBean;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.configSP.FourTireConfigSP;
import com.talbevo.tpms.configSP.ThreeBehindTireConfigSP;
import com.talbevo.tpms.configSP.ThreeTireConfigSP;
import com.talbevo.tpms.configSP.TwoTireConfigSP;
import com.talbevo.tpms.greendao.service.HistoryBeanService;
import com.talbevo.tpms.utils.DetectUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

/**
 * Live readings on each monitor screen, stored one row per sensor, and replayed on
 * resume.
 */
public class LiveReadingsTest extends TpmsTestBase {

    @Test
    public void eachMonitorScreenShowsTheLiveReadingInTheChosenUnitsAndStoresIt() {
        // Pressure type 2 and Fahrenheit apply to all four screens: raw 320 is shown as 32.0 Psi,
        // and 30 °C as 86 °F.
        ConfigSP.savePressType(2);
        ConfigSP.saveTempFlagC(false);
        Object[][] screens = {
                {0, (Consumer<String>) FourTireConfigSP::saveMacRB, new int[]{R.id.tv_rbPressVal, R.id.tv_rbTempVal, R.id.tv_rbVolVal, R.id.tv_rbPressUnit, R.id.tv_rbTempUnit}},
                {1, (Consumer<String>) ThreeBehindTireConfigSP::saveMacB, new int[]{R.id.tv_bPressVal, R.id.tv_bTempVal, R.id.tv_bVolVal, R.id.tv_bPressUnit, R.id.tv_bTempUnit}},
                {2, (Consumer<String>) ThreeTireConfigSP::saveMacLB, new int[]{R.id.tv_lbPressVal, R.id.tv_lbTempVal, R.id.tv_lbVolVal, R.id.tv_lbPressUnit, R.id.tv_lbTempUnit}},
                {3, (Consumer<String>) TwoTireConfigSP::saveMacF, new int[]{R.id.tv_fPressVal, R.id.tv_fTempVal, R.id.tv_fVolVal, R.id.tv_fPressUnit, R.id.tv_fTempUnit}},
        };
        for (Object[] row : screens) {
            ConfigSP.saveCarType((Integer) row[0]);
            String mac = validMac();
            ((Consumer<String>) row[1]).accept(mac);
            int[] ids = (int[]) row[2];
            Activity screen = launch();
            // Rows stay stored from earlier loop passes, so they are deleted after each launch;
            // the count of 1 below then refers only to this sensor.
            HistoryBeanService.deleteAll();

            // 31 becomes the 3.1 voltage and 320 the 32.0 pressure.
            byte[] reading = payload(0, 31, 30, 320);
            hear(mac, reading);
            // The screen's class name is the assertion message, so a failure names the layout that
            // broke.
            String where = screen.getClass().getSimpleName();
            assertEquals(where, "32.0", text(screen, ids[0]));
            assertEquals(where, "86", text(screen, ids[1]));
            assertEquals(where, "3.1", text(screen, ids[2]));
            assertEquals(where, "Psi", text(screen, ids[3]));
            assertEquals(where, "℉", text(screen, ids[4]));
            List<HistoryBean> rows = HistoryBeanService.findAllList();
            assertEquals(where, 1, rows.size());
            assertEquals(where, mac, rows.get(0).getMacAddr());
            assertEquals(where, DetectUtil.bytesToHexString(reading), rows.get(0).getScanData());

            // a sensor address that fails the check, and a payload of another length, change nothing
            hear(invalidMac(), payload(0, 29, 40, 300));
            // The first eleven bytes are a valid reading with other values, so an unchanged
            // pressure shows that the whole 12-byte payload was rejected for its length.
            byte[] twelve = new byte[12];
            System.arraycopy(payload(0, 29, 40, 300), 0, twelve, 0, 11);
            hear(mac, twelve);
            assertEquals(where, "32.0", text(screen, ids[0]));
            assertEquals(where, 1, HistoryBeanService.findAllList().size());
        }
    }

    @Test
    public void onResumeTheStoredReadingsAreDrawnAgainWithoutSoundOrPopups() {
        String mac = validMac();
        FourTireConfigSP.saveMacLF(mac);
        launch();
        // State byte 1 lights the left-front pressure block; sounds and toasts are cleared so that
        // only what the relaunch does is measured.
        hear(mac, payload(1, 30, 25, 300));
        played.clear();
        ShadowToast.reset();

        // The second launch draws the stored reading again, including the selected state, with
        // nothing played and no toast.
        Activity again = launch();
        assertEquals("2.1", text(again, R.id.tv_lfPressVal));
        assertTrue(again.findViewById(R.id.ll_lfPress).isSelected());
        assertTrue(played.isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void updateOneKeepsOneRowPerSensor() {
        String first = validMac();
        String second = validMac();
        // The third call reuses the first address, so its "00" is replaced by "02" and only two
        // rows remain.
        HistoryBeanService.updateOne(new HistoryBean(first, "00"));
        HistoryBeanService.updateOne(new HistoryBean(second, "01"));
        HistoryBeanService.updateOne(new HistoryBean(first, "02"));

        List<HistoryBean> rows = HistoryBeanService.findAllList();
        assertEquals(2, rows.size());
        for (HistoryBean row : rows) {
            assertEquals(row.getMacAddr().equals(first) ? "02" : "01", row.getScanData());
        }
    }
}
