/*
 * Plays a looping status video chosen by a status code passed in the fragment arguments.
 * getInstance stores the code under "url", and onViewCreated hides the web view and calls
 * initialize. initialize matches the code case-insensitively to a raw video resource and to one of
 * two layouts, then hands the resource URI to sendVideoURI. sendVideoURI sizes and shows one
 * VideoView, hides the other, and attaches listeners that start playback once prepared, restart it
 * on completion, and on an error swap the video for the ivstatus image. An unrecognised code hides
 * both video views and plays nothing.
 */
package com.garbera.piingnew;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;

public class ImageFragment extends BaseFragment {

    @BindView(R.id.ivstatus)
    ImageView ivstatus;

    @BindView(R.id.video_view)
    VideoView mVideoView;

    @BindView(R.id.video_view1)
    VideoView mVideoView1;

    @BindView(R.id.webview)
    WebView webview;

    /**
     * Set in initialize from getArguments(), not in getInstance.
     */
    Bundle mBundle;

    /**
     * Status codes compared case-insensitively against the "url" argument; several further codes
     * in initialize are written inline instead.
     */
    String obStatusCode = "OB";
    String poPickupCode = "PO-P";
    String opStatusCode = "OP";
    String lwStatusCode = "LW";

    String poDeliveryCode = "PO-D";
    String odStatusCode = "OD";
    String pdStatusCode = "PD";
    String pfStatusCode = "PF";
    String dfStatusCode = "DF";
    String odPaStatusCode = "OD-PA";


    /**
     * Null arguments are left out of the bundle, so getString returns null later; with a null url,
     * initialize plays nothing and leaves both video views as the layout defines them.
     */
    public static ImageFragment getInstance(String url, String message) {
        ImageFragment mFragment = new ImageFragment();
        Bundle mBundle = new Bundle();
        if (url != null) {
            mBundle.putString("url", url);

        }
        if (message != null) {
            mBundle.putString("message", message);

        }
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.image_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view is hidden on every view creation, and nothing in this class makes it
        // visible again.
        this.webview.setVisibility(View.GONE);
        initialize();

    }


    private void initialize() {
        mBundle = getArguments();
        // Without arguments the fragment shows nothing beyond its layout.
        if (mBundle != null) {
            String imageUrl = mBundle.getString("url");
            if (imageUrl != null) {

                // The first matching branch wins. A true second argument selects the wide
                // mVideoView and false the fixed-size mVideoView1; for example "op" matches OP and
                // plays R.raw.op in the smaller view.
                if (imageUrl.equalsIgnoreCase(obStatusCode)) {
                    // The URI addresses the raw resource by package name and numeric resource id,
                    // which needs the fragment attached, as it is during onViewCreated.
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.re_da), true);

                } else if (imageUrl.equalsIgnoreCase(odStatusCode)) {
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.o_d), true);

                } else if (imageUrl.equalsIgnoreCase(poPickupCode)) {
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.po_pickup), true);

                } else if (imageUrl.equalsIgnoreCase(opStatusCode)) {
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.op), false);

                } else if (imageUrl.equalsIgnoreCase(lwStatusCode)
                        || imageUrl.equalsIgnoreCase("WA-RE") || imageUrl.equalsIgnoreCase("RL")
                        || imageUrl.equalsIgnoreCase("SL") || imageUrl.equalsIgnoreCase("RECE-L")
                        || imageUrl.equalsIgnoreCase("SEND-W") || imageUrl.equalsIgnoreCase("WC")) {
                    // Seven codes, LW plus six written inline, share the rs_lw video in the wide
                    // view.
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.rs_lw), true);

                } else if (imageUrl.equalsIgnoreCase(poDeliveryCode)) {
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.po_delivery), true);

                } else if (imageUrl.equalsIgnoreCase(odStatusCode)) {
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.o_d), true);

                } else if (imageUrl.equalsIgnoreCase(pdStatusCode)) {
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.pd), true);

                } else if (imageUrl.equalsIgnoreCase(pfStatusCode)) {
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.pf), false);

                } else if (imageUrl.equalsIgnoreCase(dfStatusCode)) {
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.df), false);

                } else if (imageUrl.equalsIgnoreCase(odPaStatusCode) || imageUrl.equalsIgnoreCase("RECE-L-W")) {
                    // OD-PA and RECE-L-W both play ob_dp in the smaller view; because
                    // equalsIgnoreCase matches whole strings, RECE-L-W never falls into the RECE-L
                    // branch above.
                    sendVideoURI(Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.ob_dp), false);

                } else {

                    // The status image is not touched here, so it keeps whatever visibility the
                    // layout gives it.
                    mVideoView.setVisibility(View.GONE);
                    mVideoView1.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Plays uri in mVideoView when isfullWidth is true and in mVideoView1 otherwise, keeping only
     * the chosen view visible; both paths register the same start, loop and error-fallback
     * listeners.
     */
    private void sendVideoURI(Uri uri, boolean isfullWidth) {
        if (isfullWidth) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            // videowidth is treated as density-independent pixels and converted, e.g. 300 on a
            // screen with density 2.0 gives 600 px; the height keeps the layout's value.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.videowidth), getResources().getDisplayMetrics());
            mVideoView.setLayoutParams(params);
            mVideoView1.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            stopAudio(mVideoView);
            mVideoView.setVideoURI(uri);
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    mp.start();
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Restarting the same player at completion makes the video loop without
                    // reloading the URI.
                    mediaPlayer.start();
                }
            });
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog and does not call the completion listener; the status image takes the
                    // video's place.
                    mVideoView.setVisibility(View.GONE);
                    ivstatus.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        } else {
            mVideoView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView1.getLayoutParams();
            // Unlike the wide branch, videowidth1 and videoheight1 are applied as raw pixel counts
            // with no dp conversion, so the on-screen size varies with screen density.
            params.width = getResources().getInteger(R.integer.videowidth1);
            params.height = getResources().getInteger(R.integer.videoheight1);
            mVideoView1.setLayoutParams(params);
            mVideoView1.setVisibility(View.VISIBLE);
            stopAudio(mVideoView);
            mVideoView1.setVideoURI(uri);
            mVideoView1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            mVideoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });

            mVideoView1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    IpAddress.e("error" + what + extra);
                    // Same fallback as the wide view: this player is hidden and the status image
                    // shown.
                    mVideoView1.setVisibility(View.GONE);
                    ivstatus.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }
    }
}
