/*
 * Keeps the plat token and the last login data in the default shared preferences, storing the
 * login data as a fastjson string. Both getters read through SPUtils, whose default applies when
 * nothing has been saved yet.
 */
package cn.mivetia.yyny.plat;

import cn.mivetia.yyny.common.network.model.newychat.LoginData;
import cn.mivetia.yyny.plat.blankj.SPUtils;

import com.alibaba.fastjson.JSON;

public class NativeUtil {

    public static void savePlatToken(String token) {
        SPUtils.getInstance().put("platToken", token);
    }

    public static String getPlatToken() {
        return SPUtils.getInstance().getString("platToken");
    }

    public static void saveYChatLoginInfo(LoginData loginData) {
        SPUtils.getInstance().put("yChatLoginInfo", JSON.toJSONString(loginData));
    }

    // the login data of the last successful login, null before
    public static LoginData getYChatLoginInfo() {
        return JSON.parseObject(SPUtils.getInstance().getString("yChatLoginInfo"), LoginData.class);
    }
}
