package com.app.commom_ky.entity.pay;

/**
 * Pay settings taken from the SDK config.
 */
public class CurrencyBean {
    /** Currency of the pay server, e.g. "KRW". */
    public static String KRW_TYPE = "KRW";
    /** 1 when orders go through the SDK's own pay server. */
    public static int py_sdk_server = 0;
}
