package com.velravel.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;

public class SysInfoUtil {
    /** Whether one of the app's tasks holds more than one activity, so there is a screen to go back to. */
    public static boolean stackResumed(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            if (task.getTaskInfo().numActivities > 1) {
                return true;
            }
        }
        return false;
    }
}
