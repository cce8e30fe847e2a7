/*
 * Holds SDK-wide values as plain public statics.
 */
package com.app.commom_ky.global;

public class SDKConfig {
    /** Version of this SDK, sent to the backend with upgrade checks and orders. */
    public static String sdk_version = "1.0.0";
}
