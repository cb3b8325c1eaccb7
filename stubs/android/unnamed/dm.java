// Shortened library name that SwipeExitFragment uses: the support library's Fragment.
package unnamed;

import android.support.v4.app.Fragment;

public class dm extends Fragment {
}
