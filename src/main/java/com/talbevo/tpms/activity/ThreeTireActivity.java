/*
 * Receives tire-sensor broadcasts from MyForegroundService through a registered callback and
 * matches each sender's MAC address against the saved F, LB and RB addresses. For the matched tire
 * it shows pressure, temperature and battery values. Each tire handler compares the parsed values
 * with the configured limits and posts alarm codes to recDataHandler, which highlights the field
 * and, for live data, plays a sound and shows a toast or notification. While a 30-second pairing
 * countdown runs, an unmatched address is saved to the tire slot chosen by isNowPairing. On each
 * resume the stored packets are replayed without alarms, so values appear before new broadcasts
 * arrive. onCreate asks for the Bluetooth and location permissions one request at a time and
 * starts the services, and onDestroy detaches the callback and stops them.
 */
package com.talbevo.tpms.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.talbevo.tpms.R;
import com.talbevo.tpms.bean.DealBean;
import com.talbevo.tpms.bean.HistoryBean;
import com.talbevo.tpms.bean.event.EventBusBean;
import com.talbevo.tpms.bean.event.EventTag;
import com.talbevo.tpms.callback.ScanTpmsDataCallback;
import com.talbevo.tpms.configSP.AlarmConfigSP;
import com.talbevo.tpms.configSP.ThreeTireConfigSP;
import com.talbevo.tpms.cons.AppCon;
import com.talbevo.tpms.greendao.service.HistoryBeanService;
import com.talbevo.tpms.service.CheckConnService;
import com.talbevo.tpms.service.MyForegroundService;
import com.talbevo.tpms.utils.AppUtil;
import com.talbevo.tpms.utils.BleUtil;
import com.talbevo.tpms.utils.CRC8;
import com.talbevo.tpms.utils.DetectUtil;
import com.talbevo.tpms.utils.MonitorUtil;
import com.talbevo.tpms.utils.PermissionUtils;
import com.talbevo.tpms.utils.TmpsManager;
import com.talbevo.tpms.utils.ViewUtil;
import com.talbevo.tpms.utils.WhiteListUtil;
import com.talbevo.tpms.views.ConCanlContentDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ThreeTireActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = ThreeTireActivity.class.getSimpleName();
    private Context mContext;
    /**
     * Plays alarm sounds and shows alarm notifications and floating alerts for recDataHandler; it
     * is built from the base context in onCreate.
     */
    private TmpsManager mTmpsManager;
    /**
     * Set only when onCreate finds the foreground service not yet running, so onDestroy stops that
     * service only if this activity started it.
     */
    private Intent serviceIntent;
    /**
     * Always set in onCreate; onDestroy stops CheckConnService through it.
     */
    private Intent checkConnServiceIntent;
    /**
     * Views for each tire come in three groups named f, lb and rb: the wheel layout and image, the
     * value texts, the ll_ rows that are selected to highlight an alarm, and the pair button that
     * shows the saved MAC address.
     */
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.f_wheel)
    LinearLayout f_wheel;
    @BindView(R.id.iv_threetire_f)
    ImageView iv_threetire_f;
    @BindView(R.id.tv_fPressVal)
    TextView tv_fPressVal;
    @BindView(R.id.tv_fTempVal)
    TextView tv_fTempVal;
    @BindView(R.id.tv_fVolVal)
    TextView tv_fVolVal;
    @BindView(R.id.ll_fPress)
    LinearLayout ll_fPress;
    @BindView(R.id.ll_fTemp)
    LinearLayout ll_fTemp;
    @BindView(R.id.ll_fVol)
    LinearLayout ll_fVol;
    @BindView(R.id.btn_fPair)
    Button btn_fPair;

    @BindView(R.id.lb_wheel)
    LinearLayout lb_wheel;
    @BindView(R.id.iv_threetire_lb)
    ImageView iv_threetire_lb;
    @BindView(R.id.tv_lbPressVal)
    TextView tv_lbPressVal;
    @BindView(R.id.tv_lbTempVal)
    TextView tv_lbTempVal;
    @BindView(R.id.tv_lbVolVal)
    TextView tv_lbVolVal;
    @BindView(R.id.ll_lbPress)
    LinearLayout ll_lbPress;
    @BindView(R.id.ll_lbTemp)
    LinearLayout ll_lbTemp;
    @BindView(R.id.ll_lbVol)
    LinearLayout ll_lbVol;
    @BindView(R.id.btn_lbPair)
    Button btn_lbPair;

    @BindView(R.id.rb_wheel)
    LinearLayout rb_wheel;
    @BindView(R.id.iv_threetire_rb)
    ImageView iv_threetire_rb;
    @BindView(R.id.tv_rbPressVal)
    TextView tv_rbPressVal;
    @BindView(R.id.tv_rbTempVal)
    TextView tv_rbTempVal;
    @BindView(R.id.tv_rbVolVal)
    TextView tv_rbVolVal;
    @BindView(R.id.ll_rbPress)
    LinearLayout ll_rbPress;
    @BindView(R.id.ll_rbTemp)
    LinearLayout ll_rbTemp;
    @BindView(R.id.ll_rbVol)
    LinearLayout ll_rbVol;
    @BindView(R.id.btn_rbPair)
    Button btn_rbPair;

    @BindView(R.id.tv_fPressUnit)
    TextView tv_fPressUnit;
    @BindView(R.id.tv_fTempUnit)
    TextView tv_fTempUnit;
    @BindView(R.id.tv_lbPressUnit)
    TextView tv_lbPressUnit;
    @BindView(R.id.tv_lbTempUnit)
    TextView tv_lbTempUnit;
    @BindView(R.id.tv_rbPressUnit)
    TextView tv_rbPressUnit;
    @BindView(R.id.tv_rbTempUnit)
    TextView tv_rbTempUnit;
    /**
     * Pairing target: 0 means no pairing, 1 the F tire, 2 LB and 3 RB. The click handlers set it,
     * and it goes back to 0 when an address is saved or the countdown ends.
     */
    private int isNowPairing = 0;

    /**
     * Pairing countdown, kept in a field so that a new pair press, a successful pairing and
     * onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_main_threetire);
        // Binding must come before any use of the views, such as MonitorUtil.initTitleBar and
        // cancelTireAlarmDisplay below.
        ButterKnife.bind(this);
        mContext = this;
        // Registered here and unregistered in onDestroy; messageEventBus receives language changes
        // and MAC connection errors through it.
        EventBus.getDefault().register(this);
        mTmpsManager = new TmpsManager(getBaseContext());

        MonitorUtil.initTitleBar(mContext, titleBar);
        WhiteListUtil.startAutoStartActivity(this);

        BleUtil.verifyBluetooth(this);
        // Code 0 runs the permission chain from its first step.
        requestBasicPermission(0);
        // Starts with no tire highlighted and the normal wheel images; the value texts are left as
        // they are.
        cancelTireAlarmDisplay();

        // 启动服务
        checkConnServiceIntent = new Intent(mContext, CheckConnService.class);
        startService(checkConnServiceIntent);
        // Scan results reach this activity only through this callback, which onDestroy clears by
        // passing null.
        MyForegroundService.registerMonitorScanCallback(mMonitorScanResult);

        MonitorUtil.createNotificationChannels(this);
        if (!MonitorUtil.foregroundServiceRunning(this)) {
            serviceIntent = new Intent(mContext, MyForegroundService.class);
            // On Android 8 and later the service is started with startForegroundService, which
            // requires the service to call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Units are applied on every resume, so a unit change made while the activity was paused
        // shows on return.
        MonitorUtil.setDisplayPressUnit(tv_fPressUnit, tv_lbPressUnit, tv_rbPressUnit);
        MonitorUtil.setDisplayTempUnit(tv_fTempUnit, tv_lbTempUnit, tv_rbTempUnit);

        // History is replayed before any new scan data and without alarms, so each paired tire
        // shows its stored values at once.
        setHistoryData();
        initParams();
    }

    /**
     * Shows each saved MAC address on its pair button; an empty slot leaves that button's current
     * text unchanged.
     */
    private void initParams() {
        if (!TextUtils.isEmpty(ThreeTireConfigSP.getMacF())) {
            btn_fPair.setText(ThreeTireConfigSP.getMacF());
        }

        if (!TextUtils.isEmpty(ThreeTireConfigSP.getMacLB())) {
            btn_lbPair.setText(ThreeTireConfigSP.getMacLB());
        }

        if (!TextUtils.isEmpty(ThreeTireConfigSP.getMacRB())) {
            btn_rbPair.setText(ThreeTireConfigSP.getMacRB());
        }
    }

    private void setHistoryData() {
        // Each stored entry holds a MAC address and the hex text of an 11-byte packet, as written
        // by the scan callback; HexString2Bytes turns the text back into bytes.
        List<HistoryBean> historyBeanList = HistoryBeanService.findAllList();
        for (HistoryBean item : historyBeanList) {
            // With showAlarm false, values and highlights are still updated, but no sound, toast
            // or notification is produced.
            decodeRecevieData(item.getMacAddr(), DetectUtil.HexString2Bytes(item.getScanData()), false);
            decodeRecevieData(item.getMacAddr(), DetectUtil.HexString2Bytes(item.getScanData()), false);
        }
    }

    /**
     * 扫描结果捕获
     */
    private final ScanTpmsDataCallback mMonitorScanResult = new ScanTpmsDataCallback() {
        @Override
        public void scanTpmsResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
            // The hex form is built only for the log line below.
            String sourceScanRecord = DetectUtil.bytesToHexString(scanRecord.getBytes());
            Log.d(TAG, "原始数据接收<<---" + sourceScanRecord);

            String macAddr = device.getAddress();
            // Addresses that CRC8.checkMacAddr rejects are dropped before any parsing.
            if(!CRC8.checkMacAddr(macAddr)){
                return;
            }

            // Only an 11-byte result is decoded and stored; a null result or any other length is
            // ignored.
            byte[] scanData = MonitorUtil.getMatchedSilegyTpmsData(device, scanRecord.getBytes());
            if (scanData != null && scanData.length == 11) {
                // Live data passes true, so any alarm it raises sounds and notifies.
                decodeRecevieData(macAddr, scanData, true);
                // The same bytes are stored as hex, and setHistoryData replays them on the next
                // resume.
                HistoryBeanService.updateOne(new HistoryBean(macAddr, DetectUtil.bytesToHexString(scanData)));
            }
        }

        @Override
        public void scanTpmsFailed(BluetoothDevice device, int errorCode) {
        }
    };

    /**
     * Routes a packet by MAC address. A saved F, LB or RB address goes to that tire's handler,
     * checked in that order, so an address saved in two slots updates only the first. An unknown
     * address is saved to the slot named by isNowPairing, or ignored when isNowPairing is 0. The
     * packet that pairs a sensor is not displayed; the next packet from that address matches the
     * new slot and is shown.
     */
    private void decodeRecevieData(String macAddr, byte[] tpmsData, boolean showAlarm) {
        if (macAddr.equals(ThreeTireConfigSP.getMacF())) {
            fTireDataHandler(tpmsData, showAlarm);
        } else if (macAddr.equals(ThreeTireConfigSP.getMacLB())) {
            lbTireDataHandler(tpmsData, showAlarm);
        } else if (macAddr.equals(ThreeTireConfigSP.getMacRB())) {
            rbTireDataHandler(tpmsData, showAlarm);
        } else {
            if (isNowPairing == 1) {
                // The address is saved before isNowPairing is cleared, so the next packet from
                // this sensor takes the F branch above.
                ThreeTireConfigSP.saveMacF(macAddr);
                dismissProgressDialog();
                isNowPairing = 0;
                ViewUtil.showToast("配对成功");
                btn_fPair.setText(macAddr);
                // Cancelling the countdown keeps its remaining ticks from showing the progress
                // dialog again and stops its onFinish from running.
                if (countDownTimer != null) countDownTimer.cancel();
            } else if (isNowPairing == 2) {
                ThreeTireConfigSP.saveMacLB(macAddr);
                dismissProgressDialog();
                isNowPairing = 0;
                ViewUtil.showToast("配对成功");
                btn_lbPair.setText(macAddr);
                if (countDownTimer != null) countDownTimer.cancel();
            } else if (isNowPairing == 3) {
                ThreeTireConfigSP.saveMacRB(macAddr);
                dismissProgressDialog();
                isNowPairing = 0;
                ViewUtil.showToast("配对成功");
                btn_rbPair.setText(macAddr);
                if (countDownTimer != null) countDownTimer.cancel();
            }
        }
    }

    /**
     * Wraps an alarm code and the notify flag in a Message for recDataHandler, so alarm handling
     * runs later on the handler's thread rather than inside the caller.
     */
    public void SendCmdMessage(int what, boolean Notify) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = Notify;
        recDataHandler.sendMessage(msg);
    }

    /**
     * Created with the no-argument constructor during field initialization, so it uses the Looper
     * of the thread that builds the activity. playMp3Index and alarmMessage belong to the handler
     * and carry over between messages, so a code with no case reuses the previous message and
     * index.
     */
    final Handler recDataHandler = new Handler() {
        int playMp3Index = 0;
        String alarmMessage = "";

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj holds the boxed notify flag from SendCmdMessage, which is unboxed here.
            boolean Notify = (boolean) msg.obj;
            // 报警码：F 轮 186-191，RB 轮 202-207，LB 轮 218-223
            switch (msg.what) {
                // Each tire has codes for leak, low pressure, over-pressure, battery and
                // temperature. Each case selects the matching row and sets the alarm text and
                // sound index. Leak, battery and temperature alarms all use sound index 0.
                case 186:
                    alarmMessage = getString(R.string.fLeakAlarm);
                    ll_fPress.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 189:
                    alarmMessage = getString(R.string.fAlarm);
                    ll_fPress.setSelected(true);
                    playMp3Index = 9;
                    break;
                case 190:
                    alarmMessage = getString(R.string.fAlarm);
                    ll_fPress.setSelected(true);
                    playMp3Index = 11;
                    break;
                case 188:
                    alarmMessage = getString(R.string.fVolAlarm);
                    ll_fVol.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 191:
                    alarmMessage = getString(R.string.fTempAlarm);
                    ll_fTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 202:
                    alarmMessage = getString(R.string.rbLeakAlarm);
                    ll_rbPress.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 206:
                    alarmMessage = getString(R.string.rbAlarm);
                    ll_rbPress.setSelected(true);
                    playMp3Index = 8;
                    break;
                case 205:
                    alarmMessage = getString(R.string.rbAlarm);
                    ll_rbPress.setSelected(true);
                    playMp3Index = 4;
                    break;
                case 204:
                    alarmMessage = getString(R.string.rbVolAlarm);
                    ll_rbVol.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 207:
                    alarmMessage = getString(R.string.rbTempAlarm);
                    ll_rbTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 218:
                    alarmMessage = getString(R.string.lrLeakAlarm);
                    ll_lbPress.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 222:
                    alarmMessage = getString(R.string.lrAlarm);
                    ll_lbPress.setSelected(true);
                    playMp3Index = 6;
                    break;
                case 221:
                    alarmMessage = getString(R.string.lrAlarm);
                    ll_lbPress.setSelected(true);
                    playMp3Index = 2;
                    break;
                case 220:
                    alarmMessage = getString(R.string.lbVolAlarm);
                    ll_lbVol.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 223:
                    alarmMessage = getString(R.string.lbTempAlarm);
                    ll_lbTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
            }
            // The highlighting above always happens; sound and messages follow only for live scan
            // data, not for history replay.
            if (!Notify) return;
            mTmpsManager.playAlarm(playMp3Index);
            if (AppCon.HadForeGround) {//如果程序不在后台，则 Toast 显示
                ViewUtil.showAlarmToast(mContext, alarmMessage);
            } else {
                mTmpsManager.showAlarmNoti(mContext, alarmMessage);
            }
            // showSuspendAlarm runs in both cases, after the toast or the notification.
            mTmpsManager.showSuspendAlarm(alarmMessage);
        }
    };

    /**
     * exit opens ThreeTireStudyActivity instead of closing this screen, setting opens
     * SettingsActivity, and the three pair buttons start pairing for their tire.
     */
    @OnClick({ R.id.exit, R.id.setting, R.id.btn_fPair, R.id.btn_lbPair, R.id.btn_rbPair })
    public void onViewClick(View view) {
        switch ( view.getId() ) {
            case R.id.exit: {
                Intent intent = new Intent( mContext, ThreeTireStudyActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.setting: {
                Intent intent = new Intent();
                intent.setClass( mContext, SettingsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_fPair:
                clickFPair();
                break;
            case R.id.btn_lbPair:
                clickLBPair();
                break;
            case R.id.btn_rbPair:
                clickRBPair();
                break;
        }
    }

    /**
     * A free F slot starts pairing at once, while a paired one first asks for confirmation.
     * Confirming clears the shown values and the saved address, so the old sensor no longer
     * matches the F branch of decodeRecevieData and its next broadcast can be paired again. Cancel
     * leaves everything unchanged.
     */
    private void clickFPair() {
        if (TextUtils.isEmpty(ThreeTireConfigSP.getMacF())) {
            startCountDownTimer();
            isNowPairing = 1;
        } else {
            ConCanlContentDialog dialog = new ConCanlContentDialog( mContext, "已配对，是否需要重新配对");
            dialog.setOnConfirmListener(v -> {
                dialog.dismiss();
                resetFData();
                ThreeTireConfigSP.saveMacF("");
                startCountDownTimer();
                isNowPairing = 1;
            });
            dialog.setOnCancelListener((View.OnClickListener) view -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Clears the F wheel's alarm state, image and values; the ll_f rows and the pair button keep
     * their selection until the next F packet or cancelTireAlarmDisplay.
     */
    private void resetFData() {
        f_wheel.setSelected(false);
        Glide.with( mContext).load(R.mipmap.threetire_f_n).into(iv_threetire_f);
        tv_fPressVal.setText("---");
        tv_fTempVal.setText("---");
        tv_fVolVal.setText("---");
    }

    /**
     * Same flow as clickFPair, for the LB slot with isNowPairing 2.
     */
    private void clickLBPair() {
        if (TextUtils.isEmpty(ThreeTireConfigSP.getMacLB())) {
            startCountDownTimer();
            isNowPairing = 2;
        } else {
            ConCanlContentDialog dialog = new ConCanlContentDialog( mContext, "已配对，是否需要重新配对");
            dialog.setOnConfirmListener(v -> {
                dialog.dismiss();
                resetLbData();
                ThreeTireConfigSP.saveMacLB("");
                startCountDownTimer();
                isNowPairing = 2;
            });
            dialog.setOnCancelListener((View.OnClickListener) view -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * LB counterpart of resetFData, with the same limits on what it clears.
     */
    private void resetLbData() {
        lb_wheel.setSelected(false);
        Glide.with( mContext).load(R.mipmap.threetire_lb_n).into(iv_threetire_lb);
        tv_lbPressVal.setText("---");
        tv_lbTempVal.setText("---");
        tv_lbVolVal.setText("---");
    }

    /**
     * Same flow as clickFPair, for the RB slot with isNowPairing 3.
     */
    private void clickRBPair() {
        if (TextUtils.isEmpty(ThreeTireConfigSP.getMacRB())) {
            startCountDownTimer();
            isNowPairing = 3;
        } else {
            ConCanlContentDialog dialog = new ConCanlContentDialog( mContext, "已配对，是否需要重新配对");
            dialog.setOnConfirmListener(v -> {
                dialog.dismiss();
                resetRbData();
                ThreeTireConfigSP.saveMacRB("");
                startCountDownTimer();
                isNowPairing = 3;
            });
            dialog.setOnCancelListener((View.OnClickListener) view -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * RB counterpart of resetFData.
     */
    private void resetRbData() {
        rb_wheel.setSelected(false);
        Glide.with( mContext).load(R.mipmap.threetire_rb_n).into(iv_threetire_rb);
        tv_rbPressVal.setText("---");
        tv_rbTempVal.setText("---");
        tv_rbVolVal.setText("---");
    }

    private void startCountDownTimer() {
        // A timer still running from an earlier pair press is cancelled first, so only the newest
        // one can end pairing or show the dialog.
        if (countDownTimer != null) countDownTimer.cancel();
        // Thirty seconds in one-second ticks. Each tick redraws the progress text with the seconds
        // left, truncated by integer division, so 29400 ms shows 29. onFinish ends pairing if no
        // sensor was saved in time.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showProgressDialog("正在配置中"+millisUntilFinished/1000);
            }
            @Override
            public void onFinish() {
                dismissProgressDialog();
                isNowPairing = 0;
            }
        };
        countDownTimer.start();
    }

    /**
     * F轮数据处理
     *
     * @param notify 是否需要显示报警
     */
    private void fTireDataHandler(byte[] scanData, boolean notify) {
        // The parsed display texts are shown before any limit check.
        DealBean bean = MonitorUtil.parseToBean(scanData);
        tv_fPressVal.setText(bean.getDisP());
        tv_fTempVal.setText(bean.getDisT());
        tv_fVolVal.setText(bean.getDisV());

        // Set when any of the three checks raises an alarm; it then drives the wheel, the button
        // and the image together.
        boolean isHasAlarm = false;
        // 压力
        if (DetectUtil.byteToInt(bean.getStateByte()) == 1) {//漏气
            SendCmdMessage(186, notify);
            isHasAlarm = true;
        } else {
            if (AlarmConfigSP.getLowUnitPsi() > bean.getPsiVal()) {//低压
                SendCmdMessage(190, notify);
                isHasAlarm = true;
            } else if (AlarmConfigSP.getUppUnitPsi() < bean.getPsiVal()) {//超压
                SendCmdMessage(189, notify);
                isHasAlarm = true;
            } else {
                // The row is cleared here directly, while a raised alarm selects it later through
                // recDataHandler.
                ll_fPress.setSelected(false);
            }
        }

        // Battery alarm when the value is below 2.7 or the state is 2: 2.6 alarms and 2.7 does
        // not. This check runs even when a leak was found above.
        if (bean.getVolVal() < 2.7f || DetectUtil.byteToInt(bean.getStateByte()) == 2) {//电池
            SendCmdMessage(188, notify);
            isHasAlarm = true;
        } else {
            ll_fVol.setSelected(false);
        }
        {//温度
            // Compares the configured limit with getTempByte. It alarms only when the value is
            // strictly above the limit or the state is 3, so a value equal to the limit does not
            // alarm.
            if (AlarmConfigSP.getTempUnitC() < bean.getTempByte() || DetectUtil.byteToInt(bean.getStateByte()) == 3) {
                SendCmdMessage(191, notify);
                isHasAlarm = true;
            } else {
                ll_fTemp.setSelected(false);
            }
        }

        // Any alarm selects the wheel and the button and loads the alarm image; otherwise the
        // normal image is loaded.
        f_wheel.setSelected(isHasAlarm);
        btn_fPair.setSelected(isHasAlarm);
        Glide.with( mContext).load(isHasAlarm ? R.mipmap.threetire_f_d : R.mipmap.threetire_f_n).into(iv_threetire_f);
    }

    /**
     * LB轮数据处理
     *
     * @param notify 是否需要显示报警
     */
    private void lbTireDataHandler(byte[] scanData, boolean notify) {
        // Same checks as fTireDataHandler for the LB tire, using codes 218 to 223.
        DealBean bean = MonitorUtil.parseToBean(scanData);
        tv_lbPressVal.setText(bean.getDisP());
        tv_lbTempVal.setText(bean.getDisT());
        tv_lbVolVal.setText(bean.getDisV());

        boolean isHasAlarm = false;
        // 压力
        if (DetectUtil.byteToInt(bean.getStateByte()) == 1) {//漏气
            SendCmdMessage(218, notify);
            isHasAlarm = true;
        } else {
            if (AlarmConfigSP.getLowUnitPsi() > bean.getPsiVal()) {//低压
                // For LB, code 222 means low pressure and 221 means over-pressure, the reverse of
                // the numbering order used for F.
                SendCmdMessage(222, notify);
                isHasAlarm = true;
            } else if (AlarmConfigSP.getUppUnitPsi() < bean.getPsiVal()) {//超压
                SendCmdMessage(221, notify);
                isHasAlarm = true;
            } else {
                ll_lbPress.setSelected(false);
            }
        }

        if (bean.getVolVal() < 2.7f || DetectUtil.byteToInt(bean.getStateByte()) == 2) {//电池
            SendCmdMessage(220, notify);
            isHasAlarm = true;
        } else {
            ll_lbVol.setSelected(false);
        }
        {//温度
            if (AlarmConfigSP.getTempUnitC() < bean.getTempByte() || DetectUtil.byteToInt(bean.getStateByte()) == 3) {
                SendCmdMessage(223, notify);
                isHasAlarm = true;
            } else {
                ll_lbTemp.setSelected(false);
            }
        }

        lb_wheel.setSelected(isHasAlarm);
        btn_lbPair.setSelected(isHasAlarm);
        Glide.with( mContext).load(isHasAlarm ? R.mipmap.threetire_lb_d : R.mipmap.threetire_lb_n).into(iv_threetire_lb);
    }

    /**
     * RB轮数据处理
     *
     * @param notify 是否需要显示报警
     */
    private void rbTireDataHandler(byte[] scanData, boolean notify) {
        // Same checks for the RB tire, using codes 202 to 207: 206 for low pressure and 205 for
        // over-pressure.
        DealBean bean = MonitorUtil.parseToBean(scanData);
        tv_rbPressVal.setText(bean.getDisP());
        tv_rbTempVal.setText(bean.getDisT());
        tv_rbVolVal.setText(bean.getDisV());

        boolean isHasAlarm = false;
        // 压力
        if (DetectUtil.byteToInt(bean.getStateByte()) == 1) {//漏气
            SendCmdMessage(202, notify);
            isHasAlarm = true;
        } else {
            if (AlarmConfigSP.getLowUnitPsi() > bean.getPsiVal()) {//低压
                SendCmdMessage(206, notify);
                isHasAlarm = true;
            } else if (AlarmConfigSP.getUppUnitPsi() < bean.getPsiVal()) {//超压
                SendCmdMessage(205, notify);
                isHasAlarm = true;
            } else {
                ll_rbPress.setSelected(false);
            }
        }

        if (bean.getVolVal() < 2.7f || DetectUtil.byteToInt(bean.getStateByte()) == 2) {//电池
            SendCmdMessage(204, notify);
            isHasAlarm = true;
        } else {
            ll_rbVol.setSelected(false);
        }
        {//温度
            if (AlarmConfigSP.getTempUnitC() < bean.getTempByte() || DetectUtil.byteToInt(bean.getStateByte()) == 3) {
                SendCmdMessage(207, notify);
                isHasAlarm = true;
            } else {
                ll_rbTemp.setSelected(false);
            }
        }

        rb_wheel.setSelected(isHasAlarm);
        btn_rbPair.setSelected(isHasAlarm);
        Glide.with( mContext).load(isHasAlarm ? R.mipmap.threetire_rb_d : R.mipmap.threetire_rb_n).into(iv_threetire_rb);
    }

    /**
     * Clears every highlight on all three tires and restores the normal wheel images; the value
     * texts stay.
     */
    private void cancelTireAlarmDisplay() {
        f_wheel.setSelected(false);
        ll_fPress.setSelected(false);
        ll_fTemp.setSelected(false);
        ll_fVol.setSelected(false);
        btn_fPair.setSelected(false);
        Glide.with( mContext).load(R.mipmap.threetire_f_n).into(iv_threetire_f);

        lb_wheel.setSelected(false);
        ll_lbPress.setSelected(false);
        ll_lbTemp.setSelected(false);
        ll_lbVol.setSelected(false);
        btn_lbPair.setSelected(false);
        Glide.with( mContext).load(R.mipmap.threetire_lb_n).into(iv_threetire_lb);

        rb_wheel.setSelected(false);
        ll_rbPress.setSelected(false);
        ll_rbTemp.setSelected(false);
        ll_rbVol.setSelected(false);
        btn_rbPair.setSelected(false);
        Glide.with( mContext).load(R.mipmap.threetire_rb_n).into(iv_threetire_rb);
    }

    /**
     * 请求基本权限
     */
    private void requestBasicPermission(int lastRequestCode) {
        // The scan and connect permissions are requested only on Android 12 and later. Location is
        // requested on every version. Request codes 1, 2 and 3 are what onPermissionsDenied uses
        // to pick the dialog text. Only one request may be pending, so each request returns;
        // onRequestPermissionsResult then asks for the ones after lastRequestCode.
        if (lastRequestCode < 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions( this, PermissionUtils.BLUETOOTH_SCAN_PERMISSIONS)) {
                Log.i("", "已获取BLE权限");
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(
                        this, "请给予蓝牙扫描权限", 1, PermissionUtils.BLUETOOTH_SCAN_PERMISSIONS);
                return;
            }
        }

        // Reached after code 1 is answered, or at once before Android 12, where the scan step is
        // skipped. With lastRequestCode 1, location is requested here with code 2 if it is
        // missing.
        if (lastRequestCode < 2) {
            if (EasyPermissions.hasPermissions( this, PermissionUtils.ACCESS_COARSE_LOCATION)) {
                Log.i("", "已获取位置权限");
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(
                        this, "请给予位置权限", 2, PermissionUtils.ACCESS_COARSE_LOCATION);
                return;
            }
        }

        // Last step of the chain. After code 3 is answered, requestBasicPermission(3) passes none
        // of the checks and requests nothing.
        if (lastRequestCode < 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(this, PermissionUtils.BLUETOOTH_CONNECT)) {
                Log.i("", "已获取BLE权限");
            } else {
                EasyPermissions.requestPermissions(
                        this, "请给予蓝牙连接权限", 3, PermissionUtils.BLUETOOTH_CONNECT);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The EasyPermissions call forwards the result to onPermissionsGranted or
        // onPermissionsDenied, and the chain then continues from the step after requestCode,
        // whether or not it was granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        requestBasicPermission(requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Runs for any granted request code, each time asking the system to turn Bluetooth on.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // From Android 12, if BLUETOOTH_CONNECT is not granted, the enable-Bluetooth request is
        // skipped. The answer comes back in onActivityResult with request code 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivityForResult(enableBtIntent, 11);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && requestCode == 1) {
            // Codes 1 and 3 name Bluetooth in the settings dialog, and code 2 names location.
            PermissionUtils.showDialog(mContext, "蓝牙");
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && requestCode == 2) {
            PermissionUtils.showDialog(mContext, "位置");
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && requestCode == 3) {
            PermissionUtils.showDialog(mContext, "蓝牙");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 11 is the enable-Bluetooth request from onPermissionsGranted. Refusing ends the app
        // through AppUtil.killApp, and accepting tells the service through EventBus to start
        // scanning.
        if (requestCode == 11) {
            if (resultCode != RESULT_OK) {
                AppUtil.killApp();
            } else {
                EventBus.getDefault().post(new EventBusBean<>(EventTag.Notice_Service_Start_Scan));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusBean dataBean) {
        // The tag is cast to EventTag; tags other than the two below are ignored.
        EventTag tag = (EventTag) dataBean.getTag();
        switch (tag) {
            case CHANGEED_LANGUAGE:
                this.recreate();//language change,finish current Activity, then creat new Activity
                break;
            case MAC_CONN_ERROR:
                // The event data is the MAC address of the failing sensor; an address that matches
                // no saved slot changes nothing.
                String macAddr = (String) dataBean.getData();
                if(macAddr.equals(ThreeTireConfigSP.getMacF())){
                    resetFData();
                }else if(macAddr.equals(ThreeTireConfigSP.getMacLB())){
                    resetLbData();
                }else if(macAddr.equals(ThreeTireConfigSP.getMacRB())){
                    resetRbData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to the home screen without calling super, so the activity is not finished and the
        // scan callback and services keep running.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        // The callback is cleared first, so later scan results no longer reach this activity's
        // views.
        MyForegroundService.registerMonitorScanCallback(null);
        // Cancelling stops onTick from reopening the progress dialog after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Only the foreground service that this activity started is stopped.
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        if (checkConnServiceIntent != null) {
            stopService(checkConnServiceIntent);
        }

        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
