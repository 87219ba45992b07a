/*
 * Reacts to a non-empty wakeup message by briefly turning the screen on with a wake lock and, if
 * no chat login info is saved, showing a login prompt toast. The Context from the first
 * getInstance call supplies the power and keyguard services.
 */
package cn.mivetia.yyny.plat.handler;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import cn.mivetia.yyny.plat.NativeUtil;
import cn.mivetia.yyny.plat.blankj.ToastUtils;

public class WakeupHandler extends PlatMsgHandler {
    private static WakeupHandler INSTANCE;

    /**
     * Only the first call's context is stored and reused for later messages.
     */
    public static WakeupHandler getInstance(Context context) {
        if(INSTANCE == null) {
            synchronized (WakeupHandler.class) {
                if(INSTANCE == null)
                    INSTANCE= new WakeupHandler(context);
            }
        }
        return INSTANCE;
    }

    public WakeupHandler(Context context) {
        super("wakeup");
        this.context = context;
    }
    private Context context;

    @Override
    protected void msgHandler(String serviceType, String para) {
        super.msgHandler(serviceType, para);
        if(TextUtils.isEmpty(para))
            return;
        // The screen is woken before the login check, so this happens whether or not the user is
        // logged in.
        wakeUpAndUnlock();
        if(NativeUtil.getYChatLoginInfo() != null)
            return;
        ToastUtils.showLong("请先登录!");
    }

    /**
     * 点亮手机屏幕
     * 需要"android.permission.WAKE_LOCK"权限
     */
    private void wakeUpAndUnlock() {
        //获取电源管理器对象
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        //获取PowerManager.WakeLock对象
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire(1000);
        //释放
        wl.release();
        //得到键盘锁管理器对象
        KeyguardManager km= (KeyguardManager)context.getSystemService(Context.KEYGUARD_SERVICE);
        km.newKeyguardLock("unLock");
    }

}
