/*
 * Holds the HTTP status code and the raw response body of a request that failed.
 */
package cn.mivetia.yyny.common.network.base;

public class BCode {
    public final int code;
    public final String message;

    public BCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
