/*
 * Runs when the init message arrives. It marks the message layer as initialized, reports the app
 * version, and then forwards either a login token or a redirect target taken from the launch
 * notice held by YYPlatApplication. When that notice carries neither value, a redirect saved in
 * shared preferences is sent instead and then erased so it is delivered only once.
 */
package cn.mivetia.yyny.plat.handler;

import android.text.TextUtils;
import android.util.Log;

import cn.mivetia.yyny.common.handler.YYPlatMsgRegistHandler;
import cn.mivetia.yyny.component.application.YYPlatApplication;
import cn.mivetia.yyny.component.application.model.OtherAppNotice;
import cn.mivetia.yyny.plat.blankj.SPUtils;
import cn.mivetia.yyny.plat.blankj.StringUtils;

import com.absir.uniplugin.AbCenter;

public class InitHandler extends PlatMsgHandler {
    private static InitHandler INSTANCE;

    public static InitHandler getInstance() {
        if(INSTANCE == null) {
            synchronized (InitHandler.class) {
                if(INSTANCE == null)
                    INSTANCE = new InitHandler();
            }
        }
        return INSTANCE;
    }

    private InitHandler() {
        super("init");
    }

    @Override
    protected void msgHandler(String serviceType, String para) {
        super.msgHandler(serviceType, para);
        // Sets the static flag on YYPlatMsgRegistHandler before any event is posted.
        YYPlatMsgRegistHandler.inited = true;

        OtherAppNotice notice = YYPlatApplication.notice;
        String token = notice.getData("token");
        String pageUrl = notice.getData("pageURL");
        Log.i("init_token", token + "," + pageUrl);

        //初始化完成后发送App版本消息
        AbCenter.ME().postEvent("message", "appVersion" + "," + "1");
        // The stored fallback is used only when a page address was saved; with a saved token but
        // no page, the method returns here and posts no atoken event.
        if(notice == null || (StringUtils.isEmpty(token) && StringUtils.isEmpty(pageUrl))) {
            String spToken = SPUtils.getInstance().getString("redirectToken");
            String spPageUri = SPUtils.getInstance().getString("redirectPageUrl");
            if(StringUtils.isEmpty(spPageUri))
                return;
            // With spToken "t" and spPageUri "p" this yields "t,p".
            String noticeVal = spToken + (StringUtils.isEmpty(spPageUri)?"":("," + spPageUri));
            AbCenter.ME().postEvent("message", "atoken" + "," + spToken);
            AbCenter.ME().postEvent("message", "noticeRedirect" + "," + noticeVal);

            // 清除sharedPreference中保存的跳转token和页面地址
            SPUtils.getInstance().put("redirectToken", "");
            SPUtils.getInstance().put("redirectPageUrl", "");
        }
        if(StringUtils.isEmpty(pageUrl)) {
            // A null token is turned into an empty string so the event reads "atoken," rather than
            // "atoken,null".
            token = TextUtils.isEmpty(token)?"":token;
            Log.i("atoken", token);
            AbCenter.ME().postEvent("message", "atoken" + "," + token);
        } else {
            // Token and page are joined as "token,page", the same layout the stored fallback uses.
            String noticeVal = token + "," + pageUrl;
            AbCenter.ME().postEvent("message", "noticeRedirect" + "," + noticeVal);
        }
    }
}
