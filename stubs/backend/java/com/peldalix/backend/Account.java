/*
 * Part of the backend stand-in: the account calls (ChangePassword, RetAcc.asp).
 */
package com.peldalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

public final class Account {

    private Account() {
    }

    static void register(Backend backend) {
        backend.route("Services/UserService.asmx/ChangePassword", call -> {
            State.User user = backend.state().user(call.get("userId"));
            if (user == null || !user.Password.equals(call.get("oldPassword"))) {
                return Backend.fail("Old password is incorrect");
            }
            if (call.get("newPassword").isEmpty()) {
                return Backend.fail("Please enter a new password");
            }
            user.Password = call.get("newPassword");
            return Backend.ok("Password changed successfully", null);
        });
        // The user's ledger lines of one type ("cr" or "dr"), newest first; success 0 where there are none.
        backend.route("RetAcc.asp", call -> {
            State.User user = backend.state().user(call.get("id"));
            JsonArray rows = new JsonArray();
            for (int i = user == null ? -1 : user.ledger.size() - 1; i >= 0; i--) {
                State.Entry entry = user.ledger.get(i);
                if (entry.type.equalsIgnoreCase(call.get("type"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Accno", user.UserId);
                    row.addProperty("Date", entry.time.format(State.TIME));
                    row.addProperty("Particulars", entry.particulars);
                    row.addProperty("Amount", State.money(entry.amount));
                    row.addProperty("Opening", State.money(entry.opening));
                    row.addProperty("Closing", State.money(entry.closing));
                    row.addProperty("DR/CR", entry.type.toUpperCase(Locale.ROOT));
                    rows.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", rows.size() > 0 ? 1 : 0);
            reply.add("Acc_Details", rows);
            return reply;
        });
    }
}
