// Stand-in for the app's back end (not here): accounts, sessions, profile, addresses, payment methods, wallet, promotions, pass and routine plans.
package com.garbera.piingnew.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garbera.piingnew.server.Req.fail;
import static com.garbera.piingnew.server.Req.m;
import static com.garbera.piingnew.server.Req.money;

@SuppressWarnings("unchecked")
final class AccountHandlers {
    private static final long DAY_MS = 24L * 3600 * 1000;
    private final Store st;

    AccountHandlers(Store st) {
        this.st = st;
    }

    void register(Map<String, StandInServer.Route> r) {
        r.put("/api/user/login", this::login);
        r.put("/api/user/register", this::register);
        r.put("/api/user/check/refercode", (q, u) -> {
            Store.User ref = st.byRefCode(q.need("referCode", "a referral code"));
            if (ref == null || ref == u) throw fail(0, "This referral code is not valid.");
            return m("msg", "Referral code applied.");
        });
        r.put("/api/user/verify", this::verify);
        r.put("/api/user/resendverificationcode", this::resend);
        r.put("/api/user/forgotpassword", this::forgot);
        r.put("/api/user/preverify/update/phone", (q, u) -> {
            if (u.verified) throw fail(0, "Your phone number is already verified.");
            u.phone = phone(q.need("phone", "your phone number"));
            return sendCode(u, "A verification code has been sent to +65 " + u.phone + ".");
        });
        r.put("/api/user/get", (q, u) -> m("user", profile(u)));
        r.put("/api/user/update", this::update);
        r.put("/api/user/authprofileupdate", (q, u) -> {
            if (!u.password.equals(q.s("password"))) throw fail(0, "The password is not correct.");
            return m("msg", "You can now edit your profile.");
        });
        r.put("/api/user/verifyprofileupdate", this::verifyUpdate);
        r.put("/api/user/changepassword", (q, u) -> {
            if (!u.password.equals(q.s("oldPassword"))) throw fail(0, "Your current password is not correct.");
            u.password = password(q.s("newPassword"));
            return m("msg", "Your password has been changed.");
        });
        r.put("/api/user/logout", (q, u) -> {
            st.sessions.remove(q.s("t"));
            return m("msg", "You have been logged out.");
        });
        r.put("/api/user/checkreferralexists", (q, u) -> m("updateReferral", u.referredBy == null && st.ordersOf(u).isEmpty()));
        r.put("/api/user/savereferral", this::saveReferral);
        r.put("/api/user/transactionpin", (q, u) -> {
            String pin = q.s("transactionPin", "");
            if (!pin.matches("\\d{4}")) throw fail(0, "The PIN must have 4 digits.");
            u.transactionPin = pin;
            return m("msg", "Your PIN has been saved.");
        });
        r.put("/api/user/update/alternatephone", (q, u) -> {
            u.aPhone = q.s("aPhone", u.aPhone);
            u.aPhoneT = q.s("aPhoneT", u.aPhoneT);
            u.aPhoneOO = q.s("aPhoneOO", u.aPhoneOO);
            u.prefPhone = q.s("prefPhone", u.prefPhone);
            return m("msg", "Alternate number saved.");
        });
        r.put("/api/user/notes/pickupdelivery/save", (q, u) -> {
            for (String k : new String[]{"atype", "p", "d", "pAt", "dAt"}) if (q.has(k)) u.dNote.put(k, q.s(k));
            return m("msg", "Pickup Delivery notes updated successfully");
        });
        r.put("/api/user/wallet", (q, u) -> m("walletAmount", st.walletBalance(u), "refCode", u.refCode,
                "creditList", "all".equals(q.s("status", "all")) ? u.credits : active(u.credits)));
        r.put("/api/user/wallet/transactions/get", (q, u) -> m("em", u.credits));
        r.put("/api/user/preferences/save", (q, u) -> {
            JsonElement p = q.json("preferences");
            if (p == null || !p.isJsonArray()) throw fail(0, "Please choose your preferences.");
            u.preferences = p.getAsJsonArray();
            return m("msg", "Your preferences have been saved.", "sl", Catalogue.preferences());
        });
        r.put("/api/order/preferences/getall", (q, u) -> m("sl", Catalogue.preferencesLegacy()));
        r.put("/api/v2/preferences/getall", (q, u) -> m("sl", Catalogue.preferences()));
        r.put("/api/user/location/save", (q, u) -> {
            u.lastLat = q.s("lat");
            u.lastLon = q.s("lon");
            return m("msg", "Location saved.");
        });
        r.put("/api/user/registerdevice", (q, u) -> {
            u.deviceToken = q.s("deviceToken");
            return m("msg", "Device registered.");
        });
        r.put("/api/user/v2/savedevice", (q, u) -> {
            if (u != null) u.deviceToken = q.s("deviceToken");
            return m("msg", "Device saved.");
        });
        // addresses
        r.put("/api/address/get", (q, u) -> {
            if (!u.verified) throw fail(10, "Please verify your phone number.");
            if (u.addresses.isEmpty()) return m("s", 2, "error", "Please add an address.", "addresses", new ArrayList<>());
            return m("addresses", u.addresses);
        });
        r.put("/api/address/serviceable", (q, u) -> {
            Map<String, Object> a = Catalogue.postcode(q.s("zipcode", "").trim());
            if (a == null) throw fail(0, "Sorry, we do not serve this postal code yet.");
            return m("address", a);
        });
        r.put("/api/address/save", this::saveAddress);
        r.put("/api/address/delete", (q, u) -> {
            Map<String, Object> a = st.address(u, q.need("_id", "the address"));
            if (a == null) throw fail(0, "Address not found.");
            for (Map<String, Object> o : st.ordersOf(u)) {
                if (!Store.done(o) && (a.get("_id").equals(o.get("pickupAddressId")) || a.get("_id").equals(o.get("deliveryAddressId"))))
                    throw fail(0, "This address is used by an order in progress.");
            }
            u.addresses.remove(a);
            if (Boolean.TRUE.equals(a.get("default")) && !u.addresses.isEmpty()) setDefault(u, u.addresses.get(0));
            return m("msg", "Address deleted.");
        });
        r.put("/api/address/getbyoldid", (q, u) -> {
            Map<String, Object> a = st.address(u, q.need("aid", "the address"));
            if (a == null) throw fail(0, "Address not found.");
            List<Object> one = new ArrayList<>();
            one.add(a);
            return m("addresses", one, "em", one);
        });
        // payment
        r.put("/api/payment/getallpaymentmethods", (q, u) -> m("paymentMethod", paymentMethods(u)));
        r.put("/api/payment/setdefaultpaymentmethod", (q, u) -> {
            String id = q.need("_id", "a payment method");
            if (!st.validPayment(u, id)) throw fail(0, "Payment method not found.");
            u.defaultPayment = id;
            return m("msg", "Default payment method saved.");
        });
        // This token is a random string made here, whereas Braintree and Stripe issue client
        // tokens from their own servers.
        StandInServer.Route token = (q, u) -> m("token", "client-token-" + Store.token());
        r.put("/api/payment/gettoken", token);
        r.put("/api/payment/stripe/gettoken", token);
        r.put("/api/payment/stripe/v2/gettoken", token);
        r.put("/api/payment/save", (q, u) -> saveCard(u, q.need("paymentMethodNonce", "a card")));
        StandInServer.Route stripeSave = (q, u) -> saveCard(u, q.s("paymentMethodId") != null ? q.s("paymentMethodId") : q.need("paymentMethodNonce", "a card"));
        r.put("/api/payment/stripe/save", stripeSave);
        r.put("/api/payment/stripe/v2/save", stripeSave);
        r.put("/api/payment/delete", (q, u) -> {
            String id = q.need("_id", "a card");
            if (!u.cards.removeIf(c -> c.get("_id").equals(id))) throw fail(0, "Card not found.");
            if (id.equals(u.defaultPayment)) u.defaultPayment = null;
            return m("msg", "Card deleted.");
        });
        // promotions
        r.put("/api/promo/getall", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (String[] p : Catalogue.PROMOS) if (promoOpen(p, u, null) == null) out.add(promo(p));
            return m("promos", out);
        });
        r.put("/api/promo/check", (q, u) -> {
            String code = q.need("promoCode", "a promo code");
            for (String[] p : Catalogue.PROMOS) {
                if (!p[1].equalsIgnoreCase(code)) continue;
                String why = promoOpen(p, u, null);
                if (why != null) throw fail(0, why);
                return m("code", p[1], "desc", p[6], "msg", "Promo code applied: " + p[6]);
            }
            throw fail(0, "This promo code is not valid.");
        });
        // pass subscription and routine plan
        r.put("/api/user/piingpass/status", (q, u) -> passStatus(u));
        r.put("/api/user/v2/piingpass/getSettings", (q, u) -> m("em", Catalogue.passSettings()));
        r.put("/api/user/piingpass/referalCode", (q, u) -> {
            Store.User ref = passReferrer(q.s("refCode"), u);
            if (ref == null) throw fail(0, "Sorry, this referral code is not valid");
            return m("amount", 5.0, "refCode", q.s("refCode").toUpperCase(), "refMonth", "1",
                    "refMsg", "$5 off your first month, thanks to " + ref.name + ".");
        });
        r.put("/api/user/piingpass/activate", this::activatePass);
        r.put("/api/user/piingpass/changePlan", (q, u) -> {
            if (u.pass == null) throw fail(0, "You have no Garbera Pass.");
            Object[] plan = plan(q.s("planId", (String) u.pass.get("planId")), true);
            card(u, q.s("paymentId"));
            u.pass.put("nextPlanId", plan[0]);
            u.pass.put("paymentId", q.s("paymentId"));
            u.pass.put("MDate", Store.iso(System.currentTimeMillis()));
            return m("msg", "Your plan has been updated.");
        });
        r.put("/api/user/piingpass/cancel", (q, u) -> {
            if (u.pass == null) throw fail(0, "You have no Garbera Pass.");
            u.pass = null;
            return m("msg", "Your Garbera Pass has been cancelled.");
        });
        r.put("/api/user/piingpass/history", this::passHistory);
        r.put("/api/user/routine/status", (q, u) -> {
            List<Object> plans = Catalogue.routinePlans();
            if (u.routine != null) plans.removeIf(p -> !((Map<String, Object>) p).get("planId").equals(u.routine.get("planId")));
            return m("active", u.routine != null, "orderCount", u.routine == null ? 0 : u.routine.get("orderCount"), "plan", plans);
        });
        r.put("/api/user/routine/activate", (q, u) -> {
            if (u.routine != null) throw fail(0, "Your routine plan is already active.");
            Object[] plan = plan(q.s("planId"), false);
            card(u, q.s("paymentId"));
            long now = System.currentTimeMillis();
            u.routine = m("_id", st.id("RT"), "uid", u.uid, "planId", plan[0], "paymentId", q.s("paymentId"), "status", "A",
                    "active", true, "orderCount", 0, "sDate", Store.iso(now), "rDate", Store.iso(now + 30 * DAY_MS),
                    "CDate", Store.iso(now), "MDate", Store.iso(now));
            return m("msg", "Your routine plan is active: " + plan[3] + ".");
        });
    }

    // ---- accounts and sessions

    private Map<String, Object> login(Req q, Store.User ignored) {
        Store.User u = st.byEmail(q.s("email", "").trim());
        if (u == null || !u.password.equals(q.s("password"))) throw fail(0, "Invalid User Name or Password.");
        return session(u);
    }

    private Map<String, Object> register(Req q, Store.User ignored) {
        String email = q.need("email", "your e-mail address");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(0, "Please enter a valid e-mail address.");
        if (st.byEmail(email) != null) throw fail(0, "This e-mail address is already registered.");
        Store.User u = new Store.User();
        u.userType = "T".equalsIgnoreCase(q.s("userType")) ? "T" : "R";
        u.phone = q.s("phone", "").trim();
        if (u.userType.equals("R") || !u.phone.isEmpty()) u.phone = phone(u.phone);
        for (Store.User other : st.users.values()) {
            if (!u.phone.isEmpty() && u.phone.equals(other.phone)) throw fail(0, "This phone number is already registered.");
        }
        Store.User ref = null;
        String referCode = q.s("referCode", "").trim();
        if (!referCode.isEmpty() && (ref = st.byRefCode(referCode)) == null) throw fail(0, "This referral code is not valid.");
        u.password = password(q.s("password"));
        u.uid = st.id(""); // a number: the app joins it to the oid for a calendar event id
        u.email = email;
        u.name = q.need("name", "your name");
        u.refCode = (u.name.replaceAll("[^A-Za-z]", "").toUpperCase() + "XXXX").substring(0, 4) + u.uid;
        u.verified = u.phone.isEmpty() || u.userType.equals("T");
        st.users.put(u.uid, u);
        if (!u.verified) sendCode(u, null);
        Map<String, Object> res = session(u);
        if (ref != null) {
            refer(u, ref);
            ((Map<String, Object>) res.get("r")).put("referralCodeMsg", "You have won a free wash worth $" + u.freeWashDiscount + ".");
        }
        return res;
    }

    /** A new session token and the login data (r, uid, t at the top level). */
    private Map<String, Object> session(Store.User u) {
        String t = Store.token();
        st.sessions.put(t, u.uid);
        int active = 0;
        for (Map<String, Object> o : st.ordersOf(u)) if (!Store.done(o)) active++;
        Map<String, Object> pass = passStatus(u);
        Map<String, Object> r = m("uid", u.uid, "t", t, "phone", u.phone, "verified", u.verified, "userType", u.userType,
                "email", u.email, "isTourist", "T".equals(u.userType), "refCode", u.refCode,
                "refMessage", "Share your code " + u.refCode + ": your friend gets a free wash worth $10.",
                "freeWashDiscount", money(Catalogue.REFERRAL_REWARD), "recDiscount", "5", "recDiscountType", "ByPercentage",
                "pendingOrder", u.pendingOrderId != null, "pendingOrderId", u.pendingOrderId,
                "dFeedBack", u.dFeedBack, "pFeedBack", u.pFeedBack, "feedBackOid", u.feedBackOid,
                "clipHangerPrice", money(Catalogue.CLIP_HANGER), "foldPrice", money(Catalogue.FOLD), "curtainCleaning", money(Catalogue.price("CC_DC", "CT01", "R")),
                "bagCleaning", money(Catalogue.price("BAG", "BG01", "R")), "shoeStartingPrice", money(Catalogue.price("SHOECL", "SC01", "R")),
                "bagStartPrice", money(Catalogue.price("BAG", "BG01", "R")), "shoePolishing", money(Catalogue.price("SHOEPO", "SP01", "R")),
                "shoeCleaning", money(Catalogue.price("SHOECL", "SC01", "R")), "spotPrice", money(Catalogue.SPOT), "greenDryCleaningPercentage", "19",
                "pass", u.pass != null, "passRefCode", pass.get("passRefCode"), "garberaPassDiscount", String.valueOf(Catalogue.PASS_PLANS[0][8]),
                "showGarberaPassAtCart", u.pass == null, "garberaPassStatusModel", pass, "garberaPassSettingsModel",
                m("s", 1, "em", Catalogue.passSettings()), "garberaPassPriceList", Catalogue.passPriceList(),
                "amount", money((Double) Catalogue.PASS_PLANS[0][5]), "paymentGateway", "Braintree", "activeOrders", active);
        return m("r", r, "uid", u.uid, "t", t, "phone", u.phone, "verified", u.verified);
    }

    private static String phone(String p) {
        String digits = p == null ? "" : p.replaceAll("[\\s+-]", "").replaceFirst("^65(?=\\d{8}$)", "");
        if (!digits.matches("[689]\\d{7}")) throw fail(0, "Please enter a valid 8 digit phone number.");
        return digits;
    }

    private static String password(String p) {
        if (p == null || p.length() < 6) throw fail(0, "The password must have at least 6 characters.");
        return p;
    }

    private Map<String, Object> sendCode(Store.User u, String msg) {
        u.code = Store.code();
        st.send(u.phone, u.code + " is your verification code.");
        String text = msg != null ? msg : "A verification code has been sent to +65 " + u.phone + ".";
        return m("msg", text, "error", text);
    }

    private Map<String, Object> verify(Req q, Store.User u) {
        if (u.verified) return m("error", "Your phone number is already verified.");
        if (u.code == null || !u.code.equals(q.s("verificationCode", "").trim())) throw fail(2, "The verification code is not correct.");
        u.verified = true;
        u.code = null;
        return m("error", "Your phone number has been verified.");
    }

    private Map<String, Object> resend(Req q, Store.User u) {
        if (u.verified && u.pendingProfile == null) throw fail(2, "Your phone number is already verified.");
        if (q.has("phone") && !u.verified) u.phone = phone(q.s("phone"));
        if (u.pendingProfile != null && u.pendingProfile.get("phone") != null) {
            u.code = Store.code();
            st.send((String) u.pendingProfile.get("phone"), u.code + " is your verification code.");
            return m("error", "A verification code has been sent to +65 " + u.pendingProfile.get("phone") + ".");
        }
        return sendCode(u, null);
    }

    private Map<String, Object> forgot(Req q, Store.User ignored) {
        Store.User u = st.byEmail(q.need("email", "your e-mail address"));
        if (u == null) throw fail(0, "This e-mail address is not registered with us.");
        u.resetToken = Store.token();
        st.send(u.email, "Reset your password with this link: /reset/" + u.resetToken);
        return m("msg", "We have sent a link to reset your password to " + u.email + ".");
    }

    private Map<String, Object> profile(Store.User u) {
        JsonArray prefs = new JsonArray();
        for (JsonElement e : u.preferences) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (!p.has("key") && p.has("name")) p.add("key", p.get("name"));
            prefs.add(p);
        }
        return m("name", u.name, "email", u.email, "phone", u.phone, "aPhone", u.aPhone, "aPhoneT", u.aPhoneT,
                "aPhoneOO", u.aPhoneOO, "prefPhone", u.prefPhone, "refCode", u.refCode, "preferences", prefs,
                "dNote", u.dNote, "csn", Catalogue.SUPPORT, "transactionPin", u.transactionPin);
    }

    /** A changed e-mail or phone waits for the code sent to the new phone (or the phone on file); the name changes at once. */
    private Map<String, Object> update(Req q, Store.User u) {
        if (!u.password.equals(q.s("password"))) throw fail(0, "The password is not correct.");
        String name = q.s("name", u.name).trim(), email = q.s("email", u.email).trim(), phone = q.s("phone", "").trim();
        if (name.isEmpty()) throw fail(0, "Please enter your name.");
        u.name = name;
        Map<String, Object> pending = new LinkedHashMap<>();
        if (!email.equalsIgnoreCase(u.email)) {
            if (st.byEmail(email) != null) throw fail(0, "This e-mail address is already registered.");
            pending.put("email", email);
        }
        if (!phone.isEmpty() && !phone(phone).equals(u.phone)) pending.put("phone", phone(phone));
        if (pending.isEmpty()) return m("verificationneeded", false, "msg", "Your profile has been updated.");
        u.pendingProfile = pending;
        u.code = Store.code();
        String to = pending.containsKey("phone") ? (String) pending.get("phone") : u.phone;
        st.send(to, u.code + " is your verification code.");
        return m("verificationneeded", true, "msg", "A verification code has been sent to +65 " + to + ".");
    }

    private Map<String, Object> verifyUpdate(Req q, Store.User u) {
        if (u.pendingProfile == null) throw fail(0, "There is no change to verify.");
        if (u.code == null || !u.code.equals(q.s("verificationCode", "").trim())) throw fail(0, "The verification code is not correct.");
        if (u.pendingProfile.containsKey("email")) u.email = (String) u.pendingProfile.get("email");
        if (u.pendingProfile.containsKey("phone")) u.phone = (String) u.pendingProfile.get("phone");
        u.pendingProfile = null;
        u.code = null;
        return m("error", "Your profile has been updated.");
    }

    private Map<String, Object> saveReferral(Req q, Store.User u) {
        if (u.referredBy != null || !st.ordersOf(u).isEmpty()) throw fail(0, "A referral code can only be added before your first order.");
        Store.User ref = st.byRefCode(q.need("referCode", "a referral code"));
        if (ref == null || ref == u) throw fail(0, "This referral code is not valid.");
        refer(u, ref);
        return m("msg", "You have won a free wash worth $" + u.freeWashDiscount + ".", "r", m("freeWashDiscount", u.freeWashDiscount));
    }

    /** The new user gets a free wash; the friend who referred them a wallet credit. */
    private void refer(Store.User u, Store.User ref) {
        u.referredBy = ref.uid;
        u.freeWashDiscount = money(Catalogue.REFERRAL_REWARD);
        ref.credits.add(m("_id", st.id("CR"), "referBy", u.name, "amount", Catalogue.REFERRAL_REWARD, "referExpierDays", "90", "minOrderVal", "30", "status", "A"));
    }

    private static List<Map<String, Object>> active(List<Map<String, Object>> credits) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : credits) if ("A".equals(c.get("status"))) out.add(c);
        return out;
    }

    // ---- addresses

    private Map<String, Object> saveAddress(Req q, Store.User u) {
        String zip = q.need("zipcode", "a postal code");
        Map<String, Object> place = Catalogue.postcode(zip);
        if (place == null) throw fail(0, "Sorry, we do not serve this postal code yet.");
        String id = q.s("_id");
        Map<String, Object> a = id == null || id.isEmpty() ? null : st.address(u, id);
        if (id != null && !id.isEmpty() && a == null) throw fail(0, "Address not found.");
        if (a == null) {
            String nid = st.id("A");
            a = m("_id", nid, "aid", nid);
            u.addresses.add(a);
        }
        a.put("name", q.s("name", "HOME"));
        a.put("zipcode", zip);
        for (String k : new String[]{"line1", "line2", "unitNo", "floorNo", "city", "state", "landMark"}) a.put(k, q.s(k, ""));
        a.put("lat", q.d("lat", (Double) place.get("lat")));
        a.put("lon", q.d("lon", (Double) place.get("lon")));
        a.put("country", q.s("country", "Singapore"));
        if (q.b("default") || u.addresses.size() == 1) setDefault(u, a);
        else if (!a.containsKey("default")) setDefault(a, false);
        return m("msg", "Address saved.", "address", a);
    }

    private static void setDefault(Store.User u, Map<String, Object> a) {
        for (Map<String, Object> x : u.addresses) setDefault(x, x == a);
    }

    private static void setDefault(Map<String, Object> a, boolean on) {
        a.put("default", on);
        a.put("isDefault", on);
    }

    // ---- payment methods

    private Map<String, Object> paymentMethods(Store.User u) {
        List<Object> cards = new ArrayList<>();
        boolean cardDefault = false;
        java.time.YearMonth now = java.time.YearMonth.now();
        for (Map<String, Object> c : u.cards) {
            java.time.YearMonth exp = java.time.YearMonth.of((Integer) c.get("expiryYear"), (Integer) c.get("expiryMonth"));
            boolean def = c.get("_id").equals(u.defaultPayment), expired = exp.isBefore(now), soon = !expired && !exp.isAfter(now.plusMonths(1));
            cardDefault |= def;
            Map<String, Object> v = new LinkedHashMap<>(c);
            v.putAll(m("default", def, "isDefault", def, "expired", expired, "isExpired", expired, "expiringSoon", soon,
                    "isExpiringSoon", soon, "available", !expired, "isAvailable", !expired, "visible", true));
            cards.add(v);
        }
        return m("cash", method("Cash", "Cash", "Pay the courier on delivery", "Cash".equals(u.defaultPayment)),
                "payNow", method("payNow", "PayNow", "Pay by PayNow when you get the bill", "payNow".equals(u.defaultPayment)),
                "card", m("available", true, "visible", true, "default", cardDefault, "value", "", "text", "Credit / Debit Card",
                        "detail", "Charged when the bill is ready", "icon", Catalogue.BASE_IMG + "payment/card.png", "cardList", cards));
    }

    private static Map<String, Object> method(String value, String text, String detail, boolean def) {
        return m("available", true, "visible", true, "default", def, "value", value, "text", text, "detail", detail,
                "icon", Catalogue.BASE_IMG + "payment/" + value.toLowerCase() + ".png", "cardList", new ArrayList<>());
    }

    /** Saves the card the payment gateway tokenised; a nonce carries no number, so its last digits stand for the card's. */
    private Map<String, Object> saveCard(Store.User u, String nonce) {
        String digits = nonce.replaceAll("\\D", "");
        String last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : "0000";
        // The expiry is not taken from the card: every saved card gets the month three years from
        // now.
        java.time.YearMonth exp = java.time.YearMonth.now().plusYears(3);
        Map<String, Object> c = m("_id", st.id("C"), "maskedCardNo", "**** **** **** " + last4,
                "cardTypeImage", Catalogue.BASE_IMG + "payment/card.png", "icon", Catalogue.BASE_IMG + "payment/card.png",
                "expiryMonth", exp.getMonthValue(), "expiryYear", exp.getYear(), "uU_CardId", nonce, "detail", "Card ending " + last4);
        u.cards.add(c);
        if (u.defaultPayment == null) u.defaultPayment = (String) c.get("_id");
        return m("msg", "Your card has been saved.", "_id", c.get("_id"));
    }

    private Map<String, Object> card(Store.User u, String id) {
        for (Map<String, Object> c : u.cards) if (c.get("_id").equals(id)) return c;
        throw fail(0, "Please choose a saved card.");
    }

    // ---- promotions

    private Map<String, Object> promo(String[] p) {
        return m("couponId", p[1], "name", p[1], "eDate", Store.iso(st.startedAt + Long.parseLong(p[4]) * DAY_MS), "type", p[2],
                "value", p[3], "image", Catalogue.BASE_IMG + "promo/" + p[0] + ".png", "desc", p[6], "minOrder", p[5]);
    }

    /** Why a promotion is closed to this user (its orders other than oid), or null when it is open. */
    private String promoOpen(String[] p, Store.User u, String oid) {
        if (System.currentTimeMillis() > st.startedAt + Long.parseLong(p[4]) * DAY_MS) return "This promo code has expired.";
        for (Map<String, Object> o : st.ordersOf(u)) {
            if (!o.get("oid").equals(oid) && p[1].equalsIgnoreCase((String) o.get("promoCode")) && !"OC".equals(o.get("statusCode"))) return "You have already used this promo code.";
        }
        return null;
    }

    Map<String, Object> promoFor(String code, Store.User u, String oid) {
        for (String[] p : Catalogue.PROMOS) if (p[1].equalsIgnoreCase(code) && promoOpen(p, u, oid) == null) return promo(p);
        return null;
    }

    // ---- pass and routine

    private Map<String, Object> passStatus(Store.User u) {
        return m("active", u.pass != null, "passRefCode", "PASS" + u.refCode, "orderCount", u.pass == null ? 0 : u.pass.get("orderCount"),
                "plan", Catalogue.passPlans(), "free", m("toYou", "1", "toyourFriend", "1"),
                "rt", u.pass, "reNewStatus", m("error", false));
    }

    private Store.User passReferrer(String code, Store.User u) {
        if (code == null) return null;
        for (Store.User x : st.users.values()) if (x != u && x.pass != null && ("PASS" + x.refCode).equalsIgnoreCase(code)) return x;
        return null;
    }

    private static Object[] plan(String id, boolean pass) {
        Object[] p = pass ? Catalogue.passPlan(id) : Catalogue.routinePlan(id);
        if (p == null) throw fail(0, "Please choose a plan.");
        return p;
    }

    private Map<String, Object> activatePass(Req q, Store.User u) {
        if (u.pass != null) throw fail(0, "Your Garbera Pass is already active.");
        Object[] plan = plan(q.s("planId"), true);
        card(u, q.s("paymentId"));
        String refCode = q.s("refCode", "");
        Store.User ref = refCode.isEmpty() ? null : passReferrer(refCode, u);
        if (!refCode.isEmpty() && ref == null) throw fail(0, "Error Activating Garbera Pass: the referral code is not valid.");
        long now = System.currentTimeMillis();
        // No money moves here: card() only checks that paymentId names a saved card, and paid is
        // the plan price, less $5 when a valid pass referral code is given.
        double paid = (Double) plan[5] - (ref == null ? 0 : 5.0);
        u.pass = m("_id", st.id("PS"), "uid", u.uid, "planId", plan[0], "nextPlanId", plan[0], "paymentId", q.s("paymentId"),
                "status", "A", "active", true, "sDate", Store.iso(now), "rDate", Store.iso(now + Long.parseLong((String) plan[4]) * DAY_MS),
                "CDate", Store.iso(now), "MDate", Store.iso(now), "__v", "0", "orderCount", 0,
                "invoice", m("billAmount", paid, "coDiscount", 0.0, "grossBillAmount", plan[5], "InvoiceNo", st.id("PINV"),
                        "oid", "", "passDiff", 0.0, "passDiscount", 0.0, "status", "Paid", "totalBillAmount", paid, "uid", u.uid));
        if (ref != null) ref.credits.add(m("_id", st.id("CR"), "referBy", u.name, "amount", 5.0, "referExpierDays", "90",
                "minOrderVal", "0", "status", "A"));
        return m("msg", "Your Garbera Pass is active. $" + money(paid) + " has been charged to your card.");
    }

    private Map<String, Object> passHistory(Req q, Store.User u) {
        List<Object> ods = new ArrayList<>();
        for (Map<String, Object> o : st.ordersOf(u)) {
            Map<String, Object> sv = (Map<String, Object>) o.get("passSaving");
            if (sv == null) continue;
            double disc = (Double) sv.get("passDiscount"), bill = (Double) sv.get("billAmount");
            ods.add(m("_id", o.get("oid"), "oid", o.get("oid"), "uid", u.uid, "InvoiceNo", "INV" + o.get("orderNo"),
                    "CDate", o.get("CDate"), "MDate", o.get("CDate"), "OnTime", "Y", "pickUpDate", o.get("pickUpDate"),
                    "deliveryDate", o.get("deliveryDate"), "status", o.get("statusCode"), "__v", "0", "ser", o.get("ser"),
                    "AmountPaid", 0.0, "billAmount", bill, "cardAmount", 0.0, "cashAmount", 0.0, "cashBack", 0.0, "coDiscount", 0.0,
                    "coDiscountPer", 0.0, "delivery", 0.0, "freeAmount", 0.0, "grossBillAmount", sv.get("grossBillAmount"),
                    "gstAmount", sv.get("gstAmount"), "logisticsFee", sv.get("logisticsFee"), "minOrderValue", 0.0, "noShowFee", 0.0,
                    "passDiff", 0.0, "passDiscount", disc, "pickUp", 0.0, "promoAmount", sv.get("promoAmount"), "reWashDiscount", 0.0,
                    "totalBillAmount", bill, "walletAmount", sv.get("walletAmount"), "partial", false, "deliveryFree", true,
                    "partiallyPaid", false));
        }
        return m("ods", ods, "invi", u.pass == null ? null : u.pass.get("invoice"));
    }
}
