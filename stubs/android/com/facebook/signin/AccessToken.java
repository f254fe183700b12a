package com.facebook.signin;

/**
 * Part of the Facebook sign-in stand-in: the access token a sign-in gave. FacebookSignIn.fetchMe
 * turns it into the account's profile.
 */
public final class AccessToken {

    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
