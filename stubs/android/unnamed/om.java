// Shortened library name that SwipeExitFragment uses: the error of a Volley request.
package unnamed;

import com.android.volley.VolleyError;

public class om extends VolleyError {
    public om(VolleyError cause) {
        super(cause);
    }
}
