/*
 * Part of the backend stand-in: its in-memory state, seeded from backend/users.json. Users hold
 * their three wallets and a ledger; every payment goes into the ledger with its opening and
 * closing balance and the operator's commission, and the reports read it back. Each area of the
 * backend keeps what else it needs in a part of its own (part()).
 */
package com.peldalix.backend;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class State {

    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    public static final class User {
        public String UserId, UserName, Password, Email, Mobile, Name, UserType;
        public double Recharge, DMR, Aeps;
        public List<Entry> ledger = new ArrayList<>();

        public double balance(String wallet) {
            return "DMR".equals(wallet) ? DMR : "Aeps".equals(wallet) ? Aeps : Recharge;
        }

        void setBalance(String wallet, double value) {
            if ("DMR".equals(wallet)) {
                DMR = value;
            } else if ("Aeps".equals(wallet)) {
                Aeps = value;
            } else {
                Recharge = value;
            }
        }
    }

    /** One line of a user's ledger. Seed lines give daysAgo instead of a time. */
    public static final class Entry {
        public String id, type = "dr", wallet = "Recharge", particulars = "", status = "Success";
        public String serviceId = "", operatorId = "", operatorName = "", customer = "";
        public double amount, opening, closing, commission;
        public int daysAgo;
        public transient LocalDateTime time;
        public Map<String, String> request = new HashMap<>();
    }

    public final List<User> users;
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private int nextId = 1000;

    State() {
        users = Backend.GSON.fromJson(Backend.data("users"), new TypeToken<List<User>>() { }.getType());
        for (User user : users) {
            for (Entry entry : user.ledger) {
                entry.time = LocalDateTime.now().minusDays(entry.daysAgo).withHour(10 + entry.daysAgo % 8);
                if (entry.id == null) {
                    entry.id = newId();
                }
            }
        }
    }

    /** The state an area of the backend keeps, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type, Supplier<T> make) {
        return (T) parts.computeIfAbsent(type, t -> make.get());
    }

    public String newId() {
        return "TX" + (nextId++);
    }

    public User user(String id) {
        for (User user : users) {
            if (user.UserId.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public User byName(String name) {
        for (User user : users) {
            if (user.UserName.equalsIgnoreCase(name)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Books an amount to a wallet: "cr" adds it, "dr" takes it (refused, answering null, where the
     * wallet holds less). The ledger line keeps the balances before and after.
     */
    public Entry book(User user, String wallet, String type, double amount, String particulars) {
        double opening = user.balance(wallet);
        double closing = "cr".equals(type) ? opening + amount : opening - amount;
        if (amount <= 0 || closing < 0) {
            return null;
        }
        user.setBalance(wallet, closing);
        Entry entry = new Entry();
        entry.id = newId();
        entry.type = type;
        entry.wallet = wallet;
        entry.amount = amount;
        entry.opening = opening;
        entry.closing = closing;
        entry.particulars = particulars;
        entry.time = LocalDateTime.now();
        user.ledger.add(entry);
        return entry;
    }

    public static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }
}
