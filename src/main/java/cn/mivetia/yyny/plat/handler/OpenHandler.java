/*
 * Passes the token carried by the open message to YYPlatUtil.openYYFarmApp, together with the
 * Context stored when the handler was first created; an empty token is ignored.
 */
package cn.mivetia.yyny.plat.handler;

import android.content.Context;

import cn.mivetia.yyny.common.util.YYPlatUtil;
import cn.mivetia.yyny.plat.blankj.StringUtils;

public class OpenHandler extends PlatMsgHandler {
    private static OpenHandler INSTANCE;

    /**
     * Only the first caller's context is kept; later arguments are ignored once the handler
     * exists.
     */
    public static OpenHandler getInstance(Context context) {
        if(INSTANCE == null) {
            synchronized (OpenHandler.class) {
                if(INSTANCE == null)
                    INSTANCE= new OpenHandler(context);
            }
        }
        return INSTANCE;
    }

    public OpenHandler(Context context) {
        super("open");
        this.context = context;
    }

    private Context context;

    @Override
    protected void msgHandler(String serviceType, String token) {
        super.msgHandler(serviceType, token);
        if(StringUtils.isEmpty(token)) {
            return;
        }
        YYPlatUtil.openYYFarmApp(context, token);
    }
}
