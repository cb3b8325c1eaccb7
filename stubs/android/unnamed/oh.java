// Shortened library name that SwipeExitFragment uses: Volley's Response callbacks.
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class oh {

    /** Listener: a(response) gets the parsed answer. */
    public interface b<T> extends Response.Listener<T> {
        void a(T response);

        @Override
        default void onResponse(T response) {
            a(response);
        }
    }

    /** Error listener: a(error) gets what failed. */
    public interface a extends Response.ErrorListener {
        void a(om error);

        @Override
        default void onErrorResponse(VolleyError error) {
            a(new om(error));
        }
    }
}
