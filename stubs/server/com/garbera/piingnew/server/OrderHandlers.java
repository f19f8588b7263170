// Stand-in for the app's back end (not here): booking, dates and slots, orders, bills, bags, recurring orders, couriers, pricing and carts.
package com.garbera.piingnew.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garbera.piingnew.server.Req.fail;
import static com.garbera.piingnew.server.Req.m;
import static com.garbera.piingnew.server.Store.DAY;

@SuppressWarnings("unchecked")
final class OrderHandlers {
    private final Store st;
    private final AccountHandlers accounts;

    OrderHandlers(Store st, AccountHandlers accounts) {
        this.st = st;
        this.accounts = accounts;
    }

    void register(Map<String, StandInServer.Route> r) {
        r.put("/api/order/eta", this::eta);
        r.put("/api/order/orderbookingavailable", (q, u) -> m("order", m("bookNow", !freeCouriers().isEmpty(), "sheduleLater", true)));
        r.put("/api/order/book", this::book);
        r.put("/api/order/update", (q, u) -> {
            Map<String, Object> o = st.order(u, q.need("oid", "the order"));
            if (Store.done(o)) throw fail(0, "This order can no longer be changed.");
            apply(o, q, u);
            if (o.get("oid").equals(u.pendingOrderId) && !"".equals(o.get("deliveryDate"))) u.pendingOrderId = null;
            return m("msg", "Your order has been updated.", "em", view(o));
        });
        r.put("/api/order/cancel", (q, u) -> {
            Map<String, Object> o = st.order(u, q.need("oid", "the order"));
            if (Store.pickedUp(o) || Store.done(o)) throw fail(0, "This order has been picked up and can no longer be cancelled.");
            st.useSlot("P", (String) o.get("pickUpDate"), (String) o.get("pickUpSlotId"), -1);
            st.useSlot("D", (String) o.get("deliveryDate"), (String) o.get("deliverySlotId"), -1);
            Store.setStatus(o, "OC");
            o.put("trackingStatus", false);
            if (o.get("oid").equals(u.pendingOrderId)) u.pendingOrderId = null;
            return m("msg", "Your order " + o.get("orderNo") + " has been cancelled.");
        });
        r.put("/api/order/get/all", this::list);
        r.put("/api/order/get/byid", (q, u) -> {
            Map<String, Object> o = st.order(u, q.need("oid", "the order"));
            Map<String, Object> cart = st.price(u, st.cart(u, (String) o.get("oid"), (String) o.get("orderSpeed")));
            return m("em", Collections.singletonList(view(o)), "cart", cart, "allowdUpdate", allowed(o));
        });
        StandInServer.Route bill = (q, u) -> {
            Map<String, Object> o = st.order(u, q.need("oid", "the order"));
            if (o.get("bill") == null) throw fail(0, "The bill is not ready yet: it is made once your garments are itemised.");
            return m("em", Collections.singletonList(o.get("bill")));
        };
        r.put("/api/order/get/bill", bill);
        r.put("/api/order/get/billpartial", bill);
        r.put("/api/order/pickupdates", (q, u) -> {
            address(u, q.need("pickupAddressId", "a pickup address"));
            LocalDate from = LocalDate.now();
            return m("dates", dates("P", from, LocalDateTime.now().plusHours(1)), "slotRId", st.id("SR"));
        });
        r.put("/api/order/deliverydates", (q, u) -> {
            LocalDate pick = Store.day(q.need("pickUpDate", "a pickup date"));
            LocalDate from = pick.plusDays(Catalogue.days(q.list("serviceTypes"), q.s("orderSpeed", "R")));
            return m("dates", dates("D", from, LocalDateTime.now()), "slotRId", q.s("slotRId", st.id("SR")));
        });
        r.put("/api/order/estimatedays", (q, u) -> {
            List<String> services = services(q.list("serviceTypes"));
            checkSpeed(services, q.s("orderSpeed", "R"));
            return m("days", Catalogue.days(services, q.s("orderSpeed", "R")));
        });
        r.put("/api/order/services/getall", (q, u) -> {
            List<Object> out = new ArrayList<>();
            for (String t : new String[]{"WF", "WI", "DC", "DCG", "IR", "LE", "CA", "BAG", "SHOECL", "SHOEPO", "CC_DC", "CC_W_DC", "HL_WI", "HL_DC"})
                out.add(m("serviceType", t, "name", Catalogue.service(t)[5], "express", Catalogue.service(t)[4]));
            return m("em", out);
        });
        r.put("/api/order/deliveratdoor", (q, u) -> {
            Map<String, Object> o = st.order(u, q.need("oid", "the order"));
            if (Store.done(o) || "PO-D".equals(o.get("statusCode"))) throw fail(0, "This order can no longer be changed.");
            o.put("deliverAtDoor", q.b("deliverAtDoor"));
            o.put("dAt", q.s("dAt", "dDoor"));
            o.put("pAt", Store.pickedUp(o) ? o.get("pAt") : q.s("pAt", "pDoor"));
            ((Map<String, Object>) o.get("dNote")).put("d", q.s("deliverAtDoorNote", ""));
            return m("msg", q.b("deliverAtDoor") ? "Your order will be left at your door." : "Contact-free delivery has been cancelled.");
        });
        r.put("/api/order/feedback", this::feedback);
        // recurring orders
        r.put("/api/order/recurring/get/all", (q, u) -> m("em", recurringOf(u)));
        r.put("/api/order/recurring/get/byid", (q, u) -> m("em", Collections.singletonList(recurring(u, q.s("roid")))));
        r.put("/api/order/recurring/update", (q, u) -> {
            Map<String, Object> rec = recurring(u, q.s("roid"));
            String s = q.need("status", "a status");
            if (s.equalsIgnoreCase("Deleted")) rec.put("rStatus", "Deleted");
            else if (s.equalsIgnoreCase("P")) rec.put("rStatus", "Paused");
            else if (s.equalsIgnoreCase("R")) {
                rec.put("rStatus", "Active");
                st.nextRecurringOrder(rec);
            } else throw fail(0, "Unknown status.");
            return m("msg", "Your recurring order is " + rec.get("rStatus").toString().toLowerCase() + ".", "em", rec);
        });
        r.put("/api/order/recurring/updatefull", (q, u) -> {
            Map<String, Object> rec = recurring(u, q.s("roid"));
            if (q.has("frequency")) rec.put("frequency", frequency(q.s("frequency")));
            Map<String, Object> o = rec.get("nextOid") == null ? null : st.orders.get(rec.get("nextOid"));
            if (o != null && !Store.pickedUp(o) && !Store.done(o)) {
                apply(o, q, u);
                for (String k : BOOKING_KEYS) rec.put(k, o.get(k));
            } else apply(rec, q, u);
            if ("Deleted".equalsIgnoreCase(q.s("status"))) rec.put("rStatus", "Deleted");
            return m("msg", "Your recurring order has been updated.", "em", rec);
        });
        r.put("/api/order/recurring/actaulPickupDeliveryDay", (q, u) -> {
            LocalDate pick = Store.day(q.need("pickUpDate", "a pickup date"));
            if ("Delivery".equalsIgnoreCase(q.s("dayType"))) {
                LocalDate d = pick.plusDays(Catalogue.days(q.list("serviceTypes"), "R"));
                if (q.has("deliveryDate") && Store.day(q.s("deliveryDate")).isAfter(d)) d = Store.day(q.s("deliveryDate"));
                return m("date", (d.getDayOfWeek() == DayOfWeek.SUNDAY ? d.plusDays(1) : d).format(DAY));
            }
            while (pick.isBefore(LocalDate.now())) pick = pick.plusDays(7);
            return m("date", pick.format(DAY));
        });
        r.put("/api/order/recurring/frequency/getall", (q, u) -> {
            List<Object> fe = new ArrayList<>();
            for (String[] f : Catalogue.FREQUENCIES) fe.add(m("name", f[0], "value", f[1]));
            return m("fe", fe);
        });
        // couriers
        StandInServer.Route courier = (q, u) -> {
            String[] c = Catalogue.courier(q.need("pid", "the courier"));
            if (c == null) throw fail(0, "Courier not found.");
            return m("em", Catalogue.courierJson(c));
        };
        r.put("/api/piingo/get", courier);
        r.put("/api/courier/get", courier);
        r.put("/api/call/piingo/getnumber", (q, u) -> {
            Map<String, Object> o = st.order(u, q.need("oid", "the order"));
            if (Store.done(o)) throw fail(0, "This order is complete.");
            return m("number", "+65" + Catalogue.courier((String) o.get("cPid"))[2], "crm", "+65" + Catalogue.SUPPORT);
        });
        r.put("/api/bags/getbyorderid", (q, u) -> m("em", Store.bags(st.order(u, q.need("oid", "the order")))));
        // pricing, items, carts
        r.put("/api/pricing/get", (q, u) -> {
            String type = q.need("serviceType", "a service");
            if (Catalogue.service(type) == null) throw fail(0, "Pricing is not available for this service.");
            return m("prices", Catalogue.prices(type, q.s("orderType", "R"), (Double) Catalogue.PASS_PLANS[0][8]),
                    "addOn", Catalogue.addOnDescriptions(type));
        });
        r.put("/api/addon/get", (q, u) -> {
            String type = q.need("serviceTypeId", "a service");
            if (Catalogue.service(type) == null) throw fail(0, "Pricing is not available for this service.");
            return m("em", Catalogue.addOnsFor(type, q.s("itemCode")));
        });
        r.put("/api/user/cart/getitemname", (q, u) -> m("itemNames", Catalogue.itemNames()));
        r.put("/api/user/cart/get", (q, u) -> {
            if (q.has("oid")) st.order(u, q.s("oid"));
            return cart(u, st.cart(u, q.s("oid"), q.s("orderSpeed", "R")));
        });
        r.put("/api/user/cart/savenew", this::saveCart);
        r.put("/api/user/cart/add", (q, u) -> {
            Map<String, Object> c = st.cart(u, null, q.s("orderSpeed", "R"));
            String type = services(Collections.singletonList(q.need("serviceType", "a service"))).get(0);
            JsonObject line = line(c, type);
            if (q.has("iType")) {
                JsonObject it = new JsonObject();
                it.addProperty("itemType", q.s("iType"));
                it.addProperty("qty", q.i("qty", 1));
                if (!line.has("items")) line.add("items", new JsonArray());
                line.getAsJsonArray("items").add(it);
            } else {
                line.addProperty(type.equals("CA") ? "area" : "weight", q.s(type.equals("CA") ? "area" : "weight", "0"));
            }
            return cart(u, c);
        });
        r.put("/api/user/cart/delete", (q, u) -> {
            Map<String, Object> c = st.cart(u, null, q.s("orderSpeed", "R"));
            JsonObject services = (JsonObject) c.get("services");
            String type = q.need("serviceType", "a service");
            if (!q.has("iType")) services.remove(type);
            else if (services.has(type) && services.getAsJsonObject(type).has("items")) {
                JsonArray items = services.getAsJsonObject(type).getAsJsonArray("items");
                for (int i = items.size() - 1; i >= 0; i--)
                    if (q.s("iType").equals(items.get(i).getAsJsonObject().get("itemType").getAsString())) items.remove(i);
            }
            return cart(u, c);
        });
        // garment diagrams, and the marks the plant recorded on a billed garment (Store.mark)
        r.put("/api/v2/wireframe/get", (q, u) -> {
            String type = q.s("itemType", "FS");
            return m("itemData", m("wireframe", m("front", st.base + Catalogue.BASE_IMG + "wireframe/" + type + "_front.png",
                    "back", st.base + Catalogue.BASE_IMG + "wireframe/" + type + "_back.png")));
        });
        r.put("/api/v3/wireframe/mark/get", (q, u) -> {
            String itemId = q.need("itemId", "the garment"), wType = q.s("wType", "ST");
            List<Object> frames = new ArrayList<>();
            for (Map<String, Object> o : st.ordersOf(u)) {
                Map<String, Object> b = (Map<String, Object>) o.get("bill");
                for (Object line : b == null ? new ArrayList<>() : (List<Object>) b.get("r")) {
                    for (Object x : (List<Object>) ((Map<String, Object>) line).get("STItems")) {
                        Map<String, Object> it = (Map<String, Object>) x;
                        if (!itemId.equals(it.get("itemId")) || it.get("marks") == null) continue;
                        List<Object> marks = new ArrayList<>();
                        for (Object mk : (List<Object>) it.get("marks")) if (wType.equals(((Map<String, Object>) mk).get("wType"))) marks.add(mk);
                        if (!marks.isEmpty()) frames.add(m("_id", itemId, "itemId", itemId, "wType", wType, "itemCode", it.get("itemCode"), "marks", marks));
                    }
                }
            }
            return m("itemWireFrames", frames, "split", new ArrayList<>(), "accessory", new ArrayList<>(), "splitItem", new ArrayList<>(),
                    "accessoryItem", new ArrayList<>());
        });
        // the back office (couriers and plant), for tests and the start command: not called by the app
        r.put("/ops/order/advance", (q, u) -> m("em", view(st.advance(q.need("oid", "the order")))));
    }

    // ---- book now

    private List<String[]> freeCouriers() {
        List<String[]> free = new ArrayList<>();
        for (String[] c : Catalogue.COURIERS) {
            boolean busy = false;
            for (Map<String, Object> o : st.orders.values())
                busy |= Boolean.TRUE.equals(o.get("trackingStatus")) && c[0].equals(o.get("cPid"));
            if (!busy) free.add(c);
        }
        return free;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double x = (lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = lat2 - lat1;
        return Math.sqrt(x * x + y * y) * 111.32;
    }

    /** Minutes a courier needs from its base to an address (20 km/h, 5 minutes to set off). */
    static long etaMinutes(String[] c, Map<String, Object> a) {
        return 5 + Math.round(km(Double.parseDouble(c[3]), Double.parseDouble(c[4]), (Double) a.get("lat"), (Double) a.get("lon")) * 3);
    }

    /** The nearest free courier for a pickup now, in the current two-hour slot. */
    private Map<String, Object> eta(Req q, Store.User u) {
        Map<String, Object> a = address(u, q.need("pickupAddressId", "a pickup address"));
        String[] best = null;
        List<String[]> free = freeCouriers();
        for (String[] c : free) if (best == null || etaMinutes(c, a) < etaMinutes(best, a)) best = c;
        if (best == null) throw fail(31, "All our couriers are busy right now. Please schedule your pickup.");
        LocalDateTime now = LocalDateTime.now();
        int h = now.getHour() - now.getHour() % 2;
        String slot = hour(h) + "-" + hour((h + 2) % 24);
        long rTime = java.time.Duration.between(now, now.toLocalDate().atStartOfDay().plusHours(h + 2)).getSeconds();
        return m("slot", slot, "slotId", slot, "slotRId", st.id("SR"), "pickUpDate", now.toLocalDate().format(DAY),
                "se", "0", "seT", "0", "dis", "0", "disT", "0", "pid", best[0], "name", best[1],
                "image", Catalogue.BASE_IMG + "piingo/" + best[0] + ".png", "lat", Double.parseDouble(best[3]),
                "lon", Double.parseDouble(best[4]), "rTime", rTime, "eta", etaMinutes(best, a), "isItCurrentSlot", true,
                "tracking", true, "noOfPiingo", free.size());
    }

    static String hour(int h) {
        return (h % 12 == 0 ? 12 : h % 12) + (h < 12 ? " AM" : " PM");
    }

    // ---- dates and slots

    private List<Object> dates(String kind, LocalDate from, LocalDateTime notBefore) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate d = from.plusDays(i);
            String date = d.format(DAY);
            boolean holiday = d.getDayOfWeek() == DayOfWeek.SUNDAY;
            List<Object> slots = new ArrayList<>();
            boolean full = true;
            for (int s = 0; s < Catalogue.SLOTS.length && !holiday; s++) {
                String[] sl = Catalogue.SLOTS[s];
                if (d.atStartOfDay().plusHours(Integer.parseInt(sl[1])).isBefore(notBefore)) continue;
                boolean sf = st.slotFull(kind, date, sl[0]);
                full &= sf;
                slots.add(m("id", (long) s + 1, "pid", Catalogue.COURIERS[s % Catalogue.COURIERS.length][0], "slot", sl[0],
                        "sf", sf, "cl", false, "dis", sl[2], "disT", sl[3], "se", sl[4], "seT", sl[5]));
            }
            String name = i == 0 && d.equals(LocalDate.now()) ? "Today" : d.equals(LocalDate.now().plusDays(1)) ? "Tomorrow"
                    : d.getDayOfWeek().toString().substring(0, 1) + d.getDayOfWeek().toString().substring(1, 3).toLowerCase();
            out.add(m("date", date, "name", name, "dis", "0", "msg", "", "holiday", holiday, "full", full || holiday, "slots", slots));
        }
        return out;
    }

    private static String[] slot(String label) {
        for (String[] s : Catalogue.SLOTS) if (s[0].equalsIgnoreCase(label)) return s;
        throw fail(0, "Please choose a valid time slot.");
    }

    // ---- booking

    static final String[] BOOKING_KEYS = {"serviceTypes", "orderSpeed", "pickupAddressId", "pickUpDate", "pickUpSlotId",
            "deliveryAddressId", "deliveryDate", "deliverySlotId", "paymentTypeId", "notes", "preferences", "dNote", "ser", "pAt", "dAt"};

    private Map<String, Object> book(Req q, Store.User u) {
        String type = q.s("orderType", "S").toUpperCase();
        List<String> services = services(q.list("serviceTypes"));
        if (type.equals("B")) {
            String[] c = Catalogue.courier(q.need("pid", "a courier"));
            if (c == null || !freeCouriers().contains(c)) throw fail(31, "This courier is no longer free. Please try again.");
            Map<String, Object> a = address(u, q.need("pickupAddressId", "a pickup address"));
            Map<String, Object> o = st.newOrder(u, "B", q.s("orderSpeed", "R"), services);
            o.put("pickupAddressId", a.get("_id"));
            o.put("deliveryAddressId", a.get("_id"));
            o.put("pickUpDate", LocalDate.now().format(DAY));
            o.put("pickUpSlotId", q.s("pickUpSlotId", ""));
            o.put("ser", m("pSer", q.s("pSer", "0"), "pDis", q.s("pDis", "0"), "dSer", "0", "dDis", "0"));
            o.put("paymentTypeId", u.defaultPayment == null ? "Cash" : u.defaultPayment);
            o.put("cPid", c[0]);
            o.put("ppid", c[0]);
            o.put("dpid", c[0]);
            o.put("trackingStatus", true);
            Store.setStatus(o, "PO-P");
            u.pendingOrderId = (String) o.get("oid");
            return m("msg", c[1] + " is on the way to pick up your order.", "em", view(o));
        }
        if (!type.equals("S") && !type.equals("R")) throw fail(0, "Unknown order type.");
        Map<String, Object> o = st.newOrder(u, type, q.s("orderSpeed", "R"), services);
        try {
            apply(o, q, u);
        } catch (Req.Fail f) {
            st.orders.remove(o.get("oid"));
            throw f;
        }
        o.put("itisRoutine", q.b("itisRoutine") && u.routine != null);
        if (Boolean.TRUE.equals(o.get("itisRoutine"))) u.routine.put("orderCount", (Integer) u.routine.get("orderCount") + 1);
        if (!type.equals("R")) return m("msg", "Your order " + o.get("orderNo") + " has been booked.", "em", view(o));
        Map<String, Object> rec = m("roid", st.id("RO"), "uid", u.uid, "frequency", frequency(q.need("frequency", "how often")),
                "rStatus", "Active", "orderBookedBy", "User", "nextPickUp", o.get("pickUpDate"), "nextPickUpService", false,
                "nextOid", o.get("oid"));
        for (String k : BOOKING_KEYS) rec.put(k, o.get(k));
        LocalDate p = Store.day((String) o.get("pickUpDate")), d = Store.day((String) o.get("deliveryDate"));
        rec.put("pickUpWeekDate", p.getDayOfWeek().toString().substring(0, 1) + p.getDayOfWeek().toString().substring(1, 3).toLowerCase());
        rec.put("deliveryWeekDate", d.getDayOfWeek().toString().substring(0, 1) + d.getDayOfWeek().toString().substring(1, 3).toLowerCase());
        st.recurring.put((String) rec.get("roid"), rec);
        o.put("recurringId", rec.get("roid"));
        return m("msg", "Your recurring order has been booked.", "em", rec);
    }

    /**
     * Checks and sets the booking fields an order (or recurring plan) is sent: services, speed, addresses, pickup and delivery
     * dates and slots, payment, promo code, preferences, notes and handover. A field not sent keeps its value; dates and slots
     * are checked only when they change; pickup fields and services no longer change once the order is picked up.
     */
    private void apply(Map<String, Object> o, Req q, Store.User u) {
        boolean picked = o.containsKey("statusCode") && Store.pickedUp(o);
        String speed = q.s("orderSpeed", (String) o.get("orderSpeed"));
        List<String> services = q.has("serviceTypes") ? services(q.list("serviceTypes")) : (List<String>) o.get("serviceTypes");
        if (picked && (!services.equals(o.get("serviceTypes")) || !speed.equals(o.get("orderSpeed"))
                || changed(o, q, "pickupAddressId") || changed(o, q, "pickUpDate") || changed(o, q, "pickUpSlotId")))
            throw fail(0, "Your order has been picked up: only its delivery can change now.");
        checkSpeed(services, speed);
        String pa = q.s("pickupAddressId", (String) o.get("pickupAddressId"));
        address(u, pa);
        String da = q.s("deliveryAddressId", (String) o.get("deliveryAddressId"));
        address(u, da == null || da.isEmpty() ? pa : da);
        String pDate = q.s("pickUpDate", (String) o.get("pickUpDate")), pSlot = q.s("pickUpSlotId", (String) o.get("pickUpSlotId"));
        String dDate = q.s("deliveryDate", (String) o.get("deliveryDate")), dSlot = q.s("deliverySlotId", (String) o.get("deliverySlotId"));
        boolean pMoved = !pDate.equals(o.get("pickUpDate")) || !pSlot.equals(o.get("pickUpSlotId"));
        boolean dMoved = !dDate.equals(o.get("deliveryDate")) || !dSlot.equals(o.get("deliverySlotId"));
        if (pMoved) checkSlot("P", pDate, pSlot, LocalDateTime.now());
        if (dMoved || pMoved || q.has("serviceTypes") || q.has("orderSpeed")) {
            if (dMoved || dDate.isEmpty()) checkSlot("D", dDate, dSlot, LocalDateTime.now());
            LocalDate earliest = Store.day(pDate).plusDays(Catalogue.days(services, speed));
            if (Store.day(dDate).isBefore(earliest))
                throw fail(0, "Delivery can be on " + earliest.format(DAY) + " at the earliest for these services.");
        }
        String pay = q.s("paymentTypeId", (String) o.get("paymentTypeId"));
        if (pay == null || pay.isEmpty() || pay.equals("0") || pay.equalsIgnoreCase("cash")) pay = "Cash";
        if (!st.validPayment(u, pay)) throw fail(0, "Please choose a valid payment method.");
        String promo = q.s("promoCode", (String) o.get("promoCode"));
        if (promo != null && !promo.isEmpty() && !promo.equalsIgnoreCase((String) o.get("promoCode")) && accounts.promoFor(promo, u, (String) o.get("oid")) == null)
            throw fail(0, "This promo code is not valid.");
        if (o.containsKey("statusCode")) {
            if (pMoved) {
                st.useSlot("P", (String) o.get("pickUpDate"), (String) o.get("pickUpSlotId"), -1);
                st.useSlot("P", pDate, pSlot, 1);
            }
            if (dMoved) {
                st.useSlot("D", (String) o.get("deliveryDate"), (String) o.get("deliverySlotId"), -1);
                st.useSlot("D", dDate, dSlot, 1);
            }
        }
        o.putAll(m("serviceTypes", services, "orderSpeed", speed, "pickupAddressId", pa, "deliveryAddressId", da == null || da.isEmpty() ? pa : da,
                "pickUpDate", pDate, "pickUpSlotId", pSlot, "deliveryDate", dDate, "deliverySlotId", dSlot, "paymentTypeId", pay,
                "promoCode", promo == null ? "" : promo.toUpperCase()));
        JsonElement prefs = q.json("preferences");
        if (prefs != null && prefs.isJsonArray()) o.put("preferences", prefs);
        else if (!o.containsKey("preferences")) o.put("preferences", u.preferences);
        JsonElement note = q.json("dNote");
        Map<String, Object> dNote = new LinkedHashMap<>(o.get("dNote") == null ? u.dNote : (Map<String, Object>) o.get("dNote"));
        if (note != null && note.isJsonObject())
            for (Map.Entry<String, JsonElement> e : note.getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull()) dNote.put(e.getKey(), e.getValue().getAsString());
        for (String k : new String[]{"pAt", "dAt"}) {
            if (q.has(k)) dNote.put(k, q.s(k));
            o.put(k, dNote.get(k));
        }
        o.put("dNote", dNote);
        Map<String, Object> ser = new LinkedHashMap<>(o.get("ser") == null ? m("pSer", "0", "pDis", "0", "dSer", "0", "dDis", "0") : (Map<String, Object>) o.get("ser"));
        if (pMoved || q.has("pSer")) {
            ser.put("pSer", q.has("pSer") ? q.s("pSer") : slot(pSlot)[5]);
            ser.put("pDis", q.has("pDis") ? q.s("pDis") : slot(pSlot)[3]);
        }
        if (dMoved || q.has("dSer")) {
            ser.put("dSer", q.has("dSer") ? q.s("dSer") : slot(dSlot)[5]);
            ser.put("dDis", q.has("dDis") ? q.s("dDis") : slot(dSlot)[3]);
        }
        o.put("ser", ser);
        if (q.has("notes")) o.put("notes", q.s("notes"));
        if (q.has("noOfRoom")) o.put("noOfRoom", q.i("noOfRoom", 0));
        if (q.has("estimateDeliveryDays")) o.put("estimateDeliveryDays", q.s("estimateDeliveryDays"));
        String cartId = q.s("cartId");
        if (cartId != null && o.containsKey("statusCode")) {
            Map<String, Object> c = st.carts.get(cartId);
            if (c == null || !u.uid.equals(c.get("uid"))) throw fail(0, "Cart not found.");
            for (Map<String, Object> other : st.carts.values()) if (o.get("oid").equals(other.get("oid")) && other != c) other.put("oid", "old-" + o.get("oid"));
            c.put("oid", o.get("oid"));
            c.put("orderSpeed", speed);
            if (!"".equals(o.get("promoCode"))) c.put("promo", accounts.promoFor((String) o.get("promoCode"), u, (String) o.get("oid")));
            o.put("pass", Boolean.TRUE.equals(c.get("garberaPass")) && u.pass != null);
            st.price(u, c);
            o.put("orderAmount", c.get("dueBillAmount"));
        }
    }

    private static boolean changed(Map<String, Object> o, Req q, String k) {
        return q.has(k) && !q.s(k).equals(o.get(k));
    }

    private void checkSlot(String kind, String date, String label, LocalDateTime notBefore) {
        if (date == null || date.isEmpty()) throw fail(0, kind.equals("P") ? "Please choose a pickup date." : "Please choose a delivery date.");
        LocalDate d = Store.day(date);
        String[] s = slot(label);
        if (d.getDayOfWeek() == DayOfWeek.SUNDAY) throw fail(0, "We do not pick up or deliver on Sundays.");
        if (d.atStartOfDay().plusHours(Integer.parseInt(s[1])).isBefore(notBefore)) throw fail(0, "This time slot has passed. Please choose another.");
        if (st.slotFull(kind, date, s[0])) throw fail(0, "This time slot is full. Please choose another.");
    }

    private static List<String> services(List<String> types) {
        if (types.isEmpty()) throw fail(0, "Please choose a service.");
        List<String> out = new ArrayList<>();
        for (String t : types) {
            Object[] s = Catalogue.service(t);
            if (s == null) throw fail(0, "Unknown service: " + t);
            if (!out.contains(s[0])) out.add((String) s[0]);
        }
        return out;
    }

    private static void checkSpeed(List<String> services, String speed) {
        if (!"E".equalsIgnoreCase(speed)) return;
        for (String t : services)
            if (!(Boolean) Catalogue.service(t)[4]) throw fail(0, "Express is not available for " + Catalogue.service(t)[5] + ".");
    }

    private static String frequency(String f) {
        for (String[] x : Catalogue.FREQUENCIES) if (x[1].equals(f) || x[0].equalsIgnoreCase(f)) return x[1];
        throw fail(0, "Please choose how often.");
    }

    private Map<String, Object> address(Store.User u, String id) {
        Map<String, Object> a = id == null ? null : st.address(u, id);
        if (a == null) throw fail(0, "Please choose one of your addresses.");
        return a;
    }

    // ---- orders

    private Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        for (String k : new String[]{"bill", "bags", "passSaving", "recurringId", "feedback", "marks"}) v.remove(k);
        Store.User u = st.users.get(o.get("uid"));
        Map<String, Object> a = st.address(u, (String) ("Delivery".equals(o.get("direction")) ? o.get("deliveryAddressId") : o.get("pickupAddressId")));
        v.put("currentAddress", a == null ? new ArrayList<>() : Collections.singletonList(a));
        String[] c = Catalogue.courier((String) o.get("cPid"));
        v.put("piingoName", c[1]);
        v.put("piingoImg", Catalogue.BASE_IMG + "piingo/" + c[0] + ".png");
        return v;
    }

    private Map<String, Object> list(Req q, Store.User u) {
        boolean complete = "Complete".equalsIgnoreCase(q.s("status", "New"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> o : st.ordersOf(u)) if (Store.done(o) == complete) all.add(0, o);
        int page = Math.max(0, q.i("page", 0)), pages = (all.size() + Catalogue.PAGE - 1) / Catalogue.PAGE;
        List<Object> em = new ArrayList<>();
        for (int i = page * Catalogue.PAGE; i < Math.min(all.size(), (page + 1) * Catalogue.PAGE); i++) em.add(view(all.get(i)));
        return m("em", em, "maxpage", Math.max(0, pages - 1), "currentpage", page, "odCount", all.size());
    }

    private static Map<String, Object> allowed(Map<String, Object> o) {
        boolean before = !Store.pickedUp(o) && !Store.done(o), open = !Store.done(o);
        boolean delivery = open && !"PO-D".equals(o.get("statusCode")), unbilled = o.get("bill") == null && open;
        return m("orderType", before, "serviceType", before, "orderSpeed", before, "pickupAddress", before, "pickupDate", before,
                "pickupSlot", before, "deliveryAddress", delivery, "deliveryDate", delivery, "deliverySlot", delivery,
                "payment", open, "coupon", unbilled, "frequency", before && "R".equals(o.get("orderType")), "cancel", before,
                "notes", open, "preferences", unbilled, "cart", before, "deliveryDatePrepond", false, "promoCode", unbilled);
    }

    private Map<String, Object> feedback(Req q, Store.User u) {
        Map<String, Object> o = st.order(u, q.need("oid", "the order"));
        String type = q.s("feedBackType", "P");
        int rating = q.i("rating", 0);
        if (rating < 1 || rating > 5) throw fail(0, "Please give a rating from 1 to 5.");
        if (type.equals("P") ? !Store.pickedUp(o) : !"OD".equals(o.get("statusCode"))) throw fail(0, "There is nothing to rate yet for this order.");
        ((List<Object>) o.computeIfAbsent("feedback", k -> new ArrayList<>())).add(m("type", type, "rating", rating,
                "oRating", q.i("oRating", rating), "note", q.s("note", "")));
        u.feedback.add(m("oid", o.get("oid"), "type", type, "rating", rating));
        if (type.equals("P")) u.pFeedBack = false;
        else u.dFeedBack = false;
        if (!u.pFeedBack && !u.dFeedBack) u.feedBackOid = null;
        return m("msg", "Thank you for your feedback.");
    }

    private List<Object> recurringOf(Store.User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : st.recurring.values()) if (u.uid.equals(r.get("uid")) && !"Deleted".equals(r.get("rStatus"))) out.add(r);
        return out;
    }

    private Map<String, Object> recurring(Store.User u, String roid) {
        Map<String, Object> r = roid == null ? null : st.recurring.get(roid);
        if (r == null || !u.uid.equals(r.get("uid")) || "Deleted".equals(r.get("rStatus"))) throw fail(0, "Recurring order not found.");
        return r;
    }

    // ---- carts

    private Map<String, Object> cart(Store.User u, Map<String, Object> c) {
        st.price(u, c);
        double fee = (Double) c.get("logisticsFee");
        return m("cart", c, "logisticsFee", m("LogisticsFee", fee, "logisticsFee", fee, "dr", m("dTH2", Catalogue.FREE_DELIVERY_FROM),
                "drMSG", "Free delivery for orders of $" + Req.money(Catalogue.FREE_DELIVERY_FROM) + " or more",
                "minOrderMSG", fee > 0 ? "Add $" + Req.money(Catalogue.FREE_DELIVERY_FROM - (Double) c.get("grossBillAmount")) + " more for free delivery" : ""));
    }

    private static JsonObject line(Map<String, Object> c, String type) {
        JsonObject services = (JsonObject) c.get("services");
        if (!services.has(type)) services.add(type, new JsonObject());
        return services.getAsJsonObject(type);
    }

    /** Saves what the user puts in a cart (UserCartSaveModel, or a whole UserCartModel), priced from the price list. */
    private Map<String, Object> saveCart(Req q, Store.User u) {
        String id = q.s("cartId", q.s("_id"));
        Map<String, Object> c = id == null ? null : st.carts.get(id);
        String oid = q.s("oid");
        if (oid != null && !oid.isEmpty()) {
            Map<String, Object> o = st.order(u, oid);
            if (Store.pickedUp(o) || Store.done(o)) throw fail(0, "Your order has been picked up: its items can no longer change.");
        } else oid = null;
        if (c == null || !u.uid.equals(c.get("uid"))) c = st.cart(u, oid, q.s("orderSpeed", "R"));
        if (oid != null) c.put("oid", oid);
        JsonElement services = q.json("services");
        if (services != null && services.isJsonObject()) {
            JsonObject kept = new JsonObject();
            for (Map.Entry<String, JsonElement> e : services.getAsJsonObject().entrySet()) {
                String type = services(Collections.singletonList(e.getKey())).get(0);
                if (e.getValue().isJsonObject()) kept.add(type, e.getValue().getAsJsonObject().deepCopy());
            }
            c.put("services", kept);
        }
        if (q.has("orderSpeed")) {
            List<String> types = new ArrayList<>(((JsonObject) c.get("services")).keySet());
            if (!types.isEmpty()) checkSpeed(types, q.s("orderSpeed"));
            c.put("orderSpeed", q.s("orderSpeed"));
        }
        JsonElement promo = q.json("promo");
        String code = promo != null && promo.isJsonObject() && promo.getAsJsonObject().has("name")
                ? promo.getAsJsonObject().get("name").getAsString() : promo == null ? q.s("promo") : null;
        if (code != null && !code.isEmpty()) {
            Map<String, Object> p = accounts.promoFor(code, u, oid);
            if (p == null) throw fail(0, "This promo code is not valid.");
            c.put("promo", p);
        } else if (q.has("promo") || promo != null) c.remove("promo");
        JsonElement prefs = q.json("preferences");
        if (prefs != null && prefs.isJsonArray()) c.put("preferences", prefs);
        for (String k : new String[]{"paymentTypeId", "pickupAddressId", "deliveryAddressId"}) if (q.has(k)) c.put(k, q.s(k));
        if (q.has("garberaPass")) c.put("garberaPass", q.b("garberaPass"));
        return cart(u, c);
    }
}
