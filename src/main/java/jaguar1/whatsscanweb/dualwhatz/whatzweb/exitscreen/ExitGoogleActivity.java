/*
 * Shows the exit screen by placing a SwipeExitFragment over the whole window content, with no
 * layout file of its own.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb.exitscreen;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.SwipeExitFragment;

/**
 * Exit screen: hosts the app lists of SwipeExitFragment.
 */
public class ExitGoogleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // android.R.id.content is the window's content frame, so the fragment fills the
            // screen.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SwipeExitFragment.newInstance(0))
                    .commit();
        }
    }
}
