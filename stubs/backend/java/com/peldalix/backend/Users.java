/*
 * Part of the backend stand-in: log in (users.aspx: the credentials checked, the user's data and
 * balances answered) and the one-time code (CommonService.asmx/GetOTP: a fresh 6-digit code per
 * request, the only digits in the Message).
 */
package com.peldalix.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class Users {

    /** The last code sent to each mobile number. */
    public static final class Otps {
        public final Map<String, String> byMobile = new HashMap<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private Users() {
    }

    static void register(Backend backend) {
        backend.route("users.aspx", call -> {
            State.User user = backend.state().byName(call.any("UserName"));
            if (user == null || !user.Password.equals(call.any("Password"))) {
                return Backend.fail("Invalid user name or password");
            }
            return Backend.ok("Welcome " + user.Name, data(user));
        });
        backend.route("Services/CommonService.asmx/GetOTP", call -> {
            String mobile = call.get("mobileno");
            if (mobile.isEmpty()) {
                return Backend.fail("Mobile number is required");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            backend.state().part(Otps.class, Otps::new).byMobile.put(mobile, code);
            return Backend.ok("Your verification code is " + code, null);
        });
    }

    static JsonObject data(State.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("UserId", user.UserId);
        data.addProperty("UserName", user.UserName);
        data.addProperty("Email", user.Email);
        data.addProperty("Mobile", user.Mobile);
        data.addProperty("Name", user.Name);
        data.addProperty("UserType", user.UserType);
        for (String wallet : new String[] {"Recharge", "DMR", "Aeps"}) {
            JsonObject balance = new JsonObject();
            balance.addProperty("Balance", State.money(user.balance(wallet)));
            data.add(wallet, balance);
        }
        return data;
    }
}
