/*
 * Holds the login result, which NativeUtil saves as JSON and reads back.
 */
package cn.mivetia.yyny.common.network.model.newychat;

public class LoginData {
    public String accid;
    public String token;
}
