/*
 * Plain public-field holder of one token string, carried inside a TransactionContext.
 */
package com.zenbevio.secure.model;

public class AuthToken {
    public String token;
}
