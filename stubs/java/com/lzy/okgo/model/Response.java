// A stand-in for OkGo 3.x's Response, not the real library.
package com.lzy.okgo.model;

/**
 * Keeps only the body, error, status code and raw response; the cache flag and call that OkGo's
 * Response also holds are not kept here.
 */
public final class Response<T> {

    private T body;
    private Throwable exception;
    private int code = -1;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawResponse = raw;
        r.code = raw == null ? -1 : raw.code();
        return r;
    }

    public static <T> Response<T> error(Throwable e, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.exception = e;
        r.rawResponse = raw;
        r.code = raw == null ? -1 : raw.code();
        return r;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
