/*
 * Runs a five-page intro slideshow in a ViewPager and hands off to InitialActivity2 when the user
 * taps the start text. The adapter inflates each page's layout in enum order and stores that
 * page's image views in activity fields. onPageScrolled reads those fields, together with overlay
 * images taken from the activity layout, to move, scale, fade and show or hide pictures as the
 * user drags between pages. onPageSelected records the settled page in pos, which the last-page
 * branch of onPageScrolled reads to pick the navigation bar colour. A page's fields stay null
 * until the adapter has inflated that page.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IntroScreens extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * Declaration order is page order: the adapter indexes values() by pager position and reports
     * values().length as its count, so adding, removing or reordering a constant changes the
     * slideshow. Every constant uses the same title string, and no title is read in this class.
     */
    public enum CustomPagerEnum {


        RED(R.string.app_name, R.layout.page1),
        BLUE(R.string.app_name, R.layout.page2),
        ORANGE(R.string.app_name, R.layout.page3),
        GREEN(R.string.app_name, R.layout.page4),
        GREE(R.string.app_name, R.layout.page5);

        private int mTitleResId;
        private int mLayoutResId;

        CustomPagerEnum(int titleResId, int layoutResId) {
            mTitleResId = titleResId;
            mLayoutResId = layoutResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public int getLayoutResId() {
            return mLayoutResId;
        }

    }


    CustomPagerAdapter customPagerAdapter;
    ViewPager viewPager;
    ViewGroup mPercentFrameLayout;
    CirclePageIndicator circlePageIndicator;
    /**
     * Stays -1 until onPageSelected first runs, so the last-page colour check in onPageScrolled
     * fails until a page has been selected.
     */
    int pos = -1;
    TextView tvstart;
    /**
     * The names without an underscore after "iv" (ivsuit1, ivvan, ivvanmove and so on) are taken
     * from the activity layout in onCreate. iv_* and ivpage* are set in instantiateItem from the
     * inflated pages. ivmachine, ivsuit1 and iv_suit1 are used without null checks in
     * onPageScrolled, so they rely on the matching page or layout existing.
     */
    ImageView ivvan, iv_van, ivsuit1, ivsuit2, ivmachine, ivsuit3, iv_suit1, iv_suit2, iv_suit3, iv_van4, ivpage1, ivpage2, ivpage3, ivpage4, ivpage5, ivvanmove;
    private ViewGroup mainLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introscreeens);
        fabric_more("INTRO SCREEN");
        mainLayout = findViewById(R.id.root);
        mPercentFrameLayout = findViewById(R.id.frameLayout);
        circlePageIndicator = findViewById(R.id.indicator);
        tvstart = findViewById(R.id.tvstart);
        tvstart.setOnClickListener(this);
        ivsuit1 = findViewById(R.id.ivsuit1);
        ivsuit2 = findViewById(R.id.ivsuit2);
        ivsuit3 = findViewById(R.id.ivsuit3);
        ivvan = findViewById(R.id.ivvan);
        ivvanmove = findViewById(R.id.ivvanmove);


        // The adapter is attached before circlePageIndicator.setViewPager, so the indicator sees a
        // pager that already has an adapter and page count.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        customPagerAdapter = new CustomPagerAdapter();
        viewPager.setAdapter(customPagerAdapter);
        viewPager.addOnPageChangeListener(this);

        circlePageIndicator.setViewPager(viewPager);

        trackEventAppsFlyer(IntroScreens.this, "AF_INTRODUCTORY_SCREEN");


    }

    /**
     * Fades a page by its distance from the centre. At position -0.25 alpha is 0.75, at 0 it is 1,
     * and at -1 or beyond, or 1 or beyond, the page is fully transparent.
     */
    ViewPager.PageTransformer pageTransformer = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View view, float position) {
            IpAddress.e("pagetransformer" + position);

            if (position <= -1.0F || position >= 1.0F) {
                view.setAlpha(0.0F);
            } else if (position == 0.0F) {
                view.setAlpha(1.0F);
            } else {
                // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                view.setAlpha(1.0F - Math.abs(position));
            }
        }
    };

    /**
     * Offset between the raw touch point and the view's left and top margins, captured on
     * ACTION_DOWN. It keeps the grab point fixed during ACTION_MOVE: touching at rawX 300 with
     * leftMargin 100 gives xDelta 200, and moving to 350 sets leftMargin to 150.
     */
    private int xDelta;
    private int yDelta;


    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The cast requires the touched view to sit in a RelativeLayout; any other
                        // parent's params would throw ClassCastException.
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams)
                                v.getLayoutParams();
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        Toast.makeText(IntroScreens.this,
                                "thanks for new location!", Toast.LENGTH_SHORT).show();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.leftMargin = X - xDelta;
                        layoutParams.topMargin = Y - yDelta;
                        // Right and bottom margins are zeroed so the left and top margins alone
                        // place the view.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        v.setLayoutParams(layoutParams);
                        break;
                }
                mainLayout.invalidate();
                // Returning true consumes the gesture, so the later MOVE and UP events keep
                // reaching this listener.
                return true;
            }
        };
    }


    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed();
        } else {
            // Otherwise, select the previous step.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
        }
    }


    public class CustomPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            try {
                // A position past the enum's length throws ArrayIndexOutOfBoundsException, which
                // the catch below turns into a logged null result.
                CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
                LayoutInflater inflater = LayoutInflater.from(IntroScreens.this);
                // Inflates with attachToRoot false and adds the view manually below. The returned
                // view itself is the page key, which isViewFromObject matches by identity.
                ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);
                if (position == 0) {
                    iv_suit1 = layout.findViewById(R.id.iv_suit1);
                    ivpage1 = layout.findViewById(R.id.ivpage1);
                } else if (position == 1) {
                    iv_suit2 = layout.findViewById(R.id.iv_suit2);
                    ivpage2 = layout.findViewById(R.id.ivpage2);
                    ivmachine = layout.findViewById(R.id.iv_machine);

                } else if (position == 2) {
                    iv_van = layout.findViewById(R.id.iv_van);
                    ivpage3 = layout.findViewById(R.id.ivpage3);
                } else if (position == 3) {
                    iv_van4 = layout.findViewById(R.id.iv_van4);
                    // This van starts hidden; onPageScrolled shows it while dragging from page 3
                    // toward page 4 and hides it while dragging from page 2.
                    iv_van4.setVisibility(View.GONE);
                    ivpage4 = layout.findViewById(R.id.ivpage4);
                } else if (position == 4) {
                    iv_suit3 = layout.findViewById(R.id.iv_suit3);
                    // This suit starts hidden; the page-3 branch of onPageScrolled keeps it hidden
                    // and animates the activity-level ivsuit3 instead.
                    iv_suit3.setVisibility(View.GONE);
                    ivpage5 = layout.findViewById(R.id.ivpage5);
                }


                collection.addView(layout);
                return layout;

            } catch (Exception e) {
                // On failure nothing is added to the collection and null is returned as the page
                // key.
                IpAddress.e("error" + e.toString());
                return null;
            }
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return CustomPagerEnum.values().length;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    // Moves, scales and shows/hides the overlay images as the user swipes between pages
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IpAddress.e("floatposoffset" + positionOffset);
        IpAddress.e("intposoffset" + positionOffsetPixels);
        try {

            // position is the left page of the pair being shown, and positionOffset runs from 0 to
            // 1 toward the next page. An exception thrown in any case, such as a field still null,
            // ends that frame's update through the empty catch below.
            switch (position) {

                case 0:
                    ivsuit1.setVisibility(View.VISIBLE);
                    iv_suit1.setVisibility(View.GONE);
                    // By precedence this is position + (offset × resource). With position 0 the
                    // result is -offset × resource, so halfway through the swipe the suit has
                    // moved up and left by half the configured amount.
                    ivsuit1.setTranslationY(-(position + positionOffset * (getResources().getInteger((R.integer.suit_1y)))));
                    ivsuit1.setTranslationX(-(position + positionOffset * (getResources().getInteger((R.integer.suit_1x)))));
                    // diff is 1 - offset here, so the scale 1 + diff/2 runs from 1.5 at rest to
                    // 1.0 on reaching page 1. For example, offset 0.4 gives diff 0.6 and scale
                    // 1.3.
                    float alphaabs = Math.abs(positionOffset);
                    float diff = Math.abs(alphaabs - 1);
                    if (ivsuit2 != null) {
                        ivsuit2.setScaleX((float) (1 + diff / 2));
                        ivsuit2.setScaleY((float) (1 + diff / 2));
                        ivsuit2.setVisibility(View.GONE);
                    }

                    if (ivsuit3 != null) {
                        ivsuit3.setVisibility(View.GONE);
                    }
                    if (ivvan != null) {
                        ivvan.setVisibility(View.GONE);
                    }
                    tvstart.setVisibility(View.INVISIBLE);

                    break;
                case 1:
                    ivsuit1.setVisibility(View.GONE);
                    Animation shake = AnimationUtils.loadAnimation(IntroScreens.this, R.anim.shake);
                    ivmachine.startAnimation(shake);
                    ivvan.setVisibility(View.GONE);
                    // Because position is 1, the translation carries an extra 1 pixel: offset 0.5
                    // gives 1 + 0.5 × suit_2y.
                    ivsuit2.setTranslationY(position + positionOffset * (getResources().getInteger((R.integer.suit_2y))));
                    ivsuit2.setTranslationX(-(position + positionOffset * (getResources().getInteger((R.integer.suit_2x)))));
                    alphaabs = Math.abs(positionOffset);
                    diff = Math.abs(alphaabs - 1);
                    // Scale shrinks from 1.0 at rest on page 1 to 0.5 at page 2, and the alpha
                    // below fades the same way from 1 to 0.
                    ivsuit2.setScaleX((float) (0.5 + diff / 2));
                    ivsuit2.setScaleY((float) (0.5 + diff / 2));

                    // The 10-pixel threshold keeps the moving suit hidden while page 1 is resting
                    // or barely touched.
                    if (positionOffsetPixels > 10) {

                        ivsuit2.setVisibility(View.VISIBLE);

                    } else {
                        ivsuit2.setVisibility(View.GONE);

                    }
                    alphaabs = positionOffset;
                    diff = 1 - alphaabs;
                    ivsuit2.setAlpha(diff);

                    if (iv_van != null) {
                        iv_van.setVisibility(View.VISIBLE);
                    }

                    if (tvstart != null) {
                        tvstart.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 2:

                    ivsuit1.setVisibility(View.GONE);
                    ivvan.setVisibility(View.VISIBLE);
                    iv_van.setVisibility(View.INVISIBLE);
                    diff = Math.abs(Math.abs(positionOffset) - 1);
                    // Below the vanoffset pixel threshold the static van slides sideways. Past it,
                    // the van is swapped for ivvanmove, which moves up and left while its scale
                    // falls from 1.0 toward 0.5 as the offset nears 1.
                    if (positionOffsetPixels < getResources().getInteger((R.integer.vanoffset))) {

                        ivvan.setTranslationX(position + positionOffset * (getResources().getInteger((R.integer.van1x))));

                        ivvanmove.setVisibility(View.GONE);

                    } else {

                        ivvan.setVisibility(View.GONE);
                        ivvanmove.setVisibility(View.VISIBLE);
                        ivvanmove.setTranslationY(-(position + positionOffset * (getResources().getInteger((R.integer.van2y)))));
                        ivvanmove.setTranslationX(-(position + positionOffset * (getResources().getInteger((R.integer.van2x)))));
                        ivvanmove.setScaleX((float) (0.5 + diff / 2));
                        ivvanmove.setScaleY((float) (0.5 + diff / 2));
                    }
                    ivsuit3.setVisibility(View.GONE);
                    if (iv_van4 != null) {
                        iv_van4.setVisibility(View.GONE);
                    }

                    if (tvstart != null) {
                        tvstart.setVisibility(View.INVISIBLE);
                    }


                    break;
                case 3:
                    if (ivsuit1 != null) {
                        ivsuit1.setVisibility(View.GONE);
                    }
                    if (ivvan != null) {
                        ivvan.setVisibility(View.GONE);
                    }
                    if (ivvanmove != null) {
                        ivvanmove.setVisibility(View.GONE);
                    }
                    if (iv_van4 != null) {
                        iv_van4.setVisibility(View.VISIBLE);
                    }
                    if (iv_suit3 != null) {
                        iv_suit3.setVisibility(View.GONE);
                    }
                    if (ivsuit3 != null) {
                        ivsuit3.setVisibility(View.VISIBLE);
                    }
                    alphaabs = Math.abs(Math.abs(positionOffset) - 1);
                    diff = Math.abs(1 - Math.abs(positionOffset));
                    // Scale grows from 0 at rest on page 3 to 1.5 at page 4; offset 0.6 gives 0.9.
                    ivsuit3.setScaleX((float) (Math.abs(positionOffset) * 1.5));
                    ivsuit3.setScaleY((float) (Math.abs(positionOffset) * 1.5));
                    // The suit is placed only once the drag passes suit_3offset pixels; before
                    // that it stays hidden, so it does not appear at scale near zero.
                    if (positionOffsetPixels > getResources().getInteger(R.integer.suit_3offset)) {
                        ivsuit3.setTranslationX(position + positionOffset * getResources().getInteger(R.integer.suit_3x));
                        ivsuit3.setTranslationY(position + positionOffset * getResources().getInteger(R.integer.suit_3y));
                    } else {
                        ivsuit3.setVisibility(View.GONE);
                    }
                    tvstart.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    // setNavigationBarColor exists only from API 21. The start colour is used only
                    // when the last page is also the selected one, so passing through index 4
                    // during a swipe leaves the bar white.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (pos == 4)
                            getWindow().setNavigationBarColor(getColour(R.color.color_start));
                        else
                            getWindow().setNavigationBarColor(getColour(R.color.md_white_1000));
                    }

                    tvstart.setVisibility(View.VISIBLE);
                    if (ivsuit1 != null) {
                        ivsuit1.setVisibility(View.GONE);
                    }
                    // The start text is shown only on the last page; every other case sets it
                    // INVISIBLE, so it keeps its space in the layout.
                    tvstart.setText("LET'S GET STARTED");
                    break;

            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onPageSelected(int position) {
        // Only the white colour is set here; the start colour for page 4 comes from
        // onPageScrolled, which reads pos when it reports position 4.
        pos = position;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (pos != 4)
                getWindow().setNavigationBarColor(getColour(R.color.md_white_1000));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        IpAddress.e("state" + state);
    }

    @Override
    public void onClick(View v) {
        // The intro flag is set before navigating, and finish() removes this screen so Back cannot
        // return to it. FLAG_ACTIVITY_CLEAR_TOP also clears any activities above an existing
        // InitialActivity2 in the task.
        if (v == tvstart) {
            setIntro(true);
            Intent intent = new Intent(IntroScreens.this, InitialActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
