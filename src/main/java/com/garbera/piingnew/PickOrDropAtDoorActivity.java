/*
 * Shows a screen whose labels read as pickup at door or drop at door, chosen by whether the
 * launching intent carries a PICKUP or a Delivery extra. Confirming returns RESULT_OK with the
 * same extra set to true; going back or choosing cancel returns RESULT_OK with no data, so the
 * caller tells them apart by the returned intent.
 */
package com.garbera.piingnew;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class PickOrDropAtDoorActivity extends BaseActivity
{
    @BindView(com.braintreepayments.api.R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.root)
    PercentRelativeLayout relativeLayout;
    @BindView(R.id.tv_drop1)
    AppCompatTextView tv_drop1;
    @BindView(R.id.tv_drop2)
    AppCompatTextView tv_drop2;
    @BindView(R.id.et_pin)
    AppCompatEditText et_pin;
    @BindView(R.id.et_notes)
    AppCompatEditText et_notes;
    @BindView(R.id.bt_confirm)
    AppCompatButton bt_confirm;
    private boolean dad=false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickordropatdoor);
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        et_notes.setVisibility(View.GONE);
        // The notes field starts hidden; while it is empty its text size is 8, and any typed
        // character raises it to 15, so the hint shows small and typed input larger.
        et_notes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() != 0)
                {
                    et_notes.setTextSize(15);
                }
                else
                {
                    et_notes.setTextSize(8);
                }
            }

        });
        // PICKUP is checked first, so an intent with both extras is treated as pickup; with
        // neither, both labels keep the layout's text.
        if(getIntent().hasExtra("PICKUP"))
        {
            tv_drop1.setText("PICKUP AT DOOR");
            tv_drop2.setText(getString(R.string.pickupdoortext2));
        }
        else if (getIntent().hasExtra("Delivery"))
        {
            tv_drop2.setText(R.string.dropdoortext2);
            tv_drop1.setText(getString(R.string.dropdoortext));
        }
        trackEventAppsFlyer(this, "AF_DROPATDOOR_SCREEN");
    }

    @OnClick(R.id.root)
    public void onRoot(View view)
    {
        hideSoftkeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.cancel1, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Cancel goes through onBackPressed, which finishes the activity; the super call still
        // runs afterwards.
        if (item.getItemId() == R.id.item_cancel)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {

        // Back reports RESULT_OK without an intent, the same code as confirm, so the caller must
        // check for a returned extra to see whether the user confirmed.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.bt_confirm)
    public void onConfirm(View view)
    {
        // The returned extra uses the same key as the one received, set to true; if neither was
        // received the intent is empty but still sent with RESULT_OK.
        Intent intent = new Intent();
        if(getIntent().hasExtra("PICKUP"))
        {
            intent.putExtra("PICKUP", true);
        }
        else if(getIntent().hasExtra("Delivery"))
        {
            intent.putExtra("Delivery",true);
        }

        setResult(RESULT_OK,intent);
        finish();
    }

}
