/*
 * Only writes one pay log line through KyLog, which appears only while debug logging is on; it
 * changes no state.
 */
package com.app.commom_ky.utils;

/**
 * Re-check of pending orders (补单查询), run on every init.
 * Payment here goes through the web pay page, which the backend settles and delivers itself; the
 * device keeps no pending purchase to re-send, so there is nothing to re-check locally.
 */
public class OrderCheckUtil {

    public static void remedyOrder() {
        KyLog.pay_cp("remedyOrder: no pending device purchases");
    }
}
