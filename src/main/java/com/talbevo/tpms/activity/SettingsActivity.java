/*
 * A settings screen for a tire-pressure app. Each time the screen resumes it reads stored choices
 * from ConfigSP and AlarmConfigSP into the bound views, and it writes a choice back as soon as the
 * user taps a unit button, a language button, a threshold or an alarm switch. Pressure limits are
 * stored as a single value that UnitChange.pressDisplayUnit converts for the chosen pressure type.
 * The temperature limit is stored as an integer that UnitChange.tempDisplayUnit converts for the
 * chosen scale. A language change posts CHANGEED_LANGUAGE on EventBus, which this activity also
 * receives and answers by recreating itself. A new car type clears the stored tire addresses and
 * the history table, then offers to kill the app.
 */
package com.talbevo.tpms.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.talbevo.tpms.R;
import com.talbevo.tpms.bean.event.EventBusBean;
import com.talbevo.tpms.bean.event.EventTag;
import com.talbevo.tpms.configSP.AlarmConfigSP;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.configSP.FourTireConfigSP;
import com.talbevo.tpms.configSP.ThreeBehindTireConfigSP;
import com.talbevo.tpms.configSP.ThreeTireConfigSP;
import com.talbevo.tpms.configSP.TwoTireConfigSP;
import com.talbevo.tpms.cons.DataCons;
import com.talbevo.tpms.greendao.service.HistoryBeanService;
import com.talbevo.tpms.utils.AppUtil;
import com.talbevo.tpms.utils.MathUtil;
import com.talbevo.tpms.utils.PermissionUtils;
import com.talbevo.tpms.utils.UnitChange;
import com.talbevo.tpms.utils.ViewUtil;
import com.talbevo.tpms.views.ConCanlContentDialog;
import com.talbevo.tpms.views.PressSetDialog;
import com.talbevo.tpms.views.TempSetDialog;
import com.talbevo.tpms.views.pickerview.PickerViewUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.tv_select_carType)
    TextView tv_select_carType;//选择车型
    @BindView(R.id.btn_lanZnSimple)
    Button btn_lanZnSimple;//中文简体 多选一
    @BindView(R.id.btn_lanZnMulti)
    Button btn_lanZnMulti;//中文繁体 多选一
    @BindView(R.id.btn_lanVN)
    Button btn_lanVN;//越南 多选一
    @BindView(R.id.btn_lanEnglish)
    Button btn_lanEnglish;//英文 多选一
    @BindView(R.id.tv_lowLimPreVal)
    TextView tv_lowLimPreVal;//压力下限值
    @BindView(R.id.tv_lowLimPreUnit)
    TextView tv_lowLimPreUnit;//压力下限本系统单位
    @BindView(R.id.tv_uppLimPreVal)
    TextView tv_uppLimPreVal;//压力上限值
    @BindView(R.id.tv_uppLimPreUnit)
    TextView tv_uppLimPreUnit;//压力上限单位
    @BindView(R.id.tv_tempAlarmVal)
    TextView tv_tempAlarmVal;//温度报警阀值
    @BindView(R.id.tv_tempAlarmUnit)
    TextView tv_tempAlarmUnit;//温度单位

    @BindView(R.id.btn_cTemp)
    Button btn_cTemp;//摄氏度
    @BindView(R.id.btn_fTemp)
    Button btn_fTemp;//华氏度

    /**
     * Pressure type codes used by the code below: Bar is 1, Psi is 2, kg/cm2 is 3 and Kpa is 4.
     */
    @BindView(R.id.btn_psi)
    Button btn_psi;
    @BindView(R.id.btn_bar)
    Button btn_bar;
    @BindView(R.id.btn_kgcm)
    Button btn_kgcm;
    @BindView(R.id.btn_kpa)
    Button btn_kpa;

    @BindView(R.id.connAlarmSwitch)
    CheckBox connAlarmSwitch;
    @BindView(R.id.suspendSwitch)
    CheckBox suspendSwitch;
    @BindView(R.id.soundAlarmSwitch)
    CheckBox soundAlarmSwitch;
    @BindView(R.id.dialogAlarmSwitch)
    CheckBox dialogAlarmSwitch;
    @BindView(R.id.lowPowerAlarmSwitch)
    CheckBox lowPowerAlarmSwitch;

    /**
     * Set to this activity in onCreate, and used by the dialogs, lambdas and helper calls that
     * need a Context.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be inflated by setContentView before ButterKnife.bind can fill the @BindView
        // fields.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // This must be assigned before requestOverlayPermission runs, because that method passes
        // mContext to canDrawOverlays.
        mContext = this;
        // Registration stays in force until onDestroy, so a CHANGEED_LANGUAGE post from this
        // screen reaches messageEventBus here as well.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This opens the overlay settings screen once per opening of this page, so a user who
        // comes back without granting can still use it. Below API 23 no check is needed.
        requestOverlayPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views are refreshed on every resume, not just once, so values changed elsewhere and
        // a reapplied locale show up after returning to this screen.
        initSetParam();
        PermissionUtils.checkNotifiPermission(mContext);
    }

    private void initSetParam(){
        // The stored car type is used as an index into the car-type list, so an index outside that
        // list throws from List.get.
        tv_select_carType.setText(DataCons.getCarTypeList(mContext).get(ConfigSP.getCarType()));

        // This also writes the stored locale back into the resources on every resume.
        setLanguageType();

        if(ConfigSP.getTempFlagC()){
            tv_tempAlarmUnit.setText("\u2103");
            btn_cTemp.setSelected(true);
            btn_fTemp.setSelected(false);
        }else{
            tv_tempAlarmUnit.setText("\u2109");
            btn_fTemp.setSelected(true);
            btn_cTemp.setSelected(false);
        }

        // The switch below has no default, so a stored type outside 1 to 4 leaves all four buttons
        // unselected and keeps whatever unit text the labels already had.
        int type = ConfigSP.getPressType();
        btn_psi.setSelected(false);
        btn_bar.setSelected(false);
        btn_kgcm.setSelected(false);
        btn_kpa.setSelected(false);
        switch (type){
            case 2:
                btn_psi.setSelected(true);
                tv_uppLimPreUnit.setText("Psi");
                tv_lowLimPreUnit.setText("Psi");
                break;
            case 1:
                btn_bar.setSelected(true);
                tv_uppLimPreUnit.setText("Bar");
                tv_lowLimPreUnit.setText("Bar");
                break;
            case 3:
                btn_kgcm.setSelected(true);
                tv_uppLimPreUnit.setText("kg/cm2");
                tv_lowLimPreUnit.setText("kg/cm2");
                break;
            case 4:
                btn_kpa.setSelected(true);
                tv_uppLimPreUnit.setText("Kpa");
                tv_lowLimPreUnit.setText("Kpa");
                break;

        }

        // Both limits are converted from their stored values on each refresh; the stored values
        // are not rewritten when only the display unit changes.
        tv_tempAlarmVal.setText(""+ UnitChange.tempDisplayUnit(ConfigSP.getTempFlagC(),AlarmConfigSP.getTempUnitC()));
        tv_uppLimPreVal.setText(""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getUppUnitPsi()));
        tv_lowLimPreVal.setText(""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getLowUnitPsi()));

        // The switches are given their stored state before listeners are attached, so on the first
        // resume this restore neither saves nor posts. On later resumes the old listeners are
        // still attached, but a CheckBox only calls them when its state actually changes.
        soundAlarmSwitch.setChecked(AlarmConfigSP.getSoundAlarmSwitch());
        dialogAlarmSwitch.setChecked(AlarmConfigSP.getDialogAlarmSwitch());
        lowPowerAlarmSwitch.setChecked(AlarmConfigSP.getLowPowerAlarmSwitch());
        connAlarmSwitch.setChecked(AlarmConfigSP.getConnAlarmSwitch());
        suspendSwitch.setChecked(AlarmConfigSP.getSuspendSwitch());

        soundAlarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AlarmConfigSP.saveSoundAlarmSwitch(isChecked));
        dialogAlarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AlarmConfigSP.saveDialogAlarmSwitch(isChecked));
        lowPowerAlarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AlarmConfigSP.saveLowPowerAlarmSwitch(isChecked));
        // Turning the connection alarm off only saves the flag. Turning it on also posts an event
        // asking the service to start connection detection.
        connAlarmSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AlarmConfigSP.saveConnAlarmSwitch(isChecked);
            //发送服务通知
            if(isChecked) {
                EventBus.getDefault().post(new EventBusBean<>(EventTag.Notice_Service_Start_Detect_Conn));
            }
        });
        suspendSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> AlarmConfigSP.saveSuspendSwitch(isChecked));

    }

    //设置界面中间控件点选的语种
    private void setLanguageType(){
        // All four buttons are cleared first so that exactly one ends up selected after the switch
        // below.
        btn_lanZnSimple.setSelected(false);
        btn_lanZnMulti.setSelected(false);
        btn_lanVN.setSelected(false);
        btn_lanEnglish.setSelected(false);

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Codes map to zh_CN, zh_TW, vi_VN and English. Any other stored value falls back to the
        // same locale and button as code 0.
        int lanType =ConfigSP.getlanguage();
        switch (lanType){
            case 0:
                btn_lanZnSimple.setSelected(true);
                configuration.locale = Locale.CHINA;
                // updateConfiguration only affects resources looked up from now on. Text already
                // on screen keeps its old language until the activity is recreated.
                resources.updateConfiguration(configuration, dm);
                break;
            case 1:
                btn_lanZnMulti.setSelected(true);
                configuration.locale = new Locale("zh", "TW");
                resources.updateConfiguration(configuration, dm);
                break;
            case 2:
                btn_lanVN.setSelected(true);
                configuration.locale = new Locale("vi", "VN");
                resources.updateConfiguration(configuration, dm);
                break;
            case 3:
                btn_lanEnglish.setSelected(true);
                configuration.locale = Locale.ENGLISH;
                resources.updateConfiguration(configuration, dm);
                break;
            default:
                btn_lanZnSimple.setSelected(true);
                configuration.locale = Locale.CHINA;
                resources.updateConfiguration(configuration, dm);
                break;
        }
    }

    /**
     * 设置温度为摄氏度C
     */
    private void clickTempCHandler(){
        // Only the display flag changes. The stored temperature limit is shown as is here, while
        // the Fahrenheit handler converts it.
        ConfigSP.saveTempFlagC(true);
        btn_cTemp.setSelected(true);
        btn_fTemp.setSelected(false);
        tv_tempAlarmVal.setText(""+AlarmConfigSP.getTempUnitC());
        tv_tempAlarmUnit.setText("\u2103");
    }

    private void clickTempFHandler(){
        ConfigSP.saveTempFlagC(false);
        btn_fTemp.setSelected(true);
        btn_cTemp.setSelected(false);
        // The stored limit is converted for display only. For example, a stored 70 is passed
        // through tempDisplayUnit with the flag false.
        tv_tempAlarmVal.setText(""+UnitChange.tempDisplayUnit(false,AlarmConfigSP.getTempUnitC()));
        tv_tempAlarmUnit.setText("\u2109");
    }

    /**
     * Each pressure helper saves the new type before reading it back, so pressDisplayUnit converts
     * both stored limits into the newly chosen unit.
     */
    private void clickPsiButton(){
        btn_psi.setSelected(true);
        btn_bar.setSelected(false);
        btn_kgcm.setSelected(false);
        btn_kpa.setSelected(false);
        ConfigSP.savePressType(2);
        String uppText = ""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getUppUnitPsi());
        String lowText = ""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getLowUnitPsi());
        tv_uppLimPreVal.setText(uppText);
        tv_lowLimPreVal.setText(lowText);
        tv_uppLimPreUnit.setText("Psi");
        tv_lowLimPreUnit.setText("Psi");
    }
    private void clickKpaButton(){
        btn_psi.setSelected(false);
        btn_bar.setSelected(false);
        btn_kgcm.setSelected(false);
        btn_kpa.setSelected(true);
        ConfigSP.savePressType(4);
        String uppText = ""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getUppUnitPsi());
        String lowText = ""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getLowUnitPsi());
        tv_uppLimPreVal.setText(uppText);
        tv_lowLimPreVal.setText(lowText);
        tv_uppLimPreUnit.setText("Kpa");
        tv_lowLimPreUnit.setText("Kpa");
    }

    private void clickKgcm2Button(){
        btn_psi.setSelected(false);
        btn_bar.setSelected(false);
        btn_kgcm.setSelected(true);
        btn_kpa.setSelected(false);
        ConfigSP.savePressType(3);
        String uppText = ""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getUppUnitPsi());
        String lowText = ""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getLowUnitPsi());
        tv_uppLimPreVal.setText(uppText);
        tv_lowLimPreVal.setText(lowText);
        tv_uppLimPreUnit.setText("kg/cm2");
        tv_lowLimPreUnit.setText("kg/cm2");
    }

    private void clickBarButton(){
        btn_psi.setSelected(false);
        btn_bar.setSelected(true);
        btn_kgcm.setSelected(false);
        btn_kpa.setSelected(false);
        ConfigSP.savePressType(1);
        String uppText = ""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getUppUnitPsi());
        String lowText = ""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getLowUnitPsi());
        tv_uppLimPreVal.setText(uppText);
        tv_lowLimPreVal.setText(lowText);
        tv_uppLimPreUnit.setText("Bar");
        tv_lowLimPreUnit.setText("Bar");
    }


    /**
     * Every address key of the four-tire, three-behind, three-tire and two-tire layouts is
     * overwritten with an empty string, whichever layout is currently active.
     */
    private void clearTireMacInfo(){
        FourTireConfigSP.saveMacLF("");
        FourTireConfigSP.saveMacLB("");
        FourTireConfigSP.saveMacRF("");
        FourTireConfigSP.saveMacRB("");

        ThreeBehindTireConfigSP.saveMacLF("");
        ThreeBehindTireConfigSP.saveMacRF("");
        ThreeBehindTireConfigSP.saveMacB("");

        ThreeTireConfigSP.saveMacF("");
        ThreeTireConfigSP.saveMacLB("");
        ThreeTireConfigSP.saveMacRB("");

        TwoTireConfigSP.saveMacF("");
        TwoTireConfigSP.saveMacB("");
    }

    @OnClick({R.id.tv_select_carType,
            R.id.btn_lanZnSimple,R.id.btn_lanZnMulti,
            R.id.btn_lanVN,R.id.btn_lanEnglish,
            R.id.tv_lowLimPreVal,R.id.tv_uppLimPreVal,
            R.id.tv_tempAlarmVal,R.id.exit,
            R.id.btn_cTemp,R.id.btn_fTemp,
            R.id.btn_bar,R.id.btn_psi,
            R.id.btn_kpa,R.id.btn_kgcm
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Each case below is one of the ids listed in the @OnClick annotation. An id added to
            // the annotation needs its own case, or it falls to default and does nothing.
            case R.id.exit:
                finish();
                break;
            case R.id.btn_cTemp:
                clickTempCHandler();
                break;
            case R.id.btn_fTemp:
                clickTempFHandler();
                break;
            case R.id.btn_bar:
                clickBarButton();
                // The helper has already saved this type and the value written here is the same.
                // The Psi, Kpa and kg/cm2 cases below follow the same pattern.
                ConfigSP.savePressType(1);
                break;
            case R.id.btn_psi:
                clickPsiButton();
                ConfigSP.savePressType(2);
                break;
            case R.id.btn_kpa:
                clickKpaButton();
                ConfigSP.savePressType(4);
                break;
            case R.id.btn_kgcm:
                clickKgcm2Button();
                ConfigSP.savePressType(3);
                break;
            case R.id.btn_lanZnSimple:
                // The choice is saved first because setLanguageType reads it back from ConfigSP.
                // The post then makes every registered subscriber, this activity included, react
                // to the new locale.
                ConfigSP.savelanguage(0);
                setLanguageType();
                EventBus.getDefault().post(new EventBusBean<>(EventTag.CHANGEED_LANGUAGE));
                break;
            case R.id.btn_lanZnMulti:
                ConfigSP.savelanguage(1);
                setLanguageType();
                EventBus.getDefault().post(new EventBusBean<>(EventTag.CHANGEED_LANGUAGE));
                break;
            case R.id.btn_lanVN:
                ConfigSP.savelanguage(2);
                setLanguageType();
                EventBus.getDefault().post(new EventBusBean<>(EventTag.CHANGEED_LANGUAGE));
                break;
            case R.id.btn_lanEnglish:
                ConfigSP.savelanguage(3);
                setLanguageType();
                EventBus.getDefault().post(new EventBusBean<>(EventTag.CHANGEED_LANGUAGE));
                break;
            case R.id.tv_select_carType:
                // The picker opens on the stored car type. Its callback receives the index of the
                // chosen entry, and that index is the value saved as the car type.
                PickerViewUtil.alertOneWheel(mContext,
                        DataCons.getCarTypeList(mContext),
                        ConfigSP.getCarType(),getString(R.string.select_carType),
                        (pickerView, position) -> {
                            //车型变更的时候需要将四个胎压信息还有历史表都清空,重新配对
                            clearTireMacInfo();
                            // Tire addresses and history are wiped before the new type is saved.
                            // Cancelling the reboot dialog does not undo any of this; the new type
                            // stays saved and the app keeps running.
                            HistoryBeanService.deleteAll();
                            ConfigSP.saveCarType(position);
                            tv_select_carType.setText(DataCons.getCarTypeList(mContext).get(ConfigSP.getCarType()));

                            ConCanlContentDialog rebootDialog = new ConCanlContentDialog(mContext,getString(R.string.change_carType_need_reboot));
                            rebootDialog.setOnConfirmListener(v -> {
                                rebootDialog.dismiss();
                                // The app is killed only after the dialog is dismissed, and only
                                // through the confirm button.
                                AppUtil.killApp();
                            });
                            rebootDialog.setOnCancelListener((View.OnClickListener) v -> rebootDialog.dismiss());
                            rebootDialog.show();
                        });
                break;
            case R.id.tv_lowLimPreVal://压力下限值
                // Type 1 is Bar, so the dialog starts from the lower limit converted to Bar,
                // whatever unit is currently shown.
                float minVal = UnitChange.pressDisplayUnit(1,AlarmConfigSP.getLowUnitPsi());
                PressSetDialog pressLowDialog = new PressSetDialog(mContext,minVal );
                pressLowDialog.setOnPositiveClickListener(editString -> {
                    // The field takes digits and one decimal point, so empty text and a lone point
                    // are the only entries that are not numbers, and both are refused here.
                    if(TextUtils.isEmpty(editString) || ".".equals(editString)){
                        // The toast is shown and the dialog stays open so the user can correct the
                        // entry.
                        ViewUtil.showToast(R.string.input_range);
                        return;
                    }
                    float val = Float.parseFloat(editString);
                    // Only entries from 10 to 80 inclusive are accepted. Anything else leaves both
                    // the dialog and the stored value unchanged.
                    if(val<10.0f||val>80.0f){
                        ViewUtil.showToast(R.string.input_range);
                        return;
                    }
                    pressLowDialog.dismiss();
                    // The entry is divided by 10 through MathUtil.div, with a last argument of 1,
                    // and then scaled by 14.5, the usual bar-to-psi factor. An entry of 25 gives
                    // 2.5, which is stored as 36.25.
                    AlarmConfigSP.saveLowUnitPsi(MathUtil.div(val,10f,1)*14.5f);
                    // The label is refreshed from the stored value, so it shows the limit in the
                    // currently selected unit rather than the raw entry.
                    tv_lowLimPreVal.setText(""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getLowUnitPsi()));
                });
                pressLowDialog.show();
                break;
            case R.id.tv_uppLimPreVal://压力上限值
                // As with the lower limit, the dialog starts from the upper limit converted
                // through type 1, which is Bar.
                float maxVal = UnitChange.pressDisplayUnit(1,AlarmConfigSP.getUppUnitPsi());
                PressSetDialog pressUppDialog = new PressSetDialog(mContext,maxVal
                );
                pressUppDialog.setOnPositiveClickListener(editString -> {
                    // Only empty text and a lone point are refused here, as in the lower-limit
                    // dialog.
                    if(TextUtils.isEmpty(editString) || ".".equals(editString)){
                        ViewUtil.showToast(R.string.input_range);
                        return;
                    }
                    float val = Float.parseFloat(editString);
                    // The range is again 10 to 80 inclusive. Nothing checks the upper limit
                    // against the lower limit.
                    if(val<10f||val>80f){
                        ViewUtil.showToast(R.string.input_range);
                        return;
                    }
                    pressUppDialog.dismiss();
                    // This uses the same scaling as the lower limit: the entry over 10, times
                    // 14.5.
                    AlarmConfigSP.saveUppUnitPsi(MathUtil.div(val,10f,1)*14.5f);
                    tv_uppLimPreVal.setText(""+UnitChange.pressDisplayUnit(ConfigSP.getPressType(),AlarmConfigSP.getUppUnitPsi()));
                });
                pressUppDialog.show();
                break;
            case R.id.tv_tempAlarmVal://温度报警
                // The stored value is passed to the dialog without conversion, even when
                // Fahrenheit is the selected scale.
                int alarmVal = AlarmConfigSP.getTempUnitC();
                TempSetDialog tempDialog = new TempSetDialog(this,alarmVal);
                tempDialog.setOnPositiveClickListener(editString -> {
                    // Empty input is refused before Integer.parseInt, which would throw on an
                    // empty string.
                    if(TextUtils.isEmpty(editString)){
                        ViewUtil.showToast(R.string.input_range_temp);
                        return;
                    }
                    int val = Integer.parseInt(editString);
                    // Entries from 50 to 90 inclusive are accepted, and the integer is stored
                    // exactly as typed.
                    if(val<50||val>90){
                        ViewUtil.showToast(R.string.input_range_temp);
                        return;
                    }
                    tempDialog.dismiss();
                    // The label is set from the entered value before it is saved, converted with
                    // the current scale flag. Stored 80 is shown as 80 with Celsius, or as
                    // tempDisplayUnit's Fahrenheit figure otherwise.
                    tv_tempAlarmVal.setText("" + UnitChange.tempDisplayUnit(ConfigSP.getTempFlagC(),val) );
                    AlarmConfigSP.saveTempUnitC(val);
                });
                tempDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * 请求悬浮窗权限
     */
    private void requestOverlayPermission() {
        // Settings.canDrawOverlays only exists from API 23, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(!Settings.canDrawOverlays(mContext)){
                // The package: URI opens the overlay page for this app itself rather than the
                // general list. The method returns right away without waiting for a result.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
    }

    /***********************EventBus***********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(EventBusBean message){
        // Every EventBusBean posted on the default bus arrives here. Tags other than
        // CHANGEED_LANGUAGE are ignored.
        if(message.getTag() == EventTag.CHANGEED_LANGUAGE){
            // Recreating the activity re-inflates the layout with the locale that setLanguageType
            // just applied. ThreadMode.MAIN delivers the event on the UI thread.
            recreate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. Without it, the bus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
