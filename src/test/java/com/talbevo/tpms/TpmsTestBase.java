package com.talbevo.tpms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevo.tpms.activity.SplashActivity;
import com.talbevo.tpms.utils.CRC8;
import com.talbevo.tpms.utils.DetectUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's part for the tests, as android-build.md tells it: BLE on, permissions granted,
 * activities and services the app starts run by Robolectric, adverts fed to the running scan.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TpmsTestBase {
    protected Application app;
    protected BluetoothAdapter adapter;
    /** Every clip the app asked the media player for, in order. */
    protected final List<DataSource> played = new ArrayList<>();
    /**
     * Every activity and service built here is kept so that tearDownPhone can end it.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so the addresses restart at 01 in every test. The
     * last byte repeats after 256 calls.
     */
    private int macSeed = 1;

    @Before
    public void setUpPhone() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        // Every clip the app sets is recorded in played. Each one reports a 300 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    @After
    public void tearDownPhone() {
        // Services are destroyed before activities are closed. Activities the app has already
        // destroyed are skipped, so none is destroyed twice.
        for (ServiceController<?> service : services) service.destroy();
        for (ActivityController<?> activity : activities) {
            if (!activity.get().isDestroyed()) activity.close();
        }
    }

    /** The launcher activity, then the screen it opens, then the services that screen asked for. */
    protected Activity launch() {
        start(new Intent(app, SplashActivity.class));
        Activity screen = startNext();
        startServices();
        return screen;
    }

    protected Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // The controller is recorded before setup, so teardown still reaches it if setup
            // throws.
            activities.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected ActivityController<?> controllerOf(Activity activity) {
        // Matched by identity, so only an activity started through start is found.
        for (ActivityController<?> controller : activities) if (controller.get() == activity) return controller;
        throw new AssertionError("not started here: " + activity);
    }

    /** The next activity of this app that was asked for, started; others (system screens) are passed over. */
    protected Activity startNext() {
        // The queue is consumed as it is read. Intents for other packages are gone after one call.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                return start(next);
            }
        }
        throw new AssertionError("no activity of the app was started");
    }

    /** Runs the services the app asked for; returns their classes. */
    protected List<Class<?>> startServices() {
        List<Class<?>> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
                started.add(cls);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        return started;
    }

    /** A new sensor address that passes CRC8.checkMacAddr: its first byte is the CRC of the other five. */
    protected String validMac() {
        // The seed becomes the last byte, giving for example xx:12:34:56:78:01. The first byte is
        // then set to the CRC of bytes 1 to 5.
        byte[] mac = {0, 0x12, 0x34, 0x56, 0x78, (byte) macSeed++};
        mac[0] = CRC8.calcCrc8(mac, (short) 1, (short) 5);
        return macString(mac);
    }

    protected String invalidMac() {
        String mac = validMac();
        // Only the CRC passes as the first byte, so replacing it with a different value always
        // fails the check.
        return (mac.startsWith("00") ? "01" : "00") + mac.substring(2);
    }

    private static String macString(byte[] mac) {
        // Puts a colon after every pair except the last, so "AABBCC" becomes "AA:BB:CC".
        return DetectUtil.bytesToHexString(mac).replaceAll("(..)(?!$)", "$1:");
    }

    /** The 11-byte sensor payload: state, voltage in tenths, temperature in °C, pressure in tenths of psi plus 146. */
    protected static byte[] payload(int state, int volTenths, int tempC, int psiTenths) {
        // Pressure is sent high byte first. For example, 320 (32.0 psi) gives raw 466 = 0x01D2,
        // sent as 0x01 then 0xD2. State, voltage and temperature keep only their low 8 bits.
        int raw = psiTenths + 146;
        return new byte[]{(byte) state, (byte) volTenths, (byte) tempC, (byte) (raw >> 8), (byte) raw, 0, 0, 0, 0, 0, 0};
    }

    /** An advert: a flags structure, then the payload as manufacturer data (AD type 0xFF). */
    protected static byte[] advert(byte[] payload) {
        // For the 11-byte payload this is 16 bytes, and the length byte at index 3 is 12: the type
        // byte plus the payload.
        byte[] record = new byte[3 + 2 + payload.length];
        // The flags structure: length 2, AD type 1, value 6 (LE general discoverable, BR/EDR not
        // supported).
        record[0] = 2;
        record[1] = 1;
        record[2] = 6;
        record[3] = (byte) (payload.length + 1);
        record[4] = (byte) 0xFF;
        System.arraycopy(payload, 0, record, 5, payload.length);
        return record;
    }

    /** Hands the advert to every scan the app is running, then runs what it posted. */
    protected void hear(String mac, byte[] payload) {
        // RSSI is -60 and the timestamp is 0.
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(advert(payload)), -60, 0);
        // The list is copied, so a callback that stops or starts a scan does not disturb the loop.
        for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
            // 1 is ScanSettings.CALLBACK_TYPE_ALL_MATCHES.
            callback.onScanResult(1, result);
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static void click(View view) {
        view.performClick();
        // Runs whatever the click posted to the main looper before the test checks anything.
        idle();
    }

    protected DataSource clip(int rawId) {
        // Built in the same resource URI form as the played entries, so the two compare equal.
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + rawId);
    }

    /** Waits for Glide to put the tyre image in place, then tells its colour. */
    protected static int tyreColour(ImageView image, int expected) throws InterruptedException {
        int colour = 0;
        // Waits up to 200 × 10 ms = 2 s and stops as soon as the centre pixel matches. The last
        // colour seen (0 if no bitmap appeared) is returned so a failing assertion shows it.
        for (int i = 0; i < 200 && colour != expected; i++) {
            Thread.sleep(10);
            idle();
            if (image.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                colour = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
        }
        return colour;
    }

    /** The floating alarm window, when the app has added it. */
    protected static View floatingAlarm() {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            // The alarm window is recognised by its study_btn_ok button.
            if (view.findViewById(R.id.study_btn_ok) != null) return view;
        }
        return null;
    }

    /** The app's own confirm/cancel dialog that is showing now. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so assertNull(dialog()) holds after a dialog has
        // closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void confirm(Dialog dialog) {
        click(dialog.findViewById(R.id.positiveButton));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
