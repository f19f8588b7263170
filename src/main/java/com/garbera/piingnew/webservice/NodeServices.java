/*
 * Table of backend endpoint URLs. Every URL_ constant and both PIINGO order constants append a
 * path to BASE, so reassigning BASE moves all of them at once; the socket and image bases are set
 * on their own. As static final strings built from constants, they are compile-time constants
 * copied into the classes that use them, so those classes need rebuilding after a change here.
 */
package com.garbera.piingnew.webservice;

public class NodeServices {
    /**
     * BASE picks one of these three servers and currently names production.
     */
    public static final String URL_PIINGOUSER_LOCAL = "http://192.168.0.109:14161";
    public static final String URL_PIINGOUSER_STAGING = "https://api.staging.example:18161";
    public static final String URL_PIINGOUSER_PRODUCTION = "https://api.production.example:14161";
    public static final String BASE = URL_PIINGOUSER_PRODUCTION ;
    /**
     * A literal with its own port rather than a value built from BASE, so switching BASE leaves
     * socket traffic on the production host.
     */
    public static final String BASE_SOCKET = "https://api.production.example:19161";

    /**
     * Images come from production whatever BASE is set to.
     */
    public static final String BASE_IMAGE = URL_PIINGOUSER_PRODUCTION;
    /**
     * Account paths: login, registration, code resend and verification, password recovery and
     * change, profile update and logout.
     */
    public static final String URL_LOGIN = BASE + "/api/user/login";
    public static final String URL_REGISTER = BASE + "/api/user/register";
    public static final String URL_RESEND = BASE + "/api/user/resendverificationcode";
    public static final String URL_VERIFY = BASE + "/api/user/verify";
    public static final String URL_FIRGOTPWD = BASE + "/api/user/forgotpassword";
    public static final String URL_CHANGEPASSWORD = BASE + "/api/user/changepassword";
    public static final String URL_UPDATEPROFILE = BASE + "/api/user/update";
    public static final String URL_LOGOUT = BASE + "/api/user/logout";
    /**
     * Recurring orders: the pause and resume update, and the listing of all recurring orders.
     */
    public static final String URL_PAUSERESUMR = BASE + "/api/order/recurring/update";
    public static final String URL_GETRECURRING = BASE + "/api/order/recurring/get/all";
    public static final String URL_GET_PROFILE = BASE + "/api/user/get";
    public static final String URL_UPDATEEMAILPHONE = BASE + "/api/user/verifyprofileupdate";
    public static final String URL_AUTHORIZEPROFILE = BASE + "/api/user/authprofileupdate";
    /**
     * Bill and partial bill, then booking, the order list, lookup of one order, bag items for an
     * order, cancel and update.
     */
    public static final String URL_BILL = BASE + "/api/order/get/bill";
    public static final String URL_BILLPARTIAL = BASE + "/api/order/get/billpartial";
    public static final String URL_BOOKORDER = BASE + "/api/order/book";
    public static final String PIINGOORDERS = BASE + "/api/order/get/all";
    public static final String PIINGOSINGLEORDER = BASE + "/api/order/get/byid";
    public static final String URL_PARITALITEMS = BASE + "/api/bags/getbyorderid";
    public static final String URL_CANCELORDER = BASE + "/api/order/cancel";
    public static final String URL_UPDATEORDER = BASE + "/api/order/update";

    /**
     * Feedback and transaction PIN change, then saving the user's location and listing, checking
     * serviceability of and saving addresses.
     */
    public static final String URL_FEEDBACK = BASE + "/api/order/feedback";
    public static final String URL_CHANGETRANSACTIONPIN = BASE + "/api/user/transactionpin";
    public static final String URL_LATLONG = BASE + "/api/user/location/save";
    public static final String URL_ALLADDRESSS = BASE + "/api/address/get";
    public static final String URL_ADDRESSSERVICABLE = BASE + "/api/address/serviceable";
    public static final String URL_ADDRESSSAVE = BASE + "/api/address/save";
    public static final String URL_ESTIMATEDAYS = BASE + "/api/order/estimatedays";

    /**
     * Add-ons, then payment: token fetch, card save, the method list and choosing the default
     * method.
     */
    public static final String URL_ADDON = BASE + "/api/addon/get";
    public static final String URL_GETTOKEN = BASE + "/api/payment/gettoken";
    public static final String URL_SAVECARD = BASE + "/api/payment/save";
    public static final String URL_ALLPAYMENTMETHODS = BASE + "/api/payment/getallpaymentmethods";
    public static final String URL_SETDEFAULTPAYMENT = BASE + "/api/payment/setdefaultpaymentmethod";
    /**
     * Scheduling: delivery at the door, delivery dates and whether booking is open.
     */
    public static final String URL_DELIVERYATDOOR = BASE + "/api/order/deliveratdoor";
    public static final String URL_DELIVERYDATES = BASE + "/api/order/deliverydates";
    public static final String URL_ORDERBOOKINGAVAILABLE = BASE + "/api/order/orderbookingavailable";
    /**
     * Referral save and existence check; a second referral-code check on a different path sits at
     * the end of the table.
     */
    public static final String URL_SAVEREFER = BASE + "/api/user/savereferral";
    public static final String URL_CHECKREFER = BASE + "/api/user/checkreferralexists";
    public static final String URL_GETSERVICES = BASE + "/api/order/services/getall";
    public static final String URL_GETETA = BASE + "/api/order/eta";
    public static final String URL_GETWALLET = BASE + "/api/user/wallet";
    public static final String URL_FREQUENCY = BASE + "/api/order/recurring/frequency/getall";
    public static final String URL_GETPRICING = BASE + "/api/pricing/get";
    public static final String URL_GETPIINGO = BASE + "/api/piingo/get";
    public static final String URL_GETPREFERENCES = BASE + "/api/order/preferences/getall";
    public static final String URL_SAVEPREFERENCES = BASE + "/api/user/preferences/save";
    /**
     * Promo code check and the promotion list, followed by pickup dates.
     */
    public static final String URL_CHECKPROMO = BASE + "/api/promo/check";
    public static final String URL_GETPROMOTIONS = BASE + "/api/promo/getall";
    public static final String URL_GETPICKUPDATES = BASE + "/api/order/pickupdates";
    public static final String URL_CHECKREFERELEXIST = BASE + "/api/user/check/refercode";
}
