// A stand-in for OkGo 3.x's Request, not the real library: builds an OkHttp call from url, params
// and headers, runs it off the main thread and reports to the Callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map, boolean... isReplace) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                params.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value == null ? "" : value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    protected abstract okhttp3.Request buildRequest();

    /**
     * Unlike OkGo, this stub never calls callback.onStart before sending; the callback only gets
     * onSuccess or onError, then onFinish.
     */
    public void execute(final Callback<T> callback) {
        final okhttp3.Request request;
        try {
            request = buildRequest();
        } catch (final Exception e) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(com.lzy.okgo.model.Response.<T>error(e, null));
                    callback.onFinish();
                }
            });
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(com.lzy.okgo.model.Response.<T>error(e, null));
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) {
                com.lzy.okgo.model.Response<T> result;
                try {
                    // Any non-2xx status is an error here; OkGo fails only on 404 and on codes of
                    // 500 and up, and hands other codes to convertResponse.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    T body = callback.convertResponse(response);
                    result = com.lzy.okgo.model.Response.success(body, response);
                } catch (Throwable t) {
                    result = com.lzy.okgo.model.Response.error(t, response);
                } finally {
                    response.close();
                }
                final com.lzy.okgo.model.Response<T> r = result;
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (r.isSuccessful()) {
                            callback.onSuccess(r);
                        } else {
                            callback.onError(r);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
