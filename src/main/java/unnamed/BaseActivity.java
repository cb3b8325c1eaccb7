package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen: an AppCompat activity, so screens can set a toolbar as their action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
