/*
 * Activity that only shows its scanner layout, with no logic of its own.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb;

import android.os.Bundle;

import unnamed.BaseActivity;

public class qrScanner extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
    }
}
