// Shortened library name that SwipeExitFragment uses: RecyclerView's DefaultItemAnimator.
package unnamed;

import android.support.v7.widget.DefaultItemAnimator;

public class mf extends DefaultItemAnimator {
}
