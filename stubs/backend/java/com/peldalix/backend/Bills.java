/*
 * Part of the backend stand-in: plans, bill fetch and balance transfer for the bill screens in activity/.
 * GetPlans by POST answers the plans and add-on packs of an operator (by name) for a plan type ("dth",
 * or "elc" from Electricity) from dthplans.json; GetBillFetch answers the bill of a consumer of an
 * operator (by code) from bills.json; AddCredit moves Recharge balance from the caller (userId) to
 * CrUserId, with a ledger line on both sides.
 */
package com.peldalix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

public final class Bills {

    private Bills() {
    }

    static void register(Backend backend) {
        backend.route("Services/rechargeService.asmx/GetPlans", call -> "GET".equals(call.method)
                ? ExtraBills.plans(backend, call) : plans(call));
        backend.route("Services/rechargeService.asmx/GetBillFetch", Bills::bill);
        backend.route("Services/rechargeService.asmx/AddCredit", call -> credit(backend.state(), call));
    }

    /** GetPlans by POST: Data.records.Plan and Data.records["Add-On Pack"] ("" where there are none). */
    static Object plans(Backend.Call call) {
        String operator = call.get("operatorCode");
        JsonElement type = Backend.data("dthplans").getAsJsonObject().get(call.get("type"));
        JsonElement plans = type == null ? null : type.getAsJsonObject().get(operator);
        if (plans == null) {
            return Backend.fail("No plans found for " + operator);
        }
        JsonObject records = new JsonObject();
        int[] counts = new int[2];
        String[] kinds = {"Plan", "Add-On Pack"};
        for (int i = 0; i < 2; i++) {
            JsonElement list = plans.getAsJsonObject().get(kinds[i]);
            counts[i] = list == null ? 0 : list.getAsJsonArray().size();
            records.add(kinds[i], counts[i] == 0 ? new JsonPrimitive("") : list);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return Backend.ok(counts[0] + " plans and " + counts[1] + " add-on packs for " + operator, data);
    }

    /** GetBillFetch {operatorname: the operator's code, MobileNo: the consumer}: a lower-case "status". */
    static Object bill(Backend.Call call) {
        JsonElement operator = Backend.data("bills").getAsJsonObject().get(call.get("operatorname"));
        JsonElement bill = operator == null ? null : operator.getAsJsonObject().get(call.get("MobileNo"));
        JsonObject reply = new JsonObject();
        if (bill == null) {
            reply.addProperty("status", "false");
            reply.addProperty("message", "No bill found for consumer " + call.get("MobileNo"));
            return reply;
        }
        JsonObject b = bill.getAsJsonObject();
        LocalDate billed = LocalDate.now().minusDays(b.get("billedDaysAgo").getAsInt());
        reply.addProperty("status", "true");
        reply.addProperty("message", "Bill fetched");
        reply.addProperty("CustomerName", b.get("CustomerName").getAsString());
        reply.addProperty("Billamount", b.get("Billamount").getAsString());
        reply.addProperty("Billdate", billed.format(State.DAY));
        reply.addProperty("Duedate", billed.plusDays(b.get("dueAfterDays").getAsInt()).format(State.DAY));
        return reply;
    }

    /** AddCredit {userId (the payer), CrUserId (the payee), DbUserId, remarks, amount}. */
    static Object credit(State state, Backend.Call call) {
        State.User payer = state.user(call.get("userId"));
        State.User payee = state.user(call.get("CrUserId"));
        double amount = Payments.amount(call.get("amount"));
        if (payer == null || payee == null || payer == payee) {
            return Backend.fail("Please enter a valid customer id");
        }
        if (amount <= 0) {
            return Backend.fail("Please enter a valid amount");
        }
        State.Entry dr = state.book(payer, "Recharge", "dr", amount, "Balance transfer to " + payee.Name);
        if (dr == null) {
            return Backend.fail("Insufficient wallet balance");
        }
        State.Entry cr = state.book(payee, "Recharge", "cr", amount, "Balance transfer from " + payer.Name);
        for (State.Entry entry : new State.Entry[] {dr, cr}) {
            entry.operatorName = "Balance transfer";
            entry.customer = (entry == dr ? payee : payer).UserId;
            entry.request.putAll(call.params);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TransactionId", dr.id);
        data.addProperty("Balance", State.money(payer.Recharge));
        return Backend.ok("Transferred " + State.money(amount) + " to " + payee.Name, data);
    }
}
