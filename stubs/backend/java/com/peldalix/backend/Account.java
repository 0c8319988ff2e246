/*
 * Part of the backend stand-in: the account calls (ChangePassword, RetAcc.asp).
 */
package com.peldalix.backend;

public final class Account {

    private Account() {
    }

    static void register(Backend backend) {

    }
}
