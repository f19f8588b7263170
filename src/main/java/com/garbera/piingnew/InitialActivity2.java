/*
 * Runs the entry screen: it plays a looping background video, may forward straight to another
 * screen based on intent extras, and offers login, sign-up and a learn-more menu. onCreate loads
 * uri_video into the bound VideoView, registers the activity itself as error listener, attaches
 * the start and loop listeners, then calls gotopage. The learn-more and sign-up buttons each build
 * a fresh AlertDialog through the shared mBuilder and keep it in a field so that dialog's own
 * click handlers can dismiss it. Every screen change here starts the target with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.garbera.piingnew;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class InitialActivity2 extends BaseActivity {

    @BindView(R.id.btn_login)
    AppCompatButton bt_login;

    @BindView(R.id.view)
    View viewbg;

    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.imageView6)
    AppCompatImageView imageView6;
    /**
     * Sign-up dialog, kept apart from mAlertDialog so each dialog's buttons dismiss only their own
     * dialog.
     */
    AlertDialog mAlertDialogTourist = null;


    /**
     * Learn-more dialog, replaced each time onDialog runs; mBuilder is shared by both dialogs and
     * reassigned on every build.
     */
    AlertDialog mAlertDialog;
    AlertDialog.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        ButterKnife.bind(this);
        stopAudio(videoView);
        videoView.setVideoURI(uri_video);
        // The activity itself is the error listener, through an inherited
        // MediaPlayer.OnErrorListener implementation.
        videoView.setOnErrorListener(this);
        startVideo();
        // Runs last, so the video and its listeners are already in place whether or not an extra
        // forwards the user onward.
        gotopage();



    }

    @OnClick(R.id.bt_learn)
    public void onKnowMore(View view) {
        onDialog();
    }

    /**
     * Builds a bottom-anchored dialog with pricing, FAQ and cancel entries; the first two dismiss
     * it and open PriceActivitiy or FaqActivity, while cancel only dismisses.
     */
    public void onDialog() {
        mBuilder = new AlertDialog.Builder(this, R.style.PauseDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_pricefaq, null);
        mBuilder.setView(dialogView);

        TextView tvpricing = (TextView) dialogView.findViewById(R.id.tvpricing);
        TextView tvfaq = (TextView) dialogView.findViewById(R.id.tvfaq);
        TextView tvcancel = (TextView) dialogView.findViewById(R.id.tvcancel);

        tvpricing.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // mAlertDialog is assigned below before the dialog is shown, so it is set by the
                // time any entry can be tapped.
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();

                Intent intent = new Intent(InitialActivity2.this, PriceActivitiy.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        tvfaq.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();

                Intent intent = new Intent(InitialActivity2.this, FaqActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        tvcancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (mAlertDialog != null)
                    mAlertDialog.dismiss();

            }
        });


        mAlertDialog = mBuilder.create();
        // Gravity and animation are written into the window attributes before show, so the dialog
        // appears at the bottom with PauseDialogAnimation.
        mAlertDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mAlertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn, without the
        // default dialog background.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mAlertDialog.show();


    }

    /**
     * Only registers listeners: playback begins once the player is prepared, and completion calls
     * start again so the background video loops.
     */
    private void startVideo() {


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                mp.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Checks intent extras in a fixed order and forwards to the first match: login, gotoadd, sms,
     * gotocard. For example, an intent carrying both sms and gotocard opens only SmsVerification.
     * With none of them, trackEventAppsFlyer is called with AF_AFTER_INTRODUCTORY_SCREEN instead.
     */
    private void gotopage() {

        if (getIntent().hasExtra("login")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (getIntent().hasExtra("gotoadd")) {
            Intent intent = new Intent(this, TouristAddreessActivity.class);
            intent.putExtra("alladdress_register", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (getIntent().hasExtra("sms")) {
            Intent intent = new Intent(this, SmsVerification.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The phone extra is passed on unchanged; if the incoming intent has none, null is
            // forwarded.
            intent.putExtra("phone", getIntent().getStringExtra("phone"));
            startActivity(intent);
        } else if (getIntent().hasExtra("gotocard")) {
            Intent intent = new Intent(this, AddCardActivity.class);
            // Both flags are false here, unlike the gotoadd path, which sets alladdress_register
            // to true.
            intent.putExtra("addcard", false);
            intent.putExtra("alladdress_register", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else {
            trackEventAppsFlyer(this, "AF_AFTER_INTRODUCTORY_SCREEN");
        }

    }


    @OnClick(R.id.btn_login)
    public void login(View view) {

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Called right after startActivity so the flip animation applies to this transition.
        overridePendingTransition(R.anim.card_flip_left_in, R.anim.card_flip_left_out);
    }


    /**
     * Asks whether the user is a tourist: yes opens TouristRegistration with userType T, no opens
     * Registration with userType R, and the close icon only dismisses.
     */
    @OnClick(R.id.btn_signup)
    public void signup(View view) {
        mBuilder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.tourist, null);

        AppCompatImageView closeDialog = (AppCompatImageView) dialogView.findViewById(R.id.closeDialog);
        AppCompatTextView bt_yes = (AppCompatTextView) dialogView.findViewById(R.id.bt_yes);
        AppCompatTextView bt_no = (AppCompatTextView) dialogView.findViewById(R.id.bt_no);
        // The overlay view is shown while the dialog is up and hidden by the dismiss listener
        // below, which fires for the buttons as well as back presses and outside taps.
        viewbg.setVisibility(View.VISIBLE);
        bt_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mAlertDialogTourist != null)
                    mAlertDialogTourist.dismiss();
                // Each choice is tracked with its user type before the matching registration
                // screen starts.
                trackAdjustEventTouristType("AF_SIGNUP_POPUP","tourist_type","T");
                Intent intent = new Intent(InitialActivity2.this, TouristRegistration.class);
                intent.putExtra("userType", "T");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        bt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialogTourist != null)
                    mAlertDialogTourist.dismiss();

                trackAdjustEventTouristType("AF_SIGNUP_POPUP","tourist_type","R");
                Intent intent = new Intent(InitialActivity2.this, Registration.class);
                intent.putExtra("userType", "R");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


            }
        });

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlertDialogTourist != null)
                    mAlertDialogTourist.dismiss();
            }
        });


        mBuilder.setView(dialogView);
        mAlertDialogTourist = mBuilder.create();
        mAlertDialogTourist.getWindow().getAttributes().gravity = Gravity.CENTER;
        mAlertDialogTourist.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogIntreface) {
                viewbg.setVisibility(View.GONE);
            }
        });
        mAlertDialogTourist.show();
        // Transparent background so only the inflated layout shows; here it is set after show,
        // unlike in onDialog.
        mAlertDialogTourist.getWindow().setBackgroundDrawable(new ColorDrawable(0));

    }

}
