/*
 * Shows live tire-pressure readings for a three-wheel layout with a left-front, a right-front and
 * a single rear tire, and lets the user pair one sensor to each of the three. Scan results come in
 * through mMonitorScanResult, which onCreate registers with MyForegroundService and onDestroy
 * replaces with null. Each accepted 11-byte packet goes to decodeRecevieData, which either hands
 * it to the wheel whose saved MAC matches or, while a pairing countdown is running, stores the MAC
 * for the wheel being paired. The per-wheel handlers compare the parsed values with the alarm
 * thresholds and post numeric codes to recDataHandler, which highlights rows and, for live data
 * only, plays the alarm and shows a toast or notification. Stored history is replayed through the
 * same path in onResume with alarms muted.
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
import com.talbevo.tpms.configSP.ThreeBehindTireConfigSP;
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
 * Also receives EasyPermissions results, which drive the step-by-step permission chain started in
 * onCreate.
 */
public class ThreeBehindTireActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = "ThreeBehindTireActivity";

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.iv_threebehindtire_lf)
    ImageView iv_threebehindtire_lf;
    @BindView(R.id.ll_lfPress)
    LinearLayout ll_lfPress;
    @BindView(R.id.ll_lfTemp)
    LinearLayout ll_lfTemp;
    @BindView(R.id.ll_lfVol)
    LinearLayout ll_lfVol;
    @BindView(R.id.btn_lfPair)
    Button btn_lfPair;
    @BindView(R.id.lf_wheel)
    LinearLayout lf_wheel;
    @BindView(R.id.iv_threebehindtire_rf)
    ImageView iv_threebehindtire_rf;
    @BindView(R.id.ll_rfPress)
    LinearLayout ll_rfPress;
    @BindView(R.id.ll_rfTemp)
    LinearLayout ll_rfTemp;
    @BindView(R.id.ll_rfVol)
    LinearLayout ll_rfVol;
    @BindView(R.id.btn_rfPair)
    Button btn_rfPair;
    @BindView(R.id.rf_wheel)
    LinearLayout rf_wheel;
    @BindView(R.id.iv_threebehindtire_b)
    ImageView iv_threebehindtire_b;
    @BindView(R.id.ll_bPress)
    LinearLayout ll_bPress;
    @BindView(R.id.ll_bTemp)
    LinearLayout ll_bTemp;
    @BindView(R.id.ll_bVol)
    LinearLayout ll_bVol;
    @BindView(R.id.btn_bPair)
    Button btn_bPair;
    @BindView(R.id.b_wheel)
    LinearLayout b_wheel;

    @BindView(R.id.tv_lfPressUnit)
    TextView tv_lfPressUnit;
    @BindView(R.id.tv_lfPressVal)
    TextView tv_lfPressVal;
    @BindView(R.id.tv_lfTempUnit)
    TextView tv_lfTempUnit;
    @BindView(R.id.tv_lfTempVal)
    TextView tv_lfTempVal;
    @BindView(R.id.tv_lfVolVal)
    TextView tv_lfVolVal;

    @BindView(R.id.tv_rfPressUnit)
    TextView tv_rfPressUnit;
    @BindView(R.id.tv_rfPressVal)
    TextView tv_rfPressVal;
    @BindView(R.id.tv_rfTempUnit)
    TextView tv_rfTempUnit;
    @BindView(R.id.tv_rfTempVal)
    TextView tv_rfTempVal;
    @BindView(R.id.tv_rfVolVal)
    TextView tv_rfVolVal;

    @BindView(R.id.tv_bPressUnit)
    TextView tv_bPressUnit;
    @BindView(R.id.tv_bPressVal)
    TextView tv_bPressVal;
    @BindView(R.id.tv_bTempUnit)
    TextView tv_bTempUnit;
    @BindView(R.id.tv_bTempVal)
    TextView tv_bTempVal;
    @BindView(R.id.tv_bVolVal)
    TextView tv_bVolVal;

    /**
     * Non-null only when this activity itself started MyForegroundService, so onDestroy stops the
     * service only in that case.
     */
    private Intent serviceIntent;
    private Intent checkConnServiceIntent;
    /**
     * Set in onCreate before any helper that takes a context is called; it is the activity itself.
     */
    private Context mContext;

    private CountDownTimer countDownTimer;// 配对倒计时

    /**
     * Used only by recDataHandler, to play the alarm sound, post the alarm notification and show
     * the floating alarm.
     */
    private TmpsManager mTmpsManager;
    private int isNowPairing = 0; // 配置中状态：0，空闲状态；1，左前轮；2，右前轮；3，后轮



    /**
     * The order matters: the layout must be bound by ButterKnife before cancelTireAlarmDisplay
     * touches the wheel views, and the scan callback is registered before the foreground service
     * is started, so results reach this screen from the first scan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setContentView(R.layout.activity_main_threebehindtire);
        ButterKnife.bind(this);
        mContext = this;
        EventBus.getDefault().register(this);

        // Created with the base context rather than the activity; it must exist before the first
        // alarm message reaches recDataHandler.
        mTmpsManager =new TmpsManager(getBaseContext());

        // 初始化Title
        MonitorUtil.initTitleBar(mContext,titleBar);

        // 白名单提示
        WhiteListUtil.startAutoStartActivity(this);
        // 如果蓝牙没有打开, 提示打开蓝牙
        BleUtil.verifyBluetooth(this);
        // 权限获取
        requestBasicPermission(0);
        // 取消轮胎告警显示
        cancelTireAlarmDisplay();
        // 开启判断连接状态的Service
        checkConnServiceIntent = new Intent(mContext,CheckConnService.class);
        // CheckConnService is started on every onCreate; its intent is kept so onDestroy can stop
        // it.
        startService(checkConnServiceIntent);



        // 注册 FrontService Scan Callback
        MyForegroundService.registerMonitorScanCallback(mMonitorScanResult);
        // 创建通知渠道
        MonitorUtil.createNotificationChannels(this);
        // 前台Service未运行时才启动
        if(!MonitorUtil.foregroundServiceRunning(this)){
            // 启动前台service
            serviceIntent =  new Intent(mContext,MyForegroundService.class);
            // From Android 8.0 (API 26) a background app must use startForegroundService for a
            // service that will run in the foreground; older versions use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0+ 前台service
                startForegroundService(serviceIntent);
            }else{
                // 低于Android 8.0
                startService(serviceIntent);
            }
        }
    }

    /**
     * Units are applied first and history is replayed afterwards, so the first values drawn after
     * returning from settings match the units chosen there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 压强单位
        MonitorUtil.setDisplayPressUnit(tv_lfPressUnit, tv_rfPressUnit,tv_bPressUnit);
        // 温度单位
        MonitorUtil.setDisplayTempUnit(tv_lfTempUnit, tv_rfTempUnit,tv_bTempUnit);
        // 历史数据
        setHistoryData();

        // 初始化参数
        initParams();
    }

    /**
     * 初始化参数
     */
    private void initParams(){
        // 初始化保存的配对信息
        if(!TextUtils.isEmpty(ThreeBehindTireConfigSP.getMacLF()))
            btn_lfPair.setText(ThreeBehindTireConfigSP.getMacLF());
        // Each wheel is checked on its own; a wheel with no saved MAC keeps whatever text its
        // button already shows.
        if(!TextUtils.isEmpty(ThreeBehindTireConfigSP.getMacRF()))
            btn_rfPair.setText(ThreeBehindTireConfigSP.getMacRF());
        if(!TextUtils.isEmpty(ThreeBehindTireConfigSP.getMacB()))
            btn_bPair.setText(ThreeBehindTireConfigSP.getMacB());
    }

    /**
     * 从数据库读取历史TPMS数据 进行显示
     */
    private void setHistoryData() {
        // Reads every stored row, one per sensor MAC as written by HistoryBeanService.updateOne in
        // the scan callback.
        List<HistoryBean> historyBeans = HistoryBeanService.findAllList();
        for (HistoryBean historyBean : historyBeans) {
            // needPlayAlarm is false, so stored readings refresh values and highlights without
            // sounding alarms again; a row whose MAC matches no saved wheel can only reach the
            // pairing branch when isNowPairing is not 0.
            decodeRecevieData(historyBean.getMacAddr(), DetectUtil.HexString2Bytes(historyBean.getScanData()), false);
            decodeRecevieData(historyBean.getMacAddr(), DetectUtil.HexString2Bytes(historyBean.getScanData()), false);
        }
    }


    /**
     * 接收TPMS数据 统一解析
     */
    private final ScanTpmsDataCallback mMonitorScanResult = new ScanTpmsDataCallback() {

        // Each result is logged, filtered and, if accepted, both drawn and saved, so the next
        // onResume can redraw it from the database.
        @Override
        public void scanTpmsResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
            Log.d(TAG, "原始数据接收<<---" + DetectUtil.bytesToHexString(scanRecord.getBytes()));
            final String macAddr = device.getAddress();
            // A device whose address fails CRC8.checkMacAddr is dropped before its payload is
            // examined.
            if(!CRC8.checkMacAddr(macAddr)){ // < MAC地址校验值 > 校验
                return;
            }

            // 匹配TPMS数据
            final byte[] tempData = MonitorUtil.getMatchedSilegyTpmsData(device, scanRecord.getBytes());
            // Only a non-null match of exactly 11 bytes is decoded and stored; anything else is
            // ignored without logging.
            if (tempData != null && tempData.length == 11) {
                // 处理接收的数据
                decodeRecevieData(macAddr, tempData,true);
                // 更新 DB 数据
                HistoryBeanService.updateOne(new HistoryBean(macAddr, DetectUtil.bytesToHexString(tempData)));
            }
        }

        // Scan failures are not acted on here.
        @Override
        public void scanTpmsFailed(BluetoothDevice device, int scanState) {

        }
    };

    // 解析接收的数据
    private void decodeRecevieData(String receievMac, byte[] tempData,boolean needPlayAlarm){
        // The saved MACs are compared in the order left-front, right-front, rear, so a MAC already
        // bound to one wheel can never complete pairing for another; only an unmatched MAC reaches
        // the pairing switch.
        if (receievMac.equals(ThreeBehindTireConfigSP.getMacLF())) {
            lfTireDataHandler(tempData,needPlayAlarm);
        } else if (receievMac.equals(ThreeBehindTireConfigSP.getMacRF())) {
            rfTireDataHandler(tempData,needPlayAlarm);
        } else if (receievMac.equals(ThreeBehindTireConfigSP.getMacB())) {
            bTireDataHandler(tempData,needPlayAlarm);
        }else {
            // 配对ing
            switch (isNowPairing){
                // The first unmatched MAC to arrive while pairing is bound to the chosen wheel,
                // the state is set back to 0 and the countdown is cancelled, so its later onTick
                // cannot redisplay the progress dialog and its onFinish never runs.
                case 1:// LF
                    ThreeBehindTireConfigSP.saveMacLF(receievMac);
                    dismissProgressDialog();
                    isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_lfPair.setText(receievMac);
                    // 结束倒计时
                    if(countDownTimer != null)
                        countDownTimer.cancel();
                    break;
                case 2://RF
                    ThreeBehindTireConfigSP.saveMacRF(receievMac);
                    dismissProgressDialog();
                    isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_rfPair.setText(receievMac);
                    // 结束倒计时
                    if(countDownTimer != null)
                        countDownTimer.cancel();
                    break;
                case 3://B
                    ThreeBehindTireConfigSP.saveMacB(receievMac);
                    dismissProgressDialog();
                    isNowPairing = 0;
                    ViewUtil.showToast("配对成功");
                    btn_bPair.setText(receievMac);
                    // 结束倒计时
                    if(countDownTimer != null)
                        countDownTimer.cancel();
                    break;
                // isNowPairing is 0 when no pairing is under way, so unknown sensors are ignored.
                default:
                    break;
            }
        }
    }




    /**
     * 告警MP3
     */
    final Handler recDataHandler = new Handler() {
        // Both fields belong to the handler and keep their values between messages; each case
        // below overwrites both before they are used.
        String alarmMessage = "";
        int playMp3Index = 0;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Unboxes the Boolean that SendCmdMessage stored in msg.obj.
            boolean needPlayAlarm = (boolean)msg.obj;
            // Codes fall into one block per wheel (250–255 left-front, 234–239 right-front,
            // 170–175 rear) with the same offsets in each block: +0 leak, +2 low voltage, +3 high
            // pressure, +4 low pressure, +5 high temperature. Example: 237 is 234 + 3, so a
            // right-front high-pressure alarm.
            switch (msg.what) {
                /* 左前轮告警 */
                case 254: // 低压
                    alarmMessage = getString(R.string.lfAlarm);
                    playMp3Index = 5;
                    ll_lfPress.setSelected(true);
                    break;
                case 253: // 高压
                    alarmMessage = getString(R.string.lfAlarm);
                    playMp3Index = 1;
                    ll_lfPress.setSelected(true);
                    break;
                case 250: // 漏气
                    alarmMessage = getString(R.string.lfLeakAlarm);
                    playMp3Index = 0;
                    ll_lfPress.setSelected(true);
                    break;
                case 252: // 低电压
                    alarmMessage = getString(R.string.lfVolAlarm);
                    playMp3Index = 0;
                    ll_lfVol.setSelected(true);
                    break;
                case 255: // 高温
                    alarmMessage = getString(R.string.lfTempAlarm);
                    playMp3Index = 0;
                    ll_lfTemp.setSelected(true);
                    break;

                /* 后轮告警 */
                case 174: // 低压
                    alarmMessage = getString(R.string.bAlarm);
                    playMp3Index = 12;
                    ll_bPress.setSelected(true);
                    break;
                case 173: // 高压
                    alarmMessage = getString(R.string.bAlarm);
                    playMp3Index = 10;
                    ll_bPress.setSelected(true);
                    break;
                case 170: // 漏气
                    alarmMessage = getString(R.string.bLeakAlarm);
                    playMp3Index = 0;
                    ll_bPress.setSelected(true);
                    break;
                case 172: // 低电压
                    alarmMessage = getString(R.string.bVolAlarm);
                    playMp3Index = 0;
                    ll_bVol.setSelected(true);
                    break;
                case 175: // 高温
                    alarmMessage = getString(R.string.bTempAlarm);
                    playMp3Index = 0;
                    ll_bTemp.setSelected(true);
                    break;

                /* 右前轮告警 */
                case 238: // 低压
                    alarmMessage = getString(R.string.rfAlarm);
                    playMp3Index = 7;
                    ll_rfPress.setSelected(true);
                    break;
                case 237: // 高压
                    alarmMessage = getString(R.string.rfAlarm);
                    playMp3Index = 3;
                    ll_rfPress.setSelected(true);
                    break;
                case 234: // 漏气
                    alarmMessage = getString(R.string.rfLeakAlarm);
                    playMp3Index = 0;
                    ll_rfPress.setSelected(true);
                    break;
                case 236: // 低电压
                    alarmMessage = getString(R.string.rfVolAlarm);
                    playMp3Index = 0;
                    ll_rfVol.setSelected(true);
                    break;
                case 239: // 高温
                    alarmMessage = getString(R.string.rfTempAlarm);
                    playMp3Index = 0;
                    ll_rfTemp.setSelected(true);
                    break;
            }


            // Highlights have already been set above, so history replays still mark faulty rows.
            if (!needPlayAlarm) return;// 不需要播放告警时只更新显示
            // 通知展示
            mTmpsManager.playAlarm(playMp3Index);// 播放告警
            // AppCon.HadForeGround chooses between an in-app toast and a system notification for
            // the same message.
            if (AppCon.HadForeGround){
                ViewUtil.showAlarmToast(mContext, alarmMessage);// 前台Dialog弹窗
            }else{
                mTmpsManager.showAlarmNoti(mContext,alarmMessage);// 告警通知弹窗
            }
            // The floating alarm is shown whichever branch above was taken.
            mTmpsManager.showSuspendAlarm(alarmMessage);
        }
    };

    /**
     * 发送告警消息
     */
    public void SendCmdMessage(int nResultCmd, boolean needPlayAlarm) {
        // Posting instead of acting directly means the highlight and sound happen when the main
        // looper handles the message, after the calling handler has finished its own deselection
        // steps; one packet can post up to three messages (pressure or leak, voltage,
        // temperature).
        Message message = new Message();
        message.what = nResultCmd;
        message.obj = needPlayAlarm;
        recDataHandler.sendMessage(message);
    }

    /**
     * The view with id exit opens ThreeBehindTireStudyActivity rather than closing anything.
     */
    @OnClick({R.id.btn_lfPair, R.id.btn_rfPair, R.id.btn_bPair,R.id.setting, R.id.exit,})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_lfPair: // 配对LF(左前轮)
                clickLFPair();
                break;
            case R.id.btn_rfPair: // 配对Rf(右前轮)
                clickRFPair();
                break;
            case R.id.btn_bPair: // 配对B(后轮)
                clickBPair();
                break;
            case R.id.setting: //系统设置
                Intent intent = new Intent();
                intent.setClass(mContext, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.exit: // 学习
                Intent learnIntent = new Intent(mContext, ThreeBehindTireStudyActivity.class);
                startActivity(learnIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 配对LF(左前轮)
     */
    private void clickLFPair(){
        // 未配对
        if(TextUtils.isEmpty(ThreeBehindTireConfigSP.getMacLF())){
            // With no saved MAC the countdown starts straight away and the next unmatched sensor
            // heard within 30 s is bound to the left-front wheel.
            startCountDownTimer();
            isNowPairing = 1;
        }else{ // 已配对弹窗提示
            // When a MAC is already saved, the user must confirm before the binding is cleared;
            // cancelling leaves everything unchanged.
            ConCanlContentDialog conCanlDialog = new ConCanlContentDialog(mContext,"已配对，是否需要重新配对");
            conCanlDialog.setOnConfirmListener(view -> {
                conCanlDialog.dismiss();
                resetLfData();
                // Clearing the saved MAC is what lets the same sensor pair again: otherwise
                // decodeRecevieData would keep routing its packets to lfTireDataHandler and never
                // reach the pairing branch.
                ThreeBehindTireConfigSP.saveMacLF("");
                startCountDownTimer();
                isNowPairing = 1;
            });
            // The cast picks the View.OnClickListener overload of setOnCancelListener for the
            // lambda.
            conCanlDialog.setOnCancelListener((View.OnClickListener) view -> conCanlDialog.dismiss());
            conCanlDialog.show();
        }
    }


    /**
     * 配对RF(右前轮)
     */
    private void clickRFPair(){
        // 未配对
        if(TextUtils.isEmpty(ThreeBehindTireConfigSP.getMacRF())){
            // Same flow as clickLFPair, with state 2 and the right-front MAC.
            startCountDownTimer();
            isNowPairing = 2;
        }else{ // 已配对弹窗提示
            ConCanlContentDialog conCanlDialog = new ConCanlContentDialog(mContext,"已配对，是否需要重新配对");
            conCanlDialog.setOnConfirmListener(view -> {
                conCanlDialog.dismiss();
                resetRfData();
                // Clearing the right-front MAC lets that sensor fall through to the pairing branch
                // again.
                ThreeBehindTireConfigSP.saveMacRF("");
                startCountDownTimer();
                isNowPairing = 2;
            });
            conCanlDialog.setOnCancelListener((View.OnClickListener) view -> conCanlDialog.dismiss());
            conCanlDialog.show();
        }
    }

    /**
     * 配对B(后轮)
     */
    private void clickBPair(){
        // 未配对
        if(TextUtils.isEmpty(ThreeBehindTireConfigSP.getMacB())){
            // Same flow as clickLFPair, with state 3 and the rear MAC.
            startCountDownTimer();
            isNowPairing = 3;
        }else{ // 已配对弹窗提示
            ConCanlContentDialog conCanlDialog = new ConCanlContentDialog(mContext,"已配对，是否需要重新配对");
            conCanlDialog.setOnConfirmListener(view -> {
                conCanlDialog.dismiss();
                resetBData();
                // Clearing the rear MAC lets that sensor fall through to the pairing branch again.
                ThreeBehindTireConfigSP.saveMacB("");
                startCountDownTimer();
                isNowPairing = 3;
            });
            conCanlDialog.setOnCancelListener((View.OnClickListener) view -> conCanlDialog.dismiss());
            conCanlDialog.show();
        }
    }

    /**
     * 开启30s配对倒计时
     */
    private void startCountDownTimer() {
        // The countdown lasts 30 s with one tick per second. A timer already running is cancelled
        // before the field is replaced.
        if(countDownTimer != null)
            countDownTimer.cancel();
        // Only one pairing window exists at a time, shared by all three wheels; starting a new one
        // replaces the old one, whichever wheel it was for.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds left, e.g. 29400 ms shows 29; the progress
                // dialog text is refreshed on each tick.
                showProgressDialog("正在配置中" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
                // If no new sensor was heard in 30 s, pairing ends silently and later unmatched
                // MACs are ignored.
                isNowPairing = 0;
            }
        }.start();
    }


    /**
     * 处理LF 左前轮TPMS数据
     */
    private void lfTireDataHandler(byte[] tempData,boolean needPlayAlarm){
        // Values are drawn before any alarm check, so the display updates even when an alarm
        // follows.
        DealBean dealBean = MonitorUtil.parseToBean(tempData);
        tv_lfPressVal.setText(dealBean.getDisP());
        tv_lfTempVal.setText(dealBean.getDisT());
        tv_lfVolVal.setText(dealBean.getDisV());

        // isAlarm is set by the pressure step and afterwards can only be switched on, never off,
        // so any one fault marks the whole wheel.
        boolean isAlarm = false;
        // 漏气
        if(DetectUtil.byteToInt(dealBean.getStateByte()) == 1){
            // A state byte of 1 is reported as a leak and skips the pressure thresholds; the
            // pressure row is then highlighted by the handler rather than cleared here.
            SendCmdMessage(250, needPlayAlarm);
            isAlarm = true;
        }else{
            // 泄气 高压 低压
            if(AlarmConfigSP.getLowUnitPsi() > dealBean.getPsiVal()) {
                // 低压
                SendCmdMessage(254, needPlayAlarm);
                // Comparisons are strict, so a reading equal to either threshold counts as normal;
                // e.g. with limits 25 and 45 psi, 25 is normal and 24.9 posts 254.
                isAlarm = true;
            }else if(AlarmConfigSP.getUppUnitPsi() < dealBean.getPsiVal()){
                // 高压
                SendCmdMessage(253, needPlayAlarm);
                isAlarm = true;
            }else{
                // 压力正常
                isAlarm = false;
                ll_lfPress.setSelected(false);
            }
        }

        // 电压
        if(dealBean.getVolVal() < 2.7f || DetectUtil.byteToInt(dealBean.getStateByte()) == 2){
            // Voltage alarms below 2.7 or when the state byte is 2, independent of the pressure
            // result; e.g. 2.6 posts 252 even with normal pressure.
            SendCmdMessage(252, needPlayAlarm);
            isAlarm = true;
        }else{
            ll_lfVol.setSelected(false);
        }

        // 高温
        if(AlarmConfigSP.getTempUnitC() < dealBean.getTempByte() || DetectUtil.byteToInt(dealBean.getStateByte()) == 3){
            // The raw temperature byte is compared with the Celsius limit; state byte 3 also
            // triggers this alarm.
            SendCmdMessage(255, needPlayAlarm);
            isAlarm = true;
        }else{
            ll_lfTemp.setSelected(false);
        }
        // The wheel frame, pair button and wheel image all follow the combined result, so they
        // return to normal only when no check fired on this packet.
        lf_wheel.setSelected(isAlarm);
        btn_lfPair.setSelected(isAlarm);// 告警背景变量
        Glide.with(mContext).load(isAlarm ? R.mipmap.threebehindtire_lf_d : R.mipmap.threebehindtire_lf_n)
                .into(iv_threebehindtire_lf);// 车轮
    }

    /**
     * 处理RF 右前轮TPMS数据
     */
    private void rfTireDataHandler(byte[] tempData,boolean needPlayAlarm){
        // Same checks as lfTireDataHandler, using the right-front code block 234–239 and
        // right-front views.
        DealBean dealBean = MonitorUtil.parseToBean(tempData);
        tv_rfPressVal.setText(dealBean.getDisP());
        tv_rfTempVal.setText(dealBean.getDisT());
        tv_rfVolVal.setText(dealBean.getDisV());

        boolean isAlarm = false;
        // 漏气
        if(DetectUtil.byteToInt(dealBean.getStateByte()) == 1){
            SendCmdMessage(234, needPlayAlarm);
            isAlarm = true;
        }else{
            // 泄气 高压 低压
            if(AlarmConfigSP.getLowUnitPsi() > dealBean.getPsiVal()) {
                // 低压
                SendCmdMessage(238, needPlayAlarm);
                isAlarm = true;
            }else if(AlarmConfigSP.getUppUnitPsi() < dealBean.getPsiVal()){
                // 高压
                SendCmdMessage(237, needPlayAlarm);
                isAlarm = true;
            }else{
                // 压力正常
                isAlarm = false;
                ll_rfPress.setSelected(false);
            }
        }

        // 电压
        if(dealBean.getVolVal() < 2.7f || DetectUtil.byteToInt(dealBean.getStateByte()) == 2){
            SendCmdMessage(236, needPlayAlarm);
            isAlarm = true;
        }else{
            ll_rfVol.setSelected(false);
        }

        // 高温
        if(AlarmConfigSP.getTempUnitC() < dealBean.getTempByte() || DetectUtil.byteToInt(dealBean.getStateByte()) == 3){
            SendCmdMessage(239, needPlayAlarm);
            isAlarm = true;
        }else{
            ll_rfTemp.setSelected(false);
        }
        rf_wheel.setSelected(isAlarm);
        btn_rfPair.setSelected(isAlarm);// 告警背景变量
        Glide.with(mContext).load(isAlarm ? R.mipmap.threebehindtire_rf_d : R.mipmap.threebehindtire_rf_n)
                .into(iv_threebehindtire_rf);// 车轮
    }

    /**
     * 处理B 后轮TPMS数据
     */
    private void bTireDataHandler(byte[] tempData,boolean needPlayAlarm){
        // Same checks as lfTireDataHandler, using the rear code block 170–175 and rear views.
        DealBean dealBean = MonitorUtil.parseToBean(tempData);
        tv_bPressVal.setText(dealBean.getDisP());
        tv_bTempVal.setText(dealBean.getDisT());
        tv_bVolVal.setText(dealBean.getDisV());

        boolean isAlarm = false;
        // 漏气
        if(DetectUtil.byteToInt(dealBean.getStateByte()) == 1){
            SendCmdMessage(170, needPlayAlarm);
            isAlarm = true;
        }else{
            // 泄气 高压 低压
            if(AlarmConfigSP.getLowUnitPsi() > dealBean.getPsiVal()) {
                // 低压
                SendCmdMessage(174, needPlayAlarm);
                isAlarm = true;
            }else if(AlarmConfigSP.getUppUnitPsi() < dealBean.getPsiVal()){
                // 高压
                SendCmdMessage(173, needPlayAlarm);
                isAlarm = true;
            }else{
                // 压力正常
                isAlarm = false;
                ll_bPress.setSelected(false);
            }
        }

        // 电压
        if(dealBean.getVolVal() < 2.7f || DetectUtil.byteToInt(dealBean.getStateByte()) == 2){
            SendCmdMessage(172, needPlayAlarm);
            isAlarm = true;
        }else{
            ll_bVol.setSelected(false);
        }

        // 高温
        if(AlarmConfigSP.getTempUnitC() < dealBean.getTempByte() || DetectUtil.byteToInt(dealBean.getStateByte()) == 3){
            SendCmdMessage(175, needPlayAlarm);
            isAlarm = true;
        }else{
            ll_bTemp.setSelected(false);
        }
        b_wheel.setSelected(isAlarm);
        btn_bPair.setSelected(isAlarm);// 告警背景变量
        Glide.with(mContext).load(isAlarm ? R.mipmap.threebehindtire_b_d : R.mipmap.threebehindtire_b_n)
                .into(iv_threebehindtire_b);// 车轮
    }

    /**
     * 重置 LF 数据
     */
    private void resetLfData(){
        // Clears the wheel frame, image and the three values only; the row and button highlights
        // keep their last state. Used when re-pairing and when the wheel's sensor reports a
        // connection error.
        lf_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.threebehindtire_lf_n).into(iv_threebehindtire_lf);
        tv_lfPressVal.setText("---");
        tv_lfTempVal.setText("---");
        tv_lfVolVal.setText("---");
    }

    /**
     * 重置 RF 数据
     */
    private void resetRfData(){
        rf_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.threebehindtire_rf_n).into(iv_threebehindtire_rf);
        tv_rfPressVal.setText("---");
        tv_rfTempVal.setText("---");
        tv_rfVolVal.setText("---");
    }

    /**
     * 重置 B 数据
     */
    private void resetBData(){
        b_wheel.setSelected(false);
        Glide.with(mContext).load(R.mipmap.threebehindtire_b_n).into(iv_threebehindtire_b);
        tv_bPressVal.setText("---");
        tv_bTempVal.setText("---");
        tv_bVolVal.setText("---");
    }


    /**
     * 取消轮胎告警展示
     */
    private void cancelTireAlarmDisplay(){
        // Puts all three wheels into the normal look; run once in onCreate, after ButterKnife has
        // bound the views.
        lf_wheel.setSelected(false);
        ll_lfPress.setSelected(false);
        ll_lfTemp.setSelected(false);
        ll_lfVol.setSelected(false);
        btn_lfPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.threebehindtire_lf_n).into(iv_threebehindtire_lf);

        rf_wheel.setSelected(false);
        ll_rfPress.setSelected(false);
        ll_rfTemp.setSelected(false);
        ll_rfVol.setSelected(false);
        btn_rfPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.threebehindtire_rf_n).into(iv_threebehindtire_rf);

        b_wheel.setSelected(false);
        ll_bPress.setSelected(false);
        ll_bTemp.setSelected(false);
        ll_bVol.setSelected(false);
        btn_bPair.setSelected(false);
        Glide.with(mContext).load(R.mipmap.threebehindtire_b_n).into(iv_threebehindtire_b);
    }

    /**
     * 申请基础权限
     */
    private void requestBasicPermission(int lastRequestCode) {
        // Only one request may be pending, so each request returns; onRequestPermissionsResult
        // then asks for the ones after lastRequestCode.
        /** 1-申请蓝牙扫描权限 */
        if (lastRequestCode < 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 1 is asked only on Android 12 (API 31) and later, where Bluetooth
            // scanning needs its own runtime permission.
            if (EasyPermissions.hasPermissions(this, PermissionUtils.BLUETOOTH_SCAN_PERMISSIONS)) {
                Log.i("","已获取BLE权限");
            } else {
                EasyPermissions.requestPermissions(this, "请给予蓝牙扫描权限", 1, PermissionUtils.BLUETOOTH_SCAN_PERMISSIONS);
                return;
            }
        }

        /** 2-申请位置权限 */
        if (lastRequestCode < 2) {
            // Location (code 2) is asked on every version.
            if (EasyPermissions.hasPermissions(this, PermissionUtils.ACCESS_COARSE_LOCATION)) {
                Log.i("","已获取位置权限");
            } else {
                EasyPermissions.requestPermissions(this, "请给予位置权限", 2, PermissionUtils.ACCESS_COARSE_LOCATION);
                return;
            }
        }

        /** 3-申请蓝牙连接权限 */
        if (lastRequestCode < 3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (EasyPermissions.hasPermissions(this, PermissionUtils.BLUETOOTH_CONNECT)) {
                Log.i("","已获取BLE权限");
            } else {
                // This is the last step, so there is nothing left to return from.
                EasyPermissions.requestPermissions(this, "请给予蓝牙连接权限", 3, PermissionUtils.BLUETOOTH_CONNECT);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The code just answered becomes lastRequestCode, so the chain moves on whether the
        // permission was granted or denied; e.g. after code 2, only the connect step can still
        // run.
        requestBasicPermission(requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs for any granted request code, so each grant may show the system prompt to turn
        // Bluetooth on again.
        final Intent requestBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Versions below S have no such runtime permission, so it is checked from S on only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The answer comes back under request code 11 in onActivityResult.
        startActivityForResult(requestBT, 11);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 蓝牙扫描权限被永久拒绝, 弹窗提示
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // A permanent denial for code 1 or 3 shows the Bluetooth explanation dialog and one
            // for code 2 shows the location dialog; other codes show nothing.
            if (requestCode == 1) {
                PermissionUtils.showDialog(mContext,"蓝牙");
            }
        }
        // 位置权限被永久拒绝, 弹窗提示
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 2) {
                PermissionUtils.showDialog(mContext,"位置");
            }
        }
        // 蓝牙连接权限被永久拒绝, 弹窗提示
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == 3) {
                PermissionUtils.showDialog(mContext,"蓝牙");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            /* 蓝牙打开结果 */
            case 11:
                // Refusing to turn Bluetooth on ends the app through AppUtil.killApp; accepting
                // tells the service over EventBus to start scanning.
                if (resultCode != RESULT_OK) {
                    AppUtil.killApp();
                } else {
                    EventBus.getDefault().post(new EventBusBean(EventTag.Notice_Service_Start_Scan));// 通知Service开始扫描
                }
                break;
            default:
                break;
        }
    }

    /**
     * EventBus 消息处理
     *
     * @param eventBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusBean eventBean) {
        // Delivered on the main thread, so views can be changed directly.
        switch (eventBean.getTag()) {
            case CHANGEED_LANGUAGE:
                this.recreate();
                break;
            // The event's data must be a String MAC; only the wheel that MAC is saved for is
            // reset, and an unknown MAC changes nothing.
            case MAC_CONN_ERROR:// 连接失败的Mac, 清除UI显示
                String errorMac = (String) eventBean.getData();
                if(errorMac.equals(ThreeBehindTireConfigSP.getMacLF())){
                    resetLfData();
                }else if(errorMac.equals(ThreeBehindTireConfigSP.getMacRF())){
                    resetRfData();
                }else if(errorMac.equals(ThreeBehindTireConfigSP.getMacB())){
                    resetBData();
                }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 处理系统返回键，不关闭页面，回到桌面
        Intent launchNextIntent = new Intent(Intent.ACTION_MAIN);
        // super.onBackPressed is not called, so the activity is not finished; the home screen is
        // brought to the front instead.
        launchNextIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchNextIntent.addCategory(Intent.CATEGORY_HOME);
        startActivity(launchNextIntent);
    }

    @Override
    protected void onDestroy() {
        // Passes null in place of mMonitorScanResult before the views go away; the timer is
        // cancelled so its callbacks cannot touch dialogs after destruction.
        MyForegroundService.registerMonitorScanCallback(null);
        if(countDownTimer != null)
            countDownTimer.cancel();
        // 停止service
        if(serviceIntent != null)
            stopService(serviceIntent);
        // 停止CheckConnService
        if(checkConnServiceIntent != null)
            stopService(checkConnServiceIntent);
        // EventBus is unregistered before super.onDestroy, pairing with the register call at the
        // start of onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
