/*
 * Holds one feedback question type's id and name, both strings read through getters.
 */
package com.app.login_ky.bean;

/**
 * A feedback question type (the endpoint answers a list of them).
 */
public class QuestionType {

    private String id;
    private String name;

    public QuestionType() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
