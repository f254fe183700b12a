package com.google.firebase.iid;

import java.security.SecureRandom;

/**
 * Stand-in for Firebase's FirebaseInstanceId: gives this device's push token. The token is random,
 * made on this device once per process and then the same; no push service is contacted.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * The push token: 32 random bytes as 64 hex characters, made on the first call.
     */
    public synchronized String getToken() {
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            token = hex.toString();
        }
        return token;
    }
}
