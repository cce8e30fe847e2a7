/*
 * Two-field holder for a status and a message string. Both stay null until set, so callers must
 * check them before comparing.
 */
package com.app.commom_ky.entity;

/**
 * Reply of the pay notify calls.
 */
public class AppCompatCodeBean {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
