/*
 * Handles the IP-call message by checking for a saved platform token and showing a login prompt
 * toast when none is stored.
 */
package cn.mivetia.yyny.plat.handler;

import android.text.TextUtils;

import cn.mivetia.yyny.plat.NativeUtil;
import cn.mivetia.yyny.plat.blankj.ToastUtils;

public class IpCallHandler extends PlatMsgHandler {

    private static IpCallHandler INSTANCE;

    public static IpCallHandler getInstance() {
        if(INSTANCE == null) {
            synchronized (IpCallHandler.class) {
                if(INSTANCE == null)
                    INSTANCE= new IpCallHandler();
            }
        }
        return INSTANCE;
    }

    public IpCallHandler() {
        super("ipCall");
    }

    @Override
    protected void msgHandler(String serviceType, String para) {
        super.msgHandler(serviceType, para);
        // With a non-empty token the method returns at once and does nothing more.
        String token = NativeUtil.getPlatToken();
        if(!TextUtils.isEmpty(token))
            return;
        ToastUtils.showLong("请先登录!");
    }
}
