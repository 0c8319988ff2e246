/*
 * Part of the backend stand-in: the operators of each service (GetOperators), paying a bill or
 * recharge from the Recharge wallet (DoRecharge for retailers, DoRechargeB2C for users; one that
 * names no operator is booked under its service, with no commission), and
 * topping the wallet up through the gateway (GenerateTransactionToken, then AddWallet, which
 * credits only a TXN_SUCCESS of a known order of that amount).
 */
package com.peldalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Payments {

    /** The gateway orders that have a token, by order id. */
    public static final class Orders {
        final Map<String, String[]> byId = new HashMap<>(); // userId, amount, status
    }

    private Payments() {
    }

    static void register(Backend backend) {
        backend.route("Services/rechargeService.asmx/GetOperators", call -> {
            JsonElement operators = Backend.data("operators").getAsJsonObject().get(call.any("serviceId"));
            return operators == null ? Backend.fail("No operators for this service") : Backend.ok("Operators", operators(operators));
        });
        backend.route("Services/rechargeService.asmx/DoRecharge", call -> pay(backend.state(), call));
        backend.route("Services/rechargeService.asmx/DoRechargeB2C", call -> pay(backend.state(), call));
        backend.route("Services/paymentService.asmx/GenerateTransactionToken", call -> {
            State.User user = backend.state().user(call.get("userId"));
            double amount = amount(call.get("amount"));
            if (user == null || call.get("orderId").isEmpty() || amount <= 0) {
                return Backend.fail("Invalid order");
            }
            backend.state().part(Orders.class, Orders::new).byId.put(call.get("orderId"),
                    new String[] {user.UserId, State.money(amount), "open"});
            JsonObject body = new JsonObject();
            body.addProperty("txnToken", UUID.randomUUID().toString().replace("-", ""));
            JsonObject data = new JsonObject();
            data.add("body", body);
            return Backend.ok("Token generated", data);
        });
        backend.route("Services/paymentService.asmx/AddWallet", call -> {
            State state = backend.state();
            String[] order = state.part(Orders.class, Orders::new).byId.get(call.get("orderId"));
            State.User user = state.user(call.get("userId"));
            if (!"TXN_SUCCESS".equals(call.get("paytmStatus"))) {
                return Backend.fail("Payment not received, the wallet is not credited");
            }
            if (order == null || user == null || !order[0].equals(user.UserId) || !"open".equals(order[2])
                    || !order[1].equals(State.money(amount(call.get("amount"))))) {
                return Backend.fail("Unknown order, the wallet is not credited");
            }
            order[2] = "paid";
            State.Entry entry = state.book(user, "Recharge", "cr", amount(order[1]), "Wallet top-up, order " + call.get("orderId"));
            return Backend.ok("Wallet credited with " + order[1], balance(user, entry));
        });
    }

    private static JsonArray operators(JsonElement operators) {
        JsonArray list = new JsonArray();
        for (JsonElement element : operators.getAsJsonArray()) {
            JsonObject operator = element.getAsJsonObject().deepCopy();
            operator.remove("Commission");
            operator.addProperty("ImgName", "");
            operator.addProperty("ImgUrl", "");
            operator.addProperty("Status", "Active");
            list.add(operator);
        }
        return list;
    }

    /** The operator of that id under any service, or null. */
    public static JsonObject operator(String id) {
        for (Map.Entry<String, JsonElement> service : Backend.data("operators").getAsJsonObject().entrySet()) {
            for (JsonElement element : service.getValue().getAsJsonArray()) {
                if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                    JsonObject operator = element.getAsJsonObject();
                    operator.addProperty("serviceId", service.getKey());
                    return operator;
                }
            }
        }
        return null;
    }

    private static JsonObject pay(State state, Backend.Call call) {
        State.User user = state.user(call.get("userId"));
        String operatorId = call.get("operatorOrProvider");
        JsonObject operator = operatorId.isEmpty() ? null : operator(operatorId);
        String customer = call.get("customerId").isEmpty() ? call.get("CustomerMobileNo") : call.get("customerId");
        double amount = amount(call.get("amount"));
        if (user == null) {
            return Backend.fail("Unknown user");
        }
        if (!operatorId.isEmpty() && (operator == null || !operator.get("serviceId").getAsString().equals(call.get("serviceId")))) {
            return Backend.fail("Please select a valid operator");
        }
        if (customer.isEmpty()) {
            return Backend.fail("Customer id is required");
        }
        if (amount <= 0) {
            return Backend.fail("Please enter a valid amount");
        }
        // A payment that names no operator (Balance_transfer's Retailer branch) is booked under its service.
        String name = operator == null ? "" : operator.get("OperatorName").getAsString();
        JsonElement service = Backend.data("services").getAsJsonObject().get(call.get("serviceId"));
        String payee = operator != null ? name : service == null ? "Service " + call.get("serviceId") : service.getAsString();
        State.Entry entry = state.book(user, "Recharge", "dr", amount, payee + " payment for " + customer);
        if (entry == null) {
            return Backend.fail("Insufficient wallet balance");
        }
        entry.serviceId = call.get("serviceId");
        entry.operatorId = operatorId;
        entry.operatorName = name;
        entry.customer = customer;
        entry.commission = operator == null ? 0 : Math.round(amount * operator.get("Commission").getAsDouble()) / 100.0;
        entry.request.putAll(call.params);
        return Backend.ok("Payment of " + State.money(amount) + " to " + payee + " successful", balance(user, entry));
    }

    private static JsonObject balance(State.User user, State.Entry entry) {
        JsonObject data = new JsonObject();
        data.addProperty("TransactionId", entry.id);
        data.addProperty("Balance", State.money(user.Recharge));
        return data;
    }

    public static double amount(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
