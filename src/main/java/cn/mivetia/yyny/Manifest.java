/*
 * Defines custom permission names as string constants in a nested class, so other code can refer
 * to each permission through a field instead of repeating the literal text.
 */
package cn.mivetia.yyny;

public final class Manifest {
    /**
     * These static final String fields are compile-time constants that Java copies into calling
     * classes, so changing a value takes effect only after recompiling those callers.
     */
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "cn.mivetia.cosmetics.permission.C2D_MESSAGE";
        public static final java.lang.String MESSAGE = "cn.mivetia.cosmetics.push.permission.MESSAGE";
        public static final java.lang.String MIPUSH_RECEIVE = "cn.mivetia.cosmetics.permission.MIPUSH_RECEIVE";
        public static final java.lang.String PROCESS_PUSH_MSG = "cn.mivetia.cosmetics.permission.PROCESS_PUSH_MSG";
        public static final java.lang.String RECEIVE_MSG = "cn.mivetia.cosmetics.permission.RECEIVE_MSG";
        public static final java.lang.String cosmetics = "getui.permission.GetuiService.cn.yiyi.cosmetics";
    }
}
