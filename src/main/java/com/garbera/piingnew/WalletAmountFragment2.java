/*
 * Shows the user's wallet balance, invite code and referral credits over a looping background
 * video, with a bottom sheet that holds the share buttons. Each onResume sets the sheet state and
 * starts GetReferralTask, and its onPostExecute fills the balance, the code RC and mReffModels,
 * then refreshes Adapter. Whether mReffModels has entries decides how the sheet behaves. With
 * credits it toggles between collapsed and expanded and swaps layouts through onCollapse and
 * onExpand; without them it is held expanded and made non-draggable. The SMS, mail and messaging
 * handlers send refMessage only after a load has set a non-empty RC.
 */
package com.garbera.piingnew;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.com.garbera.model.ReferralModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletAmountFragment2 extends BaseFragment {
    @BindView(R.id.llstrip)
    LinearLayout llstrip;
    /**
     * Set by the first delayed collapse after credits load, so later refreshes that see it true no
     * longer schedule that collapse.
     */
    boolean flag_first;
    @BindView(R.id.tvcode)
    TextView tvcode;
    @BindView(R.id.ivshare)
    ImageView ivshare;
    @BindView(R.id.tvshare)
    TextView tvshare;
    @BindView(R.id.tvshare1)
    TextView tvshare1;
    @BindView(R.id.tvshare2)
    TextView tvshare2;
    @BindView(R.id.ivshare1)
    ImageView ivshare1;
    @BindView(R.id.llbottomsheet)
    PercentRelativeLayout llbottomsheet;
    @BindView(R.id.tvwallet1)
    TextView tvwallet1;
    @BindView(R.id.main_content)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.videoview)
    VideoView videoview;
    @BindView(R.id.viewbg)
    View viewbg;
    @BindView(R.id.ivback)
    AppCompatImageView ivback;
    /**
     * Set true by the video error listener in startVideo.
     */
    boolean flag;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ivwhatsapp)
    ImageView ivwhatsapp;
    @BindView(R.id.ivmsg)
    ImageView ivmsg;
    @BindView(R.id.ivmessage)
    ImageView ivmessage;
    @BindView(R.id.ivmail)
    ImageView ivmail;
    @BindView(R.id.v1line)
    View v1line;
    @BindView(R.id.v1line1)
    View v1line1;
    @BindView(R.id.tableRow8)
    TableRow tableRow8;
    @BindView(R.id.share)
    TextView shareText;
    @BindView(R.id.percentroot)
    PercentRelativeLayout percentroot;
    Resources resources;
    /**
     * Layout params of the video view, also applied to the backdrop view, so both always share the
     * same top margin and height.
     */
    PercentRelativeLayout.LayoutParams layoutParams;
    /**
     * Layout params of the small share icon; the sheet handlers add or remove positioning rules on
     * this one object.
     */
    PercentRelativeLayout.LayoutParams layoutParams2;
    Adapter mAdapter;
    /**
     * Credits that Adapter renders; onPostExecute replaces it with a new list, and whether it is
     * empty decides the sheet behaviour.
     */
    List<ReferralModel> mReffModels;
    BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Non-null only when the hosting context is that activity type; it hides the back icon and
     * lets credit rows open the dialog.
     */
    ViewPager_MainActivity viewPager_mainActivity;
    AlertDialog alertDialog;
    DecimalFormat decimalFormat;
    /**
     * Text sent by every share handler; it keeps its empty default unless the login model supplies
     * a message.
     */
    String refMessage = "";
    /**
     * Invite code from the last successful wallet response; while it is empty, the share handlers
     * show an error instead of sharing.
     */
    String RC = "";

    public static Fragment getInstance() {
        WalletAmountFragment2 walletAmountFragment2 = new WalletAmountFragment2();
        return walletAmountFragment2;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.wallet;
    }

    /**
     * Both the share icon and the root layout toggle the sheet.
     */
    @OnClick({R.id.ivshare, R.id.percentroot})
    public void onDrag1(View view) {
        showBottomSheetDialog();
    }

    private void showBottomSheetDialog() {
        // Toggling only happens when credits exist; with none, the sheet is left as it is.
        if (mReffModels != null && mReffModels.size() > 0) {
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBottomSheetBehavior
                        .setState(BottomSheetBehavior.STATE_COLLAPSED);

            } else {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    public void setColorTextView(String textView, String text) {
        if (text != null && text.trim().length() > 0) {
            // The label is drawn grey and the value black through HTML font tags; null or blank
            // text keeps whatever the code view already shows.
            tvcode.setText(Html.fromHtml("<font color=\"#686868\">" + textView + " </font>" + "<font color=\"#000000\"> " + text + "</font>"), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        resources = context.getResources();
        try {
            // The cast fails for any other host, which leaves the field null so the fragment acts
            // as a standalone screen.
            viewPager_mainActivity = (ViewPager_MainActivity) context;
        } catch (Exception e) {

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        decimalFormat = new DecimalFormat("#.##");
        // Both params objects are captured once and changed in place later, so every later
        // setLayoutParams call applies all changes made so far.
        layoutParams = (PercentRelativeLayout.LayoutParams) videoview.getLayoutParams();
        layoutParams2 = (PercentRelativeLayout.LayoutParams) ivshare1.getLayoutParams();
        if (viewPager_mainActivity != null) {
            // Inside the main activity there is no back icon; anywhere else one is shown so the
            // user can leave.
            ivback.setVisibility(View.GONE);
        } else {
            ivback.setVisibility(View.VISIBLE);
        }
        startVideo();
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty so the adapter reports zero rows until the first load finishes.
        mReffModels = new ArrayList<>();
        mReffModels.clear();
        mAdapter = new Adapter();
        rv.setAdapter(mAdapter);
        v1line.setVisibility(View.GONE);

        // The callback checks mReffModels at each state change, so the layout it applies depends
        // on whether a load has already filled the list.
        mBottomSheetBehavior = BottomSheetBehavior.from(llbottomsheet);
        mBottomSheetBehavior
                .addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        try {
                            if (mReffModels != null && mReffModels.size() > 0) {
                                switch (newState) {
                                    case BottomSheetBehavior.STATE_COLLAPSED:
                                        onCollapse();
                                        break;
                                    case BottomSheetBehavior.STATE_EXPANDED:
                                        onExpand();
                                        break;
                                }

                            } else {
                                // Without credits the small share icon is shown and the large one
                                // hidden.
                                if (ivshare1.getVisibility() == View.GONE) {
                                    ivshare1.setVisibility(View.VISIBLE);
                                }
                                if (ivshare.getVisibility() == View.VISIBLE) {
                                    ivshare.setVisibility(View.GONE);
                                }

                                // without referrals the sheet is kept expanded
                                switch (newState) {
                                    // Any drag attempt is answered by forcing the sheet back to
                                    // expanded.
                                    case BottomSheetBehavior.STATE_DRAGGING:
                                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                        break;
                                    case BottomSheetBehavior.STATE_EXPANDED: {
                                        // 40 dp converted to pixels (for example 120 px at density
                                        // 3.0) pushes the video and backdrop down below the top
                                        // strip.
                                        int topmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, resources.getDisplayMetrics());
                                        layoutParams.topMargin = topmargin;
                                        setShareExpand();
                                        tvshare.setAlpha(0);
                                        v1line.setVisibility(View.GONE);
                                        v1line1.setVisibility(View.VISIBLE);
                                        layoutParams.topMargin = topmargin;
                                        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                        videoview.setLayoutParams(layoutParams);
                                        viewbg.setLayoutParams(layoutParams);
                                        // Centres the small icon while the sheet is open.
                                        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        ivshare1.setLayoutParams(layoutParams2);
                                        break;
                                    }
                                    case BottomSheetBehavior.STATE_COLLAPSED: {
                                        // Zero dp is zero pixels at any density, so the video
                                        // fills from the top again.
                                        int topmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
                                        layoutParams.topMargin = topmargin;
                                        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                                        videoview.setLayoutParams(layoutParams);
                                        viewbg.setLayoutParams(layoutParams);
                                        setShareText();
                                        v1line.setVisibility(View.VISIBLE);
                                        v1line1.setVisibility(View.GONE);
                                        tvshare.setAlpha(1);
                                        // Anchors the icon to the right edge while the sheet is
                                        // collapsed.
                                        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        ivshare1.setLayoutParams(layoutParams2);
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        try {
                            // Moves the small icon left by half the gap between its width and the
                            // sheet's width, scaled by slideOffset. For example, a 1080 px sheet
                            // and a 200 px icon give v = 440, so at offset 0.5 the icon moves -220
                            // px.
                            int firstWidth = ivshare1.getWidth();
                            int secondWidth = bottomSheet.getWidth();
                            int move = secondWidth - firstWidth;
                            int v = move / 2;
                            // Texts and backgrounds are cleared while sliding; the state handlers
                            // write the texts again once the sheet settles.
                            tvshare1.setText("");
                            tvshare.setText("");
                            percentroot.setBackgroundColor(0);
                            tvshare.setBackgroundColor(0);
                            ivshare1.setBackgroundColor(0);
                            ivshare1.setTranslationX(-v * slideOffset);

                        } catch (Exception e) {

                        }
                    }
                });
        // touristLogInTokenModel is inherited; a null message keeps refMessage empty.
        if (touristLogInTokenModel.getRefMessage() != null) {
            refMessage = touristLogInTokenModel.getRefMessage();
        }
    }

    /**
     * Collapsed layout: the video and backdrop return to zero top margin, the strip heading
     * becomes visible with the right line shown, and the icon is anchored right.
     */
    private void onCollapse() {

        tvshare.setAlpha(1);
        setShareText();
        int topmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics());
        layoutParams.topMargin = topmargin;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoview.setLayoutParams(layoutParams);
        viewbg.setLayoutParams(layoutParams);
        v1line1.setVisibility(View.GONE);
        v1line.setVisibility(View.VISIBLE);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivshare1.setLayoutParams(layoutParams2);
    }

    /**
     * Expanded layout: the video starts 40 dp down and the strip text is hidden.
     */
    private void onExpand() {
        setShareExpand();
        tvshare.setAlpha(0);
        tvshare.setBackgroundColor(0);
        int topmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, resources.getDisplayMetrics());
        layoutParams.topMargin = topmargin;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoview.setLayoutParams(layoutParams);
        viewbg.setLayoutParams(layoutParams);
        v1line1.setVisibility(View.VISIBLE);
        v1line.setVisibility(View.GONE);
        ivshare1.setBackgroundColor(0);
        layoutParams.topMargin = topmargin;

        // RelativeLayout rules build up on the shared params, so the right alignment is removed
        // before centring, or both rules would apply together.
        layoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ivshare1.setLayoutParams(layoutParams2);
    }

    /**
     * Plays the bundled raw video through an android.resource URI built from the package name and
     * the resource id.
     */
    private void startVideo() {
        stopAudio(videoview);
        videoview.setVideoURI(Uri.parse("android.resource://" + mainApplication.getPackageName() + "/" + R.raw.backvideo));
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The backdrop covers the video area until playback is ready, then it is hidden.
                viewbg.setVisibility(View.GONE);
                mp.start();
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop without end.
                videoview.start();
            }
        });
        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own. The backdrop comes back and the root turns grey in place of the video.
                flag = true;
                viewbg.setVisibility(View.VISIBLE);
                percentroot.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.grey));
                return true;
            }
        });

    }

    /**
     * Fills the expanded sheet. If an invite code exists, from either the login model or RC, it
     * shows the sharing heading and the offer with the discount value. Otherwise it shows the
     * explanation of how the programme works and hides the share buttons row while keeping its
     * space. This variant writes the short heading into tvshare1 and blanks tvshare.
     */
    private void setShareExpand() {
        if (touristLogInTokenModel != null && touristLogInTokenModel.getRefCode() != null && touristLogInTokenModel.getRefCode().trim().length() > 0) {
            tvshare1.setText("GET A FREE WASH");
            tvshare.setText("");
            shareText.setText("SHARE THE LOVE!");
            shareText.setTextSize(22);
            shareText.setTextColor(ContextCompat.getColor(getActivity(), R.color.tvwallet));
            tvshare2.setText("Refer a friend using your invite code and you both get a free wash worth $ " + touristLogInTokenModel.getFreeWashDiscount() + "");
            tableRow8.setVisibility(View.VISIBLE);
        } else if (RC != null && RC.trim().length() > 0) {
            tvshare1.setText("GET A FREE WASH");
            tvshare.setText("");
            shareText.setText("SHARE THE LOVE!");
            shareText.setTextSize(22);
            shareText.setTextColor(ContextCompat.getColor(getActivity(), R.color.tvwallet));
            tvshare2.setText("Refer a friend using your invite code and you both get a free wash worth $ " + touristLogInTokenModel.getFreeWashDiscount() + "");
            tableRow8.setVisibility(View.VISIBLE);
        } else {
            tvshare1.setText("HOW TO WIN FREE WASHES!");
            tvshare.setText("");
            shareText.setTextSize(13);
            // Without a discount value the explanation text is not written, so shareText keeps its
            // previous text.
            if (touristLogInTokenModel.getFreeWashDiscount() != null) {
                shareText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
                shareText.setText("Did you know you can win free washes up to $ " + touristLogInTokenModel.getFreeWashDiscount()
                        + " with the Washly! Referral program? Place your first order to activate the program and for every friend you refer after that, you can give & get free washes up to $ "
                        + touristLogInTokenModel.getFreeWashDiscount() + " each.");
            }
            tableRow8.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Collapsed counterpart of setShareExpand, with the same three cases. Here the short heading
     * goes into tvshare and tvshare1 is blanked, and the offer line is written only when a
     * discount value exists.
     */
    private void setShareText() {
        if (touristLogInTokenModel != null && touristLogInTokenModel.getRefCode() != null && touristLogInTokenModel.getRefCode().trim().length() > 0) {

            tvshare.setText("GET A FREE WASH");
            tvshare1.setText("");
            shareText.setText("SHARE THE LOVE!");
            shareText.setTextSize(22);
            shareText.setTextColor(ContextCompat.getColor(getActivity(), R.color.tvwallet));

            if (touristLogInTokenModel.getFreeWashDiscount() != null) {
                tvshare2.setText("Refer a friend using your invite code and you both get a free wash worth $ " + touristLogInTokenModel.getFreeWashDiscount() + "");
            }
            tableRow8.setVisibility(View.VISIBLE);
        } else if (RC != null && RC.trim().length() > 0) {
            tvshare.setText("GET A FREE WASH");
            tvshare1.setText("");
            shareText.setText("SHARE THE LOVE!");
            shareText.setTextSize(22);
            shareText.setTextColor(ContextCompat.getColor(getActivity(), R.color.tvwallet));
            if (touristLogInTokenModel.getFreeWashDiscount() != null) {
                tvshare2.setText("Refer a friend using your invite code and you both get a free wash worth $ " + touristLogInTokenModel.getFreeWashDiscount() + "");
            }
            tableRow8.setVisibility(View.VISIBLE);
        } else {
            tableRow8.setVisibility(View.INVISIBLE);
            tvshare.setText("HOW TO WIN FREE WASHES!");
            tvshare1.setText("");
            shareText.setTextSize(13);
            if (touristLogInTokenModel.getFreeWashDiscount() != null) {
                shareText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
                shareText.setText("Did you know you can win free washes up to $ " + touristLogInTokenModel.getFreeWashDiscount() + " with the Washly! Referral program? Place your first order to activate the program and for every friend you refer after that, you can give & get free washes up to $ " + touristLogInTokenModel.getFreeWashDiscount() + " each.");
            }
        }

    }

    @OnClick(R.id.ivback)
    public void onBack(View view) {
        getActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies the state for the list from the previous load before refreshing; the new load's
        // result may change it again.
        if (mReffModels != null && mReffModels.size() > 0) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        // A new task is created on every resume because an AsyncTask instance can run only once.
        new WalletAmountFragment2.GetReferralTask().execute();
    }

    @OnClick(R.id.ivmsg)
    public void onMsg(View view) {
        try {
            // Sharing waits until a load has set a non-empty RC; until then the generic error
            // message is shown.
            if (RC != null && (!RC.isEmpty())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("vnd.android-dir/mms-sms");
                // setData clears the type set just above, so the intent carries only the smsto:
                // scheme, the body extra and ACTION_VIEW.
                intent.setData(Uri.parse("smsto:"));
                intent.putExtra("sms_body", refMessage);
                firebase_create_event("share_through_sms_button");
                startActivity(intent);
            } else {
                showMessage(null, getString(R.string.someerror));
            }
        } catch (Exception e) {
            IpAddress.e(e.toString());
            // Any failure, including having no app for the intent, ends in the same no-app toast.
            Toast.makeText(getActivity(), getString(R.string.noapp), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ivmessage)
    public void onMessage(View view) {
        try {
            if (RC != null && (!RC.isEmpty())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Unlike onMsg, this opens the messaging app in a new task with the single-top and
                // clear-top flags.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("vnd.android-dir/mms-sms");
                intent.setData(Uri.parse("smsto:"));
                intent.putExtra("sms_body", refMessage);
                firebase_create_event("share_through_sms_button");
                startActivity(intent);
            } else {
                showMessage(null, getString(R.string.someerror));
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.noapp), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ivmail)
    public void onMail(View view) {
        try {
            if (RC != null && (!RC.isEmpty())) {
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("text/plain");
                // The subject is the string resource followed by the discount; a discount of 10
                // gives the resource text, then " $10!".
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.sub) + " " + "$" + touristLogInTokenModel.getFreeWashDiscount() + "" + "!");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, refMessage);

                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                final PackageManager pm = getActivity().getPackageManager();
                // Lists every activity that can take a plain-text send. The loop keeps the last
                // one whose package ends in .gm or whose class name contains gmail.
                final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                // prefer the Gmail app when it is installed
                ResolveInfo best = null;
                for (final ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                    }
                }
                if (best != null) {
                    // Pins the intent to the chosen activity; when nothing matches, the system
                    // resolves the intent as usual.
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }
                firebase_create_event("share_through_mail_button");
                startActivity(emailIntent);
            } else {
                showMessage(null, getString(R.string.someerror));

            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.noapp), Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.ivwhatsapp)
    public void onWhatsapp(View view) {
        if (RC != null && (!RC.isEmpty())) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Only that package is targeted, so if it is not installed, startActivity throws
            // ActivityNotFoundException and the toast is shown.
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, refMessage);
            try {
                firebase_create_event("share_through_whatsapp_button");
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), getString(R.string.noapp), Toast.LENGTH_SHORT).show();
            }
        } else {
            showMessage(null, getString(R.string.someerror));
        }
    }

    /**
     * Builds one row per entry of the outer mReffModels. It reads the field on each call, so a
     * list replaced in onPostExecute shows after notifyDataSetChanged.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.VH> {

        /**
         * Suffix that follows the day count on the expiry label; the newline puts the words on a
         * second line.
         */
        String text = "Days\nTo Expire";

        @NonNull
        @Override
        public Adapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            itemView = layoutInflater.inflate(R.layout.walletinflate, parent, false);
            return new Adapter.VH(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull Adapter.VH holder, final int position) {
            ReferralModel referralModel = mReffModels.get(position);
            holder.tvname.setText("THANKS TO " + referralModel.getReferBy());
            holder.tvunlocked.setText("UNLOCKED 1 FREE WASH");
            holder.tvworth.setText("WORTH $" + referralModel.getAmount() + "");

            // Only the day count is drawn at twice the size: for "5", the span covers just the
            // first character, then the suffix follows at normal size.
            SpannableString spannableString = new SpannableString(referralModel.getReferExpierDays() + text);
            spannableString.setSpan(new RelativeSizeSpan(2f), 0, referralModel.getReferExpierDays().length(), 0);
            holder.tvexpire.setText(spannableString);
            if (referralModel.getMinOrderVal() != null) {
                holder.tvmin.setText(referralModel.getMinOrderVal());
            } else {
                holder.tvmin.setText("");
            }
            // Row taps open the dialog only inside the main activity. Otherwise the listener is
            // set to null so a recycled row keeps no old listener.
            if (viewPager_mainActivity != null) {
                holder.llbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                        View mViewLayout = layoutInflater.inflate(R.layout.wallet_dialog, null);
                        builder.setView(mViewLayout);
                        TextView tvcancel = mViewLayout.findViewById(R.id.tvcancel);
                        Button btplace = mViewLayout.findViewById(R.id.btplace);
                        btplace.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closes the stored dialog, then switches the main activity with
                                // gotoOne.
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                                if (viewPager_mainActivity != null) {
                                    viewPager_mainActivity.gotoOne();
                                }
                            }
                        });
                        tvcancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                        });
                        // Keeps the shown dialog in a fragment field so both buttons can dismiss
                        // it; a later tap replaces the reference.
                        alertDialog = builder.show();
                    }
                });
            } else {
                holder.llbg.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return mReffModels.size();
        }

        public class VH extends RecyclerView.ViewHolder {

            @BindView(R.id.tvexpire)
            TextView tvexpire;
            @BindView(R.id.tvworth)
            TextView tvworth;
            @BindView(R.id.tvname)
            TextView tvname;
            @BindView(R.id.tvunlocked)
            TextView tvunlocked;
            @BindView(R.id.tvmin)
            TextView tvmin;
            @BindView(R.id.llbg)
            LinearLayout llbg;

            public VH(View itemView) {
                super(itemView);
                // Fills the row's fields through the ViewBinding class for this holder.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Loads the wallet in the background and applies the JSON result to the views in onPostExecute
     * on the main thread.
     */
    public class GetReferralTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // Sends the user's uid, the t value from the login model and status "all" as form
            // fields.
            formBuilder.add("uid", touristLogInTokenModel.getUid());
            formBuilder.add("t", touristLogInTokenModel.getT());
            formBuilder.add("status", "all");
            // The string returned by Post_ResponsesClass2 is passed to onPostExecute.
            return Post_ResponsesClass2("https://api.laundry.example:14161/api/user/wallet", formBuilder);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null response leaves the balance, code and list unchanged.
            if (s != null) {
                try {
                    if (mReffModels != null && mAdapter != null) {
                        // Clears the rows before parsing, so a response that fails to parse leaves
                        // an empty list instead of the old rows.
                        mReffModels.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    JSONObject jsonObject = new JSONObject(s);
                    // 1 means success and 0 means an err message to show; any other value only
                    // refreshes the adapter below.
                    if (jsonObject.getInt("s") == 1) {
                        if (tvwallet1 != null) {

                            if (jsonObject.has("walletAmount")) {
                                try {
                                    // "#.##" keeps at most two decimals and drops trailing zeros:
                                    // "12.50" shows $12.5 and "3" shows $3. A value that is not
                                    // numeric is shown unchanged.
                                    tvwallet1.setText("$" + decimalFormat.format(Double.parseDouble(jsonObject.getString("walletAmount"))));
                                } catch (Exception e) {
                                    tvwallet1.setText("$" + jsonObject.getString("walletAmount"));
                                }
                            } else {
                                // A response without a balance shows zero.
                                tvwallet1.setText("$0.00");
                            }
                        }
                        // getString throws if refCode is missing, and the JSONException catch then
                        // skips the rest of the update.
                        RC = jsonObject.getString("refCode");
                        setColorTextView("CODE: ", RC);
                        JSONArray jsonArray = jsonObject.getJSONArray("creditList");
                        if (jsonArray.length() > 0) {
                            // Dragging is switched on here because the no-credit branches switch
                            // it off.
                            mBottomSheetBehavior.setDraggable(true);
                            // Replaces the list object; the adapter reads the new field value.
                            mReffModels = getList(jsonObject.getJSONArray("creditList").toString(), ReferralModel.class);
                            if (mReffModels == null || mReffModels.size() == 0) {
                                // The array had entries but gave an empty list, so the sheet is
                                // handled as in the no-credit case.
                                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                ivshare.setVisibility(View.VISIBLE);
                                ivshare1.setVisibility(View.INVISIBLE);
                                mBottomSheetBehavior.setDraggable(false);
                            } else {

                                // drop credits with status "C"
                                for (Iterator<ReferralModel> iterator = mReffModels.iterator(); iterator.hasNext(); ) {
                                    ReferralModel value = iterator.next();
                                    if (value.getStatus() != null) {
                                        if (value.getStatus().equalsIgnoreCase("C")) {
                                            iterator.remove();
                                        }
                                    }
                                }

                                // Only while the fragment is added and shown to the user, and
                                // before the first collapse has run, collapses the sheet 2500 ms
                                // later. flag_first is set only when the runnable fires.
                                if (isVisible() && isAdded() && !flag_first && getUserVisibleHint()) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            flag_first = true;
                                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                        }
                                    }, 2500);
                                }
                            }
                        } else {
                            // No credits: the sheet is held open with the large share icon, and
                            // dragging is switched off.
                            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                            ivshare.setVisibility(View.VISIBLE);
                            ivshare1.setVisibility(View.INVISIBLE);
                            mBottomSheetBehavior.setDraggable(false);
                        }
                    } else if (jsonObject.getInt("s") == 0) {
                        showToast(jsonObject.getString("err"));
                    }
                    // Refreshes the rows for whatever the list now holds, including after an error
                    // response.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                }
            }
        }
    }
}
