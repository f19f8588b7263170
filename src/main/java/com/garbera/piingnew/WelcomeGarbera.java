/*
 * Welcome screen that loops a bundled video and offers two buttons, each opening
 * ViewPager_MainActivity as a new user. onCreate finds the views, points the VideoView at the raw
 * resource, arms playback through startVideo and registers the activity as click and error
 * listener. The two buttons differ only in the "pos" extra they send.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

public class WelcomeGarbera extends BaseActivity implements  View.OnClickListener,MediaPlayer.OnErrorListener {

    VideoView video_view;
    Button btn_welcome,bt_checkprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_garbera);
        btn_welcome = (Button) findViewById(R.id.button_welcome);
        bt_checkprice=(Button)findViewById(R.id.bt_checkprice);

        video_view = (VideoView) findViewById(R.id.video_welcome);
        video_view.setOnErrorListener(this);
        // The android.resource URI addresses the raw video inside this app's own package.
        video_view.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome_garbera));
        startVideo();
        bt_checkprice.setOnClickListener(this);
        btn_welcome.setOnClickListener(this);

        // Records a tracking event through the helper inherited from BaseActivity each time the
        // screen is created.
        trackEventAppsFlyer(this,"AF_REGISTRATION_WELCOME_SCREEN");




    }
    /**
     * Back does nothing, so the screen is left only through one of the buttons.
     */
    @Override
    public void onBackPressed() {
    }

    private void startVideo() {
        // Playback starts only once the media is prepared, and each completion restarts it, so the
        // video loops until the activity goes away.
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so VideoView shows no error dialog and does
        // not report completion.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_welcome:
                Intent intent = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                intent.putExtra("newuser",true);
                intent.putExtra("pos",0);
                // Clearing the top removes activities above an existing ViewPager_MainActivity,
                // and finish then drops this screen from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.bt_checkprice:
                Intent intent1 = new Intent(getApplicationContext(), ViewPager_MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("newuser",true);
                // Same launch as the welcome button, but with pos 2 instead of 0.
                intent1.putExtra("pos",2);
                startActivity(intent1);
                finish();
                break;
        }
    }

}
