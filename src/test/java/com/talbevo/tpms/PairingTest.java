/*
 * Pairs sensors to wheels on the monitor screen. Clicking a wheel's pair button opens a progress
 * dialog, and the first new sensor heard is saved to that wheel through the layout's config class.
 * A wheel that is already paired asks first, and confirming clears its saved address and its
 * readings. The window is 30 seconds, and starting a second wheel's pairing gives that wheel a
 * full window while the first wheel gets nothing.
 */
package com.talbevo.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.configSP.FourTireConfigSP;
import com.talbevo.tpms.configSP.ThreeTireConfigSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Pairing a sensor to a wheel.
 */
public class PairingTest extends TpmsTestBase {

    @Test
    public void theFirstUnknownSensorHeardWhilePairingIsSavedToThatWheel() {
        Activity screen = launch();
        String paired = validMac();
        String other = validMac();

        click(screen.findViewById(R.id.btn_rbPair));
        assertTrue(dialog() instanceof ProgressDialog);
        hear(paired, payload(0, 30, 25, 320));
        // The second sensor arrives after pairing has ended, so no wheel takes it; left-front
        // staying empty checks this.
        hear(other, payload(0, 30, 25, 320));

        assertEquals(paired, FourTireConfigSP.getMacRB());
        // The pair button now shows the saved address.
        assertEquals(paired, text(screen, R.id.btn_rbPair));
        assertEquals("", FourTireConfigSP.getMacLF());
        assertEquals("配对成功", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
    }

    @Test
    public void aPairedWheelAsksFirstAndAfterThirtySecondsWithoutASensorNothingIsSaved() {
        String old = validMac();
        FourTireConfigSP.saveMacLF(old);
        Activity screen = launch();
        hear(old, payload(0, 30, 25, 320));
        assertEquals(old, text(screen, R.id.btn_lfPair));

        click(screen.findViewById(R.id.btn_lfPair));
        Dialog ask = dialog();
        assertEquals("已配对，是否需要重新配对", dialogText(ask, R.id.tv_content));
        // Asking does not clear anything yet; only confirming empties the address and resets the
        // pressure to "---".
        assertEquals(old, FourTireConfigSP.getMacLF());
        confirm(ask);
        assertEquals("", FourTireConfigSP.getMacLF());
        assertEquals("---", text(screen, R.id.tv_lfPressVal));

        // 31 s runs past the 30-second window, so a sensor heard afterwards is not saved.
        idleFor(Duration.ofSeconds(31));
        hear(validMac(), payload(0, 30, 25, 320));
        assertEquals("", FourTireConfigSP.getMacLF());
    }

    @Test
    public void pairingASecondWheelWithinThirtySecondsKeepsItsOwnFullWindow() {
        ConfigSP.saveCarType(2);
        Activity screen = launch();
        click(screen.findViewById(R.id.btn_fPair));
        idleFor(Duration.ofSeconds(20));
        click(screen.findViewById(R.id.btn_lbPair));
        // This is 31 s after the first click but only 11 s into the second, so the progress dialog
        // is still open.
        idleFor(Duration.ofSeconds(11));
        assertTrue(dialog() instanceof ProgressDialog);

        String mac = validMac();
        hear(mac, payload(0, 30, 25, 320));
        assertEquals(mac, ThreeTireConfigSP.getMacLB());
        // The sensor goes to the wheel clicked last, and the front wheel stays unpaired.
        assertEquals("", ThreeTireConfigSP.getMacF());
        idleFor(Duration.ofSeconds(5));
        assertNull(dialog());
    }
}
