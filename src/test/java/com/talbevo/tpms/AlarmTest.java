/*
 * Robolectric tests that bind one sensor to the left-front wheel of the four-wheel screen, feed it
 * packets built by payload through hear, and assert on the highlights, clips, toast, floating
 * window and notifications that follow. Settings are written to the preference classes before
 * launch or between packets, so each case sets the switches, limits, language or car type it
 * depends on. The app, the played-clip list and the helpers come from TpmsTestBase.
 */
package com.talbevo.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevo.tpms.activity.FourTireActivity;
import com.talbevo.tpms.configSP.AlarmConfigSP;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.configSP.FourTireConfigSP;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * Tyre alarms, their popups and switches, and which alarm wins on one packet.
 */
public class AlarmTest extends TpmsTestBase {
    /**
     * ARGB colours expected on the tyre image: RED once alarmed and CALM before.
     */
    private static final int RED = 0xFFFF3D3D;
    private static final int CALM = 0xFF43A047;

    /**
     * Set by fourTyreScreen; every packet in these tests comes from this MAC.
     */
    private String mac;

    private Activity fourTyreScreen() {
        mac = validMac();
        // Saved before launch, so the screen opens with the sensor already paired.
        FourTireConfigSP.saveMacLF(mac);
        return launch();
    }

    @Test
    public void aLeakHighlightsTheWheelPlaysTheClipAndShowsToastAndFloatingWindow() throws Exception {
        Activity screen = fourTyreScreen();
        assertEquals(CALM, tyreColour((ImageView) screen.findViewById(R.id.iv_fourtire_lf), CALM));
        // For this leak packet, the left-front box, wheel and pair button are expected to be
        // selected but not the right-front box, the alarm clip should play first, and the leak
        // text should appear in both the toast and the floating window.
        hear(mac, payload(1, 30, 25, 320));

        assertTrue(screen.findViewById(R.id.ll_lfPress).isSelected());
        assertTrue(screen.findViewById(R.id.lf_wheel).isSelected());
        assertTrue(screen.findViewById(R.id.btn_lfPair).isSelected());
        assertFalse(screen.findViewById(R.id.ll_rfPress).isSelected());
        assertEquals(RED, tyreColour((ImageView) screen.findViewById(R.id.iv_fourtire_lf), RED));
        assertEquals(clip(R.raw.alarm), played.get(0));
        String leak = app.getString(R.string.lfLeakAlarm);
        assertEquals(leak, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());

        View window = floatingAlarm();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) window.getLayoutParams()).type);
        assertEquals(leak, ((TextView) window.findViewById(R.id.message)).getText().toString());
        // Car type 0, four wheels, is saved before OK is pressed; the test expects
        // FourTireActivity to open and the window to be gone.
        ConfigSP.saveCarType(0);
        click(window.findViewById(R.id.study_btn_ok));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FourTireActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(floatingAlarm());
    }

    @Test
    public void inTheBackgroundALoneAlarmPostsANotificationAndARepeatWithinTwoSecondsDoesNot() throws Exception {
        Activity screen = fourTyreScreen();
        // Pausing puts the screen in the background, so the notification path is what gets
        // checked.
        controllerOf(screen).pause();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counted first, so only notifications added by these packets are measured.
        int before = shadowOf(nm).getAllNotifications().size();
        // Waits out a repeat window another test may have opened, so the first packet here is not
        // suppressed.
        waitOutRepeatWindow();

        hear(mac, payload(0, 30, 25, 200));
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(before + 1, posted.size());
        assertEquals(app.getString(R.string.lfAlarm), shadowOf(posted.get(posted.size() - 1)).getContentTitle().toString());

        // The same packet again, well inside 2 s, must add no notification.
        hear(mac, payload(0, 30, 25, 200));
        assertEquals(before + 1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void withTheirSwitchesOffTheAlarmOnlyHighlights() throws Exception {
        // Sound, dialog and floating-window alarms are all off before launch, yet the highlight
        // must still appear.
        AlarmConfigSP.saveSoundAlarmSwitch(false);
        AlarmConfigSP.saveDialogAlarmSwitch(false);
        AlarmConfigSP.saveSuspendSwitch(false);
        Activity screen = fourTyreScreen();
        hear(mac, payload(1, 30, 25, 320));
        assertTrue(screen.findViewById(R.id.ll_lfPress).isSelected());
        assertTrue(played.isEmpty());
        assertNull(ShadowToast.getLatestToast());
        assertNull(floatingAlarm());

        controllerOf(screen).pause();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int before = shadowOf(nm).getAllNotifications().size();
        waitOutRepeatWindow();
        hear(mac, payload(1, 30, 25, 320));
        // With these switches off, no notification is expected in the background either.
        assertEquals(before, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void onOnePacketLeakBeatsLowAndLowBeatsHighInTheLanguagesClip() {
        // Language 2 is Vietnamese in ConfigSP's numbering, matching the _vn clip expected below.
        ConfigSP.savelanguage(2);
        Activity screen = fourTyreScreen();
        // A leak packet is expected to play the shared alarm clip and show the leak text.
        hear(mac, payload(1, 30, 25, 100));
        assertEquals(clip(R.raw.alarm), played.get(0));
        assertEquals(app.getString(R.string.lfLeakAlarm), floatingText());

        // limits that overlap: the reading is both under the low limit and over the high one
        AlarmConfigSP.saveLowUnitPsi(40f);
        AlarmConfigSP.saveUppUnitPsi(30f);
        idleFor(Duration.ofSeconds(1));
        // Emptied so that index 0 is the first clip of the next packet.
        played.clear();
        // With the low limit above the high one, this reading counts as both too low and too high,
        // and the low clip is expected.
        hear(mac, payload(0, 30, 25, 350));
        assertEquals(clip(R.raw.left_front_tire_low_vn), played.get(0));

        ConfigSP.savelanguage(3);
        // Back at the default low limit of 26.1 with the high limit still 30, the English
        // high-pressure clip is expected.
        AlarmConfigSP.saveLowUnitPsi(26.1f);
        idleFor(Duration.ofSeconds(1));
        played.clear();
        hear(mac, payload(0, 30, 25, 500));
        assertEquals(clip(R.raw.left_front_tire_hight_en), played.get(0));
        assertTrue(screen.findViewById(R.id.ll_lfPress).isSelected());
    }

    @Test
    public void voltageAndTemperatureAlarmApartFromPressure() {
        Activity screen = fourTyreScreen();
        View press = screen.findViewById(R.id.ll_lfPress);
        View vol = screen.findViewById(R.id.ll_lfVol);
        View temp = screen.findViewById(R.id.ll_lfTemp);

        // With the first argument 0, the voltage box alone is expected to light for the packet
        // with 26, and the temperature box for the one with 76, the default temperature limit
        // being 75.
        hear(mac, payload(0, 26, 25, 320));
        assertFalse(press.isSelected());
        assertTrue(vol.isSelected());
        assertFalse(temp.isSelected());

        hear(mac, payload(0, 27, 76, 320));
        assertFalse(vol.isSelected());
        assertTrue(temp.isSelected());

        // With the first argument 2, and later 3, the voltage or temperature box is expected to
        // light even though the other values match packets that raised no such alarm.
        hear(mac, payload(2, 30, 25, 320));
        assertTrue(vol.isSelected());
        assertFalse(temp.isSelected());

        hear(mac, payload(3, 30, 75, 320));
        assertFalse(vol.isSelected());
        assertTrue(temp.isSelected());
        assertFalse(press.isSelected());
        // The wheel highlight follows a temperature alarm too, not only pressure, and clears once
        // no alarm remains.
        assertTrue(screen.findViewById(R.id.lf_wheel).isSelected());

        hear(mac, payload(0, 30, 75, 320));
        assertFalse(temp.isSelected());
        assertFalse(screen.findViewById(R.id.lf_wheel).isSelected());
    }

    /** ViewUtil.isFastDoubleAlarm measures its 2 s on the wall clock, which another test may have started. */
    private static void waitOutRepeatWindow() throws InterruptedException {
        // 2100 ms leaves 100 ms beyond the 2 s window.
        Thread.sleep(2100);
    }

    private static String floatingText() {
        // Expects the floating window to be showing; a null from floatingAlarm would throw
        // NullPointerException here.
        return ((TextView) floatingAlarm().findViewById(R.id.message)).getText().toString();
    }
}
