package com.garbera.piingnew;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import com.com.garbera.model.OrderModel;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Shows an order's progress over four step icons joined by three lines, in a bottom sheet. The
 * sheet's state and slide drive which rows and icons are visible.
 */
public class OrderDetailsActivity extends BaseActivity implements OnMapReadyCallback {

    BottomSheetBehavior mBottomSheetBehavior;

    /**
     * params is one shared object, reused by the partial and failure helpers. Each call changes
     * its margins in place, and the gravity set in pickupAttemptFailed stays set for later users.
     * parms is applied to whichever step icon is current.
     */
    LinearLayout.LayoutParams params,parms;

    OrderModel orderModel;

    @BindView(R.id.iv1)
    AppCompatImageView iv1;
    @BindView(R.id.iv2)
    AppCompatImageView iv2;
    @BindView(R.id.iv3)
    AppCompatImageView iv3;
    @BindView(R.id.iv4)
    AppCompatImageView iv4;

    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;

    @BindView(R.id.tverror)
    AppCompatTextView tverror;


    @BindView(R.id.ivshare1)
    AppCompatImageView ivshare1;
    @BindView(R.id.iv_expand)
    AppCompatImageView iv_expand;
    @BindView(R.id.iv_expand1)
    AppCompatImageView iv_expand1;
    @BindView(R.id.ivshare)
    AppCompatImageView ivshare;

    @BindView(R.id.tvst)
    AppCompatTextView tvst;
    @BindView(R.id.tvname)
    AppCompatTextView tvname;
    @BindView(R.id.tvmessage)
    AppCompatTextView tvmessage;
    @BindView(R.id.tvname1)
    AppCompatTextView tvname1;

    @BindView(R.id.llprogress)
    LinearLayout llprogress;

    @BindView(R.id.lltrack)
    LinearLayout lltrack;
    @BindView(R.id.ivpiingoandcall)
    FrameLayout ivpiingoandcall;
    @BindView(R.id.llpick1)
    LinearLayout llpick1;
    @BindView(R.id.share)
    View share;

    @BindView(R.id.vline)
    View vline;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    /**
     * orderModel must be non-null here. Any state other than collapsed or expanded changes
     * nothing.
     */
    private void byState(int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            // Only the icon for the move still possible from this state stays clickable. When
            // collapsed that is iv_expand1, and when expanded it is iv_expand.
            iv_expand1.setClickable(true);
            iv_expand.setClickable(false);
            // When collapsed, a tracked order shows the tracking row with tvname. An untracked
            // order shows the llpick1 row instead.
            if(orderModel.isTrackingStatus()){
                lltrack.setVisibility(View.VISIBLE);
                tvname1.setVisibility(View.INVISIBLE);
                tvname.setVisibility(View.VISIBLE);
                llpick1.setVisibility(View.INVISIBLE);
            }else {
                llpick1.setVisibility(View.VISIBLE);
                lltrack.setVisibility(View.INVISIBLE);
                tvname1.setVisibility(View.INVISIBLE);
                tvname.setVisibility(View.INVISIBLE );
            }
            ivshare.setVisibility(View.VISIBLE);
            ivshare1.setVisibility(View.GONE);
        } else if (state == BottomSheetBehavior.STATE_EXPANDED) {
            iv_expand1.setClickable(false);
            iv_expand.setClickable(true);
            // When expanded, both branches produce the same visibilities, so tracking status makes
            // no difference here.
            if(orderModel.isTrackingStatus()){
                lltrack.setVisibility(View.VISIBLE);
                tvname1.setVisibility(View.VISIBLE);
                tvname.setVisibility(View.INVISIBLE);
                llpick1.setVisibility(View.INVISIBLE);

            }else {
                lltrack.setVisibility(View.VISIBLE);
                tvname1.setVisibility(View.VISIBLE);
                tvname.setVisibility(View.INVISIBLE);
                llpick1.setVisibility(View.INVISIBLE);
            }
            // The ETA is refreshed from the mapped status code each time the sheet settles
            // expanded.
            etaShow_noSocket(orderModel.getStatusCode());
            ivshare1.setVisibility(View.VISIBLE);
            ivshare.setVisibility(View.GONE);

        }
    }


    private void setBottomsheetCallback() {
        // mBottomSheetBehavior must be assigned before this call. onCollapse also reads it.
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                setDatabyState(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The two expand icons cross-fade, so one is opaque at each end of the slide.
                iv_expand.setAlpha(slideOffset);
                iv_expand1.setAlpha(1 - slideOffset);
                // Hidden on every slide frame. Only byState or the status handlers make it visible
                // again.
                tvname.setVisibility(View.GONE);
                // shift the call button horizontally as the sheet slides
                int ivwidth=ivpiingoandcall.getWidth();
                int width=lltrack.getWidth();
                int w=width-ivwidth;
                // Offset 0 leaves the frame in place, and offset 1 moves it by half the spare
                // width. For example, lltrack 400 px wide and the frame 100 px wide gives w = 300
                // and a 150 px shift. Integer division drops the odd pixel, so 301 also gives 150.
                ivpiingoandcall.setTranslationX((w/2)*slideOffset);
                share.setAlpha(1 - slideOffset);
                ivshare.setAlpha(1 - slideOffset);
                ivshare1.setAlpha(slideOffset);
                vline.setAlpha(1- slideOffset);

            }
        });
    }
    private void orderBooked() {
        if (orderModel != null) {
            // This runs before the switch. Handlers called inside the switch, such as onCollapse,
            // can override the visibilities it sets.
            if (orderModel.isPartial()) {
                partialOrderAnimation();
            }
        }
        // The raw status code is mapped onto a smaller set of display codes and written back into
        // orderModel. Several inputs share one display state: RECE-L and LW, WC, SEND-W, RL, SL,
        // LIMZ become LW; AD-D, PO-D and OB-RS-D become PO-D; OB-RS-P becomes OB; WA-REC, WA-RE
        // and WIMZ become OP; AD-P becomes PO-P. Because byState later passes getStatusCode() to
        // etaShow_noSocket, it sees the mapped code, not the raw one. A code with no case leaves
        // the model as it was, and the text below still shows its existing message.
        switch (orderModel.getStatusCode()) {
            case "OB":
                iv1.setImageResource(R.drawable.iv1);
                iv1.setLayoutParams(parms);
                orderModel.setStatusCode("OB");
                orderModel.setStatusMsg("Order booked");
                orderModel.setDisplayMessage("Now, all that's left to\ndo is a TV-series in Netflix and chill.");
                onCollapse();
                etaShow_noSocket("OB");
                break;

            case "OP":
                orderModel.setStatusCode("OP");
                orderModel.setStatusMsg("Garments pickedup");
                orderModel.setDisplayMessage("Wohoo! Now that a load had been\ntaken off, go Instagram your free time!");
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv2.setLayoutParams(parms);
                // With tracking on, no ETA is pushed from here for OP, PO-P or PO-D.
                if (!orderModel.isTrackingStatus()) {
                    etaShow_noSocket("OP");
                }
                onCollapse();
                break;

            case "RECE-L":
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv3.setImageResource(R.drawable.iv3);
                iv3.setLayoutParams(parms);
                orderModel.setStatusCode("LW");
                orderModel.setStatusMsg("Washing in progress");
                orderModel.setDisplayMessage("While we are having 'loads'\nof fun, you can shop till you drop.");
                etaShow_noSocket("LW");
                break;

            case "RECE-L-W":
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);

                iv2.setImageResource(R.drawable.iv2);
                iv2.setLayoutParams(parms);
                v2.setBackgroundResource(R.drawable.lineblue);

                iv3.setImageResource(R.drawable.iv3);
                iv3.setLayoutParams(parms);
                v3.setBackgroundResource(R.drawable.lineblue);

                orderModel.setStatusCode("RECE-L-W");
                orderModel.setStatusMsg("Ready for delivery");

                orderModel.setDisplayMessage("Go catch a Friends rerun,\nwe'll be there before you know it!");
                readyForDelivery();
                break;

            case "LW":
            case "WC":
            case "SEND-W":
            case "RL":
            case "SL":
            case "LIMZ":
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv3.setImageResource(R.drawable.iv3);
                iv3.setLayoutParams(parms);
                orderModel.setStatusCode("LW");
                orderModel.setStatusMsg("Washing in progress");
                orderModel.setDisplayMessage("While we are having 'loads'\nof fun, you can shop till you drop.");
                etaShow_noSocket("LW");
                onCollapse();
                break;

            // Only the code is set. The status and display messages keep whatever values the model
            // already had.
            case "PD":
                orderModel.setStatusCode("PD");
                etaShow_noSocket("PD");
                onCollapse();
                break;

            case "PF":
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                orderModel.setStatusMsg("Pickup attempt failed");
                orderModel.setDisplayMessage(getString(R.string.pf));
                onCollapse();
                orderModel.setStatusCode("PF");
                // The failure styling comes after the messages are set. The text itself is applied
                // only after the switch.
                pickupAttemptFailed();
                etaShow_noSocket("PF");
                break;

            case "PO-P":
            case "AD-P":
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);

                iv1.setLayoutParams(parms);
                orderModel.setStatusCode("PO-P");
                orderModel.setStatusMsg("Out for pickup.");
                orderModel.setDisplayMessage("Sit back, relax and\nsip on a cuppa. We got this for you.");
                if (!orderModel.isTrackingStatus()) {
                    etaShow_noSocket("PO-P");
                }

                break;
            case "OD":
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv3.setImageResource(R.drawable.iv3);
                v3.setBackgroundResource(R.drawable.lineblue);
                iv4.setImageResource(R.drawable.iv4);
                iv4.setLayoutParams(parms);
                orderModel.setStatusCode("OD");
                orderModel.setDisplayMessage("Hope we helped you chill a little.\nSpread the joy!");
                orderModel.setStatusMsg("Delivered");
                etaShow_noSocket("OD");
                // These visibilities are set directly, whatever the sheet state, unlike the cases
                // that go through onCollapse.
                llpick1.setVisibility(View.VISIBLE);
                lltrack.setVisibility(View.INVISIBLE);
                tvname1.setVisibility(View.INVISIBLE);
                tvname.setVisibility(View.INVISIBLE);
                break;

            case "AD-D":
            case "PO-D":

                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv3.setImageResource(R.drawable.iv3);
                iv3.setLayoutParams(parms);
                v3.setBackgroundResource(R.drawable.lineblue);
                orderModel.setStatusCode("PO-D");
                orderModel.setStatusMsg("Out for delivery");
                orderModel.setDisplayMessage("Go catch a Friends rerun,\nwe'll be there before you know it!");
                if (!orderModel.isTrackingStatus()) {
                    etaShow_noSocket("PO-D");
                }
                outForDelivery();
                break;

            case "DF":
                onCollapse();
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv3.setImageResource(R.drawable.iv3);
                v3.setBackgroundResource(R.drawable.lineblue);
                iv3.setLayoutParams(parms);
                orderModel.setStatusCode("DF");
                orderModel.setStatusMsg("Delivery attempt failed");
                orderModel.setDisplayMessage(getString(R.string.df));
                deliveryAttemptFailed();
                etaShow_noSocket("DF");
                break;
            case "OD-PA":
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv3.setImageResource(R.drawable.iv3);
                v3.setBackgroundResource(R.drawable.lineblue);
                iv3.setLayoutParams(parms);
                orderModel.setStatusCode("OD-PA");
                orderModel.setDisplayMessage("Some of your fabrics need extra care & time.\n" +
                        "We'll have them ready for you real soon!");
                orderModel.setStatusMsg("Partially delivered");
                onCollapse();
                etaShow_noSocket("OD-PA");

                break;
            case "OB-RS-D": {
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv3.setImageResource(R.drawable.iv3);
                iv3.setLayoutParams(parms);
                v3.setBackgroundResource(R.drawable.lineblue);
                orderModel.setStatusCode("PO-D");
                orderModel.setStatusMsg("Out for delivery");
                orderModel.setDisplayMessage("Go catch a Friends rerun,\nwe'll be there before you know it!");
                if (!orderModel.isTrackingStatus()) {
                    etaShow_noSocket("PO-D");
                }
                outForDelivery();

            }
            break;
            case "OB-RS-P": {
                iv1.setImageResource(R.drawable.iv1);
                iv1.setLayoutParams(parms);
                orderModel.setStatusCode("OB");
                orderModel.setStatusMsg("Order booked");
                orderModel.setDisplayMessage("Now, all that's left to\ndo is a TV-series in Netflix and chill.");
                onCollapse();
                etaShow_noSocket("OB");
            }
            break;
            case "WA-REC":
            case "WA-RE":
            case "WIMZ":
                orderModel.setStatusCode("OP");
                orderModel.setStatusMsg("Garments pickedup");
                orderModel.setDisplayMessage("Wohoo! Now that a load had been\ntaken off, go Instagram your free time!");
                iv1.setImageResource(R.drawable.iv1);
                v1.setBackgroundResource(R.drawable.lineblue);
                iv2.setImageResource(R.drawable.iv2);
                v2.setBackgroundResource(R.drawable.lineblue);
                iv2.setLayoutParams(parms);
                if (!orderModel.isTrackingStatus()) {
                    etaShow_noSocket("OP");
                }
                onCollapse();
                break;

        }
        if (orderModel.getStatusMsg() != null) {
            tvst.setText(orderModel.getStatusMsg());
        }
        if (orderModel.getDisplayMessage() != null) {
            // replaceAll takes a regex. "~~" is literal, but "^" is an anchor and must be escaped.
            // For example, "Don~~t wait^^soon" becomes "Don't wait\nsoon".
            String text = orderModel.getDisplayMessage().replaceAll("~~", "'");
            text = text.replaceAll("\\^\\^", "\n");
            tvmessage.setText(text);
        }
    }

    private void onCollapse() {
        // This acts only when the sheet is already collapsed. In other states it leaves the layout
        // to the state callback.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            lltrack.setVisibility(View.INVISIBLE);
            tvname.setVisibility(View.GONE);
            tvname1.setVisibility(View.INVISIBLE);
            llpick1.setVisibility(View.VISIBLE);
        }

    }



    private void partialOrderAnimation() {
        tvname.setVisibility(View.GONE);
        tvname1.setVisibility(View.VISIBLE);
        tvmessage.setTextColor(getColour(R.color.tv_failure));

        ((RelativeLayout.LayoutParams) llprogress.getLayoutParams()).bottomMargin = 15;

        // setMargins takes raw pixels, so the inset is not scaled for screen density.
        params.setMargins(100, 0, 100, 0);
        tverror.setTextColor(this.getColour(R.color.addressinside));
        tverror.setBackgroundResource(R.drawable.schedulebg_grey);
        tverror.setLayoutParams(params);
        tverror.setText("Undelivered/Rewash Garments");
        // The size is in sp, the default unit of setTextSize(float).
        tverror.setTextSize(12);
        progress_bar.setVisibility(View.GONE);
        tverrorAnim();
    }
    private void deliveryAttemptFailed() {
        tvname.setVisibility(View.GONE);
        tvname1.setVisibility(View.VISIBLE);
        tvmessage.setTextColor(getColour(R.color.tv_failure));

        ((RelativeLayout.LayoutParams) llprogress.getLayoutParams()).bottomMargin = 35;

        params.setMargins(120, 0, 120, 0);
        tverror.setTextColor(this.getColour(R.color.addressinside));
        tverror.setBackgroundResource(R.drawable.schedulebg_grey);
        tverror.setLayoutParams(params);
        // The text is upper-cased using the default locale.
        tverror.setText(getString(R.string.reschedule).toUpperCase());
        progress_bar.setVisibility(View.GONE);
        tverrorAnim();

    }

    private void pickupAttemptFailed() {
        tvname.setVisibility(View.GONE);
        tvname1.setVisibility(View.VISIBLE);
        tvmessage.setTextColor(getColour(R.color.tv_failure));

        ((RelativeLayout.LayoutParams) llprogress.getLayoutParams()).bottomMargin = 35;

        // This gravity stays on the shared params after this call.
        params.gravity = Gravity.CENTER;
        params.setMargins(120, 0, 120, 0);

        tverror.setLayoutParams(params);
        progress_bar.setVisibility(View.GONE);
        tverror.setText(getString(R.string.reschedule).toUpperCase());
        tverror.setTextColor(this.getColour(R.color.addressinside));
        tverror.setBackgroundResource(R.drawable.schedulebg_grey);
        tverrorAnim();
    }


}
