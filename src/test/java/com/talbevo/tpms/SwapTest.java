/*
 * Checks that choosing two wheels on a study screen swaps their saved sensor addresses and leaves
 * other wheels alone. The car type stored in ConfigSP decides which study screen opens and which
 * config store holds the addresses. studyScreen() reaches the screen from a freshly launched
 * monitor screen, and pick() selects two wheels and returns the confirmation dialog. After a swap
 * the app shows a restart notice: confirming it finishes the screen and kills the process, while
 * declining leaves the swap in place.
 */
package com.talbevo.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Process;

import com.talbevo.tpms.activity.FourTireStudyActivity;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.configSP.FourTireConfigSP;
import com.talbevo.tpms.configSP.ThreeBehindTireConfigSP;
import com.talbevo.tpms.configSP.ThreeTireConfigSP;
import com.talbevo.tpms.configSP.TwoTireConfigSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

/**
 * Swapping the sensors of two wheels on the study screens.
 */
public class SwapTest extends TpmsTestBase {

    /** The monitor screen's exit button opens the study screen. */
    private Activity studyScreen() {
        // The click only queues the study screen, so startNext has to run it.
        click(launch().findViewById(R.id.exit));
        return startNext();
    }

    private Dialog pick(Activity study, int first, int second) {
        click(study.findViewById(first));
        // The first wheel alone opens no dialog; only the second selection asks.
        assertNull(dialog());
        click(study.findViewById(second));
        return dialog();
    }

    @Test
    public void twoSelectedWheelsSwapTheirSensorsAndTheAppOffersTheRestart() {
        // Each validMac() call advances the seed, so the three addresses differ. The LB wheel is
        // left unpaired.
        String lf = validMac();
        String rb = validMac();
        String rf = validMac();
        FourTireConfigSP.saveMacLF(lf);
        FourTireConfigSP.saveMacRB(rb);
        FourTireConfigSP.saveMacRF(rf);
        Activity study = studyScreen();
        assertTrue(study instanceof FourTireStudyActivity);

        Dialog ask = pick(study, R.id.lf_wheel, R.id.rb_wheel);
        assertEquals("是否交换左前轮和右后轮的传感器？", dialogText(ask, R.id.tv_content));
        confirm(ask);
        // LF and RB trade addresses, and RF keeps its own.
        assertEquals(rb, FourTireConfigSP.getMacLF());
        assertEquals(lf, FourTireConfigSP.getMacRB());
        assertEquals(rf, FourTireConfigSP.getMacRF());

        Dialog restart = dialog();
        assertEquals(app.getString(R.string.change_mac_need_reboot), dialogText(restart, R.id.tv_content));
        // Confirming the restart finishes the study screen and records a kill of the app's own
        // process.
        confirm(restart);
        assertTrue(study.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void eachOtherStudyScreenSwapsOnlyTheSelectedPair() {
        String a = validMac();
        String b = validMac();
        String c = validMac();

        ConfigSP.saveCarType(1);
        ThreeBehindTireConfigSP.saveMacLF(a);
        ThreeBehindTireConfigSP.saveMacRF(b);
        ThreeBehindTireConfigSP.saveMacB(c);
        // The pair is picked as B then RF; the swap is the same in either order.
        confirm(pick(studyScreen(), R.id.b_wheel, R.id.rf_wheel));
        // Declining the restart notice leaves the swap already saved.
        click(dialog().findViewById(R.id.negativeButton));
        assertEquals(a, ThreeBehindTireConfigSP.getMacLF());
        assertEquals(c, ThreeBehindTireConfigSP.getMacRF());
        assertEquals(b, ThreeBehindTireConfigSP.getMacB());

        ConfigSP.saveCarType(2);
        ThreeTireConfigSP.saveMacF(a);
        ThreeTireConfigSP.saveMacLB(b);
        ThreeTireConfigSP.saveMacRB(c);
        confirm(pick(studyScreen(), R.id.f_wheel, R.id.lb_wheel));
        click(dialog().findViewById(R.id.negativeButton));
        assertEquals(b, ThreeTireConfigSP.getMacF());
        assertEquals(a, ThreeTireConfigSP.getMacLB());
        assertEquals(c, ThreeTireConfigSP.getMacRB());

        ConfigSP.saveCarType(3);
        TwoTireConfigSP.saveMacF(a);
        TwoTireConfigSP.saveMacB(b);
        // The screen is kept so that its wheel selections can be read after the swap.
        Activity study = studyScreen();
        Dialog ask = pick(study, R.id.b_wheel, R.id.f_wheel);
        assertEquals("是否交换前轮和后轮的传感器？", dialogText(ask, R.id.tv_content));
        confirm(ask);
        assertEquals(b, TwoTireConfigSP.getMacF());
        assertEquals(a, TwoTireConfigSP.getMacB());
        // the selections are cleared after the swap
        assertTrue(!study.findViewById(R.id.f_wheel).isSelected() && !study.findViewById(R.id.b_wheel).isSelected());
    }
}
