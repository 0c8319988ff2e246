/*
 * Part of the backend stand-in: money transfer (customers, beneficiaries, transfers) and AEPS (records, mini statement, settlement accounts).
 */
package com.peldalix.backend;

public final class MoneyTransfer {

    private MoneyTransfer() {
    }

    static void register(Backend backend) {

    }
}
