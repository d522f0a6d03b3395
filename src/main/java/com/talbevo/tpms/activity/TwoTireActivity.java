/*
 * Main screen of a two-wheel tire monitor: it shows pressure, temperature and voltage for a front
 * sensor and a back sensor, and pairs each slot to a Bluetooth address. Advertisement data arrives
 * from MyForegroundService through mMonitorScanResult and is filtered to 11-byte payloads.
 * decodeRecevieData then routes each payload by address to fTireDataHandler or bTireDataHandler,
 * which queue each threshold breach to recDataHandler; that handler highlights the view and, for
 * live data only, plays and shows the alarm. Saved payloads are replayed through the same path on
 * every resume with alarms off. The pairing flag, set by the pair buttons and cleared by success
 * or a 30-second timer, decides what happens to packets from unknown addresses, while permissions
 * are requested one group at a time before the user is asked to enable Bluetooth.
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
import com.talbevo.tpms.configSP.TwoTireConfigSP;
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

/**
 * Implements EasyPermissions callbacks so grant and denial results from the staged permission
 * requests land in onPermissionsGranted and onPermissionsDenied.
 */
public class TwoTireActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private final static String TAG = TwoTireActivity.class.getSimpleName();
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.btn_fPair)
    Button btn_fPair;
    @BindView(R.id.btn_bPair)
    Button btn_bPair;
    @BindView(R.id.f_wheel)
    LinearLayout f_wheel;
    @BindView(R.id.iv_twotire_f)
    ImageView iv_twotire_f;
    @BindView(R.id.tv_fPressVal)
    TextView tv_fPressVal;
    @BindView(R.id.tv_fPressUnit)
    TextView tv_fPressUnit;
    @BindView(R.id.tv_fVolVal)
    TextView tv_fVolVal;
    @BindView(R.id.ll_fPress)
    LinearLayout ll_fPress;
    @BindView(R.id.ll_fVol)
    LinearLayout ll_fVol;
    @BindView(R.id.ll_fTemp)
    LinearLayout ll_fTemp;
    @BindView(R.id.tv_fTempVal)
    TextView tv_fTempVal;
    @BindView(R.id.tv_fTempUnit)
    TextView tv_fTempUnit;
    @BindView(R.id.b_wheel)
    LinearLayout b_wheel;
    @BindView(R.id.iv_twotire_b)
    ImageView iv_twotire_b;
    @BindView(R.id.tv_bPressVal)
    TextView tv_bPressVal;
    @BindView(R.id.tv_bPressUnit)
    TextView tv_bPressUnit;
    @BindView(R.id.ll_bPress)
    LinearLayout ll_bPress;
    @BindView(R.id.ll_bTemp)
    LinearLayout ll_bTemp;
    @BindView(R.id.tv_bTempVal)
    TextView tv_bTempVal;
    @BindView(R.id.tv_bTempUnit)
    TextView tv_bTempUnit;
    @BindView(R.id.ll_bVol)
    LinearLayout ll_bVol;
    @BindView(R.id.tv_bVolVal)
    TextView tv_bVolVal;
    private Context mContext;
    /**
     * Used by recDataHandler to play the alarm sound and show alarm messages; created in onCreate
     * before the scan callback is registered.
     */
    private TmpsManager mTmpsManager;
    /**
     * Single pairing countdown, replaced on each new attempt and cancelled on pairing success or
     * destroy, so an old timer's onFinish cannot end a later pairing mode.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only when this activity started the foreground service itself, so onDestroy stops only a
     * service this instance launched.
     */
    private Intent serviceIntent;
    private Intent checkConnServiceIntent;
    /**
     * Pairing mode read by decodeRecevieData: 1 targets the front slot, 2 the back slot, and 0
     * ignores unknown addresses; it is set by the pair buttons and reset on success or when the
     * timer ends.
     */
    private int isNowPairing = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏字体设为浅色
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_main_twotire);
        // Views must be bound before cancelTireAlarmDisplay and initParams touch them.
        ButterKnife.bind(this);
        mContext = this;
        // Registered here and unregistered in onDestroy, so recreate() on a language change
        // re-registers the new instance.
        EventBus.getDefault().register(this);

        MonitorUtil.initTitleBar(mContext, titleBar);

        mTmpsManager = new TmpsManager(getBaseContext());

        //开启白名单
        WhiteListUtil.startAutoStartActivity(this);

        //验证蓝牙是否打开
        BleUtil.verifyBluetooth(this);
        //检测权限
        requestBasicPermission(0);

        // Clears every highlighted alarm state and shows the normal wheel images before any data
        // arrives.
        cancelTireAlarmDisplay();

        // Kept in a field so onDestroy can stop the same service.
        checkConnServiceIntent = new Intent(mContext, CheckConnService.class);
        startService(checkConnServiceIntent);

        //注册扫描数据回调
        MyForegroundService.registerMonitorScanCallback(mMonitorScanResult);

        MonitorUtil.createNotificationChannels(this);
        // The foreground service is started only when it is not already running; otherwise
        // serviceIntent stays null and the running service is left alone on destroy.
        if (!MonitorUtil.foregroundServiceRunning(this)) {
            serviceIntent = new Intent(mContext, MyForegroundService.class);
            //android 8.0后需以前台服务方式启动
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
        // Units are reapplied on every resume, so a change made in SettingsActivity shows when the
        // user returns.
        MonitorUtil.setDisplayPressUnit(tv_fPressUnit, tv_bPressUnit);
        MonitorUtil.setDisplayTempUnit(tv_fTempUnit, tv_bTempUnit);
        // Replays stored payloads with alarms off so the last known values appear without sound;
        // initParams then shows the paired addresses on the pair buttons.
        setHistoryData();
        initParams();
    }

    private void initParams() {
        //回显示
        if (!TextUtils.isEmpty(TwoTireConfigSP.getMacF())) {
            btn_fPair.setText(TwoTireConfigSP.getMacF());
        }
        if (!TextUtils.isEmpty(TwoTireConfigSP.getMacB())) {
            btn_bPair.setText(TwoTireConfigSP.getMacB());
        }
    }

    /**
     * 设置历史数据
     */
    private void setHistoryData() {
        // Each stored entry holds an address and its payload as a hex string; the hex is converted
        // back to bytes and routed like live data, but with isNeedAlarm false.
        List<HistoryBean> historyBeans = HistoryBeanService.findAllList();
        for (HistoryBean historyBean : historyBeans) {
            decodeRecevieData(historyBean.getMacAddr(), DetectUtil.HexString2Bytes(historyBean.getScanData()), false);
            decodeRecevieData(historyBean.getMacAddr(), DetectUtil.HexString2Bytes(historyBean.getScanData()), false);
        }
    }

    private final ScanTpmsDataCallback mMonitorScanResult = new ScanTpmsDataCallback() {
        @Override
        public void scanTpmsResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
            // Logs the full raw record before any filtering.
            Log.d(TAG, "原始数据接收<<---" + DetectUtil.bytesToHexString(scanRecord.getBytes()));
            //解析数据
            String macAddr = device.getAddress();
            // Addresses rejected by CRC8.checkMacAddr are dropped before payload extraction.
            if (!CRC8.checkMacAddr(macAddr))
                return;
            byte[] matchedSilegyTpmsData = MonitorUtil.getMatchedSilegyTpmsData(device, scanRecord.getBytes());
            // Only a payload of exactly 11 bytes goes on; null or any other length is dropped and
            // no history is written.
            if (matchedSilegyTpmsData != null && matchedSilegyTpmsData.length == 11) {
                // Live data passes isNeedAlarm true, so breaches play sound and show messages; the
                // payload is then handed to HistoryBeanService.updateOne as hex with its address,
                // including for addresses not paired to either slot.
                decodeRecevieData(macAddr, matchedSilegyTpmsData, true);
                //更新DB数据
                HistoryBeanService.updateOne(new HistoryBean(macAddr, DetectUtil.bytesToHexString(matchedSilegyTpmsData)));
            }
        }

        @Override
        public void scanTpmsFailed(BluetoothDevice device, int errorCode) {
            // A failure only shows a toast; nothing in the scanning or pairing state is changed
            // here.
            ViewUtil.showToast("触发scanTpmsFailed");
        }
    };

    /**
     * 处理接收数据
     *
     * @param macAddr
     * @param data
     * @param isNeedAlarm 是否需要报警提示
     */
    private void decodeRecevieData(String macAddr, byte[] data, boolean isNeedAlarm) {
        // Front is checked before back, so an address stored in both slots would only update the
        // front display.
        if (macAddr.equals(TwoTireConfigSP.getMacF())) {
            fTireDataHandler(data, isNeedAlarm);
        } else if (macAddr.equals(TwoTireConfigSP.getMacB())) {
            bTireDataHandler(data, isNeedAlarm);
        } else {
            //配对模式：0无状态，1前轮配对，2后轮配对
            switch (this.isNowPairing) {
                case 1:
                    TwoTireConfigSP.saveMacF(macAddr);
                    dismissProgressDialog();
                    this.isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_fPair.setText(macAddr);
                    if (countDownTimer != null) countDownTimer.cancel();
                    break;
                case 2:
                    TwoTireConfigSP.saveMacB(macAddr);
                    dismissProgressDialog();
                    this.isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_bPair.setText(macAddr);
                    if (countDownTimer != null) countDownTimer.cancel();
                    break;
                default:
                    break;
            }
        }
    }


    //创建消息队列发送处理指令
    public void SendCmdMessage(int cmd, boolean isNeedAlarm) {
        // Wraps the code and the alarm flag in a Message, so the view and alarm work runs later on
        // recDataHandler's thread; the flag travels boxed in obj.
        Message msg = new Message();
        msg.what = cmd;
        msg.obj = isNeedAlarm;
        recDataHandler.sendMessage(msg);
    }


    //处理从BLE数据
    final Handler recDataHandler = new Handler() {
        // Shared across messages; each known code overwrites both values before they are used.
        String alarmMessage = "";
        int playMp3Index = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj must hold a Boolean, as SendCmdMessage sets it; any other object would fail this
            // cast.
            boolean isNeedAlarm = (boolean) msg.obj;
            // Codes 170 to 175 come from bTireDataHandler and 186 to 191 from fTireDataHandler.
            // Each one selects its pressure, temperature or voltage view and picks the sound index
            // passed to playAlarm.
            switch (msg.what) {
                case 170:
                    alarmMessage = getString(R.string.bLeakAlarm);
                    ll_bPress.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 173:
                    alarmMessage = getString(R.string.bAlarm);
                    ll_bPress.setSelected(true);
                    playMp3Index = 10;
                    break;
                case 174:
                    alarmMessage = getString(R.string.bAlarm);
                    ll_bPress.setSelected(true);
                    playMp3Index = 12;
                    break;

                case 175:
                    alarmMessage = getString(R.string.bTempAlarm);
                    ll_bTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 172:
                    alarmMessage = getString(R.string.bVolAlarm);
                    ll_bVol.setSelected(true);
                    playMp3Index = 0;
                    break;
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
                case 191:
                    alarmMessage = getString(R.string.fTempAlarm);
                    ll_fTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 188:
                    alarmMessage = getString(R.string.fVolAlarm);
                    ll_fVol.setSelected(true);
                    playMp3Index = 0;
                    break;
                default:
                    break;
            }
            // Replayed history stops here: the views are highlighted, but no sound or message is
            // produced.
            if (!isNeedAlarm) return;
            //播放报警音并提示，alarmMessage在上面的switch里面设置
            mTmpsManager.playAlarm(playMp3Index);
            // A toast is shown while the app is in the foreground, otherwise a notification;
            // showSuspendAlarm is called in both cases.
            if (AppCon.HadForeGround) {
                ViewUtil.showAlarmToast(mContext, alarmMessage);
            } else {
                mTmpsManager.showAlarmNoti(mContext, alarmMessage);
            }
            mTmpsManager.showSuspendAlarm(alarmMessage);
        }
    };

    @OnClick({R.id.btn_bPair, R.id.btn_fPair, R.id.setting, R.id.exit})
    public void onViewClick(View view) {
        // The exit button opens TwoTireStudyActivity rather than closing anything.
        switch (view.getId()) {
            case R.id.btn_bPair:
                clickBPair();
                break;
            case R.id.btn_fPair:
                clickFPair();
                break;
            case R.id.exit:
                startActivity(new Intent(mContext, TwoTireStudyActivity.class));
                break;
            case R.id.setting:
                Intent intent = new Intent();
                intent.setClass(mContext, SettingsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void clickFPair() {
        // With no front address stored, pairing starts at once; otherwise the user must confirm
        // first.
        if (TextUtils.isEmpty(TwoTireConfigSP.getMacF())) {
            startCountDownTimer();
            isNowPairing = 1;
        } else {
            ConCanlContentDialog conCanlContentDialog = new ConCanlContentDialog(mContext, "已配对，是否需要重新配对");
            conCanlContentDialog.setOnConfirmListener((View.OnClickListener) v -> {
                conCanlContentDialog.dismiss();
                // Clearing the stored address means the old sensor no longer matches the front
                // slot and falls into the pairing switch, so it can be paired again; the mode is
                // set after the timer has started.
                resetFData();
                TwoTireConfigSP.saveMacF("");
                startCountDownTimer();
                isNowPairing = 1;
            });
            // Cancel only closes the dialog; the stored address and the display are kept.
            conCanlContentDialog.setOnCancelListener((View.OnClickListener) v -> conCanlContentDialog.dismiss());
            conCanlContentDialog.show();
        }
    }

    private void resetFData() {
        // Restores the unhighlighted wheel and placeholder values but leaves the pair button text
        // unchanged; also used when a connection error event names the front address.
        f_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.twotire_f_n).into(iv_twotire_f);
        tv_fPressVal.setText("---");
        tv_fTempVal.setText("---");
        tv_fVolVal.setText("---");
    }

    private void clickBPair() {
        // Mirror of clickFPair for the back slot, using mode 2.
        if (TextUtils.isEmpty(TwoTireConfigSP.getMacB())) {
            startCountDownTimer();
            isNowPairing = 2;
        } else {
            ConCanlContentDialog conCanlContentDialog = new ConCanlContentDialog(mContext, "已配对，是否需要重新配对");
            conCanlContentDialog.setOnConfirmListener((View.OnClickListener) v -> {
                conCanlContentDialog.dismiss();
                resetBData();
                TwoTireConfigSP.saveMacB("");
                startCountDownTimer();
                isNowPairing = 2;
            });
            conCanlContentDialog.setOnCancelListener((View.OnClickListener) v -> conCanlContentDialog.dismiss());
            conCanlContentDialog.show();
        }
    }

    private void resetBData() {
        // Back-slot counterpart of resetFData.
        b_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.twotire_b_n).into(iv_twotire_b);
        tv_bPressVal.setText("---");
        tv_bTempVal.setText("---");
        tv_bVolVal.setText("---");
    }

    //开启30s配对倒计时，结束时退出配对状态
    private void startCountDownTimer() {
        // Any running countdown is cancelled first, so only one timer can end the pairing mode.
        if (countDownTimer != null) countDownTimer.cancel();
        // 30 000 ms in total with 1 000 ms ticks; each tick rewrites the dialog with the whole
        // seconds left, so for example 29 999 ms shows 29.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showProgressDialog("正在配置中" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Timing out closes the dialog and leaves pairing mode, so later unknown addresses
                // are ignored; any address already stored stays stored.
                dismissProgressDialog();
                isNowPairing = 0;
            }
        }.start();
    }

    /**
     * 处理前轮接收到的数据
     *
     * @param data
     * @param isNeedAlarm
     */
    private void fTireDataHandler(byte[] data, boolean isNeedAlarm) {
        // The pressure checks form one chain, so at most one pressure code is sent: state 1 wins,
        // then the low bound, then the high bound. Voltage and temperature are checked separately,
        // so one packet can queue up to three messages. Example: psi under the low bound, voltage
        // 2.5 and temperature in range send 190 and then 188.
        DealBean bean = MonitorUtil.parseToBean(data);
        tv_fPressVal.setText(bean.getDisP());
        tv_fTempVal.setText(bean.getDisT());
        tv_fVolVal.setText(bean.getDisV());
        boolean isTireAlarm = false;
        if (DetectUtil.byteToInt(bean.getStateByte()) == 1) {
            SendCmdMessage(186, isNeedAlarm);
            isTireAlarm = true;
        } else if (AlarmConfigSP.getLowUnitPsi() > bean.getPsiVal()) {
            SendCmdMessage(190, isNeedAlarm);
            isTireAlarm = true;
        } else if (AlarmConfigSP.getUppUnitPsi() < bean.getPsiVal()) {
            SendCmdMessage(189, isNeedAlarm);
            isTireAlarm = true;
        } else {
            // Clearing happens at once, but setting a highlight waits for recDataHandler, so a
            // view turns off immediately and turns on only when the queued message runs.
            ll_fPress.setSelected(false);
        }
        // Voltage under 2.7, or state 2, raises the voltage alarm.
        if (bean.getVolVal() < 2.7f || DetectUtil.byteToInt(bean.getStateByte()) == 2) {
            SendCmdMessage(188, isNeedAlarm);
            isTireAlarm = true;
        } else {
            ll_fVol.setSelected(false);
        }
        // The temperature alarm fires when getTempByte exceeds the configured limit, or on state
        // 3.
        if (AlarmConfigSP.getTempUnitC() < bean.getTempByte() || DetectUtil.byteToInt(bean.getStateByte()) == 3) {
            SendCmdMessage(191, isNeedAlarm);
            isTireAlarm = true;
        } else {
            ll_fTemp.setSelected(false);
        }
        // The wheel, the button and the image reflect whether any of the three checks fired; the
        // image switches between the normal and the alarm drawable.
        f_wheel.setSelected(isTireAlarm);
        btn_fPair.setSelected(isTireAlarm);
        Glide.with(mContext).load(isTireAlarm ? R.mipmap.twotire_f_d : R.mipmap.twotire_f_n).into(iv_twotire_f);
    }

    private void bTireDataHandler(byte[] data, boolean isNeedAlarm) {
        // Same checks as fTireDataHandler, sending the back-tire codes 170, 174, 173, 172 and 175.
        DealBean bean = MonitorUtil.parseToBean(data);
        tv_bPressVal.setText(bean.getDisP());
        tv_bTempVal.setText(bean.getDisT());
        tv_bVolVal.setText(bean.getDisV());
        boolean isTireAlarm = false;
        if (DetectUtil.byteToInt(bean.getStateByte()) == 1) {
            SendCmdMessage(170, isNeedAlarm);
            isTireAlarm = true;
        } else if (AlarmConfigSP.getLowUnitPsi() > bean.getPsiVal()) {
            SendCmdMessage(174, isNeedAlarm);
            isTireAlarm = true;
        } else if (AlarmConfigSP.getUppUnitPsi() < bean.getPsiVal()) {
            SendCmdMessage(173, isNeedAlarm);
            isTireAlarm = true;
        } else {
            ll_bPress.setSelected(false);
        }
        if (bean.getVolVal() < 2.7f || DetectUtil.byteToInt(bean.getStateByte()) == 2) {
            SendCmdMessage(172, isNeedAlarm);
            isTireAlarm = true;
        } else {
            ll_bVol.setSelected(false);
        }
        if (AlarmConfigSP.getTempUnitC() < bean.getTempByte() || DetectUtil.byteToInt(bean.getStateByte()) == 3) {
            SendCmdMessage(175, isNeedAlarm);
            isTireAlarm = true;
        } else {
            ll_bTemp.setSelected(false);
        }
        b_wheel.setSelected(isTireAlarm);
        btn_bPair.setSelected(isTireAlarm);
        Glide.with(mContext).load(isTireAlarm ? R.mipmap.twotire_b_d : R.mipmap.twotire_b_n).into(iv_twotire_b);
    }

    /**
     * 在程序启动初期先解除之前的报警状态
     */
    private void cancelTireAlarmDisplay() {
        f_wheel.setSelected(false);
        ll_fPress.setSelected(false);
        ll_fTemp.setSelected(false);
        ll_fVol.setSelected(false);
        btn_fPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.twotire_f_n).into(iv_twotire_f);
        b_wheel.setSelected(false);
        ll_bPress.setSelected(false);
        ll_bTemp.setSelected(false);
        ll_bVol.setSelected(false);
        btn_bPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.twotire_b_n).into(iv_twotire_b);
    }

    /**
     * 检查权限，未获取时申请
     */
    private void requestBasicPermission(int lastRequestCode) {
        // Scan and connect permissions exist only from API 31; location is asked on every version.
        // Request codes 1, 2 and 3 are matched in onPermissionsDenied. Only one request may be
        // pending, so each request returns; onRequestPermissionsResult then asks for the ones
        // after lastRequestCode.
        if (lastRequestCode < 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // A stage that already holds its permission falls through to the next one; a missing
            // permission starts a request and stops here.
            if (EasyPermissions.hasPermissions(this, PermissionUtils.BLUETOOTH_SCAN_PERMISSIONS)) {
                Log.i("", "已获取BLE权限");
            } else {
                EasyPermissions.requestPermissions(this, "请给予蓝牙扫描权限", 1, PermissionUtils.BLUETOOTH_SCAN_PERMISSIONS);
                return;
            }
        }
        if (lastRequestCode < 2) {
            if (EasyPermissions.hasPermissions(this, PermissionUtils.ACCESS_COARSE_LOCATION)) {
                Log.i("", "已获取位置权限");
            } else {
                EasyPermissions.requestPermissions(this, "请给予位置权限", 2, PermissionUtils.ACCESS_COARSE_LOCATION);
                return;
            }
        }

        if (lastRequestCode < 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(this, PermissionUtils.BLUETOOTH_CONNECT)) {
                Log.i("", "已获取BLE权限");
            } else {
                // This is the last stage, so no return is needed.
                EasyPermissions.requestPermissions(this, "请给予蓝牙连接权限", 3, PermissionUtils.BLUETOOTH_CONNECT);
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dispatches the result to onPermissionsGranted or onPermissionsDenied. The request code
        // is then passed on as lastRequestCode, so only later stages run. Example on API 31: scan
        // is granted and location is requested with code 2, so its result checks only the connect
        // permission; after code 3 every stage is skipped.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        requestBasicPermission(requestCode);
    }


    /**
     * 权限请求成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // On the first grant for any code, asks the user to turn Bluetooth on, but only once
        // connect permission is held; below API 31 that permission does not exist and is not
        // checked. The answer comes back in onActivityResult with request code 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT))
            return;
        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 11);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Each block repeats the same permanent-denial check. Codes 1 and 3 show the same
        // Bluetooth settings dialog and code 2 the location one, and a denial that can still be
        // asked again shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 1) {
                PermissionUtils.showDialog(mContext, "蓝牙");
            }
        }

        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 2) {
                PermissionUtils.showDialog(mContext, "位置");
            }
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 3) {
                PermissionUtils.showDialog(mContext, "蓝牙");
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 11:
                // Only request code 11 is handled: declining ends the app through AppUtil.killApp,
                // and accepting posts Notice_Service_Start_Scan on EventBus.
                if (resultCode != RESULT_OK) {
                    AppUtil.killApp();
                } else {
                    EventBus.getDefault().post(new EventBusBean<>(EventTag.Notice_Service_Start_Scan));
                }
                break;
            default:
        }
    }


    /**
     * 接收EventBus事件
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusBean eventBean) {
        // Runs on the main thread, so views can be touched directly.
        switch (eventBean.getTag()) {
            case CHANGEED_LANGUAGE:
                // Rebuilding the activity loads the new language strings; onDestroy unregisters
                // this instance and the new instance registers again.
                recreate();
                break;
            case MAC_CONN_ERROR:
                // The event data must be a String address here. An address matching neither slot
                // is ignored, and the stored pairing is kept; only the display is reset.
                String macAddr = (String) eventBean.getData();
                if (macAddr.equals(TwoTireConfigSP.getMacF())) {
                    resetFData();
                } else if (macAddr.equals(TwoTireConfigSP.getMacB())) {
                    resetBData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back sends the user to the home screen while this activity, its
        // timer and the services it started keep running.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The scan callback is cleared first so no packets reach this activity's views after it is
        // gone; stopService is called only for the intents this instance created.
        MyForegroundService.registerMonitorScanCallback(null);
        if (countDownTimer != null) countDownTimer.cancel();
        if (serviceIntent != null) stopService(serviceIntent);
        if (checkConnServiceIntent != null) stopService(checkConnServiceIntent);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
