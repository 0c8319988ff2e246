/*
 * Part of the backend stand-in: the report calls, read from the users' ledgers. RechargeHistory lists
 * the payments (ledger lines with a service) between two days; AddRechargeDisputeReport records one
 * dispute per successful payment; Account_Statement lists every ledger line between two days (Amount:
 * the balance after the line); Daily_Report sums one day of the Recharge wallet; CommissionEarned lists
 * the payments that earned a commission; MyCommission lists the operators' rates (backend/operators.json)
 * under the service names of backend/services.json. A list with no line answers "No records found".
 */
package com.peldalix.backend;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Reports {

    /** The disputes raised, by transaction id: the user's message. */
    public static final class Disputes {
        public final Map<String, String> byTransaction = new LinkedHashMap<>();
    }

    private Reports() {
    }

    static void register(Backend backend) {
        backend.route("Services/rechargeService.asmx/RechargeHistory", call -> report(backend, call, "fromDate", "toDate", (user, e) -> {
            if (e.serviceId.isEmpty() || !matches(call.get("searchText"), e.id, e.customer)) {
                return null;
            }
            Map<String, Object> row = row("ReferenceId", e.id, "TransactionId", e.id, "MobileNo", e.customer,
                    "Amount", State.money(e.amount), "Cost", State.money(e.amount - e.commission),
                    "OpeningBalance", State.money(e.opening), "ClosingBalance", State.money(e.closing),
                    "Status", e.status, "Date", e.time.format(State.TIME));
            row.put("Operator", row("OperatorName", e.operatorName, "ImgUrl", ""));
            return row;
        }));
        backend.route("Services/rechargeService.asmx/AddRechargeDisputeReport", call -> {
            State.User user = backend.state().user(call.get("userId"));
            State.Entry entry = user == null ? null : user.ledger.stream()
                    .filter(e -> e.id.equals(call.get("transactionId")) && !e.serviceId.isEmpty()).findFirst().orElse(null);
            Map<String, String> disputes = backend.state().part(Disputes.class, Disputes::new).byTransaction;
            if (entry == null) {
                return Backend.fail("No such transaction");
            }
            if (!"Success".equalsIgnoreCase(entry.status)) {
                return Backend.fail("Only a successful transaction can be disputed");
            }
            if (call.get("message").isEmpty()) {
                return Backend.fail("Please enter the reason of the dispute");
            }
            if (disputes.containsKey(entry.id)) {
                return Backend.fail("A dispute is already open for " + entry.id);
            }
            disputes.put(entry.id, call.get("message"));
            return Backend.ok("Dispute registered for " + entry.id, null);
        });
        backend.route("Services/rechargeService.asmx/Account_Statement", call -> report(backend, call, "txtFrom", "txtTo", (user, e) ->
                !matches(call.get("searchText"), e.id, e.customer, e.particulars) ? null
                        : row("Id", e.id, "TransType", e.wallet + ("cr".equals(e.type) ? " Credit" : " Debit"),
                        "Credit", State.money("cr".equals(e.type) ? e.amount : 0), "Debit", State.money("dr".equals(e.type) ? e.amount : 0),
                        "Amount", State.money(e.closing), "RechargeDate", e.time.format(State.TIME),
                        "Against", e.particulars, "RefId", e.customer)));
        backend.route("Services/rechargeService.asmx/Daily_Report", call -> {
            State.User user = backend.state().user(call.get("userId"));
            LocalDate day = day(call.get("sFromDate"));
            if (user == null || day == null) {
                return Backend.fail(user == null ? "Unknown user" : "Please choose a valid date");
            }
            List<State.Entry> lines = new ArrayList<>();
            double in = 0, out = 0, commission = 0;
            for (State.Entry e : user.ledger) {
                if ("Recharge".equals(e.wallet) && e.time.toLocalDate().equals(day)) {
                    lines.add(e);
                    in += "cr".equals(e.type) ? e.amount : 0;
                    out += "dr".equals(e.type) ? e.amount : 0;
                    commission += e.commission;
                }
            }
            if (lines.isEmpty()) {
                return Backend.fail("No records found for " + day.format(State.DAY));
            }
            lines.sort((a, b) -> a.time.compareTo(b.time));
            return Backend.ok("Daily report", List.of(row("RefId", user.UserId + "-" + day.format(State.DAY),
                    "Date", day.format(State.DAY), "OpBal", State.money(lines.get(0).opening),
                    "CloBal", State.money(lines.get(lines.size() - 1).closing), "PaymentIn", State.money(in),
                    "PaymentOut", State.money(out), "CommPayin", State.money(commission), "CommPayout", State.money(0))));
        });
        backend.route("Services/UserService.asmx/CommissionEarned", call -> report(backend, call, "FromDate", "DateTo", (user, e) ->
                e.commission <= 0 ? null : row("Id", e.id, "RefId", e.id, "Mobile", e.customer, "User", user.Name,
                        "Amount", State.money(e.amount), "Operator", e.operatorName, "RechargeDate", e.time.format(State.TIME),
                        "CommAmt", State.money(e.commission), "Balance", State.money(e.closing))));
        backend.route("Services/userService.asmx/MyCommission", call -> {
            if (backend.state().user(call.get("userId")) == null) {
                return Backend.fail("Unknown user");
            }
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, JsonElement> service : Backend.data("operators").getAsJsonObject().entrySet()) {
                for (JsonElement element : service.getValue().getAsJsonArray()) {
                    rows.add(row("Id", element.getAsJsonObject().get("Id").getAsString(),
                            "Service", Backend.data("services").getAsJsonObject().get(service.getKey()).getAsString(),
                            "Operator", element.getAsJsonObject().get("OperatorName").getAsString(),
                            "CommAmt", State.money(element.getAsJsonObject().get("Commission").getAsDouble()) + "%",
                            "Surcharge", State.money(0)));
                }
            }
            return Backend.ok("Commission rates", rows);
        });
    }

    /** The rows a report makes of the user's ledger lines between two days (the row maker skips a line with null). */
    private static Object report(Backend backend, Backend.Call call, String fromKey, String toKey,
                                 java.util.function.BiFunction<State.User, State.Entry, Object> rowOf) {
        State.User user = backend.state().user(call.get("userId"));
        LocalDate from = day(call.get(fromKey)), to = day(call.get(toKey));
        if (user == null) {
            return Backend.fail("Unknown user");
        }
        if (from == null || to == null || from.isAfter(to)) {
            return Backend.fail("Please choose a valid date range");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = user.ledger.size() - 1; i >= 0; i--) {
            State.Entry e = user.ledger.get(i);
            Object row = e.time.toLocalDate().isBefore(from) || e.time.toLocalDate().isAfter(to) ? null : rowOf.apply(user, e);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows.isEmpty() ? Backend.fail("No records found") : Backend.ok(rows.size() + " records", rows);
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, State.DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean matches(String search, String... fields) {
        for (String field : fields) {
            if (field.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
