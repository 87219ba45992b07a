/*
 * Sets the app up at start and follows activity lifecycles to keep two static values. notice is
 * built from the extras of the first activity created after start. currActivity is the resumed
 * activity, or null. Utils.init runs first so that the helpers that go through Utils.getApp have
 * the application before the handlers are registered.
 */
package cn.mivetia.yyny.component.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.mivetia.yyny.common.handler.YYPlatMsgRegistHandler;
import cn.mivetia.yyny.component.application.model.OtherAppNotice;
import cn.mivetia.yyny.plat.blankj.Utils;

public class YYPlatApplication extends Application implements Application.ActivityLifecycleCallbacks {
    // 启动App的Intent所带的参数
    public static OtherAppNotice notice;
    private static Activity currActivity;
    private boolean launched;

    public static Activity getCurrActivity() {
        return currActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // Until an activity is created, notice holds no extras, so getData gives null for every
        // key.
        notice = new OtherAppNotice(null);
        currActivity = null;
        registerActivityLifecycleCallbacks(this);
        YYPlatMsgRegistHandler.regist(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Because of launched, only the first activity's extras count; later activities leave
        // notice unchanged.
        if(!launched)
            notice = new OtherAppNotice(activity.getIntent().getExtras());
        launched = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // currActivity is cleared only while it is still this activity, so a late pause of an
        // older activity does not clear a newer one that has already resumed.
        if(currActivity == activity)
            currActivity = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
