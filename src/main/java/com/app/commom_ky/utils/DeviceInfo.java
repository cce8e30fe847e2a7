/*
 * Holds one shared, mutable advertising-id value that any code may read or overwrite.
 */
package com.app.commom_ky.utils;

public class DeviceInfo {
    /** Google advertising id, "" until AdvertisingThread has read it. */
    public static String GAID = "";
}
