// Stand-in for the Tivicloud SDK's signed-in user, not the SDK.
package com.tivicloud.entity;

public class User {
    private final String userId;
    private final String token;

    public User(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() { return userId; }

    public String getToken() { return token; }
}
