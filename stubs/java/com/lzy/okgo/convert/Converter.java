// A stand-in for OkGo 3.x's Converter, not the real library.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
