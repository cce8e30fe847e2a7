/*
 * Turns an OkGo reply body into an object of the given class. Plain text is returned as-is when
 * the class is String; otherwise Gson maps the body. A reply that maps to nothing throws, so OkGo
 * treats it as a failed request.
 */
package com.app.commom_ky.http.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * OkGo callback that turns the reply body into the given class with Gson (String.class gets the
 * raw text). Results arrive on the main thread.
 */
public abstract class AppCompatCallback<T> extends AbsCallback<T> {

    private static final Gson gson = new Gson();

    private final Class<T> clazz;

    public AppCompatCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        // String skips Gson, so a non-JSON body still arrives as text.
        if (clazz == String.class) {
            return clazz.cast(text);
        }
        T result = gson.fromJson(text, clazz);
        // Gson gives null for an empty body, and the exception then sends the request to onError
        // instead of onSuccess.
        if (result == null) {
            throw new IllegalStateException("empty reply");
        }
        return result;
    }
}
