/*
 * Part of the backend stand-in: the report calls, read from the users' ledgers.
 */
package com.peldalix.backend;

public final class Reports {

    private Reports() {
    }

    static void register(Backend backend) {

    }
}
