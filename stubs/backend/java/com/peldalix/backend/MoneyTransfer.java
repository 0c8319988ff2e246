/*
 * Part of the backend stand-in: money transfer (customers, beneficiaries, transfers) and AEPS (records, mini statement, settlement accounts).
 * Banks and the bank accounts they know (banks.json), circles (circles.json, served by ExtraBills), seed customers and
 * transfers (money_transfer.json), and AEPS records, settlement accounts and the daily settlement
 * limit (aeps.json) are data files; seed dates are "daysAgo". The transfer history also lists the
 * balance transfers in the user's ledger (operatorName "Balance transfer"); the unsettled AEPS fund
 * is the user's Aeps wallet, and settling books a debit on it.
 */
package com.peldalix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoneyTransfer {

    private static final String MT = "Services/moneyTransferService.asmx/", AEPS = "Services/aepsService.asmx/";
    private static final String SETTLEMENT = "AEPS settlement";

    /** The area's state: customers by mobile, beneficiaries, settlement accounts, the seed records with their times. */
    public static final class Data {
        final JsonObject banks = Backend.data("banks").getAsJsonObject(), aeps = Backend.data("aeps").getAsJsonObject();
        final JsonObject seed = Backend.data("money_transfer").getAsJsonObject();
        public final Map<String, JsonObject> customers = new HashMap<>();
        public final List<JsonObject> beneficiaries = new ArrayList<>(), accounts = new ArrayList<>();

        public Data() {
            seed.getAsJsonArray("customers").forEach(c -> customers.put(str(c, "mobile"), c.getAsJsonObject()));
            for (JsonElement a : aeps.getAsJsonArray("accounts")) {
                JsonObject known = account(str(a, "BankCode"), str(a, "AccountNumber"));
                addAccount(str(a, "UserId"), str(a, "BankCode"), str(a, "AccountNumber"), str(known, "Ifsc"), str(known, "Name"));
            }
            for (String file : new String[] {"transfers", "records"}) {
                JsonArray list = (file.equals("records") ? aeps : seed).getAsJsonArray(file);
                for (int i = 0; i < list.size(); i++) {
                    JsonObject r = list.get(i).getAsJsonObject();
                    r.addProperty("time", LocalDateTime.now().minusDays(r.get("daysAgo").getAsInt())
                            .withHour(9 + i % 9).withMinute(5 * i % 60).withSecond(0).format(State.TIME));
                }
            }
        }

        JsonObject bank(String id) {
            for (JsonElement b : banks.getAsJsonArray("banks")) {
                if (str(b, "Id").equals(id) || str(b, "BankCode").equals(id)) {
                    return b.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject account(String bankCode, String number) {
            for (JsonElement a : banks.getAsJsonArray("accounts")) {
                if (str(a, "BankCode").equals(bankCode) && str(a, "AccountNumber").equals(number)) {
                    return a.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject addAccount(String userId, String bankCode, String number, String ifsc, String name) {
            JsonObject a = new JsonObject();
            a.addProperty("UserId", userId);
            a.addProperty("bank_code", bankCode);
            a.addProperty("recipient_id", "RCP" + (5001 + accounts.size()));
            a.addProperty("status_description", "Verified");
            a.addProperty("name", name);
            a.addProperty("rejection_reason", "");
            a.addProperty("ifsc", ifsc);
            a.addProperty("account", number);
            a.addProperty("status", "Active");
            accounts.add(a);
            return a;
        }
    }

    private MoneyTransfer() {
    }

    static void register(Backend backend) {
        backend.route(MT + "GetBankList", call -> Backend.ok("Banks", data(backend).banks.get("banks")));
        backend.route(MT + "OnboardingCustomer", call -> {
            Data data = data(backend);
            String mobile = call.get("mobile");
            if (backend.state().user(call.get("userId")) == null) {
                return Backend.fail("Unknown user");
            }
            if (!mobile.matches("\\d{10}")) {
                return Backend.fail("Enter a 10 digit mobile number");
            }
            for (String key : new String[] {"firstName", "lastName", "city", "address", "area", "district", "pinCode", "dob"}) {
                if (call.get(key).isEmpty()) {
                    return Backend.fail(key + " is required");
                }
            }
            if (!circle(call.get("stateId"))) {
                return Backend.fail("Please select a state");
            }
            if (data.customers.containsKey(mobile)) {
                return Backend.fail("Customer " + mobile + " is already registered");
            }
            JsonObject customer = Backend.GSON.toJsonTree(call.params).getAsJsonObject();
            data.customers.put(mobile, customer);
            return Backend.ok("Customer " + call.get("firstName") + " " + call.get("lastName") + " registered", customer);
        });
        backend.route(MT + "AddBenificiary", call -> {
            Data data = data(backend);
            JsonObject bank = data.bank(call.get("bankId"));
            String number = call.get("accountNumber");
            String refused = customer(backend, data, call);
            if (refused != null) {
                return Backend.fail(refused);
            }
            if (bank == null || !str(bank, "BankCode").equals(call.get("bankCode"))) {
                return Backend.fail("Please select a valid bank");
            }
            if (number.isEmpty() || call.get("ifcsCode").isEmpty() || call.get("benificiaryName").isEmpty()) {
                return Backend.fail("Account number, IFSC code and name are required");
            }
            for (JsonObject b : data.beneficiaries) {
                if (str(b, "mobile").equals(call.get("mobile")) && str(b, "accountNumber").equals(number)) {
                    return Backend.fail("Beneficiary already added");
                }
            }
            JsonObject beneficiary = Backend.GSON.toJsonTree(call.params).getAsJsonObject();
            beneficiary.addProperty("BeneficiaryId", "BEN" + (7001 + data.beneficiaries.size()));
            data.beneficiaries.add(beneficiary);
            return Backend.ok("Beneficiary " + call.get("benificiaryName") + " added", beneficiary);
        });
        backend.route(MT + "VerifyAccount", call -> {
            Data data = data(backend);
            String refused = customer(backend, data, call);
            JsonObject bank = data.bank(call.get("bankCode"));
            JsonObject account = data.account(call.get("bankCode"), call.get("accountNumber"));
            if (refused != null || bank == null) {
                return Backend.fail(refused != null ? refused : "Please select a valid bank");
            }
            return account == null ? Backend.fail("Account " + call.get("accountNumber") + " not found at " + str(bank, "BankName"))
                    : Backend.ok("Account verified: " + str(account, "Name"), account);
        });
        backend.route(MT + "TransactionHistory", call -> {
            State.User user = backend.state().user(call.get("userId"));
            LocalDate[] range = range(call);
            if (user == null || range == null) {
                return Backend.fail(user == null ? "Unknown user" : "Invalid date range");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement t : data(backend).seed.getAsJsonArray("transfers")) {
                if (str(t, "UserId").equals(user.UserId)) {
                    double amount = t.getAsJsonObject().get("Amount").getAsDouble(), charge = t.getAsJsonObject().get("Charge").getAsDouble();
                    rows.add(transfer(user, str(t, "TransactionId"), "Money Transfer", amount, charge, str(t, "time"),
                            str(t, "Sender"), str(t, "Receiver"), str(t, "Mode"), str(t, "Status")));
                }
            }
            for (State.Entry e : user.ledger) {
                if ("Balance transfer".equalsIgnoreCase(e.operatorName)) {
                    String other = name(backend, e.customer), self = user.Name;
                    boolean credit = "cr".equals(e.type);
                    String debitUser = e.request.containsKey("DbUserId") ? name(backend, e.request.get("DbUserId")) : credit ? other : self;
                    String creditUser = e.request.containsKey("CrUserId") ? name(backend, e.request.get("CrUserId")) : credit ? self : other;
                    rows.add(transfer(user, e.id, credit ? "Credit" : "Debit", e.amount, 0, e.time.format(State.TIME),
                            debitUser, creditUser, "Wallet", e.status));
                }
            }
            return Backend.ok("Transactions", within(rows, "AddDate", range));
        });
        backend.route(AEPS + "GetAepsTransactionHistory", call -> {
            State.User user = backend.state().user(call.get("userId"));
            LocalDate[] range = range(call);
            if (user == null || range == null) {
                return Backend.fail(user == null ? "Unknown user" : "Invalid date range");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : records(backend, user, null)) {
                double amount = r.get("Amount").getAsDouble(), charge = r.get("Charge").getAsDouble();
                JsonObject row = new JsonObject();
                for (String key : new String[] {"CustomerName", "Operator", "bank_ref_num", "client_ref_id", "Status"}) {
                    row.add(key, r.get(key));
                }
                row.addProperty("stan", str(r, "bank_ref_num").substring(3));
                row.addProperty("Amount", State.money(amount));
                row.addProperty("Charge", State.money(charge));
                row.addProperty("FAmount", State.money(amount + charge));
                row.addProperty("transaction_date", str(r, "time"));
                row.addProperty("User_Code", user.UserName);
                row.addProperty("Comment", State.money(charge));
                rows.add(row);
            }
            return Backend.ok("AEPS transactions", within(rows, "transaction_date", range));
        });
        backend.route(AEPS + "GetMinistatement", call -> {
            State.User user = backend.state().user(call.get("userId"));
            if (user == null) {
                return Backend.fail("Unknown user");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : records(backend, user, "Mini Statement")) {
                JsonObject row = new JsonObject();
                row.add("Customer_Name", r.get("CustomerName"));
                row.addProperty("UserName", user.UserName);
                row.addProperty("TransactionAmount", State.money(r.get("Amount").getAsDouble()));
                row.addProperty("Charge", State.money(r.get("Charge").getAsDouble()));
                row.add("bank_ref_num", r.get("bank_ref_num"));
                row.add("client_ref_id", r.get("client_ref_id"));
                row.addProperty("transaction_date", str(r, "time"));
                rows.add(row);
            }
            return Backend.ok(rows.isEmpty() ? "No mini statement found" : "Mini statements", within(rows, "transaction_date", null));
        });
        backend.route(AEPS + "GetSattlementAccounts", call -> {
            State.User user = backend.state().user(call.get("userId"));
            if (user == null) {
                return Backend.fail("Unknown user");
            }
            JsonArray list = new JsonArray();
            data(backend).accounts.stream().filter(a -> str(a, "UserId").equals(user.UserId)).forEach(list::add);
            JsonObject inner = new JsonObject();
            inner.addProperty("unsettled_fund", State.money(user.Aeps));
            inner.addProperty("remaining_limit", State.money(remaining(backend, user)));
            inner.add("fund_transfer_list", list);
            JsonObject data = new JsonObject();
            data.add("data", inner);
            return Backend.ok("Settlement accounts", data);
        });
        backend.route(AEPS + "FundSattlementToBank", call -> {
            State.User user = backend.state().user(call.get("userId"));
            JsonObject account = null;
            for (JsonObject a : data(backend).accounts) {
                if (user != null && str(a, "UserId").equals(user.UserId) && str(a, "recipient_id").equals(call.get("receipientId"))) {
                    account = a;
                }
            }
            double amount = Payments.amount(call.get("amount"));
            if (account == null) {
                return Backend.fail("Unknown settlement account");
            }
            if (amount <= 0) {
                return Backend.fail("Please enter a valid amount");
            }
            if (amount > remaining(backend, user)) {
                return Backend.fail("Amount exceeds today's remaining limit of " + State.money(remaining(backend, user)));
            }
            String to = str(account, "name") + ", " + str(account, "bank_code") + " a/c " + str(account, "account");
            State.Entry entry = backend.state().book(user, "Aeps", "dr", amount, "Settlement to " + to);
            if (entry == null) {
                return Backend.fail("Amount exceeds the unsettled fund of " + State.money(user.Aeps));
            }
            entry.operatorName = SETTLEMENT;
            entry.customer = str(account, "account");
            entry.request = new HashMap<>(call.params);
            JsonObject reply = new JsonObject();
            reply.addProperty("TransactionId", entry.id);
            reply.addProperty("unsettled_fund", State.money(user.Aeps));
            return Backend.ok(State.money(amount) + " settled to " + to, reply);
        });
        backend.route(AEPS + "AddBeneficiary", call -> {
            Data data = data(backend);
            State.User user = backend.state().user(call.get("userId"));
            JsonObject bank = data.bank(call.get("bankId"));
            if (user == null || bank == null) {
                return Backend.fail(user == null ? "Unknown user" : "Please select a valid bank");
            }
            String code = str(bank, "BankCode"), number = call.get("accountNo");
            JsonObject known = data.account(code, number);
            if (known == null || call.get("ifcsCode").isEmpty()) {
                return Backend.fail(known == null ? "Account " + number + " not found at " + str(bank, "BankName") : "Enter IFSC Code");
            }
            for (JsonObject a : data.accounts) {
                if (str(a, "UserId").equals(user.UserId) && str(a, "bank_code").equals(code) && str(a, "account").equals(number)) {
                    return Backend.fail("This account is already added");
                }
            }
            JsonObject account = data.addAccount(user.UserId, code, number, call.get("ifcsCode"), str(known, "Name"));
            return Backend.ok("Settlement account of " + str(known, "Name") + " added", account);
        });
    }

    private static Data data(Backend backend) {
        return backend.state().part(Data.class, Data::new);
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object == null ? null : object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean circle(String id) {
        for (JsonElement c : Backend.data("circles").getAsJsonArray()) {
            if (str(c, "Id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Why a beneficiary call of that customer is refused, or null. */
    private static String customer(Backend backend, Data data, Backend.Call call) {
        if (backend.state().user(call.get("userId")) == null) {
            return "Unknown user";
        }
        return data.customers.containsKey(call.get("mobile")) ? null
                : "Customer " + call.get("mobile") + " is not registered, onboard the customer first";
    }

    private static String name(Backend backend, String userId) {
        State.User user = backend.state().user(userId);
        return user == null ? userId : user.Name;
    }

    private static LocalDate[] range(Backend.Call call) {
        try {
            return new LocalDate[] {LocalDate.parse(call.get("fromDate"), State.DAY), LocalDate.parse(call.get("toDate"), State.DAY)};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The rows whose date (at key) lies in the range (any where null), newest first. */
    private static List<JsonObject> within(List<JsonObject> rows, String key, LocalDate[] range) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            LocalDate day = LocalDate.parse(str(row, key), State.TIME);
            if (range == null || !day.isBefore(range[0]) && !day.isAfter(range[1])) {
                kept.add(row);
            }
        }
        kept.sort(Comparator.comparing((JsonObject row) -> LocalDateTime.parse(str(row, key), State.TIME)).reversed());
        return kept;
    }

    private static JsonObject transfer(State.User user, String id, String type, double amount, double charge, String time,
                                       String sender, String receiver, String mode, String status) {
        JsonObject row = new JsonObject();
        row.addProperty("Id", id);
        row.addProperty("TransType", type);
        row.addProperty("TotalAmt", State.money(amount + charge));
        row.addProperty("Charge", State.money(charge));
        row.addProperty("AddDate", time);
        row.addProperty("User", user.Name);
        row.addProperty("CreditUser", receiver);
        row.addProperty("DebitUser", sender);
        row.addProperty("Usertype", user.UserType);
        row.addProperty("UserId", user.UserId);
        row.addProperty("Amount", State.money(amount));
        row.addProperty("Mode", mode);
        row.addProperty("TransactionId", id);
        row.addProperty("Sender", sender);
        row.addProperty("Receiver", receiver);
        row.addProperty("Status", status);
        return row;
    }

    /** The user's AEPS records (of that operation where given), each with its client_ref_id. */
    private static List<JsonObject> records(Backend backend, State.User user, String operator) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray records = data(backend).aeps.getAsJsonArray("records");
        for (int i = 0; i < records.size(); i++) {
            JsonObject r = records.get(i).getAsJsonObject();
            if (str(r, "UserId").equals(user.UserId) && (operator == null || str(r, "Operator").equals(operator))) {
                r.addProperty("client_ref_id", "AEPS" + user.UserId + (101 + i));
                list.add(r);
            }
        }
        return list;
    }

    /** The daily settlement limit less what the user settled today. */
    private static double remaining(Backend backend, State.User user) {
        double left = data(backend).aeps.get("dailyLimit").getAsDouble();
        for (State.Entry e : user.ledger) {
            if (SETTLEMENT.equals(e.operatorName) && e.time.toLocalDate().equals(LocalDate.now())) {
                left -= e.amount;
            }
        }
        return left;
    }
}
