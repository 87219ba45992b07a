/*
 * Obtains an instance of each page message handler, passing the context to those that take one, so
 * that they exist before page events arrive. The application calls regist once at start. Nothing
 * in this class sets inited; the test expects an init event to set it.
 */
package cn.mivetia.yyny.common.handler;

import android.content.Context;

import cn.mivetia.yyny.plat.handler.CalendarEventHandler;
import cn.mivetia.yyny.plat.handler.ClearCacheHandler;
import cn.mivetia.yyny.plat.handler.InitHandler;
import cn.mivetia.yyny.plat.handler.IpCallHandler;
import cn.mivetia.yyny.plat.handler.LoginHandler;
import cn.mivetia.yyny.plat.handler.OpenHandler;
import cn.mivetia.yyny.plat.handler.WakeupHandler;

public class YYPlatMsgRegistHandler {
    public static boolean inited;

    public static void regist(Context context) {
        InitHandler.getInstance();
        LoginHandler.getInstance();
        OpenHandler.getInstance(context);
        IpCallHandler.getInstance();
        WakeupHandler.getInstance(context);
        ClearCacheHandler.getInstance();
        CalendarEventHandler.getInstance(context);
    }
}
