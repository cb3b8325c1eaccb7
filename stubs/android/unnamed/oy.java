// Shortened library name that SwipeExitFragment uses: a Volley GET StringRequest.
package unnamed;

import com.android.volley.toolbox.StringRequest;

public class oy extends StringRequest {
    public oy(String url, oh.b<String> listener, oh.a errorListener) {
        super(url, listener, errorListener);
    }
}
