/*
 * Reads and writes strings in the application's default shared preferences. Each getInstance call
 * wraps that preferences object anew, so no SPUtils is kept between calls.
 */
package cn.mivetia.yyny.plat.blankj;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SPUtils getInstance() {
        return new SPUtils(PreferenceManager.getDefaultSharedPreferences(Utils.getApp()));
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        sp.edit().putString(key, value).apply();
    }
}
