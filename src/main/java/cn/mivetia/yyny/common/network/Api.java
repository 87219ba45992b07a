/*
 * Holds the login URL. Its host comes from the api.host property, which is read once when the
 * class loads.
 */
package cn.mivetia.yyny.common.network;

public class Api {
    public static final String YX_NEW_LOGIN = System.getProperty("api.host", "http://127.0.0.1:8080") + "/yx/newLogin";
}
