/*
 * Sends HTTP requests through one shared OkHttpClient and reports each reply to an
 * IRequestCallback. url starts a Req, post sets its body, and execute enqueues the call. The reply
 * is read on OkHttp's thread and the outcome is handed to the main looper, so every callback runs
 * on the main thread. The success type comes from the callback class's own type argument.
 */
package cn.mivetia.yyny.common.network.okhttp;

import android.os.Handler;
import android.os.Looper;

import cn.mivetia.yyny.common.network.base.BCode;
import cn.mivetia.yyny.common.network.base.IRequestCallback;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpManager {
    private static final OkHttpManager INSTANCE = new OkHttpManager();
    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    public Req url(String url) {
        return new Req(url);
    }

    public class Req {
        private final Request.Builder builder = new Request.Builder();

        private Req(String url) {
            builder.url(url);
        }

        public Req post(String body, String mediaType) {
            builder.post(RequestBody.create(body, MediaType.get(mediaType)));
            return this;
        }

        /**
         * Returns the same Req; url and post have already done all the building.
         */
        public Req buildReq() {
            return this;
        }

        // 2xx: body parsed into the callback's type argument; calls back on the main thread
        public <T> void execute(IRequestCallback<T> callback) {
            // The callback must be a class that directly implements IRequestCallback with a
            // concrete type argument, as an anonymous class does. Otherwise this line throws
            // before any request is sent.
            Type type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
            Handler main = new Handler(Looper.getMainLooper());
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(() -> callback.exception(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (response) {
                        String body = response.body().string();
                        // A status outside 2xx passes the raw body as the message: a 500 with the
                        // body oops gives BCode(500, "oops").
                        if(!response.isSuccessful()) {
                            deliver(() -> callback.failure(new BCode(response.code(), body)));
                            return;
                        }
                        T data = JSON.parseObject(body, type);
                        deliver(() -> callback.success(data));
                    } catch (Exception e) {
                        deliver(() -> callback.exception(e));
                    }
                }

                private void deliver(Runnable result) {
                    // Result and complete run in one main-thread task, so complete always comes
                    // right after exactly one of success, failure or exception.
                    main.post(() -> {
                        result.run();
                        callback.complete();
                    });
                }
            });
        }
    }
}
