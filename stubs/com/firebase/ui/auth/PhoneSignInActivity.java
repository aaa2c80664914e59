// Stand-in for FirebaseUI Auth's sign-in screens (com.firebase.ui.auth): a plain activity, its
// layout built in code, with a phone-number field and a button. The button signs in the user of
// that number through the FirebaseAuth stand-in (uid "u" + the number's digits) and finishes
// with RESULT_OK and an IdpResponse; back finishes with RESULT_CANCELED. The app's manifest
// must list com.firebase.ui.auth.PhoneSignInActivity.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class PhoneSignInActivity extends Activity {

    static final String EXTRA_THEME = "com.firebase.ui.auth.theme";
    static final String EXTRA_LOGO = "com.firebase.ui.auth.logo";
    static final String EXTRA_TOS_URL = "com.firebase.ui.auth.tos_url";
    static final String EXTRA_PRIVACY_URL = "com.firebase.ui.auth.privacy_url";

    /** View id of the phone-number field. */
    public static final int PHONE_INPUT_ID = 0x00f10001;
    /** View id of the sign-in button. */
    public static final int SIGN_IN_BUTTON_ID = 0x00f10002;

    private EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setTitle("Sign in");

        int padding = dp(24);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        int logo = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView logoView = new ImageView(this);
            try {
                logoView.setImageResource(logo);
                layout.addView(logoView, new LinearLayout.LayoutParams(dp(96), dp(96)));
            } catch (RuntimeException missing) {
                // no drawable for the logo: the screen works without it
            }
        }

        TextView title = new TextView(this);
        title.setText("Enter your phone number");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setPadding(0, dp(16), 0, dp(16));
        layout.addView(title, wrap());

        phoneInput = new EditText(this);
        phoneInput.setId(PHONE_INPUT_ID);
        phoneInput.setHint("Phone number, e.g. +263 77 123 4567");
        // There is one free-text field here, while FirebaseUI's phone screen also has a
        // country-code picker.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button signIn = new Button(this);
        signIn.setId(SIGN_IN_BUTTON_ID);
        signIn.setText("Verify phone number");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        layout.addView(signIn, wrap());

        String tos = getIntent().getStringExtra(EXTRA_TOS_URL);
        String privacy = getIntent().getStringExtra(EXTRA_PRIVACY_URL);
        if (tos != null || privacy != null) {
            TextView terms = new TextView(this);
            // The URLs are shown as plain text here, while FirebaseUI shows the terms and policy
            // as tappable links.
            terms.setText("By continuing you accept the Terms of Service (" + tos + ") and the Privacy Policy ("
                    + privacy + ").");
            terms.setPadding(0, dp(16), 0, 0);
            layout.addView(terms, wrap());
        }

        setContentView(layout);
    }

    private void signIn() {
        String phone = phoneInput.getText().toString().trim();
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() < 6 || !phone.matches("\\+?[0-9 ()-]+")) {
            phoneInput.setError("Enter a valid phone number");
            return;
        }
        // There is no SMS code step here, so the number is signed in as soon as it passes the
        // digit and character check above.
        FirebaseUser user = FirebaseAuth.getInstance().signInWithPhoneNumber(phone);
        setResult(RESULT_OK, IdpResponse.forPhone(user.getPhoneNumber()).toIntent());
        finish();
    }

    private LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
