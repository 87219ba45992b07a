/*
 * Shows text as a long toast through the application held by Utils.
 */
package cn.mivetia.yyny.plat.blankj;

import android.widget.Toast;

public final class ToastUtils {

    public static void showLong(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
    }
}
