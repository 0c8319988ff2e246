/*
 * Part of the backend stand-in: plans, bill fetch and balance transfer for the bill screens in activity/.
 */
package com.peldalix.backend;

public final class Bills {

    private Bills() {
    }

    static void register(Backend backend) {
        backend.route("Services/rechargeService.asmx/GetPlans", call -> "GET".equals(call.method)
                ? ExtraBills.plans(backend, call) : Backend.fail("Not served yet"));
    }
}
