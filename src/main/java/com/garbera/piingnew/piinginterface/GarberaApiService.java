/*
 * Declares the app's server endpoints for Retrofit, covering cart, address, pass, payment, order,
 * recurring-order, device and preference calls. Each one is a POST that returns an RxJava
 * Observable emitting the decoded response, and no request is sent until something subscribes.
 * Most calls are form-encoded and carry the user id as "uid" and the session token as "t". A few
 * send a whole object or map as the body instead. Paths resolve against the Retrofit base URL,
 * except two that start with "/" and so replace any path on that base. Several paths are shared by
 * methods that differ only in their parameters or response type.
 */
package com.garbera.piingnew.piinginterface;

import com.com.garbera.model.AddressModel;
import com.com.garbera.model.AllPaymentModel;
import com.com.garbera.model.BrainTreeTokenModel;
import com.com.garbera.model.DatesModel;
import com.com.garbera.model.EstimateDaysModel;
import com.com.garbera.model.ItemWireFrameMarkRequestModel;
import com.com.garbera.model.ItemWireFrameMarksSuccessModel;
import com.com.garbera.model.ItemWireFrameRequestModel;
import com.com.garbera.model.ItemWireFrameSuccessModel;
import com.com.garbera.model.PaymentModel;
import com.com.garbera.model.GarberaAddressModel;
import com.com.garbera.model.GarberaPassSavingModel;
import com.com.garbera.model.GarberaPassSettingsModel;
import com.com.garbera.model.GarberaPassStatusModel;
import com.com.garbera.model.GarberaRecurringModel;
import com.com.garbera.model.GarberaRefModel;
import com.com.garbera.model.GarberaRotineSuccessModel;
import com.com.garbera.model.GarberaSModel;
import com.com.garbera.model.GarberaSuccessModel;
import com.com.garbera.model.GarberaUpdateRecurringModel;
import com.com.garbera.model.GarberaUserDetails;
import com.com.garbera.model.PiingoMobileModel;
import com.com.garbera.model.PreferenceSaveModel;
import com.com.garbera.model.PreferenceSuccessModel;
import com.com.garbera.model.PricingGetModel;
import com.com.garbera.model.PromoSuccessModel;
import com.com.garbera.model.StripePayment;
import com.com.garbera.model.SuccessCartModel;
import com.com.garbera.model.SuccessItemNameModel;
import com.com.garbera.model.SuccessModel;
import com.com.garbera.model.SuccessStripeTokenModel;
import com.com.garbera.model.UserCartModel;
import com.com.garbera.model.UserCartSaveModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GarberaApiService {
    @FormUrlEncoded
    @POST("api/user/routine/status")
    Observable<GarberaRotineSuccessModel> garberaRoutineStatus(@Field("uid") String uid, @Field("t") String token);

    @FormUrlEncoded
    @POST("api/user/cart/getitemname")
    Observable<SuccessItemNameModel> priceGetItemNames(@Field("uid") String uid, @Field("t") String token);

    /**
     * Every measure is passed as a String, so callers format numbers themselves. Retrofit leaves
     * out any field whose value is null. For example, passing weight "2.5", area null and qty "3"
     * sends weight=2.5&qty=3 with no area key.
     */
    @FormUrlEncoded
    @POST("api/user/cart/add")
    Observable<SuccessModel> garberaUserCartAdd(@Field("uid") String uid,
                                              @Field("t") String token,
                                              @Field("serviceType") String serviceType,
                                              @Field("weight") String weight,
                                              @Field("area") String area,
                                              @Field("iType") String iType,
                                              @Field("qty") String qty);

    /**
     * Same path as garberaUserCartGetByOID; this variant sends no "oid".
     */
    @FormUrlEncoded
    @POST("api/user/cart/get")
    Observable<SuccessCartModel> garberaUserCartGet(@Field("uid") String uid,
                                                  @Field("t") String token,
                                                  @Field("orderSpeed") String orderSpeed);

    /**
     * Shares its path with garberaUserCartGet. Passing a null OID here sends the same form as that
     * method, because null fields are omitted.
     */
    @FormUrlEncoded
    @POST("api/user/cart/get")
    Observable<SuccessCartModel> garberaUserCartGetByOID(@Field("uid") String uid,
                                                       @Field("t") String token,
                                                       @Field("orderSpeed") String orderSpeed,
                                                       @Field("oid") String OID);

    /**
     * The entry to remove is chosen by the serviceType and iType pair, the same two keys
     * garberaUserCartAdd sends. Quantity plays no part.
     */
    @FormUrlEncoded
    @POST("api/user/cart/delete")
    Observable<SuccessModel> garberaUserCartDelete(@Field("uid") String uid,
                                                 @Field("t") String token,
                                                 @Field("serviceType") String serviceType,
                                                 @Field("iType") String iType);

    @POST("api/user/cart/savenew")
    Observable<SuccessCartModel> garberaUserCartSaveNew(@Body UserCartSaveModel userCart);

    /**
     * Same path as garberaUserCartSaveNew, but the body is built from UserCartModel instead of
     * UserCartSaveModel.
     */
    @POST("api/user/cart/savenew")
    Observable<SuccessCartModel> garberaUserCartSaveNew2(@Body UserCartModel userCart);

    /**
     * Its signature is identical to garberaUserCartSaveNew: same path, body type and response
     * type.
     */
    @POST("api/user/cart/savenew")
    Observable<SuccessCartModel> garberaUserCartSaveNew3(@Body UserCartSaveModel userCart);

    @FormUrlEncoded
    @POST("api/address/get")
    Observable<AddressModel> addressGet(@Field("uid") String uid ,@Field("t") String token );

    /**
     * Posts to the general user path and returns the full GarberaUserDetails, not just phone data.
     */
    @FormUrlEncoded
    @POST("api/user/get")
    Observable<GarberaUserDetails> alternatePhoneNoGet(@Field("uid") String uid ,@Field("t") String token );

    /**
     * Sends the four phone-related values as separate form fields. Any that are null are dropped
     * from the form.
     */
    @FormUrlEncoded
    @POST("api/user/update/alternatephone")
    Observable<GarberaSuccessModel> alternatePhoneNo(@Field("uid") String uid,
            @Field("t") String token,
                                                   @Field("aPhone") String aPhone ,
            @Field("aPhoneT") String aPhoneT,
            @Field("aPhoneOO") String aPhoneOO,
            @Field("prefPhone") String prefPhone
    );

    /**
     * Here aid comes before uid. A form parser matches fields by name, so the parameter order does
     * not change the meaning.
     */
    @FormUrlEncoded
    @POST("api/address/getbyoldid")
    Observable<GarberaAddressModel> garberaAddressGetByOldID(
            @Field("aid") String aid,
            @Field("uid") String uid,
            @Field("t") String token );

    /**
     * serviceTypes is a single string, so several service types must be packed into one value by
     * the caller.
     */
    @FormUrlEncoded
    @POST("api/promo/check")
    Observable<PromoSuccessModel> promoCheck(@Field("uid") String uid,
                                             @Field("t") String token,
                                             @Field("promoCode") String promoCode,
                                             @Field("aid") String aid,
                                             @Field("serviceTypes") String serviceTypes);

    @FormUrlEncoded
    @POST("api/user/piingpass/status")
    Observable<GarberaPassStatusModel> piingpassStatus(@Field("uid") String uid,
                                                     @Field("t") String token);


    /**
     * Unlike the neighbouring pass calls, this uses the v2 path under api/user.
     */
    @FormUrlEncoded
    @POST("api/user/v2/piingpass/getSettings")
    Observable<GarberaPassSettingsModel> piingpassSettings(@Field("uid") String uid,
                                                         @Field("t") String token);



    /**
     * Sends the referral code together with the plan it applies to.
     */
    @FormUrlEncoded
    @POST("api/user/piingpass/referalCode")
    Observable<GarberaRefModel> piingpassRefcode(@Field("uid") String uid,
                                               @Field("t") String token,
                                               @Field("refCode") String refCode,
                                               @Field("planId") String planId);

    /**
     * Ties the deliver-at-door flag and note to one order via oid, alongside the dAt and pAt
     * values.
     */
    @FormUrlEncoded
    @POST("api/order/deliveratdoor")
    Observable<GarberaSModel> garberaOrderDelivertAtDoor(@Field("uid") String uid,
                                                     @Field("t") String token,
                                                     @Field("deliverAtDoor") String deliverAtDoor,
                                                     @Field("deliverAtDoorNote") String deliverAtDoorNote,
                                                     @Field("dAt") String dAt,
                                                     @Field("pAt") String pAt,
                                                     @Field("oid") String oid);

    /**
     * Only uid and t are sent, so the request names no specific plan.
     */
    @FormUrlEncoded
    @POST("api/user/piingpass/cancel")
    Observable<GarberaSModel> garberaPassCancel(@Field("uid") String uid,
                                            @Field("t") String token);


    /**
     * Estimation depends on the service, order type and order speed triple. No address or date is
     * sent.
     */
    @FormUrlEncoded
    @POST("api/order/estimatedays")
    Observable<EstimateDaysModel> estimateDays(@Field("uid") String uid,
                                               @Field("t") String token,
                                               @Field("serviceTypes") String serviceTypes,
                                               @Field("orderType") String orderType,
                                               @Field("orderSpeed") String orderSpeed
    );

    @FormUrlEncoded
    @POST("api/user/piingpass/history")
    Observable<GarberaPassSavingModel> garberaPassHistory(@Field("uid") String uid,
                                                      @Field("t") String token);

    /**
     * Shares its path with paymentGet below. The converter decodes the same response into
     * whichever model each method declares.
     */
    @FormUrlEncoded
    @POST("api/payment/getallpaymentmethods")
    Observable<AllPaymentModel> paymentAllGet(@Field("uid") String uid, @Field("t") String token);


    @FormUrlEncoded
    @POST("api/payment/getallpaymentmethods")
    Observable<PaymentModel> paymentGet(@Field("uid") String uid, @Field("t") String token);

    /**
     * Takes only the session fields. The returned model carries the client token that the payment
     * SDK needs.
     */
    @FormUrlEncoded
    @POST("api/payment/gettoken")
    Observable<BrainTreeTokenModel> paymentGetToken(@Field("uid") String uid, @Field("t") String token);

    /**
     * paymentMethodNonce is the one-time value produced on the client by the payment SDK and is
     * posted here for storage.
     */
    @FormUrlEncoded
    @POST("api/payment/save")
    Observable<GarberaSModel> paymentSave(@Field("uid") String uid, @Field("t") String token,
                                         @Field("paymentMethodNonce") String paymentMethodNonce);

    /**
     * The record to delete is named by the "_id" field. uid and t only identify the session.
     */
    @FormUrlEncoded
    @POST("api/address/delete")
    Observable<GarberaSuccessModel> garberaDeleteAddress(@Field("_id") String _id,
                                                     @Field("uid") String uid,
                                                     @Field("t") String token);

    @FormUrlEncoded
    @POST("api/payment/delete")
    Observable<GarberaSuccessModel> garberaDeletePayment(@Field("_id") String _id,
                                                     @Field("uid") String uid,
                                                     @Field("t") String token);

    /**
     * Activation carries both a payment method id and a referral code. garberaPassChangePlan sends
     * the same fields minus refCode.
     */
    @FormUrlEncoded
    @POST("api/user/piingpass/activate")
    Observable<GarberaSModel> garberaPassActivate(@Field("uid") String uid, @Field("t") String token,
                                                         @Field("planId") String planId,
                                                         @Field("paymentId") String paymentId,
                                                         @Field("refCode") String refCode
    );


    @FormUrlEncoded
    @POST("api/user/piingpass/changePlan")
    Observable<GarberaSModel> garberaPassChangePlan(@Field("uid") String uid,
                                                @Field("t") String token,
                                                @Field("planId") String planId,
                                                @Field("paymentId") String paymentId
    );


    /**
     * Same plan and payment pair as pass activation, but posted to the routine path with a
     * SuccessModel response.
     */
    @FormUrlEncoded
    @POST("api/user/routine/activate")
    Observable<SuccessModel> garberaRoutineActivate(@Field("uid") String uid, @Field("t") String token,
                                                  @Field("planId") String planId,
                                                  @Field("paymentId") String paymentId);

    /**
     * The path is under preverify and the new phone is sent first, alongside the usual uid and t.
     */
    @FormUrlEncoded
    @POST("api/user/preverify/update/phone")
    Observable<GarberaSuccessModel> garberaUpdatePhone(@Field("phone") String phone, @Field("uid") String uid,@Field("t") String token);

    /**
     * Registers the push token with the device type, version and advertising id. Any null value is
     * omitted.
     */
    @FormUrlEncoded
    @POST("api/user/registerdevice")
    Observable<GarberaSuccessModel> garberaRegisterDevice(@Field("uid") String uid, @Field("t") String token
            , @Field("deviceToken") String deviceToken,@Field("deviceType") String deviceType ,
                                                      @Field("ver") String ver,@Field("advertisementId") String advertisementId);


    @FormUrlEncoded
    @POST("api/order/recurring/get/byid")
    Observable<GarberaRecurringModel> recurringGetByID(@Field("roid") String roid,
          @Field("uid") String uid,
          @Field("t") String token );

    /**
     * This overload and the next share one path. Java picks between them by argument count: seven
     * strings here, five below.
     */
    @FormUrlEncoded
    @POST("api/user/notes/pickupdelivery/save")
    Observable<GarberaSuccessModel> garberaUserNotesSave(@Field("pAt") String pAt ,
                                                     @Field("dAt") String dAt,
                                                     @Field("atype") String atype,
                                                     @Field("p") String p,
                                                     @Field("d") String d,
                                                     @Field("uid") String uid,
                                                     @Field("t") String t);

    /**
     * Omits pAt and dAt. Its d and p parameters are in the reverse order from the overload above,
     * so callers must mind the positions even though the server matches by name.
     */
    @FormUrlEncoded
    @POST("api/user/notes/pickupdelivery/save")
    Observable<GarberaSuccessModel> garberaUserNotesSave(
                                                     @Field("atype") String atype,
                                                     @Field("d") String d,
                                                     @Field("p") String p,
                                                     @Field("uid") String uid,
                                                     @Field("t") String t);

    /**
     * This overload and the next share one path. The six-argument form adds serviceTypes and
     * deliveryDate to the four-argument one.
     */
    @FormUrlEncoded
    @POST("api/order/recurring/actaulPickupDeliveryDay")
    Observable<GarberaSuccessModel> recurringNextPickUp(@Field("dayType") String dayType,
                                                      @Field("pickUpDate") String pickUpDate ,
                                                      @Field("uid") String uid,
                                                      @Field("t") String t,
                                                      @Field("serviceTypes") String serviceTypes,
                                                      @Field("deliveryDate") String deliveryDate);

    @FormUrlEncoded
    @POST("api/order/recurring/actaulPickupDeliveryDay")
    Observable<GarberaSuccessModel> recurringNextPickUp(@Field("dayType") String dayType,
                                                      @Field("pickUpDate") String pickUpDate ,
                                                      @Field("uid") String uid,
                                                      @Field("t") String t);


    /**
     * oid is included so that dates can be looked up for an existing order. Passing null leaves it
     * out of the form.
     */
    @FormUrlEncoded
    @POST("api/order/pickupdates")
    Observable<DatesModel> pickupDates(@Field("uid") String uid,
                                       @Field("t") String token,
                                       @Field("pickupAddressId") String pickupAddressId,
                                       @Field("serviceTypes") String serviceTypes,
                                       @Field("orderType") String orderType,
                                       @Field("oid") String oid
    );

    /**
     * Delivery dates depend on the chosen pickup date and slot, so those must be known before this
     * call. Null ids such as dpid or oid are simply not sent.
     */
    @FormUrlEncoded
    @POST("api/order/deliverydates")
    Observable<DatesModel> deliveryDates(@Field("uid") String uid,
                                         @Field("t") String token,
                                         @Field("deliveryAddressId") String deliveryAddressId,
                                         @Field("serviceTypes") String serviceTypes,
                                         @Field("orderType") String orderType,
                                         @Field("orderSpeed") String orderSpeed,
                                         @Field("pickUpDate") String pickUpDate,
                                         @Field("pickUpSlotId") String pickUpSlotId,
                                         @Field("slotRId") String slotRId,
                                         @Field("dpid") String dpid,
                                         @Field("oid") String oid
    );

    /**
     * The converter serializes each map entry as one property of a JSON object, using the runtime
     * type of each value. Keys are not checked on the client.
     */
    @POST("api/order/update")
    Observable<GarberaSuccessModel> garberaUpdateOrder(@Body Map<String, Object> orderDetails);


    /**
     * Same JSON map body as garberaUpdateOrder, posted to the booking path.
     */
    @POST("api/order/book")
    Observable<GarberaSuccessModel> garberaBookOrder(@Body Map<String, Object> orderDetails);


    /**
     * The wallet transaction list is decoded into GarberaAddressModel, the same model
     * garberaAddressGetByOldID returns.
     */
    @FormUrlEncoded
    @POST("api/user/wallet/transactions/get")
    Observable<GarberaAddressModel> garberaWalletTransactions(@Field("uid") String uid,
                                                         @Field("t") String t);

    @POST("api/payment/stripe/save")
    Observable<SuccessModel> stripeSave(@Body StripePayment mSend);

    @FormUrlEncoded
    @POST("api/payment/stripe/gettoken")
    Observable<SuccessStripeTokenModel> stripeGetToken(@Field("uid") String uid, @Field("t") String token);

    /**
     * Same StripePayment body as stripeSave, posted to the v2 path.
     */
    @POST("api/payment/stripe/v2/save")
    Observable<SuccessModel> stripeSaveV2(@Body StripePayment mSend);

    /**
     * The leading "/" makes Retrofit resolve this from the host root, dropping any path segment on
     * the base URL.
     */
    @FormUrlEncoded
    @POST("/api/payment/stripe/v2/gettoken")
    Observable<SuccessStripeTokenModel> stripeGetTokenV2(@Field("uid") String uid, @Field("t") String token);

    /**
     * Sends no uid or t, so it does not depend on a logged-in session. Device identifiers go as
     * plain form fields.
     */
    @FormUrlEncoded
    @POST("api/user/v2/savedevice")
    Observable<SuccessModel> saveDevice(@Field("deviceId") String deviceId , @Field("key") String key,
                                         @Field("UUID") String UUID, @Field("IMEI") String IMEI,@Field("deviceToken") String deviceToken);


    /**
     * Also starts with "/", so it resolves against the host root rather than under the base URL's
     * path.
     */
    @FormUrlEncoded
    @POST("/api/call/piingo/getnumber")
    Observable<PiingoMobileModel> piinogGetNumber(@Field("uid") String uid,
                                                  @Field("t") String token,
                                                  @Field("oid") String oid);

    /**
     * Returns the raw ResponseBody without conversion. The subscriber must read and close it to
     * release the connection.
     */
    @POST("api/pricing/get")
    Observable<ResponseBody> garberaPricingGet(@Body PricingGetModel mSend);

    @FormUrlEncoded
    @POST("api/v2/preferences/getall")
    Observable<PreferenceSuccessModel> preferencesV2(@Field("uid") String uid,
                                                      @Field("t") String token);

    @POST("api/user/preferences/save")
    Observable<PreferenceSuccessModel> savePreferences(@Body PreferenceSaveModel mSend);

    /**
     * Uses the v2 wireframe path, while the mark lookup below uses v3.
     */
    @POST("api/v2/wireframe/get")
    Observable<ItemWireFrameSuccessModel> itemWireFrameGet(@Body ItemWireFrameRequestModel itemWireFrameRequestModel);

    @POST("api/v3/wireframe/mark/get")
    Observable<ItemWireFrameMarksSuccessModel> itemWireFrameMarkGet(@Body ItemWireFrameMarkRequestModel itemWireFrameMarkRequestModel);

    /**
     * Sends all 22 recurring-order values as strings in a single form. Any argument passed as null
     * is left out entirely rather than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("api/order/recurring/updatefull")
    Observable<GarberaUpdateRecurringModel> recurringUpdateFull(@Field("roid") String roid,
                                                      @Field("uid") String uid,
                                                      @Field("t") String t,
                                                      @Field("frequency") String frequency,
                                                      @Field("serviceTypes") String serviceTypes,
                                                      @Field("orderSpeed") String orderSpeed,
                                                      @Field("orderType") String orderType,
                                                      @Field("status") String status,
                                                      @Field("pickupAddressId") String pickupAddressId,
                                                      @Field("pickUpDate") String pickUpDate,
                                                      @Field("pickUpSlotId") String pickUpSlotId,
                                                      @Field("pSer") String pSer,
                                                      @Field("pDis") String pDis,
                                                      @Field("deliveryAddressId") String deliveryAddressId,
                                                      @Field("deliveryDate") String deliveryDate,
                                                      @Field("deliverySlotId") String deliverySlotId,
                                                      @Field("dSer") String dSer,
                                                      @Field("dDis") String dDis,
                                                      @Field("paymentTypeId") String paymentTypeId,
                                                      @Field("notes") String notes,
                                                      @Field("promoCode") String promoCode,
                                                      @Field("preferences") String preferences
    );

}
