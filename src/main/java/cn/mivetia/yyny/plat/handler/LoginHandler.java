/*
 * Handles the login message, whose text has the form "token,type,name". It records the sign-in
 * with Umeng analytics, saves the token through NativeUtil and posts it to the YX_NEW_LOGIN
 * endpoint. A successful reply is turned into LoginData and stored, while a string in the reply's
 * first slot triggers an errNotice event.
 */
package cn.mivetia.yyny.plat.handler;

import android.text.TextUtils;
import android.util.Log;

import cn.mivetia.yyny.common.network.Api;
import cn.mivetia.yyny.common.network.base.BCode;
import cn.mivetia.yyny.common.network.base.IRequestCallback;
import cn.mivetia.yyny.common.network.model.newychat.LoginData;
import cn.mivetia.yyny.common.network.okhttp.OkHttpManager;
import cn.mivetia.yyny.plat.NativeUtil;
import cn.mivetia.yyny.plat.blankj.StringUtils;
import cn.mivetia.yyny.plat.blankj.ToastUtils;

import com.absir.uniplugin.AbCenter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;

public class LoginHandler extends PlatMsgHandler {
    private static LoginHandler INSTANCE;

    public static LoginHandler getInstance() {
        if(INSTANCE == null) {
            synchronized (LoginHandler.class) {
                if(INSTANCE == null)
                    INSTANCE = new LoginHandler();
            }
        }
        return INSTANCE;
    }

    public LoginHandler() {
        super("login");
    }

    @Override
    protected void msgHandler(String serviceType, String userInfo) {
        super.msgHandler(serviceType, userInfo);
        if(StringUtils.isEmpty(userInfo)) {
            return;
        }
        // Split drops trailing empty parts, so "tk,," gives one element and leads to the re-login
        // toast; any parts after the third are ignored.
        String[] info = userInfo.split(",");
        if(info.length < 3) {
            ToastUtils.showLong("请重新登录!");
            return;
        }
        String ychatToken = info[0];
        String type = info[1];
        String name = info[2];
        // An empty type or name, as in ",,u1", passes the length check but skips sign-in, token
        // saving and the request entirely.
        if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)){
            // "account" uses Umeng's single-argument sign-in with its default provider; any other
            // type is passed as the provider, so "tk,phone,u1" calls onProfileSignIn("phone",
            // "u1").
            if(type.equals("account")){
                MobclickAgent.onProfileSignIn(name);
            }else{
                MobclickAgent.onProfileSignIn(type, name);
            }
            NativeUtil.savePlatToken(ychatToken);
            // The body is a one-element JSON array, for token "tk" the text ["tk"], sent as plain
            // text.
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(ychatToken);
            OkHttpManager.getInstance().url(Api.YX_NEW_LOGIN)
                    .post(jsonArray.toJSONString(), "text/plain; charset=UTF-8")
                    .buildReq()
                    .execute(new IRequestCallback<JSONArray>() {
                        @Override
                        public void success(JSONArray data) {
                            // A string in slot 0 is read as an error reply and reported with a
                            // "postMessage" event, not the "message" event used by the other
                            // handlers.
                            if(data.get(0) instanceof String) {
                                AbCenter.ME().postEvent("postMessage", "errNotice,1");
                                return;
                            }
                            // Only a status of 1 continues, and slot 1 then holds the login data
                            // to save.
                            if(data.getInteger(0) != 1)
                                return;
                            LoginData loginData = data.getObject(1, LoginData.class);
                            Log.i("YChat-Login-Data", JSON.toJSONString(loginData));
                            NativeUtil.saveYChatLoginInfo(loginData);
                        }

                        @Override
                        public void failure(BCode bCode) {

                        }

                        @Override
                        public void exception(Throwable e) {

                        }

                        @Override
                        public void complete() {

                        }
                    });
        }
    }
}
