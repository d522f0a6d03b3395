/*
 * Plays spoken tire alarms, posts alarm notifications and shows a floating alarm window over other
 * apps. The constructor must run first: it fills the sound-ID map, registers the notification
 * channel, inflates the overlay view and builds its window parameters, all reused later. playAlarm
 * shifts a sound ID by language and hands it to playBeep, which keeps one MediaPlayer in mp and
 * releases it through closeVoice. showAlarmNoti and showSuspendAlarm each check their own
 * AlarmConfigSP switch, and both lead the user to the tire screen chosen by ConfigSP.getCarType.
 */
package com.talbevo.tpms.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talbevo.tpms.R;
import com.talbevo.tpms.activity.FourTireActivity;
import com.talbevo.tpms.activity.ThreeBehindTireActivity;
import com.talbevo.tpms.activity.ThreeTireActivity;
import com.talbevo.tpms.activity.TwoTireActivity;
import com.talbevo.tpms.configSP.AlarmConfigSP;
import com.talbevo.tpms.configSP.ConfigSP;

import java.util.HashMap;

public class TmpsManager {
    /**
     * Maps sound IDs to raw audio resources; 0–12 are the base set, and 100–112 and 200–212 fill
     * the same slots for the other languages chosen in playAlarm.
     */
    private HashMap<Integer, Integer> hm;
    private final Context mContext;

    private final String ChannelId = "AlarmNoti_channelId";
    /**
     * Last notification ID handed out; getNotifyID increments it before each use.
     */
    private int notifyID = 100;

    /**
     * The single player in use, or null when nothing has played yet or after closeVoice released
     * it.
     */
    private MediaPlayer mp = null;


    public TmpsManager(Context context) {
        this.mContext = context;
        initSoundPool();

        createAlarmNotiChannelId(context);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTireSeeView = inflater.inflate(R.layout.see_alarm, null);

        Button mTireDialogBtnOk = mTireSeeView.findViewById(R.id.study_btn_ok);
        mTvTireViewInfo = mTireSeeView.findViewById(R.id.message);
        Button mTireDialogBtnNo = mTireSeeView.findViewById(R.id.study_btn_cancel);

        // Opens the tire screen for the configured car type; 0, 1 and 2 pick their own activity
        // and any other value falls to TwoTireActivity. NEW_TASK is added because context need not
        // be an Activity.
        mTireDialogBtnOk.setOnClickListener(view -> {
            Intent intent;

            switch (ConfigSP.getCarType()){
                case 0:
                    intent = new Intent(context, FourTireActivity.class);
                    break;
                case 1:
                    intent = new Intent(context, ThreeBehindTireActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, ThreeTireActivity.class);
                    break;
                default:
                    intent = new Intent(context, TwoTireActivity.class);
                    break;
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            // The overlay is removed after the activity is launched, so the alarm window does not
            // stay on top of the new screen.
            hideSuspendAlarm();
        });

        mTireDialogBtnNo.setOnClickListener(view -> {
            hideSuspendAlarm();
        });

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();

        // Setup the window's initial type
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;

        params.gravity  = Gravity.TOP;
        params.format   = PixelFormat.RGBA_8888;
        // The window draws over other apps, so the addView in showSuspendAlarm can fail and is
        // wrapped in a try block. From Android 8 only TYPE_APPLICATION_OVERLAY is allowed for that.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        // NOT_FOCUSABLE keeps key input with the app underneath, NOT_TOUCH_MODAL passes touches
        // outside the overlay to the windows behind it, and WATCH_OUTSIDE_TOUCH still reports
        // those outside touches to the view.
        params.flags = params.flags |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

    }

    //sound play
    private void initSoundPool() {
        // IDs without an entry make hm.get return null, which playBeep cannot play.
        hm=new HashMap<>();
        hm.put(0, R.raw.alarm);
        hm.put(1, R.raw.left_front_tire_hight);
        hm.put(2, R.raw.left_back_tire_hight);
        hm.put(3, R.raw.right_front_tire_hight);
        hm.put(4, R.raw.right_back_tire_hight);

        hm.put(5, R.raw.left_front_tire_low);
        hm.put(6, R.raw.left_back_tire_low);
        hm.put(7, R.raw.right_front_tire_low);
        hm.put(8, R.raw.right_back_tire_low);

        hm.put(9, R.raw.front_tire_hight);
        hm.put(10, R.raw.back_tire_hight);

        hm.put(11, R.raw.front_tire_low);
        hm.put(12, R.raw.back_tire_low);

        hm.put(100, R.raw.alarm);
        hm.put(101, R.raw.left_front_tire_hight_en);
        hm.put(102, R.raw.left_back_tire_hight_en);
        hm.put(103, R.raw.right_front_tire_hight_en);
        hm.put(104, R.raw.right_back_tire_hight_en);

        hm.put(105, R.raw.left_front_tire_low_en);
        hm.put(106, R.raw.left_back_tire_low_en);
        hm.put(107, R.raw.right_front_tire_low_en);
        hm.put(108, R.raw.right_back_tire_low_en);

        hm.put(109, R.raw.left_front_tire_hight_en);
        hm.put(110, R.raw.left_back_tire_hight_en);

        hm.put(111, R.raw.left_front_tire_low_en);
        hm.put(112, R.raw.left_back_tire_low_en);

        hm.put(200, R.raw.alarm);
        hm.put(201, R.raw.left_front_tire_hight_vn);
        hm.put(202, R.raw.left_back_tire_hight_vn);
        hm.put(203, R.raw.right_front_tire_hight_vn);
        hm.put(204, R.raw.right_back_tire_hight_vn);

        hm.put(205, R.raw.left_front_tire_low_vn);
        hm.put(206, R.raw.left_back_tire_low_vn);
        hm.put(207, R.raw.right_front_tire_low_vn);
        hm.put(208, R.raw.right_back_tire_low_vn);

        hm.put(209, R.raw.left_front_tire_hight_vn);
        hm.put(210, R.raw.left_back_tire_hight_vn);

        hm.put(211, R.raw.left_front_tire_low_vn);
        hm.put(212, R.raw.left_back_tire_low_vn);
    }


    /**
     * Switches off looping and pauses first when playback is still active, then stops and frees
     * the player and sets mp to null, so the next playBeep builds a fresh one; with mp already
     * null it does nothing.
     */
    private void closeVoice() {
        if (mp != null) {
            if (mp.isLooping() || mp.isPlaying()) {
                mp.setLooping(false);
                mp.pause();
            }
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    //When there is an alarm prompt in mp , it will not play new songs.
    protected synchronized void playBeep(int soundID) {
        // A sound that is still playing or looping wins; the new request is dropped, not queued.
        if (mp != null && (mp.isLooping() || mp.isPlaying())){
            return;
        }

        try {
            // An unknown soundID makes hm.get return null and unboxing throws
            // NullPointerException, and create can also return null; both land in the last catch
            // and nothing plays.
            mp = MediaPlayer.create(mContext, hm.get(soundID));
            mp.setOnCompletionListener(player -> {
                // Releasing on completion clears mp, so the next playBeep is not blocked by a
                // finished player.
                closeVoice();
            });
            mp.setLooping(false);
            mp.start();
        } catch (IllegalStateException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            // Frees a player that was created but failed to configure or start.
            closeVoice();
        } catch (Exception ignored) {
        }
    }

    public void playAlarm(int soundID) {
        if (!AlarmConfigSP.getSoundAlarmSwitch()) {
            return;
        }
        // Language 0 and 1 use the base IDs, 2 adds 200 and any other value adds 100; for example,
        // soundID 5 with language 2 plays entry 205.
        if (ConfigSP.getlanguage() == 0 || ConfigSP.getlanguage() == 1) {
            playBeep(soundID);
        } else if (ConfigSP.getlanguage() == 2) {
            playBeep(soundID + 200);
        } else {
            playBeep(soundID + 100);
        }
    }


    public void createAlarmNotiChannelId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            int importance = NotificationManager.IMPORTANCE_HIGH;

            String description = "胎压、高温、电池电量报警通知渠道";
            NotificationChannel channel = new NotificationChannel(ChannelId, "报警通知渠道", importance);
            // The channel plays no sound of its own; audible alarms here come only from playBeep.
            channel.setSound(null,null);
            channel.setDescription(description);
            channel.enableVibration(true);
            channel.enableLights(true);

            channel.setBypassDnd(true);
            // Bubbles exist only from API 29, hence the check for versions above P.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                channel.setAllowBubbles(true);
            }
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Creating a channel whose ID already exists is allowed, so running this on every
            // construction does not fail.
            notificationManager.createNotificationChannel(channel);
        }
    }
    public void showAlarmNoti(Context context, String msgInfo) {
        // isFastDoubleAlarm returns true when the previous alarm was under 2 s ago, so that repeat
        // is skipped and a single isolated alarm posts a notification.
        if (ViewUtil.isFastDoubleAlarm()) {
            return;
        }

        // The throttle above runs first, so an alarm dropped here because the dialog switch is off
        // still updates the last alarm time.
        if (!AlarmConfigSP.getDialogAlarmSwitch()) {
            return;
        }

        Intent notify_Intent;
        switch (ConfigSP.getCarType()){
            case 0:
                notify_Intent = new Intent(context, FourTireActivity.class);
                break;
            case 1:
                notify_Intent = new Intent(context, ThreeBehindTireActivity.class);
                break;
            case 2:
                notify_Intent = new Intent(context, ThreeTireActivity.class);
                break;
            default:
                notify_Intent = new Intent(context, TwoTireActivity.class);
                break;
        }
        PendingIntent pi;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used;
        // older versions use FLAG_ONE_SHOT. Request code 123 is shared by every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getActivity(context, 123, notify_Intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(context, 123, notify_Intent, PendingIntent.FLAG_ONE_SHOT);
        }
        Notification notification;
        // API 26 and later must name the channel registered in createAlarmNotiChannelId; the older
        // builder takes no channel and sets the time with setWhen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context, ChannelId)
                    .setContentTitle(msgInfo)
                    .setContentText(context.getString(R.string.please_see))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setChronometerCountDown(true)
                    .setContentIntent(pi)
                    .setStyle(new Notification.MediaStyle())
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
        } else {
            notification = new Notification.Builder(context)
                    .setContentTitle(msgInfo)
                    .setContentText(context.getString(R.string.please_see))
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pi)
                    .setStyle(new Notification.MediaStyle())
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .build();
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each alarm gets a new ID, so alarms stack as separate notifications instead of replacing
        // one another until the IDs wrap.
        nm.notify(getNotifyID(), notification);
    }

    private int getNotifyID(){
        // Pre-increment makes the first ID 101; after 200 the counter resets to 100, so IDs run
        // 101 to 200, then 100, 101 and on, and from the 102nd alarm each one replaces the alarm
        // posted 101 alarms earlier.
        if (++notifyID > 200){
            notifyID = 100;
        }
        return notifyID;
    }


    /**
     * True only while mTireSeeView is attached to the window manager; adding a view that is
     * already attached would throw.
     */
    private boolean isTireShow = false;
    //胎压报警弹窗
    protected View mTireSeeView;
    private final TextView mTvTireViewInfo;
    private final WindowManager.LayoutParams params;
    private final WindowManager windowManager;

    public void showSuspendAlarm(String msgInfo) {

        if (!AlarmConfigSP.getSuspendSwitch()) {
            return;
        }

        // Only one overlay is shown at a time; later messages are dropped rather than replacing
        // the text already shown.
        if (isTireShow){
            return;
        }
        try {

            mTvTireViewInfo.setText(msgInfo);
            windowManager.addView(mTireSeeView, params);
            // Set only after addView succeeds, so a failed add, for example without overlay
            // permission, leaves the flag false and a later call tries again.
            isTireShow = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭胎压弹窗
    private void hideSuspendAlarm() {
        try {
            // If the view is not attached, removeView throws, the catch logs it and isTireShow
            // keeps its value.
            windowManager.removeView(mTireSeeView);
            isTireShow = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
