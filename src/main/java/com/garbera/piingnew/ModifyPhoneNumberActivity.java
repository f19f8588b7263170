package com.garbera.piingnew;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.ButterKnife;

/**
 * Changes the number being verified. The new number goes back to SmsVerification as the "phone"
 * extra, without the +65 prefix; SmsVerification stores it and sends the code to it.
 */
public class ModifyPhoneNumberActivity extends BaseActivity {

    AppCompatEditText et_reg_phone;
    AppCompatImageView ivcancel;
    AppCompatButton btupdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone_number);
        ButterKnife.bind(this);
        // The field draws "+65 " itself, so only the digits are shown and typed.
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            if (phone.startsWith("+65")) {
                phone = phone.substring(3).trim();
            }
            et_reg_phone.setText(phone);
            et_reg_phone.setSelection(phone.length());
        }
        ivcancel.setOnClickListener(view -> onBackPressed());
        btupdate.setOnClickListener(view -> onUpdate());
    }

    private void onUpdate() {
        String phone = et_reg_phone.getText().toString().trim();
        if (phone.isEmpty()) {
            et_reg_phone.requestFocus();
            et_reg_phone.setError("Please enter mobile number");
        } else if (phone.length() == 8 || phone.length() == 10) {
            // The lengths Registration accepts after its "+65 " prefix.
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            et_reg_phone.requestFocus();
            et_reg_phone.setError(getString(R.string.phonevalid));
        }
    }
}
