package com.garbera.piingnew;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.com.garbera.model.AllowUpdateModel;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.OrderModel;
import com.com.garbera.model.SuccessCartModel;
import com.com.garbera.model.UserCartModel;
import com.com.garbera.model.UserCartSaveModel;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.garbera.piingnew.piingbooking.OrderPreferencesActivity;
import com.garbera.piingnew.piingbooking.PlaceOrderActivity1;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Screen for one existing order: shows the bill or cart button, launches price estimation, and
 * pushes order updates built from orderModel, userCartModel and mycobmodel.
 */
public class OrderDetailsActivity extends BaseActivity implements OnMapReadyCallback {


    UserCartModel userCartModel;
    int position_fragment = 0;

    @BindView(R.id.tvamount)
    AppCompatTextView tvamount;

    @BindView(R.id.tvviewbill)
    AppCompatTextView tvviewbill;

    AllowUpdateModel allowUpdateModel;

    OrderModel orderModel;
    MYCOBMODEL mycobmodel;

    public void getBill() {


        // A non-null bill status other than "NA" (any case) means a bill exists. isShowEstimator
        // is the exact negation of this test, so the two must change together.
        if (orderModel != null && orderModel.getBillStatus() != null && !orderModel.getBillStatus().equalsIgnoreCase("NA")) {
            tvviewbill.setText("View Bill");
        } else {

            if ((userCartModel != null && userCartModel.getBags() != null)) {
                tvviewbill.setText("My Cart");
                tvamount.setText("N/A");

            } else {
                tvviewbill.setText("Estimate Bill");
                tvamount.setText("N/A");
            }

        }
    }

    public boolean isShowEstimator() {
        if (orderModel == null || orderModel.getBillStatus() == null || orderModel.getBillStatus().equalsIgnoreCase("NA")) {
            return true;
        } else {
            return false;
        }
    }


    @OnClick(R.id.tvviewbill)
    public void viewBill(View view) {
        if (isNetworkAvailable()) {
            if (orderModel != null && orderModel.getBillStatus() != null && !orderModel.getBillStatus().equalsIgnoreCase("NA")) {
                firebase_create_event("show_bill_button");

                Intent intent = new Intent(OrderDetailsActivity.this, ViewBillViewPager.class);
                intent.putExtra("ordermodel", mGson.toJson(orderModel));
                intent.putExtra("oid", orderModel.getOid());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                // A saved cart (has _id) with at least one bag goes through updatePriceEstimator,
                // which also passes the cart models and total. Otherwise a fresh estimate starts
                // with only the order data.
                if ((userCartModel != null && userCartModel.get_id() != null) && userCartModel.getBags() != null && userCartModel.getBags().size() > 0) {

                    updatePriceEstimator();
                } else {
                    setMyCobModel();

                    Intent intent = new Intent(OrderDetailsActivity.this, PricingEstimateActivity.class);
                    intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
                    intent.putExtra("pos", 1);
                    intent.putExtra("placeorder", true);
                    intent.putExtra("servicetype",Arrays.toString(orderModel.getServiceTypes().toArray()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("orderSpeed", orderModel.getOrderSpeed());
                    intent.putExtra("orderderails", true);
                    if (allowUpdateModel != null && allowUpdateModel.getPreferences()) {
                        mycobmodel.setUpdateprf(allowUpdateModel.getPreferences());
                        intent.putExtra("edit", allowUpdateModel.getPreferences());
                    } else {
                        mycobmodel.setUpdateprf(false);
                        intent.putExtra("edit", false);
                    }
                    // Both estimate paths use request code 12, so the result does not show which
                    // path launched it.
                    startActivityForResult(intent, 12);

                }

            }
        } else {
            showToast(getString(R.string.nointernet));
        }

    }


    private void updatePriceEstimator() {
        //Go For the Estimate Screen
        setMyCobModel();

        Intent intent = new Intent(OrderDetailsActivity.this, PricingEstimateActivity.class);
        intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
        intent.putExtra("pos", 1);
        intent.putExtra("placeorder", true);
        intent.putExtra("orderSpeed", orderModel.getOrderSpeed());
        intent.putExtra("servicetype", Arrays.toString(orderModel.getServiceTypes().toArray()));
        intent.putExtra("models", mGson.toJson(getModels(userCartModel, orderModel)));
        // The total is added only when positive. A receiver finds no "total" extra for a zero or
        // negative total rather than a zero value.
        if (userCartModel != null && userCartModel.getTotal() > 0) {
            intent.putExtra("total", userCartModel.getTotal());
        }
        intent.putExtra("orderderails", true);


        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 12);
    }

    private void getCartId() {
        if (isNetworkAvailable()) {
            // Returns silently without showing the dialog when the login token is incomplete, so
            // no request is made and the user gets no message.
            if (touristLogInTokenModel == null || touristLogInTokenModel.getUid() == null || touristLogInTokenModel.getT() == null) {
                return;
            }

            showDialog();
            garberaApiService.garberaUserCartGetByOID(touristLogInTokenModel.getUid(), touristLogInTokenModel.getT(), mycobmodel.getOrderSpeed(), orderModel.getOid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSuccessGetCart, this::onErrorGetCart);


        } else {

            showToast(getString(R.string.nointernet));
        }
    }

    private void addToCart(String cartId) {
        if (isNetworkAvailable()) {

            if (userCartModel == null || touristLogInTokenModel == null || touristLogInTokenModel.getUid() == null || touristLogInTokenModel.getT() == null) {
                return;
            }
            if (orderModel.getOid() != null) {
                userCartModel.setOid(orderModel.getOid());
            }
            userCartModel.setCartId(cartId);
            userCartModel.setUid(touristLogInTokenModel.getUid());
            userCartModel.setT(touristLogInTokenModel.getT());

            showDialog();

            garberaApiService.garberaUserCartSaveNew(getUserCart(userCartModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSuccessSaveCart, this::onErrorSaveCart);


        } else {
            hideDialog();
            showToast(getString(R.string.nointernet));
        }
    }

    /**
     * Pickup address, order speed, preferences and payment type come from mycobmodel, so they hold
     * whatever setMyCobModel last copied there.
     */
    private UserCartSaveModel getUserCart(UserCartModel userCartModel) {
        UserCartSaveModel userCartSaveModel = new UserCartSaveModel();
        userCartSaveModel.setGarberaPass(touristLogInTokenModel.isPass());
        userCartSaveModel.setUid(userCartModel.getUid());
        userCartSaveModel.setUid(userCartModel.getT());
        userCartSaveModel.setCartId(userCartModel.getCartId());
        userCartSaveModel.setUid(userCartModel.getOid());
        if (orderModel != null && orderModel.getPromoCode() != null) {
            userCartSaveModel.setPromo(orderModel.getPromoCode());
        } else {
            userCartSaveModel.setPromo("");
        }

        userCartSaveModel.setPreferences(mycobmodel.getPref());
        userCartSaveModel.setOrderSpeed(mycobmodel.getOrderSpeed());
        userCartSaveModel.setPickupAddressId(mycobmodel.getPadid());
        userCartSaveModel.setDeliveryAddressId(mycobmodel.getDeliveryAddressId());
        userCartSaveModel.setServices(userCartModel.getServices());
        if (mycobmodel.getPaymentTypeId() != null) {
            userCartSaveModel.setPaymentTypeId(mycobmodel.getPaymentTypeId());
        }
        return userCartSaveModel;
    }


    private void addToCartFirstTime(String cartId) {

        if (isNetworkAvailable()) {

            if (userCartModel == null || touristLogInTokenModel == null || touristLogInTokenModel.getUid() == null || touristLogInTokenModel.getT() == null) {
                return;
            }
            userCartModel.setCartId(cartId);
            if (orderModel.getOid() != null) {
                userCartModel.setOid(orderModel.getOid());
            }
            userCartModel.setUid(touristLogInTokenModel.getUid());
            userCartModel.setT(touristLogInTokenModel.getT());

            showDialog();

            garberaApiService.garberaUserCartSaveNew(getUserCart(userCartModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSuccessSaveCartFirstTime, this::onErrorSaveCart);


        } else {
            hideDialog();
            showToast(getString(R.string.nointernet));
        }
    }

    private void onErrorSaveCart(Throwable e) {
        hideDialog();
    }

    private void onSuccessSaveCartFirstTime(SuccessCartModel response) {
        hideDialog();
        // S == 1 marks success. The returned cart replaces the local one before orderSubmit, so
        // clientOrder picks up the cart id the server assigned.
        if (response.getS() == 1) {
            userCartModel = response.getCart();
            getBill();
            orderSubmit();
        } else {
            response.getS();
        }
    }


    private void orderSubmit() {


        if (orderModel != null) {
            updateOrder();
        }
    }


    private void updateOrder() {

        showDialog();
        garberaApiService.garberaUpdateOrder(clientOrder())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccessOrder, this::onErrorOrder);

    }

    private Map<String, Object> clientOrder() {

        Map<String, Object> clientOrder = new HashMap<>();
        if (orderModel != null) {
            clientOrder.put("oid", orderModel.getOid());
            if (orderModel.getPromoCode() != null && !orderModel.getPromoCode().isEmpty()) {
                clientOrder.put("promoCode", orderModel.getPromoCode());
            } else {
                clientOrder.put("promoCode", "");
            }

        }

        // The cart id comes from cartId first, then _id. mycobmodel is used only when there is no
        // userCartModel at all. setMyCobModel checks these two in the opposite order.
        if (userCartModel != null) {
            if (userCartModel.getCartId() != null) {
                clientOrder.put("cartId", userCartModel.getCartId());
            } else if (userCartModel.get_id() != null) {
                clientOrder.put("cartId", userCartModel.get_id());
            }
        } else if (mycobmodel != null && mycobmodel.getCartID() != null) {
            clientOrder.put("cartId", mycobmodel.getCartID());
        }

        if (orderModel.getNoOfRoom() > 0) {
            clientOrder.put("noOfRoom", String.valueOf(orderModel.getNoOfRoom()));
        }


        if (orderModel.getdNote() != null) {
            // The dNote's pickup and delivery "at" values are cleared before it is serialised, so
            // the dNote JSON carries neither. They are sent as the separate pAt and dAt keys
            // below.
            orderModel.getdNote().setPAt(null);
            orderModel.getdNote().setDAt(null);
            clientOrder.put(IpAddress.dNote, mGson.toJson(orderModel.getdNote()));
        }

        if (orderModel != null && orderModel.getpAt() != null) {
            clientOrder.put("pAt", orderModel.getpAt());
        }

        if (orderModel != null && orderModel.getdAt() != null) {
            clientOrder.put("dAt", orderModel.getdAt());
        }
        if (orderModel != null && orderModel.getOid() != null) {
            clientOrder.put("slotRId", orderModel.getOid());
        }

        //Find the Difference between the Dates
        SimpleDateFormat myFormat = new SimpleDateFormat("dd-MM-yyyy");

        // Both dates are parsed as local midnight, and toDays truncates. Pickup on the 10th and
        // delivery on the 13th gives "3". Across a daylight-saving change that removes an hour,
        // the same span is 71 hours and gives "2". A null or unparsable date falls to the catch
        // and sends "0". Delivery before pickup gives a negative count.
        try {
            Date pickupDate = myFormat.parse(orderModel.getPickUpDate());
            Date deliveryDate = myFormat.parse(orderModel.getDeliveryDate());

            long pickupMilli = pickupDate.getTime();
            long deliveryMilli = deliveryDate.getTime();

            long diff = deliveryMilli - pickupMilli;

            clientOrder.put("estimateDeliveryDays", String.valueOf(TimeUnit.MILLISECONDS.toDays(diff)));
        } catch (Exception e) {
            clientOrder.put("estimateDeliveryDays", "0");
        }


        clientOrder.put("uid", touristLogInTokenModel.getUid());
        clientOrder.put("t", touristLogInTokenModel.getT());
        clientOrder.put("orderType", orderModel.getOrderType());

        // Joins service types and drops the trailing comma: ["wash", "iron"] builds "wash,iron,"
        // and becomes "wash,iron". With no types, jobtype keeps its previous value.
        StringBuilder sb = new StringBuilder();
        for (String type : orderModel.getServiceTypes()) {
            sb.append(type + ",");
        }
        if (sb.length() > 0) {
            mycobmodel.setJobtype(sb.toString().substring(0, sb.length() - 1).trim());
        }
        clientOrder.put("serviceTypes", mycobmodel.getJobtype());
        clientOrder.put("orderSpeed", orderModel.getOrderSpeed());
        clientOrder.put("pickupAddressId", orderModel.getPickupAddressId());
        clientOrder.put("pickUpDate", orderModel.getPickUpDate());
        clientOrder.put("pickUpSlotId", orderModel.getPickUpSlotId());
        clientOrder.put("deliveryAddressId", orderModel.getDeliveryAddressId());
        clientOrder.put("deliveryDate", orderModel.getDeliveryDate());
        clientOrder.put("deliverySlotId", orderModel.getDeliverySlotId());
        clientOrder.put("paymentTypeId", orderModel.getPaymentTypeId());
        clientOrder.put("notes", "FROM ANDROID User App");
        // Non-empty preferences are sent as a JSON string and also stored on mycobmodel. Otherwise
        // the default map is sent as an object.
        if (orderModel.getPreferences() != null && !orderModel.getPreferences().isEmpty()) {
            mycobmodel.setPref(mGson.toJson(orderModel.getPreferences()));
            clientOrder.put("preferences", mycobmodel.getPref());
        } else {
            clientOrder.put("preferences", defaultMAP());
        }

        // A non-null promo code overwrites the value put above, so an empty code is sent as is. A
        // null code leaves the earlier empty string.
        if (orderModel.getPromoCode() != null) {
            clientOrder.put("promoCode", orderModel.getPromoCode());
        }
        if (orderModel.getSer() != null) {

            if (orderModel.getSer().getdSer() != null)
                clientOrder.put("dSer", orderModel.getSer().getdSer());
            if (orderModel.getSer().getdDis() != null)
                clientOrder.put("dDis", orderModel.getSer().getdDis());
            if (orderModel.getSer().getpDis() != null)
                clientOrder.put("pDis", orderModel.getSer().getpDis());
            if (orderModel.getSer().getpSer() != null)
                clientOrder.put("pSer", orderModel.getSer().getpSer());

        }
        return clientOrder;
    }

    /**
     * Chooses the update screen from the allowUpdateModel flags. Nothing opens unless both
     * orderModel and allowUpdateModel are set.
     */
    private void onUPdate(boolean preferences) {
        if (orderModel != null && allowUpdateModel != null) {

            // Both values must be present, or neither is copied. setMyCobModel runs right after
            // and may overwrite them from the dNote or the order.
            if (orderModel.getdAt() != null && orderModel.getpAt() != null) {
                mycobmodel.setdAt(orderModel.getdAt());
                mycobmodel.setpAt(orderModel.getpAt());
            }
            setMyCobModel();
            if (preferences) {
                if (mycobmodel.getOid() != null) {
                    mycobmodel.setOid(orderModel.getOid());
                }
                Intent intent = new Intent(OrderDetailsActivity.this, OrderPreferencesActivity.class);
                intent.putExtra("cartUpdatePreference", false);

                // position_fragment 1 marks a past order. Any other value is treated as a current
                // order.
                if (position_fragment == 1) {
                    intent.putExtra("pastorder", true);
                } else {
                    intent.putExtra("currentorder", true);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                if (allowUpdateModel != null && allowUpdateModel.getPreferences()) {
                    mycobmodel.setUpdateprf(true);
                    intent.putExtra("edit", true);
                } else {
                    mycobmodel.setUpdateprf(false);
                    intent.putExtra("edit", false);
                }
                intent.putExtra("edit", false);
                intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
                startActivityForResult(intent, 1239);
                overridePendingTransition(R.anim.slide_in_from_bottom, 0);

            } else {
                // If any pickup-side field or preferences may change, the flow starts at the first
                // step (s1 and s2 both true).
                if (allowUpdateModel.getOrderSpeed() || allowUpdateModel.getPickupAddress() || allowUpdateModel.getPickupDate() || allowUpdateModel.getPickupSlot() || allowUpdateModel.getOrderType() || allowUpdateModel.getPreferences()) {
                    //Pickup side can be updated, so launch the PlaceOrderActivity1 from the first step

                    mycobmodel.setDeliveryDate(orderModel.getDeliveryDate());
                    mycobmodel.setDeliveryTime(orderModel.getDeliverySlotId());
                    mycobmodel.setOid(orderModel.getOid());
                    mycobmodel.setPromoCode(orderModel.getPromoCode());

                    Intent intent = new Intent(OrderDetailsActivity.this, PlaceOrderActivity1.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("s1", true);
                    intent.putExtra("s2", true);
                    intent.putExtra("update", true);
                    intent.putExtra("ordermodel", mGson.toJson(orderModel));
                    // Cart data goes along only when the cart has bags and either no bill exists
                    // yet or the cart has been saved (_id set).
                    if (isShowEstimator() && userCartModel != null && userCartModel.getBags() != null && userCartModel.getBags().size() > 0) {
                        intent.putExtra("cartData", mGson.toJson(userCartModel));
                    } else if (userCartModel != null && userCartModel.get_id() != null && userCartModel.getBags() != null && userCartModel.getBags().size() > 0) {
                        intent.putExtra("cartData", mGson.toJson(userCartModel));
                    }
                    intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
                    intent.putExtra("routine", orderModel.isItisRoutine());
                        intent.putExtra("allowupdate", mGson.toJson(allowUpdateModel));
                    startActivity(intent);


                } else {
                    //Only the delivery side can be updated
                    if (allowUpdateModel.getDeliveryAddress() || allowUpdateModel.getDeliverySlot() || allowUpdateModel.getDeliveryDate() || allowUpdateModel.getPayment()) {

                        mycobmodel.setDeliveryDate(orderModel.getDeliveryDate());
                        mycobmodel.setDeliveryTime(orderModel.getDeliverySlotId());
                        mycobmodel.setOid(orderModel.getOid());
                        mycobmodel.setPromoCode(orderModel.getPromoCode());

                        Intent intent = new Intent(OrderDetailsActivity.this, PlaceOrderActivity1.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("s1", false);
                        intent.putExtra("s2", true);
                        intent.putExtra("update", true);
                        intent.putExtra("ordermodel", mGson.toJson(orderModel));
                        if (isShowEstimator() && userCartModel != null && userCartModel.getBags() != null && userCartModel.getBags().size() > 0) {
                            intent.putExtra("cartData", mGson.toJson(userCartModel));
                        } else if (userCartModel != null && userCartModel.get_id() != null && userCartModel.getBags() != null && userCartModel.getBags().size() > 0) {
                            intent.putExtra("cartData", mGson.toJson(userCartModel));
                        }
                        intent.putExtra("mycobmodel", mGson.toJson(mycobmodel));
                        intent.putExtra("routine", orderModel.isItisRoutine());
                            intent.putExtra("allowupdate", mGson.toJson(allowUpdateModel));
                        startActivity(intent);


                    } else {
                        showMessage(null, getString(R.string.orderupdatenot));
                    }
                }
            }

        } else {
            showMessage(null, getString(R.string.orderupdatenot));
        }
    }


    /**
     * Copies the order and cart state into mycobmodel before it is serialised for another screen.
     * Past the first block, orderModel is dereferenced directly, so callers must have it set.
     */
    private void setMyCobModel() {
        if (orderModel != null) {
            mycobmodel.setOid(orderModel.getOid());
            mycobmodel.setGarberaPass(orderModel.isPass());
        }

        // _id wins over cartId here. If neither is set, mycobmodel keeps its previous cart id.
        if (userCartModel != null && userCartModel.get_id() != null) {
            mycobmodel.setCartID(userCartModel.get_id());
        } else if (userCartModel != null && userCartModel.getCartId() != null) {
            mycobmodel.setCartID(userCartModel.getCartId());
        }


        // Marks the model as coming from the update screen on every call.
        mycobmodel.setFromUpdateScreen(true);
        if (allowUpdateModel != null) {
            mycobmodel.setUpdateprf(allowUpdateModel.getPreferences());
        }
        if (orderModel.getdNote() != null) {
            mycobmodel.setdNote(orderModel.getdNote());
        }
        if (orderModel.getPreferences() != null && !orderModel.getPreferences().isEmpty()) {
            mycobmodel.setPref(mGson.toJson(orderModel.getPreferences()));
        }

        if (userCartModel != null && userCartModel.getPreferences() != null && userCartModel.getPreferences().size() > 0) {
            mycobmodel.setCartPrefences(userCartModel.getPreferences());
        }

        StringBuilder sb = new StringBuilder();
        for (String type : orderModel.getServiceTypes()) {
            sb.append(type + ",");
        }
        if (sb.length() > 0) {
            mycobmodel.setJobtype(sb.toString().substring(0, sb.length() - 1).trim());
        }

        mycobmodel.setOrderType(orderModel.getOrderType());
        mycobmodel.setPdate(orderModel.getPickUpDate());
        mycobmodel.setPtime(orderModel.getPickUpSlotId());
        // Colocated pickup is always reset to empty, whatever the order holds.
        mycobmodel.setColocatedpickup("");
        mycobmodel.setPadid(orderModel.getPickupAddressId());
        mycobmodel.setOrderSpeed(orderModel.getOrderSpeed());
        mycobmodel.setDeliveryAddressId(orderModel.getDeliveryAddressId());
        mycobmodel.setPaymentTypeId(orderModel.getPaymentTypeId());
        if (orderModel.getPromoCode() != null) {
            mycobmodel.setPromoCode(orderModel.getPromoCode());
        } else {
            mycobmodel.setPromoCode("");
        }


        // The dNote locations are used only when both are present. Otherwise each order-level
        // value is copied unless it is "door" (any case). A "door" value leaves the previous
        // mycobmodel value in place.
        if (orderModel.getdNote() != null && orderModel.getdNote().getPAt() != null && orderModel.getdNote().getDAt() != null) {
            mycobmodel.setdAt(orderModel.getdNote().getDAt());
            mycobmodel.setpAt(orderModel.getdNote().getPAt());
        } else {

            if (orderModel.getdAt() != null && !orderModel.getdAt().equalsIgnoreCase("door")) {
                mycobmodel.setdAt(orderModel.getdAt());
            }
            if (orderModel.getpAt() != null && !orderModel.getpAt().equalsIgnoreCase("door")) {
                mycobmodel.setpAt(orderModel.getpAt());
            }
        }


        // Curtain rooms are copied only when positive, so a zero count leaves any earlier value.
        if (orderModel.getNoOfRoom() > 0) {
            mycobmodel.setCurtainRooms(orderModel.getNoOfRoom());
        }

    }


}
