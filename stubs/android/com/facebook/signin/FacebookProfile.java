package com.facebook.signin;

/**
 * Part of the Facebook sign-in stand-in: the signed-in account's profile as the "me" call gives it.
 */
public final class FacebookProfile {

    private final String id;
    private final String email;
    private final String firstName;
    private final String lastName;

    FacebookProfile(String id, String email, String firstName, String lastName) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
