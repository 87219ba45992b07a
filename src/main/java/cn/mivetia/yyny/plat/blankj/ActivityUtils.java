/*
 * Starts activities from the application context, so callers must add FLAG_ACTIVITY_NEW_TASK.
 */
package cn.mivetia.yyny.plat.blankj;

import android.content.Intent;

public final class ActivityUtils {

    public static void startActivity(Intent intent) {
        Utils.getApp().startActivity(intent);
    }
}
