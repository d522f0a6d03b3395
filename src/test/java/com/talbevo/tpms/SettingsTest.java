/*
 * Drives the settings screen through real clicks, touches and dialog entries, then checks two
 * things: the values saved in the config stores and the texts shown on screen. Each test reaches
 * the screen through settings(), which launches the app and presses the monitor screen's setting
 * button. Saved settings outlive the screens within a test, so a later settings() or launch() call
 * shows whatever the earlier clicks stored. The helpers drag, open and enter wrap the wheel
 * gesture and the limit dialogs.
 */
package com.talbevo.tpms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talbevo.tpms.bean.HistoryBean;
import com.talbevo.tpms.configSP.AlarmConfigSP;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.configSP.FourTireConfigSP;
import com.talbevo.tpms.greendao.service.HistoryBeanService;
import com.talbevo.tpms.utils.DetectUtil;
import com.talbevo.tpms.views.pickerview.lib.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen, opened from a monitor screen's setting button.
 */
public class SettingsTest extends TpmsTestBase {

    /**
     * A fresh monitor screen and its services come up on every call. The click only queues the
     * settings activity's start, so startNext must pick it up and run it.
     */
    private Activity settings() {
        click(launch().findViewById(R.id.setting));
        return startNext();
    }

    @Test
    public void theCarTypePickedOnTheWheelIsSavedAndClearsPairingsAndHistory() throws Exception {
        // Three distinct sensor addresses come from the base class's counter, so this one cannot
        // match any address saved in another test step.
        String mac = validMac();
        FourTireConfigSP.saveMacLF(mac);
        // Seeds one pairing and one history record so the car type change can be shown to clear
        // both. The payload is state 0, 3.0 V, 25 °C and 32.0 psi, packed with a raw pressure of
        // 320 + 146 = 466.
        HistoryBeanService.updateOne(new HistoryBean(mac, DetectUtil.bytesToHexString(payload(0, 30, 25, 320))));
        Activity settings = settings();
        // The label for car type 0, the type in effect before anything is saved.
        assertEquals("四轮", text(settings, R.id.tv_select_carType));

        click(settings.findViewById(R.id.tv_select_carType));
        // The car type picker opens as a popup window rather than a dialog, so it is found through
        // the application shadow.
        PopupWindow picker = shadowOf(app).getLatestPopupWindow();
        WheelView wheel = picker.getContentView().findViewById(R.id.wv_option);
        // The wheel starts on item 0, matching the current car type.
        assertEquals(0, wheel.getCurrentItem());
        // a finger moving up by a little more than two items; the wheel snaps back to the item on the centre line
        float itemHeight = app.getResources().getDisplayMetrics().density * 14f * 2;
        // At a density of 1.0 an item is 14 × 2 = 28 px, so the finger moves 2.3 × 28 = 64.4 px.
        // That lands between items 2 and 3, and the snap settles on item 2.
        drag(wheel, 2.3f * itemHeight);
        assertEquals(2, wheel.getCurrentItem());

        // Submitting saves the wheel's index as the car type. The test then expects the LF pairing
        // and all history to be cleared, the label to change, and the reboot notice to open.
        click(picker.getContentView().findViewById(R.id.tv_submit));
        assertEquals(2, ConfigSP.getCarType());
        assertEquals("", FourTireConfigSP.getMacLF());
        assertTrue(HistoryBeanService.findAllList().isEmpty());
        assertEquals("前一后二", text(settings, R.id.tv_select_carType));
        // dialog() returns only a dialog that is showing, so this also fails if the notice never
        // opened.
        assertEquals(app.getString(R.string.change_carType_need_reboot), dialogText(dialog(), R.id.tv_content));
    }

    /**
     * All four events share the down time t. The second move repeats the first position a second
     * later, so the finger is held still before it lifts. Both x = 50 and the start y = 300 are
     * arbitrary points inside the wheel.
     */
    private static void drag(WheelView wheel, float up) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, y - up, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, 50, y - up, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 50, y - up, 0));
        // the snap runs on the wheel's executor and reports through the main looper
        for (int i = 0; i < 100; i++) {
            // A hundred rounds of 10 ms give the background snap up to about a second of real
            // time. Each round also runs the main looper so that the reported position is applied.
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void theLanguageRecreatesTheScreensInThatLocale() {
        Activity settings = settings();
        // The English button stores language 3. The monitor screen launched afterwards must show
        // its setting label in English.
        click(settings.findViewById(R.id.btn_lanEnglish));
        assertEquals(3, ConfigSP.getlanguage());
        assertEquals("Settings", text(launch(), R.id.setting));

        // settings() is called again before each language button, so every click lands on a newly
        // opened screen. The last choice restores the simplified Chinese label.
        click(settings().findViewById(R.id.btn_lanZnMulti));
        assertEquals("設置", text(launch(), R.id.setting));
        click(settings().findViewById(R.id.btn_lanVN));
        assertEquals("Cài đặt", text(launch(), R.id.setting));
        click(settings().findViewById(R.id.btn_lanZnSimple));
        assertEquals("设置", text(launch(), R.id.setting));
    }

    @Test
    public void temperatureAndPressureUnitsAreSavedAndShown() {
        Activity settings = settings();
        // With Fahrenheit chosen, the stored 75 °C alarm shows as 75 × 9 / 5 + 32 = 167.
        click(settings.findViewById(R.id.btn_fTemp));
        assertFalse(ConfigSP.getTempFlagC());
        assertEquals("167", text(settings, R.id.tv_tempAlarmVal));
        assertEquals("℉", text(settings, R.id.tv_tempAlarmUnit));
        click(settings.findViewById(R.id.btn_cTemp));
        assertTrue(ConfigSP.getTempFlagC());
        assertEquals("75", text(settings, R.id.tv_tempAlarmVal));

        // Each row holds a button, the pressure type it saves, the unit label and the low limit
        // shown. The stored low limit is 26.1 psi, which reads 26.1 / 14.5 = 1.8 bar or kg/cm2 and
        // 180.0 kPa. Bar comes last so that the monitor screen checked afterwards reads type 1.
        Object[][] units = {{R.id.btn_psi, 2, "Psi", "26.1"}, {R.id.btn_kgcm, 3, "kg/cm2", "1.8"}, {R.id.btn_kpa, 4, "Kpa", "180.0"}, {R.id.btn_bar, 1, "Bar", "1.8"}};
        for (Object[] unit : units) {
            click(settings.findViewById((Integer) unit[0]));
            assertEquals(unit[1], ConfigSP.getPressType());
            assertEquals(unit[2], text(settings, R.id.tv_lowLimPreUnit));
            assertEquals(unit[2], text(settings, R.id.tv_uppLimPreUnit));
            assertEquals(unit[3], text(settings, R.id.tv_lowLimPreVal));
            // The clicked unit button must also be marked selected.
            assertTrue(settings.findViewById((Integer) unit[0]).isSelected());
        }
        assertEquals("Bar", text(launch(), R.id.tv_lfPressUnit));
    }

    @Test
    public void limitDialogsRefuseEmptyAndOutOfRangeValues() {
        Activity settings = settings();
        String pressRange = app.getString(R.string.input_range);
        Dialog low = open(settings, R.id.tv_lowLimPreVal);
        // The dialog value is ten times the label: 18.0 here against 1.8 on the row.
        assertEquals("18.0", ((EditText) low.findViewById(R.id.edt_content)).getText().toString());
        // An empty entry, a lone dot, 9.9 and 80.1 must each raise the range toast and keep the
        // dialog open. That makes 10 to 80 the accepted span.
        for (String refused : new String[]{"", ".", "9.9", "80.1"}) {
            enter(low, refused);
            assertEquals(pressRange, ShadowToast.getTextOfLatestToast());
            assertTrue(low.isShowing());
        }
        // None of the refused entries changed the stored limit.
        assertEquals(26.1f, AlarmConfigSP.getLowUnitPsi(), 0.001f);
        // 10 is stored as 14.5 psi, and the row then reads 1.0, a tenth of the entry.
        enter(low, "10");
        assertFalse(low.isShowing());
        assertEquals(14.5f, AlarmConfigSP.getLowUnitPsi(), 0.001f);
        assertEquals("1.0", text(settings, R.id.tv_lowLimPreVal));

        Dialog upp = open(settings, R.id.tv_uppLimPreVal);
        // 81 is just above the span, so the dialog stays open. 80 is then stored as 116 psi and
        // shows as 8.0.
        enter(upp, "81");
        assertTrue(upp.isShowing());
        enter(upp, "80");
        assertEquals(116f, AlarmConfigSP.getUppUnitPsi(), 0.001f);
        assertEquals("8.0", text(settings, R.id.tv_uppLimPreVal));

        Dialog temp = open(settings, R.id.tv_tempAlarmVal);
        // Empty, 49 and 91 are refused, so temperatures from 50 to 90 °C are accepted. The stored
        // 75 stays until 90 is entered.
        for (String refused : new String[]{"", "49", "91"}) {
            enter(temp, refused);
            assertEquals(app.getString(R.string.input_range_temp), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(75, AlarmConfigSP.getTempUnitC());
        enter(temp, "90");
        assertFalse(temp.isShowing());
        assertEquals(90, AlarmConfigSP.getTempUnitC());
        assertEquals("90", text(settings, R.id.tv_tempAlarmVal));
    }

    /**
     * Clicking a limit row opens its dialog; returns it, or null if none is showing.
     */
    private static Dialog open(Activity settings, int row) {
        click(settings.findViewById(row));
        return dialog();
    }

    /**
     * Typing the value and pressing the positive button is the only path to saving; both refused
     * and accepted values go through it.
     */
    private static void enter(Dialog dialog, String value) {
        ((EditText) dialog.findViewById(R.id.edt_content)).setText(value);
        confirm(dialog);
    }

    @Test
    public void theFiveSwitchesAreKeptAcrossRestarts() {
        Activity settings = settings();
        int[] switches = {R.id.soundAlarmSwitch, R.id.dialogAlarmSwitch, R.id.lowPowerAlarmSwitch, R.id.connAlarmSwitch, R.id.suspendSwitch};
        for (int id : switches) {
            assertTrue(((CheckBox) settings.findViewById(id)).isChecked());
            click(settings.findViewById(id));
        }
        assertFalse(AlarmConfigSP.getSoundAlarmSwitch());
        assertFalse(AlarmConfigSP.getDialogAlarmSwitch());
        assertFalse(AlarmConfigSP.getLowPowerAlarmSwitch());
        assertFalse(AlarmConfigSP.getConnAlarmSwitch());
        assertFalse(AlarmConfigSP.getSuspendSwitch());

        Activity again = settings();
        for (int id : switches) {
            assertFalse(((CheckBox) again.findViewById(id)).isChecked());
        }
    }
}
