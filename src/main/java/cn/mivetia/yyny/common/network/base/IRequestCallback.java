/*
 * Outcome callbacks for a request: one of success, failure or exception runs, then complete.
 */
package cn.mivetia.yyny.common.network.base;

public interface IRequestCallback<T> {
    void success(T data);

    void failure(BCode bCode);

    void exception(Throwable e);

    void complete();
}
