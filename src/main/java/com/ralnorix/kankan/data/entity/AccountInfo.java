/*
 * Holds a token string; PasswordResetActivity stores it after a successful reset.
 */
package com.ralnorix.kankan.data.entity;

public class AccountInfo {
    public String token;

    public String getToken() {
        return token;
    }
}
