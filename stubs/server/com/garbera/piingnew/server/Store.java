// Stand-in for the app's back end (not here): the state in memory: users, sessions, orders, carts, recurring orders, and the order's way from booking to delivery.
package com.garbera.piingnew.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static com.garbera.piingnew.server.Req.fail;
import static com.garbera.piingnew.server.Req.m;
import static com.garbera.piingnew.server.Req.money;
import static com.garbera.piingnew.server.Req.round2;

@SuppressWarnings("unchecked")
public final class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> recurring = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> carts = new LinkedHashMap<>();
    final Map<String, Integer> slotUse = new HashMap<>();
    /** Messages the back end sends by SMS or e-mail (no gateway here): {to, text}. */
    public final List<String[]> outbox = new ArrayList<>();
    final long startedAt = System.currentTimeMillis();
    /** Where the server answers (StandInServer.baseUrl): the start of the image URLs it names. */
    String base = "";
    private long seq = 1000;

    static final class User {
        String uid, name, email, password, phone, userType, refCode, referredBy, code, resetToken;
        String aPhone = "", aPhoneT = "", aPhoneOO = "", prefPhone = "P", transactionPin = "", defaultPayment, deviceToken;
        String freeWashDiscount = "0", pendingOrderId, feedBackOid, lastLat, lastLon;
        boolean verified, pFeedBack, dFeedBack;
        Map<String, Object> pendingProfile, pass, routine;
        JsonArray preferences = new JsonArray();
        Map<String, Object> dNote = m("atype", "S", "p", "", "d", "", "pAt", "door", "dAt", "door");
        final List<Map<String, Object>> addresses = new ArrayList<>(), cards = new ArrayList<>(), credits = new ArrayList<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
    }

    synchronized String id(String prefix) {
        return prefix + (++seq);
    }

    static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    static String code() {
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static LocalDate day(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (RuntimeException e) {
            throw fail(0, "Please choose a valid date.");
        }
    }

    /** Sends a text (kept in the outbox, which stands for the SMS and e-mail gateway). */
    void send(String to, String text) {
        outbox.add(new String[]{to, text});
        System.out.println("[stand-in server] message to " + to + ": " + text);
    }

    /** The latest verification code sent to a phone or e-mail address, for a run or test that plays the user. */
    public synchronized String lastCode(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i)[0].equals(to)) return outbox.get(i)[1].replaceAll("\\D*(\\d{6}).*", "$1");
        }
        return null;
    }

    /** What the back end keeps of a customer's device: {push token, last latitude, last longitude}, for a test. */
    public synchronized String[] device(String email) {
        User u = byEmail(email);
        return u == null ? null : new String[]{u.deviceToken, u.lastLat, u.lastLon};
    }

    User byEmail(String email) {
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    User byRefCode(String code) {
        for (User u : users.values()) if (u.refCode.equalsIgnoreCase(code)) return u;
        return null;
    }

    Map<String, Object> address(User u, String id) {
        for (Map<String, Object> a : u.addresses) if (a.get("_id").equals(id)) return a;
        return null;
    }

    Map<String, Object> order(User u, String oid) {
        Map<String, Object> o = orders.get(oid);
        if (o == null || !u.uid.equals(o.get("uid"))) throw fail(0, "Order not found.");
        return o;
    }

    List<Map<String, Object>> ordersOf(User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) if (u.uid.equals(o.get("uid"))) out.add(o);
        return out;
    }

    static boolean done(Map<String, Object> o) {
        return "OD".equals(o.get("statusCode")) || "OC".equals(o.get("statusCode"));
    }

    static boolean pickedUp(Map<String, Object> o) {
        String s = (String) o.get("statusCode");
        return !("OB".equals(s) || "PO-P".equals(s) || "PF".equals(s));
    }

    // ---- slots

    String slotKey(String kind, String date, String slot) {
        return kind + "|" + date + "|" + slot;
    }

    boolean slotFull(String kind, String date, String slot) {
        return slotUse.getOrDefault(slotKey(kind, date, slot), 0) >= Catalogue.SLOT_CAPACITY;
    }

    void useSlot(String kind, String date, String slot, int delta) {
        if (date == null || slot == null || date.isEmpty()) return;
        slotUse.merge(slotKey(kind, date, slot), delta, Integer::sum);
    }

    // ---- payment

    boolean validPayment(User u, String id) {
        if ("Cash".equals(id) || "payNow".equals(id)) return true;
        for (Map<String, Object> c : u.cards) if (c.get("_id").equals(id)) return true;
        return false;
    }

    // ---- carts: the user's open cart (no oid) per speed, or an order's cart

    Map<String, Object> cart(User u, String oid, String speed) {
        for (Map<String, Object> c : carts.values()) {
            if (!u.uid.equals(c.get("uid"))) continue;
            if (oid != null ? oid.equals(c.get("oid")) : c.get("oid") == null && speed.equals(c.get("orderSpeed"))) return c;
        }
        Map<String, Object> c = m("_id", id("CT"), "uid", u.uid, "oid", oid, "orderSpeed", speed, "status", "A",
                "services", new JsonObject(), "preferences", new JsonArray(), "garberaPass", false);
        carts.put((String) c.get("_id"), c);
        return price(u, c);
    }

    /** Prices a cart from the price list: each line's price and total, then the amounts the app shows. */
    Map<String, Object> price(User u, Map<String, Object> c) {
        JsonObject services = (JsonObject) c.get("services");
        String speed = (String) c.get("orderSpeed");
        double gross = 0;
        for (Map.Entry<String, JsonElement> e : services.entrySet()) {
            if (!e.getValue().isJsonObject()) continue;
            JsonObject line = e.getValue().getAsJsonObject();
            double total = 0;
            if (line.has("items") && line.get("items").isJsonArray()) {
                for (JsonElement x : line.getAsJsonArray("items")) {
                    JsonObject it = x.getAsJsonObject();
                    String code = it.has("itemType") ? it.get("itemType").getAsString() : null;
                    double p = Catalogue.price(e.getKey(), code, speed);
                    if (p < 0) p = num(it, "price");
                    int qty = (int) num(it, "qty");
                    it.addProperty("price", money(p));
                    it.addProperty("total", money(p * qty));
                    if (!it.has("itemName") && code != null) it.addProperty("itemName", Catalogue.itemName(code));
                    total += p * qty;
                }
            } else if (e.getKey().equals("WF") || e.getKey().equals("CA")) {
                boolean wf = e.getKey().equals("WF");
                double p = Catalogue.price(e.getKey(), null, speed);
                double min = wf ? Catalogue.WF_MIN_KG : Catalogue.CA_MIN_SQFT;
                double qty = Math.max(num(line, wf ? "weight" : "area"), min);
                line.addProperty("price", money(p));
                if (wf) line.addProperty("mw", money(min));
                total = p * qty;
            }
            line.addProperty("total", money(total));
            gross += total;
        }
        gross = round2(gross);
        Map<String, Object> promo = (Map<String, Object>) c.get("promo");
        double promoAmount = promo == null ? 0 : promoValue(promo, gross);
        boolean pass = u.pass != null && Boolean.TRUE.equals(c.get("garberaPass"));
        double passDiscount = pass ? round2(gross * (Double) Catalogue.PASS_PLANS[0][8] / 100) : 0;
        double free = Math.min(Double.parseDouble(u.freeWashDiscount), Math.max(0, gross - promoAmount - passDiscount));
        double net = Math.max(0, gross - promoAmount - passDiscount - free);
        double fee = gross > 0 && gross < Catalogue.FREE_DELIVERY_FROM && !pass ? Catalogue.LOGISTICS_FEE : 0;
        double wallet = Math.min(walletBalance(u), net);
        double gst = round2((net + fee - wallet) * Catalogue.GST);
        c.put("total", gross);
        c.put("grossBillAmount", gross);
        c.put("promoAmount", round2(promoAmount));
        c.put("garberaPassDiscount", passDiscount);
        c.put("freeAmount", round2(free));
        c.put("logisticsFee", fee);
        c.put("walletAmount", round2(wallet));
        c.put("gstAmount", gst);
        c.put("cashback", 0.0);
        c.put("dueBillAmount", round2(net + fee - wallet + gst));
        c.put("bags", services);
        c.put("cartId", c.get("_id"));
        return c;
    }

    static double num(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? Double.parseDouble(o.get(k).getAsString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double promoValue(Map<String, Object> promo, double gross) {
        if (gross < Double.parseDouble((String) promo.get("minOrder"))) return 0;
        double v = Double.parseDouble((String) promo.get("value"));
        return round2(Math.min(gross, "ByPercentage".equals(promo.get("type")) ? gross * v / 100 : v));
    }

    double walletBalance(User u) {
        double sum = 0;
        for (Map<String, Object> c : u.credits) if ("A".equals(c.get("status"))) sum += (Double) c.get("amount");
        return round2(sum);
    }

    // ---- the order's way: the back office moves it on (courier, plant); tests and the start command call this

    /** Moves an order to its next status, as couriers and the plant do: OB, PO-P, OP, LW, RECE-L-W, PO-D, OD (or OD-PA, then OD). */
    public synchronized Map<String, Object> advance(String oid) {
        Map<String, Object> o = orders.get(oid);
        if (o == null) throw fail(0, "Order not found.");
        User u = users.get(o.get("uid"));
        String[] flow = {"OB", "PO-P", "OP", "LW", "RECE-L-W", "PO-D", "OD"};
        // a partly delivered order (OD-PA) goes out again with what was held back
        int at = java.util.Arrays.asList(flow).indexOf("OD-PA".equals(o.get("statusCode")) ? "PO-D" : o.get("statusCode"));
        if (at < 0 || at == flow.length - 1) throw fail(0, "This order cannot move on.");
        String next = flow[at + 1];
        setStatus(o, next);
        o.put("trackingStatus", next.equals("PO-P") || next.equals("PO-D"));
        o.put("direction", at + 1 >= 5 ? "Delivery" : "Pickup");
        if (next.equals("OP")) {
            u.pFeedBack = true;
            u.feedBackOid = oid;
            bag(o, u);
        } else if (next.equals("LW")) {
            bill(o, u);
        } else if (next.equals("PO-D")) {
            o.put("dpid", o.get("ppid"));
        } else if (next.equals("OD")) {
            // garments the plant rejected (RWS) are held back for re-wash the first time: the order is then partly delivered
            boolean held = false, first = !Boolean.TRUE.equals(o.get("partial"));
            for (Map<String, Object> bag : bags(o)) {
                for (Object b : (List<Object>) bag.get("bag")) {
                    for (Object it : (List<Object>) ((Map<String, Object>) b).get("itemsDetailsFull")) {
                        if (first && "RWS".equals(((Map<String, Object>) it).get("status"))) held = true;
                        else ((Map<String, Object>) it).put("status", "DE");
                    }
                }
            }
            o.put("partial", held);
            if (held) {
                setStatus(o, "OD-PA");
                ((Map<String, Object>) o.get("status")).put("partial", true);
                ((Map<String, Object>) o.get("status")).put("reWash", true);
            } else {
                u.dFeedBack = true;
                u.feedBackOid = oid;
                if (o.get("recurringId") != null) nextRecurringOrder(recurring.get(o.get("recurringId")));
            }
        }
        o.put("cPid", "PO-D".equals(next) || "OD".equals(next) ? o.get("dpid") : o.get("ppid"));
        return o;
    }

    static void setStatus(Map<String, Object> o, String code) {
        o.put("statusCode", code);
        o.put("statusMsg", Catalogue.STATUS.get(code));
        o.put("displayMessage", Catalogue.STATUS.get(code));
        o.put("status", m("mainStatus", Catalogue.STATUS.get(code), "mainStatusCode", code, "Itemized", o.get("bill") != null,
                "partial", false, "reWash", false));
    }

    static List<Map<String, Object>> bags(Map<String, Object> o) {
        return (List<Map<String, Object>>) o.computeIfAbsent("bags", k -> new ArrayList<>());
    }

    /** At pickup the courier seals one bag per service, holding what the order's cart lists. */
    private void bag(Map<String, Object> o, User u) {
        Map<String, Object> c = cart(u, (String) o.get("oid"), (String) o.get("orderSpeed"));
        JsonObject services = (JsonObject) c.get("services");
        for (String type : (List<String>) o.get("serviceTypes")) {
            JsonObject line = services.has(type) ? services.getAsJsonObject(type) : new JsonObject();
            List<Object> items = new ArrayList<>();
            int count = 0;
            if (line.has("items")) {
                for (JsonElement x : line.getAsJsonArray("items")) {
                    JsonObject it = x.getAsJsonObject();
                    int qty = (int) num(it, "qty");
                    count += qty;
                    items.add(m("_id", id("IT"), "itemId", id("I"), "itemPrice", it.get("price").getAsString(),
                            "totalPrice", it.get("total").getAsString(), "brand", "", "colorCode", "",
                            "itemName", Catalogue.itemName(it.get("itemType").getAsString()), "itemType", it.get("itemType").getAsString(),
                            "qty", String.valueOf(qty), "status", "PU"));
                }
            }
            Map<String, Object> bag = m("BagNo", o.get("orderNo") + "-" + type, "totalClothes", String.valueOf(count),
                    "weight", line.has("weight") ? line.get("weight").getAsString() : null, "RFId", id("RF"), "status", "PU",
                    "estimateTotal", line.has("total") ? line.get("total").getAsString() : "0", "_id", id("BG"),
                    "lDate", LocalDate.now().format(DAY), "lid", "L1", "slDate", LocalDate.now().format(DAY),
                    "itemsDetailsFull", items, "Total", line.has("total") ? line.get("total").getAsString() : "0",
                    "preferences", o.get("preferences"), "Itemized", !items.isEmpty());
            bags(o).add(m("serviceTypesId", type, "bag", new ArrayList<>(java.util.Collections.singletonList(bag))));
        }
    }

    /** The plant itemises the order: its bill from the cart's priced lines, the order's surcharges and discounts. */
    private void bill(Map<String, Object> o, User u) {
        Map<String, Object> c = price(u, cart(u, (String) o.get("oid"), (String) o.get("orderSpeed")));
        JsonObject services = (JsonObject) c.get("services");
        List<Object> lines = new ArrayList<>();
        double extras = 0;
        for (Map.Entry<String, JsonElement> e : services.entrySet()) {
            JsonObject line = e.getValue().getAsJsonObject();
            List<Object> st = new ArrayList<>();
            if (line.has("items")) {
                for (JsonElement x : line.getAsJsonArray("items")) {
                    JsonObject it = x.getAsJsonObject();
                    String code = it.get("itemType").getAsString();
                    int qty = (int) num(it, "qty");
                    // one line per piece (the app sums the pieces of a code); stains go on the first piece, a rejection on each
                    for (int piece = 0; piece < qty; piece++) {
                        Map<String, Object> item = stItem(code, Catalogue.itemName(code), it.get("price").getAsString(), "1",
                                it.get("price").getAsString(), "0");
                        // the finish chosen in the order's preferences: folded shirts and clip-hanged trousers cost extra per piece
                        boolean fold = code.equals("SH01") && "Folded".equals(pref(o, "shirts_finish"));
                        boolean clip = code.equals("TR01") && "Clip Hanger".equals(pref(o, "trousers_hanger"));
                        double extra = (fold ? Catalogue.FOLD : 0) + (clip ? Catalogue.CLIP_HANGER : 0);
                        // the marks the plant recorded on these garments: each stain is charged, a rejection holds them back
                        item.put("itemId", id("I"));
                        List<Object> marks = new ArrayList<>(), stains = new ArrayList<>();
                        for (Map<String, Object> mk : (List<Map<String, Object>>) o.getOrDefault("marks", new ArrayList<>())) {
                            if (!code.equals(mk.get("itemType")) || piece > 0 && "ST".equals(mk.get("wType"))) continue;
                            marks.add(mk);
                            if ("ST".equals(mk.get("wType"))) {
                                stains.add(m("name", "Stain", "value", money(Catalogue.SPOT)));
                                extra += Catalogue.SPOT;
                            } else {
                                item.put("status", "RWS");
                                holdBack(o, code);
                            }
                        }
                        item.put("marks", marks);
                        item.put("extraCostDetails", stains);
                        item.put("extraCost", money(extra));
                        item.put("extraRequirment", m("shirts", fold ? "Fold" : "Hanger", "trousersHanger", clip ? "Clip" : "Standard",
                                "shirtsFoldCost", fold ? Catalogue.FOLD : 0.0, "trousersClipHangerCost", clip ? Catalogue.CLIP_HANGER : 0.0,
                                "starch", pref(o, "shirts_starch")));
                        extras += extra;
                        st.add(item);
                    }
                }
            } else {
                st.add(stItem(e.getKey() + "01", Catalogue.service(e.getKey())[5].toString(), line.get("price").getAsString(), "1",
                        line.get("total").getAsString(), line.has("weight") ? line.get("weight").getAsString() : ""));
            }
            lines.add(m("serviceType", e.getKey(), "STItems", st));
        }
        Map<String, Object> ser = (Map<String, Object>) o.get("ser");
        double pickupSrDs = Double.parseDouble((String) ser.get("pSer")) - Double.parseDouble((String) ser.get("pDis"));
        double deliverySrDs = Double.parseDouble((String) ser.get("dSer")) - Double.parseDouble((String) ser.get("dDis"));
        double gross = round2((Double) c.get("grossBillAmount") + extras);
        double discount = (Double) c.get("promoAmount") + (Double) c.get("garberaPassDiscount") + (Double) c.get("freeAmount");
        double fee = (Double) c.get("logisticsFee"), wallet = (Double) c.get("walletAmount");
        double taxable = Math.max(0, gross - discount + fee + pickupSrDs + deliverySrDs - wallet);
        double gst = round2(taxable * Catalogue.GST), total = round2(taxable + gst);
        List<Object> breakdown = new ArrayList<>();
        if ((Double) c.get("promoAmount") > 0) breakdown.add(m("displayName", "Promo " + o.get("promoCode"), "displayValue", money((Double) c.get("promoAmount"))));
        if ((Double) c.get("garberaPassDiscount") > 0) breakdown.add(m("displayName", "Garbera Pass", "displayValue", money((Double) c.get("garberaPassDiscount"))));
        if ((Double) c.get("freeAmount") > 0) breakdown.add(m("displayName", "Free wash", "displayValue", money((Double) c.get("freeAmount"))));
        Map<String, Object> serText = m("pSer", ser.get("pSer"), "pDis", ser.get("pDis"), "dSer", ser.get("dSer"), "dDis", ser.get("dDis"));
        Map<String, Object> sum = m("discountValue", money(discount), "promoAmount", money((Double) c.get("promoAmount")),
                "logisticsFee", money(fee), "gstAmount", money(gst), "freeWashAmount", money((Double) c.get("freeAmount")),
                "walletAmount", money(wallet), "balanceAmount", money(total), "discountPercentage", gross > 0 ? money(discount * 100 / gross) : "0.00",
                "totalDiscountAmount", money(discount), "amountPaid", "0.00", "amount", money(gross), "deliverySrDs", money(deliverySrDs),
                "pickupSrDs", money(pickupSrDs), "noShowFee", "0.00", "reWashDiscount", "0.00", "ser", serText,
                "discountBreakdown", breakdown, "totalAmount", money(total), "displayMsg", "GST " + (int) (Catalogue.GST * 100) + "% included");
        o.put("bill", m("r", lines, "oid", o.get("oid"), "subTotal", money(gross), "finalTotal", money(total), "gst", money(gst),
                "deliveryCh", money(fee), "pickupSrDs", money(pickupSrDs), "deliverySrDs", money(deliverySrDs), "billType", "F",
                "billId", id("BL"), "totalSum", sum, "invoiceNo", "INV" + o.get("orderNo"), "billAmount", money(total),
                "uid", o.get("uid"), "orderNo", o.get("orderNo"), "ser", serText, "noShowFee", "0.00"));
        o.put("billStatus", "BG");
        o.put("amount", total);
        o.put("orderAmount", total);
        ((Map<String, Object>) o.get("status")).put("Itemized", true);
        if (Boolean.TRUE.equals(o.get("pass")) && u.pass != null) {
            u.pass.put("orderCount", (Integer) u.pass.get("orderCount") + 1);
            o.put("passSaving", m("passDiscount", c.get("garberaPassDiscount"), "billAmount", total, "grossBillAmount", gross,
                    "gstAmount", gst, "logisticsFee", fee, "promoAmount", c.get("promoAmount"), "walletAmount", wallet));
        }
        if (Double.parseDouble(u.freeWashDiscount) > 0 && (Double) c.get("freeAmount") > 0) {
            u.freeWashDiscount = money(Math.max(0, Double.parseDouble(u.freeWashDiscount) - (Double) c.get("freeAmount")));
        }
        if (wallet > 0) spendWallet(u, wallet);
    }

    /** The bagged garments of this type are not delivered with the rest (see advance). */
    private static void holdBack(Map<String, Object> o, String itemType) {
        for (Map<String, Object> bag : bags(o)) {
            for (Object b : (List<Object>) bag.get("bag")) {
                for (Object it : (List<Object>) ((Map<String, Object>) b).get("itemsDetailsFull")) {
                    if (itemType.equals(((Map<String, Object>) it).get("itemType"))) ((Map<String, Object>) it).put("status", "RWS");
                }
            }
        }
    }

    /**
     * The plant marks garments of one type (item code) of an order it has picked up and not yet billed: a stain ("ST",
     * charged on the bill) or a rejection ("RJ", held back for re-wash), at x, y on the front ("F") or back ("B") of the
     * garment's diagram. Tests and the start command call this, as the plant would.
     */
    public synchronized void mark(String oid, String itemType, String wType, String lType, float x, float y, String note) {
        Map<String, Object> o = orders.get(oid);
        if (o == null || !"OP".equals(o.get("statusCode"))) throw fail(0, "Only garments at the plant can be marked.");
        ((List<Object>) o.computeIfAbsent("marks", k -> new ArrayList<>())).add(m("_id", id("MK"), "itemType", itemType,
                "wType", wType, "lType", lType, "x", x, "y", y, "radius", 20, "note", note, "status", "A", "spotting", false,
                "sType", "N", "images", new ArrayList<>()));
    }

    private static String pref(Map<String, Object> o, String name) {
        for (JsonElement e : (JsonArray) o.get("preferences")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("name") && p.has("value") && name.equals(p.get("name").getAsString())) return p.get("value").getAsString();
        }
        return null;
    }

    private void spendWallet(User u, double amount) {
        for (Map<String, Object> cr : u.credits) {
            if (amount <= 0 || !"A".equals(cr.get("status"))) continue;
            double a = (Double) cr.get("amount");
            double used = Math.min(a, amount);
            amount -= used;
            cr.put("amount", round2(a - used));
            if (a - used <= 0) cr.put("status", "C");
        }
    }

    private static Map<String, Object> stItem(String code, String name, String price, String qty, String total, String weight) {
        return m("itemId", code, "itemCode", code, "itemName", name, "itemPrice", price, "quantity", qty, "totalPrice", total,
                "weight", weight, "brand", "", "color", "", "colorCode", "", "status", "OK", "split", false,
                "splitDetails", new ArrayList<>(), "extraCost", "0", "extraCostDetails", new ArrayList<>());
    }

    /** A recurring plan books its next order once the last one is delivered (or when it is resumed). */
    void nextRecurringOrder(Map<String, Object> r) {
        if (r == null || !"Active".equals(r.get("rStatus"))) return;
        for (Map<String, Object> o : orders.values()) if (r.get("roid").equals(o.get("recurringId")) && !done(o)) return;
        int every = Integer.parseInt((String) r.get("frequency"));
        LocalDate p = day((String) r.get("pickUpDate")), d = day((String) r.get("deliveryDate"));
        while (p.isBefore(LocalDate.now())) {
            p = p.plusDays(every);
            d = d.plusDays(every);
        }
        r.put("pickUpDate", p.format(DAY));
        r.put("deliveryDate", d.format(DAY));
        r.put("nextPickUp", p.format(DAY));
        r.put("pickUpWeekDate", p.getDayOfWeek().toString().substring(0, 1) + p.getDayOfWeek().toString().substring(1, 3).toLowerCase());
        r.put("deliveryWeekDate", d.getDayOfWeek().toString().substring(0, 1) + d.getDayOfWeek().toString().substring(1, 3).toLowerCase());
        Map<String, Object> o = newOrder(users.get(r.get("uid")), "R", (String) r.get("orderSpeed"), (List<String>) r.get("serviceTypes"));
        for (String k : new String[]{"pickupAddressId", "pickUpDate", "pickUpSlotId", "deliveryAddressId", "deliveryDate",
                "deliverySlotId", "paymentTypeId", "notes", "preferences", "dNote", "ser"}) {
            o.put(k, r.get(k));
        }
        o.put("recurringId", r.get("roid"));
        useSlot("P", (String) o.get("pickUpDate"), (String) o.get("pickUpSlotId"), 1);
        useSlot("D", (String) o.get("deliveryDate"), (String) o.get("deliverySlotId"), 1);
        r.put("nextOid", o.get("oid"));
    }

    /** A new order in state OB with its courier for the pickup. Its oid is a number: the app keys its calendar events by it. */
    Map<String, Object> newOrder(User u, String type, String speed, List<String> services) {
        String oid = id("");
        String[] courier = Catalogue.COURIERS[orders.size() % Catalogue.COURIERS.length];
        Map<String, Object> o = m("oid", oid, "orderNo", "GB" + oid, "uid", u.uid, "userName", u.name,
                "orderType", type, "orderSpeed", speed == null ? "R" : speed, "serviceTypes", services, "paymentTypeId", "Cash",
                "notes", "", "preferences", new JsonArray(), "orderBookedBy", "User", "promoCode", "", "itisRoutine", false,
                "pass", u.pass != null, "noOfRoom", 0, "pickupAddressId", "", "pickUpDate", "", "pickUpSlotId", "",
                "deliveryAddressId", "", "deliveryDate", "", "deliverySlotId", "", "pAt", "door", "dAt", "door",
                "dNote", new LinkedHashMap<>(u.dNote), "ser", m("pSer", "0", "pDis", "0", "dSer", "0", "dDis", "0"),
                "deliverAtDoor", false, "cPid", courier[0], "ppid", courier[0], "dpid", courier[0], "trackingStatus", false,
                "direction", "Pickup", "amount", 0.0, "orderAmount", 0.0, "billStatus", "NA", "partial", false,
                "pcmsg", "", "CDate", iso(System.currentTimeMillis()));
        setStatus(o, "OB");
        orders.put(oid, o);
        return o;
    }
}
