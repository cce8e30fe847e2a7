// A stand-in for Twitter Kit's Twitter (twitter-core), not the real library: it only keeps the
// config the app initialises it with.
package com.twitter.sdk.android.core;

public class Twitter {

    private static volatile Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static void initialize(TwitterConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("TwitterConfig must not be null.");
        }
        instance = new Twitter(config);
    }

    public static Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    public TwitterAuthConfig getTwitterAuthConfig() {
        // This gives null when the builder got no auth config; Twitter Kit instead builds one from
        // the app's consumer key and secret string resources.
        return config.twitterAuthConfig;
    }
}
