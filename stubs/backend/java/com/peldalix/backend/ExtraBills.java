/*
 * Part of the backend stand-in: circles, plans per operator and circle, and R-offers for the bill screens in activity/extra/.
 */
package com.peldalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class ExtraBills {

    private ExtraBills() {
    }

    static void register(Backend backend) {
        backend.route("Services/rechargeService.asmx/GetCircles", call -> Backend.ok("Circles", Backend.data("circles")));
        // A bare array of {rs, desc}; the screens send the operator's name (or code) as operatorname.
        backend.route("Services/rechargeService.asmx/GetROffer", call -> {
            JsonElement offers = find(Backend.data("roffers"), operatorCode(call.any("operatorname")));
            return offers == null ? new JsonArray() : offers;
        });
    }

    /** GetPlans by GET (type=plans, operatorCode, circle): the plan types of that operator in that circle. */
    static Object plans(Backend backend, Backend.Call call) {
        if (!"plans".equalsIgnoreCase(call.get("type"))) {
            return Backend.fail("Unknown plan type " + call.get("type"));
        }
        String code = operatorCode(call.get("operatorCode"));
        String circle = circleCode(call.get("circle"));
        if (code == null || circle == null) {
            return Backend.fail("Please select a valid operator and circle");
        }
        JsonElement plans = find(find(Backend.data("plans"), code), circle);
        return plans == null ? Backend.fail("No plans found for this operator and circle") : Backend.ok("Plans", plans);
    }

    private static JsonElement find(JsonElement map, String key) {
        return map == null || key == null ? null : map.getAsJsonObject().get(key);
    }

    /** The OperatorCode of the operator of that code or name (the screens send the name), or null. */
    private static String operatorCode(String nameOrCode) {
        for (Map.Entry<String, JsonElement> service : Backend.data("operators").getAsJsonObject().entrySet()) {
            for (JsonElement element : service.getValue().getAsJsonArray()) {
                JsonObject operator = element.getAsJsonObject();
                String code = operator.get("OperatorCode").getAsString();
                if (code.equalsIgnoreCase(nameOrCode) || operator.get("OperatorName").getAsString().equalsIgnoreCase(nameOrCode)) {
                    return code;
                }
            }
        }
        return null;
    }

    /** The CircleCode of the circle of that code or state name (the screens send the name), or null. */
    private static String circleCode(String nameOrCode) {
        for (JsonElement element : Backend.data("circles").getAsJsonArray()) {
            JsonObject circle = element.getAsJsonObject();
            String code = circle.get("CircleCode").getAsString();
            if (code.equalsIgnoreCase(nameOrCode) || circle.get("StateName").getAsString().equalsIgnoreCase(nameOrCode)) {
                return code;
            }
        }
        return null;
    }
}
