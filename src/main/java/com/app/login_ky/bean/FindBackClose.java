/*
 * Empty answer type for closing a feedback ticket; it carries no fields.
 */
package com.app.login_ky.bean;

/**
 * Answer of closing a feedback ticket; nothing of it is read.
 */
public class FindBackClose {

    public FindBackClose() {
    }
}
