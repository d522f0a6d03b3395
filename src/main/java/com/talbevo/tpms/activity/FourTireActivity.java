/*
 * Shows live tire pressure, temperature and voltage for four wheels and binds each wheel to a
 * sensor address. Scan packets arrive through a callback registered with MyForegroundService. Each
 * packet is routed by its address to a per-wheel handler, or, during a pairing countdown, saved as
 * the address of the wheel being paired, and is then stored as history. Wheel handlers compare the
 * parsed values with saved limits and post alarm codes to recDataHandler, which highlights the row
 * and, for live data only, sounds and shows the alarm. onResume replays stored history silently,
 * and chained permission requests lead to the Bluetooth-enable prompt.
 */
package com.talbevo.tpms.activity;

import android.Manifest;
import android.app.Activity;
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
import com.talbevo.tpms.configSP.FourTireConfigSP;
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
 * Implements the EasyPermissions callbacks so the result of each chained permission request
 * reaches onPermissionsGranted or onPermissionsDenied.
 */
public class FourTireActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "FourTireActivity";

    @BindView(R.id.lf_wheel)
    LinearLayout lf_wheel;
    @BindView(R.id.rf_wheel)
    LinearLayout rf_wheel;
    @BindView(R.id.lb_wheel)
    LinearLayout lb_wheel;
    @BindView(R.id.rb_wheel)
    LinearLayout rb_wheel;
    @BindView(R.id.tv_lfPressVal)
    TextView tv_lfPressVal;
    @BindView(R.id.tv_lfTempVal)
    TextView tv_lfTempVal;
    @BindView(R.id.tv_lfVolVal)
    TextView tv_lfVolVal;
    @BindView(R.id.tv_rfPressVal)
    TextView tv_rfPressVal;
    @BindView(R.id.tv_rfTempVal)
    TextView tv_rfTempVal;
    @BindView(R.id.tv_rfVolVal)
    TextView tv_rfVolVal;
    @BindView(R.id.tv_lbPressVal)
    TextView tv_lbPressVal;
    @BindView(R.id.tv_lbTempVal)
    TextView tv_lbTempVal;
    @BindView(R.id.tv_lbVolVal)
    TextView tv_lbVolVal;
    @BindView(R.id.tv_rbPressVal)
    TextView tv_rbPressVal;
    @BindView(R.id.tv_rbTempVal)
    TextView tv_rbTempVal;
    @BindView(R.id.tv_rbVolVal)
    TextView tv_rbVolVal;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.btn_lfPair)
    Button btn_lfPair;
    @BindView(R.id.btn_rfPair)
    Button btn_rfPair;
    @BindView(R.id.btn_lbPair)
    Button btn_lbPair;
    @BindView(R.id.btn_rbPair)
    Button btn_rbPair;
    @BindView(R.id.ll_lbPress)
    LinearLayout ll_lbPress;
    @BindView(R.id.ll_rbPress)
    LinearLayout ll_rbPress;
    @BindView(R.id.ll_lfPress)
    LinearLayout ll_lfPress;
    @BindView(R.id.ll_rfPress)
    LinearLayout ll_rfPress;
    @BindView(R.id.ll_lbTemp)
    LinearLayout ll_lbTemp;
    @BindView(R.id.ll_rbTemp)
    LinearLayout ll_rbTemp;
    @BindView(R.id.ll_lfTemp)
    LinearLayout ll_lfTemp;
    @BindView(R.id.ll_rfTemp)
    LinearLayout ll_rfTemp;
    @BindView(R.id.ll_lbVol)
    LinearLayout ll_lbVol;
    @BindView(R.id.ll_rbVol)
    LinearLayout ll_rbVol;
    @BindView(R.id.ll_lfVol)
    LinearLayout ll_lfVol;
    @BindView(R.id.ll_rfVol)
    LinearLayout ll_rfVol;
    @BindView(R.id.tv_lbPressUnit)
    TextView tv_lbPressUnit;
    @BindView(R.id.tv_rbPressUnit)
    TextView tv_rbPressUnit;
    @BindView(R.id.tv_lfPressUnit)
    TextView tv_lfPressUnit;
    @BindView(R.id.tv_rfPressUnit)
    TextView tv_rfPressUnit;
    @BindView(R.id.tv_lbTempUnit)
    TextView tv_lbTempUnit;
    @BindView(R.id.tv_rbTempUnit)
    TextView tv_rbTempUnit;
    @BindView(R.id.tv_lfTempUnit)
    TextView tv_lfTempUnit;
    @BindView(R.id.tv_rfTempUnit)
    TextView tv_rfTempUnit;
    @BindView(R.id.iv_fourtire_lf)
    ImageView iv_fourtire_lf;
    @BindView(R.id.iv_fourtire_rf)
    ImageView iv_fourtire_rf;
    @BindView(R.id.iv_fourtire_lb)
    ImageView iv_fourtire_lb;
    @BindView(R.id.iv_fourtire_rb)
    ImageView iv_fourtire_rb;

    /**
     * Kept so onDestroy can stop CheckConnService; it is set on every onCreate.
     */
    private Intent checkConnServiceIntent;
    /**
     * Stays null when the foreground service was already running at onCreate, so onDestroy stops
     * that service only when this activity started it.
     */
    private Intent serviceIntent;
    private Context mContext;
    /**
     * Holds the only pairing countdown. It is cancelled when pairing succeeds, so its remaining
     * ticks and its onFinish do not run afterwards.
     */
    private CountDownTimer countDownTimer;
    /**
     * Non-zero only between a pair tap and either a successful bind or the end of the countdown.
     * While it is set, decodeRecevieData binds the next address that matches no saved wheel.
     */
    private int isNowPairing = 0;//1: 左前配对；2：右前配对；3：左后配对；4：右后配对
    /**
     * Plays alarm sounds and shows alarm notifications on behalf of recDataHandler.
     */
    private TmpsManager mTmpsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();//statusBarDarkFont顶部字体颜色(false)
        setContentView(R.layout.activity_main_fourtire);//设定主页面的Layout
        // Views must be bound before initTitleBar and cancelTireAlarmDisplay below touch them.
        ButterKnife.bind(this);
        mContext = this;
        // Registered here and unregistered in onDestroy; messageEventBus receives the language and
        // connection-error events.
        EventBus.getDefault().register(this);
        MonitorUtil.initTitleBar(mContext, titleBar);
        mTmpsManager = new TmpsManager(getBaseContext());
        WhiteListUtil.startAutoStartActivity(this);
        BleUtil.verifyBluetooth(this);
        // Code 0 is below every request code, so the chain starts from its first step.
        requestBasicPermission(0);
        //APP打开后，将所有数据设定为无报警状态
        cancelTireAlarmDisplay();
        checkConnServiceIntent = new Intent(mContext, CheckConnService.class);
        startService(checkConnServiceIntent);
        //启动蓝牙扫描的服务
        MyForegroundService.registerMonitorScanCallback(mMonitorScanResult);
        // Channels are created before the service is started, because a service started with
        // startForegroundService must post a notification, and from API 26 that needs a channel.
        MonitorUtil.createNotificationChannels(this);
        // The service is started only when it is not already running; otherwise serviceIntent
        // stays null.
        if (!MonitorUtil.foregroundServiceRunning(this)) {
            serviceIntent = new Intent(mContext, MyForegroundService.class);
            // From API 26 a service that must run in the foreground is started with
            // startForegroundService; older versions use startService.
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
        //设置胎压和温度的单位显示
        MonitorUtil.setDisplayPressUnit(tv_lfPressUnit, tv_rfPressUnit, tv_lbPressUnit, tv_rbPressUnit);
        MonitorUtil.setDisplayTempUnit(tv_lfTempUnit, tv_rfTempUnit, tv_lbTempUnit, tv_rbTempUnit);
        // Replays stored packets with isAlarm false. Rows and wheels are highlighted again each
        // time the activity comes back to the front, with no sound or notification.
        setHistoryData();
        // Labels each pair button with its saved address after the unit labels are set.
        initParams();
    }

    /**
     * A position with no saved address keeps its current button text.
     */
    private void initParams() {
        if (!TextUtils.isEmpty(FourTireConfigSP.getMacLF())) {
            btn_lfPair.setText(FourTireConfigSP.getMacLF());
        }
        if (!TextUtils.isEmpty(FourTireConfigSP.getMacRF())) {
            btn_rfPair.setText(FourTireConfigSP.getMacRF());
        }
        if (!TextUtils.isEmpty(FourTireConfigSP.getMacLB())) {
            btn_lbPair.setText(FourTireConfigSP.getMacLB());
        }
        if (!TextUtils.isEmpty(FourTireConfigSP.getMacRB())) {
            btn_rbPair.setText(FourTireConfigSP.getMacRB());
        }
    }

    //接收数据读取数据
    private void setHistoryData() {
        // Each stored row holds an address and the hex text of the 11-byte packet written by the
        // scan callback; it is turned back into bytes here.
        List<HistoryBean> allList = HistoryBeanService.findAllList();//从数据库中读取出上次保存的设备胎压数据
        for (HistoryBean bean : allList) {
            decodeRecevieData(bean.getMacAddr(), DetectUtil.HexString2Bytes(bean.getScanData()), false);
            decodeRecevieData(bean.getMacAddr(), DetectUtil.HexString2Bytes(bean.getScanData()), false);
        }
    }

    /**
     * true：需要报警，否则不需要报警
     */
    private void decodeRecevieData(String macAddr, byte[] scanData, boolean isAlarm) {
        // Saved addresses are checked in the order LF, LB, RF, RB and before the pairing switch.
        // Because of this, an address already bound to one wheel is never bound to a second one.
        if (macAddr.equals(FourTireConfigSP.getMacLF())) {
            lfTireDataHandler(scanData, isAlarm);
        } else if (macAddr.equals(FourTireConfigSP.getMacLB())) {
            lbTireDataHandler(scanData, isAlarm);
        } else if (macAddr.equals(FourTireConfigSP.getMacRF())) {
            rfTireDataHandler(scanData, isAlarm);
        } else if (macAddr.equals(FourTireConfigSP.getMacRB())) {
            rbTireDataHandler(scanData, isAlarm);
        } else {
            // Reached only for an address bound to no wheel; with isNowPairing at 0 the packet
            // changes nothing on screen. Example: after a tap on the right-front button
            // isNowPairing is 2, so the first unknown address is saved by saveMacRF and shown on
            // btn_rfPair.
            switch (isNowPairing) {
                case 1:
                    FourTireConfigSP.saveMacLF(macAddr);
                    dismissProgressDialog();
                    // Cleared at once so that later unknown addresses are not bound to this wheel
                    // too; from now on the new address takes the LF branch above.
                    isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_lfPair.setText(macAddr);
                    // Without this, the remaining ticks would show the progress dialog again until
                    // the 30 seconds end.
                    if (countDownTimer != null) countDownTimer.cancel();
                    break;
                case 2:
                    FourTireConfigSP.saveMacRF(macAddr);
                    dismissProgressDialog();
                    isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_rfPair.setText(macAddr);
                    if (countDownTimer != null) countDownTimer.cancel();
                    break;
                case 3:
                    FourTireConfigSP.saveMacLB(macAddr);
                    dismissProgressDialog();
                    isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_lbPair.setText(macAddr);
                    if (countDownTimer != null) countDownTimer.cancel();
                    break;
                case 4:
                    FourTireConfigSP.saveMacRB(macAddr);
                    dismissProgressDialog();
                    isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_rbPair.setText(macAddr);
                    if (countDownTimer != null) countDownTimer.cancel();
                    break;
            }
        }
    }

    /**
     * 扫描到胎压数据后进行解析，并存入数据库
     */
    private final ScanTpmsDataCallback mMonitorScanResult = new ScanTpmsDataCallback() {
        @Override
        public void scanTpmsResult(BluetoothDevice device, int rssi, ScanRecord tpmsData) {
            Log.d(TAG, "原始数据接收<<---" + DetectUtil.bytesToHexString(tpmsData.getBytes()));
            String addr = device.getAddress();
            // Addresses rejected by CRC8.checkMacAddr are dropped before any parsing or storing.
            if (!CRC8.checkMacAddr(addr)) return;
            byte[] matchedSilegyTpmsData = MonitorUtil.getMatchedSilegyTpmsData(device, tpmsData.getBytes());
            // Only a matched result of exactly 11 bytes goes on; anything else is dropped without
            // touching the display or the database.
            if (matchedSilegyTpmsData == null || matchedSilegyTpmsData.length != 11)
                return;
            // Live packets pass isAlarm true so their alarms sound. The same bytes are then saved
            // as hex text for setHistoryData.
            decodeRecevieData(addr, matchedSilegyTpmsData, true);//解析数据
            // Saved for every accepted address, whether or not it is bound to a wheel.
            HistoryBeanService.updateOne(new HistoryBean(addr, DetectUtil.bytesToHexString(matchedSilegyTpmsData)));//存入数据库
        }

        @Override
        public void scanTpmsFailed(BluetoothDevice device, int errorCode) {

        }
    };

    @OnClick({R.id.btn_lfPair, R.id.setting, R.id.exit, R.id.btn_rfPair, R.id.btn_rbPair, R.id.btn_lbPair})
    public void onViewClick(View view) {
        Intent intent;
        // Pair buttons start or restart pairing for their wheel. The setting view opens
        // SettingsActivity, and the view with id exit opens FourTireStudyActivity.
        switch (view.getId()) {
            case R.id.btn_lfPair:
                clickLFPair();
                break;
            case R.id.btn_rfPair:
                clickRFPair();
                break;
            case R.id.btn_rbPair:
                clickRBPair();
                break;
            case R.id.btn_lbPair:
                clickLBPair();
                break;
            case R.id.setting:
                intent = new Intent();
                intent.setClass(mContext, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.exit:
                intent = new Intent(mContext, FourTireStudyActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * With no saved address, pairing starts at once. Otherwise the user must confirm, which clears
     * the wheel's display and saved address before the countdown starts, so the old sensor is no
     * longer routed to this wheel and can be bound again.
     */
    private void clickLFPair() {
        if (TextUtils.isEmpty(FourTireConfigSP.getMacLF())) {
            startCountDownTimer();
            isNowPairing = 1;
        } else {
            ConCanlContentDialog conCanlContentDialog = new ConCanlContentDialog(mContext, "已配对，是否需要重新配对");
            conCanlContentDialog.setOnConfirmListener(v -> {
                conCanlContentDialog.dismiss();
                resetLfData();
                FourTireConfigSP.saveMacLF("");
                startCountDownTimer();
                isNowPairing = 1;
            });
            // Cancelling leaves the saved address and the pairing state unchanged.
            conCanlContentDialog.setOnCancelListener((View.OnClickListener) v -> conCanlContentDialog.dismiss());
            conCanlContentDialog.show();
        }
    }

    /**
     * Restores the no-alarm wheel image and placeholder values; used when re-pairing and when a
     * connection error names this wheel's address.
     */
    private void resetLfData() {
        lf_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.fourtire_lf_n).into(iv_fourtire_lf);
        tv_lfPressVal.setText("---");
        tv_lfTempVal.setText("---");
        tv_lfVolVal.setText("---");
    }

    /**
     * Same flow as clickLFPair for the right-front address, with pairing state 2.
     */
    private void clickRFPair() {
        if (TextUtils.isEmpty(FourTireConfigSP.getMacRF())) {
            startCountDownTimer();
            isNowPairing = 2;
        } else {
            ConCanlContentDialog conCanlContentDialog = new ConCanlContentDialog(mContext, "已配对，是否需要重新配对");
            conCanlContentDialog.setOnConfirmListener(v -> {
                conCanlContentDialog.dismiss();
                resetRfData();
                FourTireConfigSP.saveMacRF("");
                startCountDownTimer();
                isNowPairing = 2;
            });
            conCanlContentDialog.setOnCancelListener((View.OnClickListener) v -> conCanlContentDialog.dismiss());
            conCanlContentDialog.show();
        }
    }

    private void resetRfData() {
        rf_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.fourtire_rf_n).into(iv_fourtire_rf);
        tv_rfPressVal.setText("---");
        tv_rfTempVal.setText("---");
        tv_rfVolVal.setText("---");
    }

    /**
     * Same flow as clickLFPair for the left-rear address, with pairing state 3.
     */
    private void clickLBPair() {
        if (TextUtils.isEmpty(FourTireConfigSP.getMacLB())) {
            startCountDownTimer();
            isNowPairing = 3;
        } else {
            ConCanlContentDialog conCanlContentDialog = new ConCanlContentDialog(mContext, "已配对，是否需要重新配对");
            conCanlContentDialog.setOnConfirmListener(v -> {
                conCanlContentDialog.dismiss();
                resetLbData();
                FourTireConfigSP.saveMacLB("");
                startCountDownTimer();
                isNowPairing = 3;
            });
            conCanlContentDialog.setOnCancelListener((View.OnClickListener) v -> conCanlContentDialog.dismiss());
            conCanlContentDialog.show();
        }
    }

    private void resetLbData() {
        lb_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.fourtire_lb_n).into(iv_fourtire_lb);
        tv_lbPressVal.setText("---");
        tv_lbTempVal.setText("---");
        tv_lbVolVal.setText("---");
    }

    /**
     * Same flow as clickLFPair for the right-rear address, with pairing state 4.
     */
    private void clickRBPair() {
        if (TextUtils.isEmpty(FourTireConfigSP.getMacRB())) {
            startCountDownTimer();
            isNowPairing = 4;
        } else {
            ConCanlContentDialog conCanlContentDialog = new ConCanlContentDialog(mContext, "已配对，是否需要重新配对");
            conCanlContentDialog.setOnConfirmListener(v -> {
                conCanlContentDialog.dismiss();
                resetRbData();
                FourTireConfigSP.saveMacRB("");
                startCountDownTimer();
                isNowPairing = 4;
            });
            conCanlContentDialog.setOnCancelListener((View.OnClickListener) v -> conCanlContentDialog.dismiss());
            conCanlContentDialog.show();
        }
    }

    private void resetRbData() {
        rb_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.fourtire_rb_n).into(iv_fourtire_rb);
        tv_rbPressVal.setText("---");
        tv_rbTempVal.setText("---");
        tv_rbVolVal.setText("---");
    }

    /**
     * Each call cancels the timer of an earlier pair press first, so only the latest one runs and
     * is cancelled on success or in onDestroy.
     */
    private void startCountDownTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
        // Runs 30 s with one tick per second. The dialog text shows whole seconds left, so 29400
        // ms left gives 29.
        countDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showProgressDialog("正在配置中" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Reaching the end without a bind abandons pairing, and the wheel keeps no saved
                // address.
                dismissProgressDialog();
                isNowPairing = 0;
            }
        };
        countDownTimer.start();
    }

    private void lfTireDataHandler(byte[] lfData, boolean isAlarm) {
        DealBean dealBean = MonitorUtil.parseToBean(lfData);
        tv_lfPressVal.setText(dealBean.getDisP());
        tv_lfTempVal.setText(dealBean.getDisT());
        tv_lfVolVal.setText(dealBean.getDisV());
        // Highlights for problems are set in recDataHandler after this method returns, because
        // SendCmdMessage only queues a message. Rows with no problem are cleared right here.
        boolean alarm = false;
        // A state value of 1 wins over the pressure limits, so at most one pressure code is sent
        // per packet. Example: with a low limit of 30 and a reading of 28 psi at state 0, code 254
        // is sent, which recDataHandler turns into lfAlarm with sound index 5.
        if (DetectUtil.byteToInt(dealBean.getStateByte()) == 1) { // 漏气
            SendCmdMessage(250, isAlarm);
            alarm = true;
        } else if (AlarmConfigSP.getLowUnitPsi() > dealBean.getPsiVal()) {
            SendCmdMessage(254, isAlarm);
            alarm = true;
        } else if (AlarmConfigSP.getUppUnitPsi() < dealBean.getPsiVal()) {
            SendCmdMessage(253, isAlarm);
            alarm = true;
        } else {
            ll_lfPress.setSelected(false);
        }
        // The voltage and temperature checks run whatever the pressure result. State values 2 and
        // 3 force their alarms even when the readings are inside the limits.
        if (dealBean.getVolVal() < 2.7f || DetectUtil.byteToInt(dealBean.getStateByte()) == 2) {
            SendCmdMessage(252, isAlarm);
            alarm = true;
        } else {
            ll_lfVol.setSelected(false);
        }
        // The limit from getTempUnitC is compared with the bean's temperature byte, not with the
        // display text.
        if (AlarmConfigSP.getTempUnitC() < dealBean.getTempByte() || DetectUtil.byteToInt(dealBean.getStateByte()) == 3) {
            SendCmdMessage(255, isAlarm);
            alarm = true;
        } else {
            ll_lfTemp.setSelected(false);
        }
        // alarm is true if any of the three checks fired; it sets the wheel, the button and the
        // image variant together.
        lf_wheel.setSelected(alarm);
        btn_lfPair.setSelected(alarm);
        Glide.with(mContext).load(alarm ? R.mipmap.fourtire_lf_d : R.mipmap.fourtire_lf_n).into(iv_fourtire_lf);
    }

    /**
     * Same checks as lfTireDataHandler, using the left-rear codes 218, 222, 221, 220 and 223 and
     * the left-rear views.
     */
    private void lbTireDataHandler(byte[] lbData, boolean isAlarm) {
        DealBean dealBean = MonitorUtil.parseToBean(lbData);
        tv_lbPressVal.setText(dealBean.getDisP());
        tv_lbTempVal.setText(dealBean.getDisT());
        tv_lbVolVal.setText(dealBean.getDisV());
        boolean alarm = false;
        if (DetectUtil.byteToInt(dealBean.getStateByte()) == 1) { // 漏气
            SendCmdMessage(218, isAlarm);
            alarm = true;
        } else if (AlarmConfigSP.getLowUnitPsi() > dealBean.getPsiVal()) {
            SendCmdMessage(222, isAlarm);
            alarm = true;
        } else if (AlarmConfigSP.getUppUnitPsi() < dealBean.getPsiVal()) {
            SendCmdMessage(221, isAlarm);
            alarm = true;
        } else {
            ll_lbPress.setSelected(false);
        }
            /*判断是否是小于2.7V  还有状态字的值为2的情况*/
        if (dealBean.getVolVal() < 2.7f || DetectUtil.byteToInt(dealBean.getStateByte()) == 2) {
            SendCmdMessage(220, isAlarm);
            alarm = true;
        } else {
            ll_lbVol.setSelected(false);
        }
        if (AlarmConfigSP.getTempUnitC() < dealBean.getTempByte() || DetectUtil.byteToInt(dealBean.getStateByte()) == 3) {
            SendCmdMessage(223, isAlarm);
            alarm = true;
        } else {
            ll_lbTemp.setSelected(false);
        }
        lb_wheel.setSelected(alarm);
        btn_lbPair.setSelected(alarm);
        Glide.with(mContext).load(alarm ? R.mipmap.fourtire_lb_d : R.mipmap.fourtire_lb_n).into(iv_fourtire_lb);
    }

    /**
     * Same checks as lfTireDataHandler, using the right-front codes 234, 238, 237, 236 and 239 and
     * the right-front views.
     */
    private void rfTireDataHandler(byte[] rfData, boolean isAlarm) {
        DealBean dealBean = MonitorUtil.parseToBean(rfData);
        tv_rfPressVal.setText(dealBean.getDisP());
        tv_rfTempVal.setText(dealBean.getDisT());
        tv_rfVolVal.setText(dealBean.getDisV());
        boolean alarm = false;
        if (DetectUtil.byteToInt(dealBean.getStateByte()) == 1) { // 漏气
            SendCmdMessage(234, isAlarm);
            alarm = true;
        } else if (AlarmConfigSP.getLowUnitPsi() > dealBean.getPsiVal()) {
            SendCmdMessage(238, isAlarm);
            alarm = true;
        } else if (AlarmConfigSP.getUppUnitPsi() < dealBean.getPsiVal()) {
            SendCmdMessage(237, isAlarm);
            alarm = true;
        } else {
            ll_rfPress.setSelected(false);
        }
        if (dealBean.getVolVal() < 2.7f || DetectUtil.byteToInt(dealBean.getStateByte()) == 2) {
            SendCmdMessage(236, isAlarm);
            alarm = true;
        } else {
            ll_rfVol.setSelected(false);
        }
        if (AlarmConfigSP.getTempUnitC() < dealBean.getTempByte() || DetectUtil.byteToInt(dealBean.getStateByte()) == 3) {
            SendCmdMessage(239, isAlarm);
            alarm = true;
        } else {
            ll_rfTemp.setSelected(false);
        }
        rf_wheel.setSelected(alarm);
        btn_rfPair.setSelected(alarm);
        Glide.with(mContext).load(alarm ? R.mipmap.fourtire_rf_d : R.mipmap.fourtire_rf_n).into(iv_fourtire_rf);
    }

    /**
     * Same checks as lfTireDataHandler, using the right-rear codes 202, 206, 205, 204 and 207 and
     * the right-rear views.
     */
    private void rbTireDataHandler(byte[] rbData, boolean isAlarm) {
        DealBean dealBean = MonitorUtil.parseToBean(rbData);
        tv_rbPressVal.setText(dealBean.getDisP());
        tv_rbTempVal.setText(dealBean.getDisT());
        tv_rbVolVal.setText(dealBean.getDisV());
        boolean alarm = false;
        if (DetectUtil.byteToInt(dealBean.getStateByte()) == 1) { // 漏气
            SendCmdMessage(202, isAlarm);
            alarm = true;
        } else if (AlarmConfigSP.getLowUnitPsi() > dealBean.getPsiVal()) {
            SendCmdMessage(206, isAlarm);
            alarm = true;
        } else if (AlarmConfigSP.getUppUnitPsi() < dealBean.getPsiVal()) {
            SendCmdMessage(205, isAlarm);
            alarm = true;
        } else {
            ll_rbPress.setSelected(false);
        }
            /*判断是否是小于2.7V  还有状态字的值为2的情况*/
        if (dealBean.getVolVal() < 2.7f || DetectUtil.byteToInt(dealBean.getStateByte()) == 2) {
            SendCmdMessage(204, isAlarm);
            alarm = true;
        } else {
            ll_rbVol.setSelected(false);
        }
        if (AlarmConfigSP.getTempUnitC() < dealBean.getTempByte() || DetectUtil.byteToInt(dealBean.getStateByte()) == 3) {
            SendCmdMessage(207, isAlarm);
            alarm = true;
        } else {
            ll_rbTemp.setSelected(false);
        }
        rb_wheel.setSelected(alarm);
        btn_rbPair.setSelected(alarm);
        Glide.with(mContext).load(alarm ? R.mipmap.fourtire_rb_d : R.mipmap.fourtire_rb_n).into(iv_fourtire_rb);
    }

    /**
     * Called from onCreate before any data arrives. onResume then replays history, which can set
     * the highlights again.
     */
    private void cancelTireAlarmDisplay() {
        /*左前*/
        lf_wheel.setSelected(false);
        ll_lfPress.setSelected(false);
        ll_lfTemp.setSelected(false);
        ll_lfVol.setSelected(false);
        btn_lfPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.fourtire_lf_n).into(iv_fourtire_lf);
        /*左后*/
        lb_wheel.setSelected(false);
        ll_lbPress.setSelected(false);
        ll_lbTemp.setSelected(false);
        ll_lbVol.setSelected(false);
        btn_lbPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.fourtire_lb_n).into(iv_fourtire_lb);
        /*右前*/
        rf_wheel.setSelected(false);
        ll_rfPress.setSelected(false);
        ll_rfTemp.setSelected(false);
        ll_rfVol.setSelected(false);
        btn_rfPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.fourtire_rf_n).into(iv_fourtire_rf);
        /*右后*/
        rb_wheel.setSelected(false);
        ll_rbPress.setSelected(false);
        ll_rbTemp.setSelected(false);
        ll_rbVol.setSelected(false);
        btn_rbPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.fourtire_rb_n).into(iv_fourtire_rb);
    }

    /**
     * 轮胎胎压报警，在此统一进入处理，并显示
     */
    final Handler recDataHandler = new Handler() {

        // Kept across messages. Every code sent by the four wheel handlers has a case below; a new
        // code needs one too, or the previous message and sound index are reused.
        String alarmMessage = "";
        int playMp3Index = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is the Boolean set by SendCmdMessage; any other sender must set one as well, or
            // this cast fails.
            boolean isAlarm = (Boolean) msg.obj;
            // The switch also runs for history replays, so rows are highlighted even when isAlarm
            // is false.
            switch (msg.what) {
                case 250:
                    alarmMessage = getString(R.string.lfLeakAlarm);
                    ll_lfPress.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 253:
                    alarmMessage = getString(R.string.lfAlarm);
                    ll_lfPress.setSelected(true);
                    playMp3Index = 1;
                    break;
                case 254:
                    alarmMessage = getString(R.string.lfAlarm);
                    ll_lfPress.setSelected(true);
                    playMp3Index = 5;
                    break;
                case 255:
                    alarmMessage = getString(R.string.lfTempAlarm);
                    ll_lfTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 252:
                    alarmMessage = getString(R.string.lfVolAlarm);
                    ll_lfVol.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 218:
                    alarmMessage = getString(R.string.lrLeakAlarm);
                    ll_lbPress.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 221:
                    alarmMessage = getString(R.string.lrAlarm);
                    ll_lbPress.setSelected(true);
                    playMp3Index = 2;
                    break;
                case 222:
                    alarmMessage = getString(R.string.lrAlarm);
                    ll_lbPress.setSelected(true);
                    playMp3Index = 6;
                    break;
                case 223:
                    alarmMessage = getString(R.string.lbTempAlarm);
                    ll_lbTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 220:
                    alarmMessage = getString(R.string.lbVolAlarm);
                    ll_lbVol.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 234:
                    alarmMessage = getString(R.string.rfLeakAlarm);
                    ll_rfPress.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 237:
                    alarmMessage = getString(R.string.rfAlarm);
                    ll_rfPress.setSelected(true);
                    playMp3Index = 3;
                    break;
                case 238:
                    alarmMessage = getString(R.string.rfAlarm);
                    ll_rfPress.setSelected(true);
                    playMp3Index = 7;
                    break;
                case 239:
                    alarmMessage = getString(R.string.rfTempAlarm);
                    ll_rfTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 236:
                    alarmMessage = getString(R.string.rfVolAlarm);
                    ll_rfVol.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 202:
                    alarmMessage = getString(R.string.rbLeakAlarm);
                    ll_rbPress.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 205:
                    alarmMessage = getString(R.string.rbAlarm);
                    ll_rbPress.setSelected(true);
                    playMp3Index = 4;
                    break;
                case 206:
                    alarmMessage = getString(R.string.rbAlarm);
                    ll_rbPress.setSelected(true);
                    playMp3Index = 8;
                    break;
                case 207:
                    alarmMessage = getString(R.string.rbTempAlarm);
                    ll_rbTemp.setSelected(true);
                    playMp3Index = 0;
                    break;
                case 204:
                    alarmMessage = getString(R.string.rbVolAlarm);
                    ll_rbVol.setSelected(true);
                    playMp3Index = 0;
                    break;
            }
            // History replays stop here, with no sound, toast, notification or floating alarm.
            if (!isAlarm) return;

            mTmpsManager.playAlarm(playMp3Index);
            // A toast is used when AppCon.HadForeGround is set and a notification otherwise;
            // showSuspendAlarm below runs in both cases.
            if (AppCon.HadForeGround) {
                ViewUtil.showAlarmToast(mContext, alarmMessage);
            } else {
                mTmpsManager.showAlarmNoti(mContext, alarmMessage);
            }
            //在状态栏上方显示报警消息
            mTmpsManager.showSuspendAlarm(alarmMessage);
        }
    };

    //将轮胎报警信息通过Handler发送，统一处理显示
    public void SendCmdMessage(int what, boolean isAlarm) {
        // Each alarm becomes its own message, so several codes from one packet are handled in
        // order from the handler's queue.
        Message message = new Message();
        message.what = what;
        message.obj = isAlarm;
        recDataHandler.sendMessage(message);
    }

    /**
     * 判断APP是否获得了相应的权限
     */
    private void requestBasicPermission(int lastRequestCode) {
        // From API 31 scanning and connecting need their own runtime permissions; location is
        // requested on all versions. Request codes 1–3 are matched in onPermissionsDenied. Only
        // one request may be pending, so each request returns; onRequestPermissionsResult then
        // asks for the ones after lastRequestCode.
        if (lastRequestCode < 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(this, PermissionUtils.BLUETOOTH_SCAN_PERMISSIONS)) {
                Log.i("", "已获取BLE权限");
            } else {
                EasyPermissions.requestPermissions(this, "请给予蓝牙扫描权限", 1, PermissionUtils.BLUETOOTH_SCAN_PERMISSIONS);
                return;
            }
        }
        // Example below API 31: step 1 is skipped and location is requested with code 2. The
        // result calls this method with 2, which skips location and, because of the version check,
        // step 3 too, so the chain ends.
        if (lastRequestCode < 2) {
            if (EasyPermissions.hasPermissions(this, PermissionUtils.ACCESS_COARSE_LOCATION)) {
                Log.i("", "已获取位置权限");
            } else {
                EasyPermissions.requestPermissions(this, "请给予位置权限", 2, PermissionUtils.ACCESS_COARSE_LOCATION);
                return;
            }
        }
        // If every permission is already held, no request is made and the chain ends at once.
        if (lastRequestCode < 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(this, PermissionUtils.BLUETOOTH_CONNECT)) {
                Log.i("", "已获取BLE权限");
            } else {
                // This is the last step, so no return is needed.
                EasyPermissions.requestPermissions(this, "请给予蓝牙连接权限", 3, PermissionUtils.BLUETOOTH_CONNECT);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied before the
        // chain moves on to the next step.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        requestBasicPermission(requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Intent notiBleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // From API 31 the enable-Bluetooth prompt needs BLUETOOTH_CONNECT. If it is missing,
        // nothing is shown, even after another permission has been granted. The answer comes back
        // in onActivityResult with request code 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivityForResult(notiBleIntent, 11);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial shows a dialog: codes 1 and 3 name Bluetooth and code 2 names
        // location. A plain denial shows nothing, and the chain still moves on from
        // onRequestPermissionsResult.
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

    /**
     * 蓝牙开启请求的结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                // Code 11 matches the enable-Bluetooth request made in onPermissionsGranted.
                if (resultCode != Activity.RESULT_OK) {
                    //蓝牙开启未成功，退出APP
                    AppUtil.killApp();
                } else {
                    //蓝牙开启成功，通知服务开始扫描
                    EventBus.getDefault().post(new EventBusBean(EventTag.Notice_Service_Start_Scan));
                }
                break;
        }
    }

    /**
     * Eventbus的处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusBean eventBean) {
        switch (eventBean.getTag()) {
            case CHANGEED_LANGUAGE:
                // Recreating runs onDestroy and then onCreate, so the EventBus registration, the
                // callback and the views are all set up again.
                recreate();
                break;
            case MAC_CONN_ERROR:
                // The event data must be a String address. Only the display of the matching wheel
                // is reset and its saved address stays, so the next packet from it shows values
                // again.
                String mac = (String) eventBean.getData();
                if (mac.equals(FourTireConfigSP.getMacLF())) {
                    resetLfData();
                } else if (mac.equals(FourTireConfigSP.getMacLB())) {
                    resetLbData();
                } else if (mac.equals(FourTireConfigSP.getMacRF())) {
                    resetRfData();
                } else if (mac.equals(FourTireConfigSP.getMacRB())) {
                    resetRbData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {//回到HOME界面而不是退出
        // Sends the user to the home screen instead of finishing, so Back does not trigger
        // onDestroy, which stops the services.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The callback is detached first so that no scan result reaches the views while they are
        // torn down.
        MyForegroundService.registerMonitorScanCallback(null);
        if (countDownTimer != null) countDownTimer.cancel();
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        if (checkConnServiceIntent != null) stopService(checkConnServiceIntent);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
