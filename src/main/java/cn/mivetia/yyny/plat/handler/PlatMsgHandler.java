/*
 * Base for page message handlers. Constructing one registers it with AbCenter under its service
 * type, and each event then goes to msgHandler. By default msgHandler only logs the name and data.
 */
package cn.mivetia.yyny.plat.handler;

import android.util.Log;

import com.absir.uniplugin.AbCenter;

public abstract class PlatMsgHandler implements AbCenter.EventListener {

    protected PlatMsgHandler(String serviceType) {
        AbCenter.ME().addEventListener(serviceType, this);
    }

    @Override
    public void onEvent(String name, String data) {
        msgHandler(name, data);
    }

    protected void msgHandler(String serviceType, String para) {
        Log.i("PlatMsgHandler", serviceType + "," + para);
    }
}
