/*
 * Holds the reply list of one feedback ticket; each Replies entry keeps its type, time and text as
 * plain strings.
 */
package com.app.login_ky.bean;

import java.util.List;

/**
 * The replies of one feedback ticket (JSON field {@code replies}).
 */
public class FindbackBean {

    /**
     * Stays null until filled; getReplies does not substitute an empty list, so callers must check
     * for null.
     */
    private List<Replies> replies;

    public FindbackBean() {
    }

    public List<Replies> getReplies() {
        return replies;
    }

    /**
     * One reply. type "1" is the user's own message; created_at is in epoch seconds.
     */
    public static class Replies {

        private String type;
        /**
         * Kept as a string of epoch seconds; turning it into a readable time is left to the
         * caller.
         */
        private String created_at;
        private String content;

        public Replies() {
        }

        public String getType() {
            return type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }
    }
}
