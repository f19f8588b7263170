// Stand-in for the app's back end (not here): its own configuration: price list, preferences, plans, slots, couriers, promotions.
package com.garbera.piingnew.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.garbera.piingnew.server.Req.m;
import static com.garbera.piingnew.server.Req.money;

/**
 * Holds a fixed in-memory catalogue as static tables of string and object arrays, and turns them
 * into response maps built with Req.m. Each service row links a type code to an item table, a
 * price factor, regular delivery days and a display name. price multiplies an item's base price,
 * or the per-kg or per-sqft rate for WF and CA, by that factor, and also by EXPRESS for speed "E".
 * prices, passPriceList and passSettings all go through price, so changing a factor changes every
 * listing. postcode accepts only six digits and tries known buildings before two-digit sectors.
 */
final class Catalogue {
    static final String BASE_IMG = "/images/";
    static final double FOLD = 1.0, CLIP_HANGER = 1.5, SPOT = 3.0;
    static final double EXPRESS = 1.5, GST = 0.07, LOGISTICS_FEE = 5.0, FREE_DELIVERY_FROM = 40.0;
    static final int SLOT_CAPACITY = 4, PAGE = 10;
    static final double REFERRAL_REWARD = 10.0; // the referred user's free wash and the referrer's wallet credit
    static final String SUPPORT = "62000000";

    // ---- items: category, code, name, regular price
    private static final String[][] GARMENTS = {
            {"Tops", "SH01", "Shirt", "4.00"}, {"Tops", "TS01", "T-Shirt", "3.50"}, {"Tops", "BL01", "Blouse", "4.50"},
            {"Bottoms", "TR01", "Trousers", "4.50"}, {"Bottoms", "JN01", "Jeans", "5.00"}, {"Bottoms", "SK01", "Skirt", "4.50"},
            {"Outerwear", "JK01", "Jacket", "9.00"}, {"Outerwear", "DR01", "Dress", "8.00"}, {"Outerwear", "SU01", "Suit (2 pc)", "14.00"}};
    private static final String[][] LINEN = {
            {"Bedding", "HL01", "Bedsheet", "6.00"}, {"Bedding", "HL02", "Pillow Case", "2.00"},
            {"Bedding", "HL03", "Duvet Cover", "9.00"}, {"Bath", "HL04", "Towel", "2.50"}};
    private static final String[][] LEATHER = {{"Leather", "LE01", "Leather Jacket", "45.00"}, {"Leather", "LE02", "Leather Skirt", "35.00"}};
    private static final String[][] BAGS = {
            {"Handbags", "BG01", "Handbag^^Small", "30.00"}, {"Handbags", "BG02", "Handbag^^Large", "45.00"},
            {"Backpacks", "BG03", "Backpack^^Standard", "35.00"}};
    private static final String[][] SHOE_CLEAN = {{"Sneakers", "SC01", "Sneakers^^Cleaning", "25.00"}, {"Leather", "SC02", "Leather Shoes^^Cleaning", "30.00"}};
    private static final String[][] SHOE_POLISH = {{"Leather", "SP01", "Leather Shoes^^Polishing", "12.00"}, {"Boots", "SP02", "Boots^^Polishing", "18.00"}};
    private static final String[][] CURTAINS = {{"Curtains", "CT01", "Curtain (per panel)", "12.00"}, {"Curtains", "CT02", "Sheer Curtain (per panel)", "9.00"}};
    /** service type: its items, price factor, days to deliver (regular), express offered, display name */
    private static final Object[][] SERVICES = {
            {"WF", null, 1.0, 2, true, "Load Wash"}, {"WI", GARMENTS, 1.0, 2, true, "Wash & Iron"},
            {"DC", GARMENTS, 1.6, 3, true, "Dry Cleaning"}, {"DCG", GARMENTS, 1.9, 4, true, "Green Dry Cleaning"},
            {"IR", GARMENTS, 0.6, 2, true, "Ironing"}, {"HL_WI", LINEN, 1.0, 3, true, "Home Linen Wash & Iron"},
            {"HL_DC", LINEN, 1.6, 3, true, "Home Linen Dry Cleaning"}, {"HL_DCG", LINEN, 1.9, 4, true, "Home Linen Green Dry Cleaning"},
            {"LE", LEATHER, 1.0, 7, false, "Leather Cleaning"}, {"CA", null, 1.0, 7, false, "Carpet Cleaning"},
            {"BAG", BAGS, 1.0, 7, false, "Bag Cleaning"}, {"SHOECL", SHOE_CLEAN, 1.0, 5, false, "Shoe Cleaning"},
            {"SHOEPO", SHOE_POLISH, 1.0, 3, false, "Shoe Polishing"}, {"CC_DC", CURTAINS, 1.0, 5, false, "Curtain Cleaning"},
            {"CC_W_DC", CURTAINS, 1.25, 5, false, "Curtain Cleaning"}, {"CC_WI", CURTAINS, 0.8, 5, false, "Curtain Cleaning"},
            {"CC_W_WI", CURTAINS, 1.05, 5, false, "Curtain Cleaning"}, {"CT", CURTAINS, 1.0, 5, false, "Curtain Cleaning"}};
    static final double WF_PER_KG = 2.5, WF_MIN_KG = 5, CA_PER_SQFT = 3.0, CA_MIN_SQFT = 10;
    private static final String[][] ADDONS = { // service, code, name, price, description
            {"SHOECL", "WP", "Waterproofing", "8.00", "A water and stain repellent coat"},
            {"SHOECL", "DO", "Deodorising", "5.00", "Removes odour from the inside"},
            {"BAG", "CR", "Colour Restoration", "20.00", "Restores faded leather colour"},
            {"BAG", "DO", "Deodorising", "5.00", "Removes odour from the lining"}};

    // ---- slots: label, start hour, discount label, discount, surcharge label, surcharge
    static final String[][] SLOTS = {
            {"8 AM-10 AM", "8", "0", "0", "0", "0"}, {"10 AM-12 PM", "10", "0", "0", "0", "0"},
            {"12 PM-2 PM", "12", "0", "0", "0", "0"}, {"2 PM-4 PM", "14", "0", "0", "0", "0"},
            {"4 PM-6 PM", "16", "0", "0", "0", "0"}, {"6 PM-8 PM", "18", "0", "0", "+$3 PEAK", "3"},
            {"8 PM-10 PM", "20", "$2 OFF", "2", "0", "0"}};

    // ---- couriers: pid, name, phone, base lat, base lon
    static final String[][] COURIERS = {
            {"101", "Ahmad", "91110101", "1.2966", "103.8520"}, {"102", "Mei Ling", "91110102", "1.3521", "103.8198"},
            {"103", "Ravi", "91110103", "1.3329", "103.7436"}};

    // ---- promotions (each once per customer): id, code, type, value, days valid from the server's start, min order, description
    static final String[][] PROMOS = {
            {"PR1", "WELCOME10", "ByPercentage", "10", "60", "0", "10% off, once per customer"},
            {"PR2", "SAVE5", "ByAmount", "5", "30", "30", "$5 off, once per customer"}};

    // ---- postcodes: known buildings (postcode, building, street, region, lat, lon); sectors (first, last, region, lat, lon)
    static final String[][] POSTCODES = {
            {"018956", "Marina Bay Residences", "18 Marina Boulevard", "Downtown", "1.2790", "103.8540"},
            {"238859", "Orchard Towers", "400 Orchard Road", "Orchard", "1.3073", "103.8297"},
            {"529510", "Tampines Central", "10 Tampines Central 1", "Tampines", "1.3540", "103.9440"}};
    static final String[][] SECTORS = {
            {"01", "08", "Downtown", "1.2800", "103.8500"}, {"09", "16", "Bukit Merah", "1.2800", "103.8200"},
            {"17", "29", "Orchard", "1.3050", "103.8300"}, {"30", "39", "Geylang", "1.3200", "103.8800"},
            {"40", "59", "Bedok", "1.3300", "103.9300"}, {"60", "71", "Jurong", "1.3400", "103.7200"},
            {"72", "82", "Woodlands", "1.4300", "103.7900"}};

    static final String[][] FREQUENCIES = {{"Weekly", "7"}, {"Every 2 weeks", "14"}, {"Every 4 weeks", "28"}};

    /** pass plans: id, text, text2, desc, days, amount, old amount, orders, discount % */
    static final Object[][] PASS_PLANS = {{"PASS1M", "Monthly", "Billed every month", "30% off washing, free pickup and delivery", "30", 19.90, 29.90, 4, 30.0}};
    /** routine plans: id, amount, orders a month, text, discount % */
    static final Object[][] ROUTINE_PLANS = {{"RT4", 99.0, 4, "4 washes a month", 10.0}, {"RT8", 179.0, 8, "8 washes a month", 15.0}};

    /** order status code: label, main status */
    static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        String[][] s = {{"OB", "Order booked"}, {"PO-P", "Out for pickup"}, {"OP", "Garments picked up"},
                {"LW", "Washing in progress"}, {"RECE-L-W", "Ready for delivery"}, {"PO-D", "Out for delivery"},
                {"OD", "Order delivered"}, {"OC", "Order cancelled"}, {"PF", "Pickup attempt failed"},
                {"OD-PA", "Partially delivered"}};
        for (String[] r : s) STATUS.put(r[0], r[1]);
    }

    static Object[] service(String type) {
        String t = "BAGS".equalsIgnoreCase(type) ? "BAG" : type;
        for (Object[] s : SERVICES) if (s[0].equals(t)) return s;
        return null;
    }

    static int days(List<String> types, String speed) {
        int d = 1;
        for (String t : types) {
            Object[] s = service(t);
            if (s != null) d = Math.max(d, (Integer) s[3]);
        }
        return "E".equalsIgnoreCase(speed) ? 1 : d;
    }

    /** The price of one item (or one kg / sqft) of a service at a speed, or -1 when it has no such item. */
    static double price(String type, String code, String speed) {
        Object[] s = service(type);
        if (s == null) return -1;
        double f = (Double) s[2] * ("E".equalsIgnoreCase(speed) ? EXPRESS : 1);
        if (s[1] == null) return Req.round2(("CA".equals(s[0]) ? CA_PER_SQFT : WF_PER_KG) * f);
        for (String[] it : (String[][]) s[1]) if (it[1].equals(code)) return Req.round2(Double.parseDouble(it[3]) * f);
        return -1;
    }

    static String itemName(String code) {
        for (Object[] s : SERVICES) {
            if (s[1] == null) continue;
            for (String[] it : (String[][]) s[1]) if (it[1].equals(code)) return it[2].replace("^^", " ");
        }
        return "WF".equals(code) ? "Load Wash" : "CA01".equals(code) ? "Carpet" : code;
    }

    static Map<String, String> itemNames() {
        Map<String, String> out = new LinkedHashMap<>();
        out.put("WF", "Load Wash");
        out.put("CA01", "Carpet");
        for (Object[] s : SERVICES) {
            if (s[1] != null) for (String[] it : (String[][]) s[1]) out.put(it[1], it[2].replace("^^", " "));
        }
        return out;
    }

    private static List<Object> addOns(String type) {
        List<Object> out = new ArrayList<>();
        for (String[] a : ADDONS) if (a[0].equals(type)) out.add(m("code", a[1], "name", a[2], "price", a[3]));
        return out;
    }

    /** pricing/get "prices": per-kg/sqft rows for WF and CA, flat rows for curtains, else category objects. */
    static List<Object> prices(String type, String speed, double passDiscount) {
        Object[] s = service(type);
        List<Object> out = new ArrayList<>();
        if (s == null) return out;
        String t = (String) s[0];
        if (s[1] == null) {
            boolean wf = t.equals("WF");
            String unit = wf ? "kg" : "sqft";
            double p = price(t, null, speed);
            out.add(m("n", s[5], "ic", wf ? "WF" : "CA01", "ip", money(p) + "/" + unit, "twt", money(wf ? WF_MIN_KG : CA_MIN_SQFT),
                    "fwt", "0", "mw", money(wf ? WF_MIN_KG : CA_MIN_SQFT), "unit", unit, "uomid", unit, "ort", speed, "type", t,
                    "jtmid", t, "min", 1, "max", 100, "count", 0, "serviceType", t, "passPrice", Req.round2(p * (1 - passDiscount / 100)),
                    "addOn", new ArrayList<>()));
            return out;
        }
        Map<String, List<Object>> byCat = new LinkedHashMap<>();
        for (String[] it : (String[][]) s[1]) {
            double p = price(t, it[1], speed);
            byCat.computeIfAbsent(it[0], k -> new ArrayList<>()).add(m("n", it[2], "ic", it[1], "ip", money(p), "fwt", "0",
                    "twt", "0", "mw", "0", "unit", "pc", "uomid", "1", "ort", speed, "type", t, "jtmid", t, "min", 1, "max", 50,
                    "count", 0, "serviceType", t, "icon", BASE_IMG + "items/" + it[1] + ".png",
                    "passPrice", Req.round2(p * (1 - passDiscount / 100)), "addOn", addOns(t)));
        }
        if (t.startsWith("CC_") || t.equals("CT")) {
            for (List<Object> rows : byCat.values()) out.addAll(rows);
            return out;
        }
        for (Map.Entry<String, List<Object>> e : byCat.entrySet()) {
            Map<String, Object> cat = m(e.getKey(), e.getValue());
            cat.put("imgpath", BASE_IMG + "category/" + e.getKey().toLowerCase() + ".png");
            cat.put("imgpathblue", BASE_IMG + "category/" + e.getKey().toLowerCase() + "_blue.png");
            out.add(cat);
        }
        return out;
    }

    static List<Object> addOnDescriptions(String type) {
        Object[] s = service(type);
        List<Object> out = new ArrayList<>();
        for (String[] a : ADDONS) if (s != null && a[0].equals(s[0])) out.add(m("code", a[1], "name", a[2], "desc", a[4]));
        return out;
    }

    static List<Object> addOnsFor(String type, String itemCode) {
        Object[] s = service(type);
        if (s == null) return new ArrayList<>();
        return new ArrayList<>(Arrays.asList(m("itemCode", itemCode, "serviceType", s[0], "addOn", addOns((String) s[0]))));
    }

    /** The v2 preference rows: the first option has two choices, the second three. */
    static List<Object> preferences() {
        return Arrays.asList(
                pref("Shirts", "shirts_finish", "Finish", new String[]{"On Hanger", "Folded"}, new double[]{0, FOLD},
                        "shirts_starch", "Starch", new String[]{"Without Starch", "Light Starch", "Heavy Starch"}),
                pref("Trousers", "trousers_hanger", "Hanger", new String[]{"Standard Hanger", "Clip Hanger"}, new double[]{0, CLIP_HANGER},
                        "trousers_crease", "Crease", new String[]{"No Crease", "Light Crease", "Sharp Crease"}),
                pref("Home Linen", "homelinen_finish", "Finish", new String[]{"Folded", "On Hanger"}, new double[]{0, 0},
                        "homelinen_starch", "Starch", new String[]{"Without Starch", "Light Starch", "Heavy Starch"}));
    }

    private static Object pref(String name, String key1, String opt1, String[] v1, double[] p1, String key2, String opt2, String[] v2) {
        List<Object> a = new ArrayList<>(), b = new ArrayList<>();
        for (int i = 0; i < v1.length; i++) a.add(m("key", key1, "value", v1[i], "name", v1[i], "price", p1[i], "type", "radio"));
        for (String v : v2) b.add(m("key", key2, "value", v, "name", v, "price", 0.0, "type", "radio"));
        return m("prefName", name, "placeholder", "",
                "options", Arrays.asList(m("optionName", opt1, "note", p1[1] > 0 ? "+$" + money(p1[1]) + " per piece for " + v1[1] : null, "optionParams", a),
                        m("optionName", opt2, "note", null, "optionParams", b)));
    }

    /** The same preferences in the older shape: a list of lists of {title, settings:[{code, name}]}. */
    @SuppressWarnings("unchecked")
    static List<Object> preferencesLegacy() {
        List<Object> out = new ArrayList<>();
        for (Object p : preferences()) {
            List<Object> group = new ArrayList<>();
            for (Object o : (List<Object>) ((Map<String, Object>) p).get("options")) {
                Map<String, Object> opt = (Map<String, Object>) o;
                List<Object> settings = new ArrayList<>();
                for (Object x : (List<Object>) opt.get("optionParams")) {
                    Map<String, Object> par = (Map<String, Object>) x;
                    settings.add(m("code", par.get("key"), "name", par.get("value")));
                }
                group.add(m("title", ((Map<String, Object>) p).get("prefName") + " " + opt.get("optionName"), "settings", settings));
            }
            out.add(group);
        }
        return out;
    }

    static List<Object> passPlans() {
        List<Object> out = new ArrayList<>();
        for (Object[] p : PASS_PLANS)
            out.add(m("planId", p[0], "text", p[1], "text2", p[2], "desc", p[3], "days", p[4], "amount", p[5], "oldAmount", p[6],
                    "totalOrderCount", p[7], "planDiscount", p[8]));
        return out;
    }

    static Object[] passPlan(String id) {
        for (Object[] p : PASS_PLANS) if (p[0].equals(id)) return p;
        return null;
    }

    static List<Object> routinePlans() {
        List<Object> out = new ArrayList<>();
        for (Object[] p : ROUTINE_PLANS)
            out.add(m("planId", p[0], "amount", p[1], "totalOrderCount", p[2], "text", p[3], "planDiscount", p[4]));
        return out;
    }

    static Object[] routinePlan(String id) {
        for (Object[] p : ROUTINE_PLANS) if (p[0].equals(id)) return p;
        return null;
    }

    /** The pass price list: each passed service's price with the pass, regular and express. */
    static List<Object> passPriceList() {
        List<Object> out = new ArrayList<>();
        double off = 1 - (Double) PASS_PLANS[0][8] / 100;
        for (String[] r : new String[][]{{"WF", "WF", "kg"}, {"WI", "SH01", "pc"}, {"DC", "SH01", "pc"}, {"IR", "SH01", "pc"}}) {
            out.add(m("serviceType", r[0], "ip", money(price(r[0], r[1], "R") * off), "ipExpress", money(price(r[0], r[1], "E") * off),
                    "des", service(r[0])[5] + (r[2].equals("kg") ? " per kg" : " per shirt"), "unit", r[2]));
        }
        return out;
    }

    static Map<String, Object> passSettings() {
        double off = (Double) PASS_PLANS[0][8];
        List<Object> garments = new ArrayList<>();
        for (String[] it : GARMENTS) {
            double p = price("WI", it[1], "R");
            garments.add(m("n", it[2], "ic", it[1], "ip", p, "dip", Req.round2(p * (1 - off / 100)), "dis", off,
                    "img", BASE_IMG + "items/" + it[1] + ".png"));
        }
        return m("title", "Garbera Pass", "subTitle", "Save " + (int) off + "% on every wash",
                "title3", "What you get", "subForText", "Subscribe for $" + money((Double) PASS_PLANS[0][5]) + " a month",
                "seServiceText1", "Wash & Iron, Dry Cleaning, Ironing and Load Wash", "seServiceText2", "at pass prices",
                "freeDelivery1", "Free pickup and delivery", "freeDelivery2", "on every order",
                "saveAmountPerMonth", "40", "perPiece", price("WI", "SH01", "R") * (1 - off / 100),
                "serviceTypes", Arrays.asList("Load Wash", "Wash & Iron", "Dry Cleaning", "Ironing"),
                "serviceTypesId", Arrays.asList("WF", "WI", "DC", "IR"), "garberaPassPriceList", passPriceList(),
                "garmentList", garments,
                "fq", Arrays.asList(m("q", "When am I charged?", "a", "On the day you subscribe, then every 30 days."),
                        m("q", "Can I cancel?", "a", "Yes, any time; the pass stays until the end of the period you paid for.")));
    }

    static String[] courier(String pid) {
        for (String[] c : COURIERS) if (c[0].equals(pid)) return c;
        return null;
    }

    static Map<String, Object> courierJson(String[] c) {
        return m("pid", c[0], "name", c[1], "image", BASE_IMG + "piingo/" + c[0] + ".png");
    }

    /** A postcode's address, or null when it is not in the served area. */
    static Map<String, Object> postcode(String zip) {
        if (zip == null || !zip.matches("\\d{6}")) return null;
        for (String[] p : POSTCODES) {
            if (p[0].equals(zip)) return m("building", p[1], "street", p[2], "region", p[3],
                    "lat", Double.parseDouble(p[4]), "lon", Double.parseDouble(p[5]), "country", "Singapore");
        }
        String sector = zip.substring(0, 2);
        for (String[] s : SECTORS) {
            if (sector.compareTo(s[0]) >= 0 && sector.compareTo(s[1]) <= 0) return m("building", "", "street", "", "region", s[2],
                    "lat", Double.parseDouble(s[3]), "lon", Double.parseDouble(s[4]), "country", "Singapore");
        }
        return null;
    }
}
