/*
 * Holds the application that init sets; getApp gives null until init has run.
 */
package cn.mivetia.yyny.plat.blankj;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
