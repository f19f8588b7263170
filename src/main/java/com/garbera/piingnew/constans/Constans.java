/*
 * Holds only string constants: AJ_ fields with short opaque values, AF_ fields whose values mostly
 * spell out their own names, one model key and two screen-density labels. Every field is public
 * static final with a literal initialiser, so each is a compile-time constant that the compiler
 * copies into the classes reading it. A changed value reaches those classes only when they are
 * recompiled. There is no state and no call order; the class is just a shared name space.
 */
package com.garbera.piingnew.constans;

/**
 * No constructor is written, so Java supplies a public no-argument one; instances can be created
 * but carry nothing, since every member is static.
 */
public class Constans {

    /**
     * AJ_ values are fixed tokens, not readable labels, so each must be copied exactly as given.
     * The field name is the only readable handle on a value, and no value can be rebuilt from its
     * name.
     */
    public static final String AJ_LOGIN_SCREEN = "hmmyxw";
    public static final String AJ_REGISTRATION_ADDRESS_LIST_SCREEN = "537m1v";
    /**
     * Separate constants exist for the serviceable and not-serviceable address outcomes, so the
     * outcome is carried by which constant is picked rather than by a flag.
     */
    public static final String AJ_REGISTRATION_ADDRESS_NOT_SERVICEABLE = "xr8shz";
    public static final String AJ_REGISTRATION_ADDRESS_SERVICEABLE = "dvvar6";
    public static final String AJ_REGISTRATION_ADD_ADDRESS_SCREEN = "ocotl6";
    public static final String AJ_REGISTRATION_ERROR = "ub6kbb";
    public static final String AJ_REGISTRATION_MOBILE_VERIFICATION_SCREEN = "n6lnvt";
    public static final String AJ_REGISTRATION_PAYMENT_SCREEN = "nlhycp";
    /**
     * Not every AJ_ name ends in SCREEN; this one and others such as AJ_BOOK_ORDER and
     * AJ_CANCEL_ORDER name an action rather than a screen.
     */
    public static final String AJ_REGISTRATION_SAVE = "5cpj6o";
    public static final String AJ_REGISTRATION_SCREEN = "sgo9mq";
    public static final String AJ_REGISTRATION_WELCOME_SCREEN = "4dzt67";
    public static final String AJ_REGISTRATION_ZIPCODE_NOT_FOUND_SCREEN = "bm9hf4";
    /**
     * The registration group ends above; from here the AJ_ names cover screens and actions after
     * sign-up.
     */
    public static final String AJ_ADD_ALTERNATE_NUMBER_SCREEN = "7djox6";
    public static final String AJ_ADD_ADDRESS_SCREEN = "90lq41";
    public static final String AJ_ADD_CARD_SCREEN = "sgvt4q";
    public static final String AJ_AFTER_INTRODUCTORY_SCREEN = "otvqsx";
    /**
     * Has the same value as AJ_REGISTRATION_WELCOME_SCREEN. Equal string literals are interned to
     * one object, so neither equals nor == can tell the two constants apart once only the value is
     * at hand.
     */
    public static final String AJ_AFTER_REGISTRATION_WELCOME_SCREEN = "4dzt67";
    public static final String AJ_BOOK_DELIVERY_SCREEN = "fq1gr6";
    public static final String AJ_BOOK_ORDER = "hug6qj";
    public static final String AJ_BOOK_PICKUP_SCREEN =  "laa2t5";
    public static final String AJ_CANCEL_ORDER = "68casr";
    public static final String AJ_DELIVERY_FEEDBACK = "ynp6pz";
    /**
     * Shares its value with AJ_BOOK_DELIVERY_SCREEN, so the two are indistinguishable by value in
     * the same way.
     */
    public static final String AJ_DELIVERY_SCREEN =  "fq1gr6";
    public static final String AJ_EDIT_ADDRESS_SCREEN = "rmimn4";
    public static final String AJ_FORGOT_PASSWORD_SCREEN = "sgxuoh";
    public static final String AJ_HOME_PAGE_SCREEN = "r8i5bh";
    public static final String AJ_INTRODUCTORY_SCREEN = "31i25p";
    public static final String AJ_MORE_SCREEN = "wp0chx";
    public static final String AJ_MY_CURRENT_ORDERS_SCREEN = "fo80i6";
    public static final String AJ_MY_PAST_ORDERS_SCREEN = "3d03xz";
    public static final String AJ_MY_PROFILE_SCREEN = "1dkte7";
    public static final String AJ_MY_WALLET_SCREEN = "dvgw8f";
    public static final String AJ_ORDER_DETAILS_SCREEN = "o6jq18";
    public static final String AJ_PAYMENT_LIST_SCREEN = "x3jypr";
    public static final String AJ_PAYMENT_SCREEN = "8yt4g3";
    public static final String AJ_PICKUP_DELIVERY_NOTES_SCREEN = "kjqeln";
    public static final String AJ_PICKUP_FEEDBACK = "51y1np";
    public static final String AJ_PREFERENCES_SCREEN = "7z9rbf";
    public static final String AJ_PROMOTIONS_SCREEN = "m1ia4p";
    public static final String AJ_SHARE_SCREEN = "m2chp1";
    public static final String AJ_FAQ_SCREEN = "wn1sqs";
    public static final String AJ_RECURRING_LIST_SCREEN = "nvmw5a";
    public static final String AJ_RECURRING_VIEW_SCREEN = "5nysva";
    public static final String AJ_PRICE_ESTIMATOR_SCREEN = "f71tna";
    public static final String AJ_PRICE_LIST_SCREEN =  "56wh2h";
    public static final String AJ_SIGNUP_POPUP = "j7oqub";
    public static final String AJ_UPDATE_DELIVERY_SCREEN = "ezx60y";
    public static final String AJ_UPDATE_ORDER = "7firxk";
    public static final String AJ_UPDATE_PICKUP_SCREEN = "5avf9e";
    public static final String AJ_UPDATE_RECURRING_ORDER = "26lh5f";
    public static final String AJ_ADDRESS_LIST_SCREEN =  "tez7ml";
    public static final String AJ_VIEW_BILL_BREAKDOWN_SCREEN = "o9et0q";
    public static final String AJ_VIEW_BILL_DETAILS_SCREEN = " xmhced";
    public static final String AJ_VIEW_BILL_ESTIMATOR_SCREEN = "3f1aoo";
    public static final String AJ_VIEW_BILL_SCREEN = "ktvbn4";
    public static final String AJ_BOOK_RECURRING_ORDER = "d1981s";
    public static final String AJ_SAVE_ADDRESS = "1282b4";
    public static final String AJ_SAVE_PAYMENT = "t5d4op";


    /**
     * Stands apart from both prefixed families; its value matches its field name exactly.
     */
    public static final String GarberaBookModel = "GarberaBookModel";

    /**
     * Renaming an AF_ field leaves its string unchanged, so anything matching on the value keeps
     * working; only editing the literal changes what readers of the field receive.
     */
    public static final String AF_ORDER_DETAILS_SCREEN = "AF_ORDER_DETAILS_SCREEN";
    public static final String AF_MY_PAST_ORDERS_SCREEN = "AF_MY_PAST_ORDERS_SCREEN";
    public static final String AF_AFTER_INTRODUCTORY_SCREEN = "AF_AFTER_INTRODUCTORY_SCREEN";
    public static final String AF_INTRODUCTORY_SCREEN = "AF_INTRODUCTORY_SCREEN";
    public static final String AF_REGISTRATION_PAYMENT_SCREEN = "AF_REGISTRATION_PAYMENT_SCREEN";
    public static final String AF_REGISTRATION_WELCOME_SCREEN = "AF_REGISTRATION_WELCOME_SCREEN";
    public static final String AF_REGISTRATION_MOBILE_VERIFICATION_SCREEN = "AF_REGISTRATION_MOBILE_VERIFICATION_SCREEN";
    public static final String AF_SIGNUP_POPUP = "AF_SIGNUP_POPUP";
    public static final String AF_REGISTRATION_ZIPCODE_NOT_FOUND_SCREEN = "AF_REGISTRATION_ZIPCODE_NOT_FOUND_SCREEN";

    public static final String AF_REGISTRATION_LIST_ADDRESS_SCREEN = "AF_REGISTRATION_LIST_ADDRESS_SCREEN";
    public static final String AF_DROPATDOORSCREEN = "AF_DROPATDOOR_SCREEN";
    public static final String AF_LOGIN_SCREEN = "AF_LOGIN_SCREEN";
    public static final String AF_REGISTRATION_SCREEN = "AF_REGISTRATION_SCREEN";
    public static final String AF_FORGOT_PASSWORD_SCREEN = "AF_FORGOT_PASSWORD_SCREEN";
    public static final String AF_REGISTRATION_ADD_ADDRESS_SCREEN = "AF_REGISTRATION_ADD_ADDRESS_SCREEN";
    public static final String AF_HOME_PAGE_SCREEN = "AF_HOME_PAGE_SCREEN";
    public static final String AF_ADD_ALTERNATE_NUMBER_SCREEN = "AF_ADD_ALTERNATE_NUMBER_SCREEN";
    /**
     * The AF_ and AJ_ sets do not pair one to one: this field, AF_ABOUT_SCREEN and
     * AF_SCHEDULE_LATER_SCREEN have no AJ_ counterpart, and AJ_SAVE_ADDRESS has no AF_ one. Adding
     * a screen to one family does not put it in the other.
     */
    public static final String AF_UPDATE_MOBILE = "AF_UPDATE_MOBILE";
    public static final String AF_ADD_ADDRESS_SCREEN = "AF_ADD_ADDRESS_SCREEN";
    public static final String AF_UPDATE_ADDRESS_SCREEN = "AF_UPDATE_ADDRESS_SCREEN";
    public static final String AF_ADD_CARD_SCREEN = "AF_ADD_CARD_SCREEN";
    public static final String AF_BOOK_ORDER = "AF_BOOK_ORDER";
    public static final String AF_UPDATE_ORDER = "AF_UPDATE_ORDER";
    public static final String AF_CANCEL_ORDER = "AF_CANCEL_ORDER";
    public static final String AF_PICKUPFEEBACK = "AF_PICKUPFEEBACK";
    public static final String AF_DELIVERY_SCREEN = "AF_DELIVERY_SCREEN";
    public static final String AF_SCHEDULE_LATER_SCREEN = "AF_SCHEDULE_LATER_SCREEN";
    public static final String AF_MORE_SCREEN = "AF_MORE_SCREEN";
    public static final String AF_MY_PROFILE_SCREEN = "AF_MY_PROFILE_SCREEN";
    public static final String AF_ADDRESS_LIST_SCREEN = "AF_ADDRESS_LIST_SCREEN";
    public static final String AF_PAYMENT_LIST_SCREEN = "AF_PAYMENT_LIST_SCREEN";
    public static final String AF_MY_WALLET_SCREEN = "AF_MY_WALLET_SCREEN";
    public static final String AF_MY_CURRENT_ORDERS_SCREEN = "AF_MY_CURRENT_ORDERS_SCREEN";
    public static final String AF_PREFERENCES_SCREEN = "AF_PREFERENCES_SCREEN";
    public static final String AF_PROMOTIONS_SCREEN = "AF_PROMOTIONS_SCREEN";
    public static final String AF_PRICE_LIST_SCREEN = "AF_PRICE_LIST_SCREEN";
    public static final String AF_SHARE_SCREEN = "AF_SHARE_SCREEN";
    public static final String AF_ABOUT_SCREEN = "AF_ABOUT_SCREEN";
    public static final String AF_FAQ_SCREEN = "AF_FAQ_SCREEN";
    public static final String AF_VIEW_BILL_ESTIMATOR_SCREEN = "AF_VIEW_BILL_ESTIMATOR_SCREEN";
    public static final String AF_ROUTINE_SCREEN = "h62znh";
    public static final String AF_RECURRING_VIEW_SCREEN = "AF_RECURRING_VIEW_SCREEN";
    public static final String AF_RECURRING_LIST_SCREEN = "AF_RECURRING_LIST_SCREEN";
    public static final String AF_UPDATE_RECURRING_ORDER = "AF_UPDATE_RECURRING_ORDER";
    public static final String AF_VIEW_BILL_DETAILS_SCREEN = "AF_VIEW_BILL_DETAILS_SCREEN";
    public static final String AF_VIEW_BILL_BREAKDOWN_SCREEN = "AF_VIEW_BILL_BREAKDOWN_SCREEN";
    public static final String AF_PICKUP_DELIVERY_NOTES_SCREEN = "AF_PICKUP_DELIVERY_NOTES_SCREEN";
    public static final String AF_UPDATE_SCHEDULE_LATER_SCREEN = "AF_UPDATE_SCHEDULE_LATER_SCREEN";
    public static final String AF_VIEW_BILL_SCREEN = "AF_VIEW_BILL_SCREEN";
    public static final String AF_PRICE_ESTIMATOR_SCREEN = "AF_PRICE_ESTIMATOR_SCREEN";
    public static final String AF_UPDATE_DELIVERY_SCREEN = "AF_UPDATE_DELIVERY_SCREEN";
    /**
     * These match the lowercase spelling of Android density qualifiers, and String.equals is
     * case-sensitive, so a comparison must use the same case.
     */
    public static final String XXXHDPI = "xxxhdpi";
    public static final String XXHDPI = "xxhdpi";
}
