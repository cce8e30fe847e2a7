/*
 * Generic envelope shared across requests. T fixes the payload type, while code and msg carry the
 * outcome whatever the payload is.
 */
package com.app.commom_ky.entity;

/**
 * The backend's reply envelope: {"code":0,"msg":"...","data":...}. code 0 means success; data is
 * parsed into the class the request names (a List of it when data is an array).
 */
public class BaseApiResponse<T> {

    /**
     * An int that stays 0 if never set, and 0 is the success value.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
