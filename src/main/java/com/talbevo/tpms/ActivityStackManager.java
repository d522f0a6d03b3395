/*
 * Keeps one shared list of live activities: callers add each activity as it is created and remove
 * it as it is destroyed, and finishAllActivity asks every listed activity to finish at once.
 */
package com.talbevo.tpms;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的Activity，退出APP时统一关闭
 */
public class ActivityStackManager {
    private static final ActivityStackManager instance = new ActivityStackManager();
    private final List<Activity> activityList = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void onActivityCreated(Activity activity) {
        activityList.add(activity);
    }

    public void onActivityDestroyed(Activity activity) {
        // ArrayList.remove drops only the first equal entry, so an activity added twice stays
        // listed once.
        activityList.remove(activity);
    }

    public void finishAllActivity() {
        // finish()会回调onActivityDestroyed，所以遍历副本
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
