/*
 * Public-field holder of a user number and that user's own token.
 */
package com.zenbevio.secure.model;

public class UserAccount {
    public String oidUserno;
    public String token;
}
