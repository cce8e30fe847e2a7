package com.app.commom_ky.entity;

/**
 * Data of operation calls whose reply carries nothing but the code.
 */
public class AppCompatOperateBean {

}
