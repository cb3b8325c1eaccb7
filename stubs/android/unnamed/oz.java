// Shortened library name that SwipeExitFragment uses: Volley's newRequestQueue and the queue's add.
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class oz {
    private final RequestQueue requestQueue;

    private oz(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /** A new, started request queue. */
    public static oz a(Context context) {
        return new oz(Volley.newRequestQueue(context));
    }

    /** Adds the request to the queue. */
    public void a(Request<?> request) {
        requestQueue.add(request);
    }
}
