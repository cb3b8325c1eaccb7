/*
 * Shows the privacy policy by setting activity_privacy_policy as its content view; the screen does
 * nothing else.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb;

import android.os.Bundle;

import unnamed.BaseActivity;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
