/*
 * Starts the launcher activity of the package with the token as an extra. If the package has no
 * launch intent, it shows a toast instead and starts nothing.
 */
package cn.mivetia.yyny.common.util;

import android.content.Context;
import android.content.Intent;

import cn.mivetia.yyny.plat.blankj.ActivityUtils;
import cn.mivetia.yyny.plat.blankj.ToastUtils;

public class YYPlatUtil {
    public static final String YY_FARM_PACKAGE = "cn.mivetia.yyfarm";

    public static void openYYFarmApp(Context context, String token) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(YY_FARM_PACKAGE);
        if(intent == null) {
            ToastUtils.showLong("未安装YY农场");
            return;
        }
        intent.putExtra("token", token);
        // This flag is needed because ActivityUtils starts the activity from the application
        // context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivity(intent);
    }
}
