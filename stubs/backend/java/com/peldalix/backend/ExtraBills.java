/*
 * Part of the backend stand-in: circles, plans per operator and circle, and R-offers for the bill screens in activity/extra/.
 */
package com.peldalix.backend;

public final class ExtraBills {

    private ExtraBills() {
    }

    static void register(Backend backend) {

    }

    /** GetPlans by GET (type=plans, operatorCode, circle). */
    static Object plans(Backend backend, Backend.Call call) {
        return Backend.fail("Not served yet");
    }
}
