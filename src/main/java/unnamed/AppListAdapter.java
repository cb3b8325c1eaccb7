/*
 * Binds a list of AppItem to rows of app_item: each bound row gets its name and rating at once,
 * and its icon later from a Volley image request on the adapter's own queue. The list is held, not
 * copied, so getItemCount follows changes to it. Clicking a row opens that app's link through an
 * ACTION_VIEW intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import jaguar1.whatsscanweb.dualwhatz.whatzweb.R;

import java.util.ArrayList;

/**
 * Shows each app of a feed section with its icon, name and rating; a tap opens the app's link.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AppItem> appList;
    private RequestQueue requestQueue;

    public AppListAdapter(Context context, ArrayList<AppItem> appList) {
        this.context = context;
        this.appList = appList;
        // One request queue per adapter, shared by the icon requests of all its rows.
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AppItem appItem = appList.get(position);
        holder.appName.setText(appItem.getMessage());
        holder.appRating.setText(appItem.getRating());
        // Clearing first keeps a recycled row from showing the previous app's icon while the new
        // one loads.
        holder.appIcon.setImageDrawable(null);
        // A max width and height of 0 decode the image at full size; with no error listener a
        // failed download leaves the icon empty.
        requestQueue.add(new ImageRequest(appItem.getAppIcon(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // A recycled row may show another app by now.
                if (holder.getAdapterPosition() == position) {
                    holder.appIcon.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is parsed as given, and the intent goes to whatever app handles its
                // scheme.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appItem.getAppLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName, appRating;

        ViewHolder(View itemView) {
            super(itemView);
            appIcon = (ImageView) itemView.findViewById(R.id.app_icon);
            appName = (TextView) itemView.findViewById(R.id.app_name);
            appRating = (TextView) itemView.findViewById(R.id.app_rating);
        }
    }
}
