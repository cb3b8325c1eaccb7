/*
 * Shows seven horizontal rows of apps, each filled from its own JSON feed. When the view is
 * created it tints the host window's status bar and binds each row's RecyclerView and "more"
 * TextView. Only if NetworkChecker reports a connection does it fire loadSection1 to loadSection7.
 * Each loadSectionN sends a Volley GET whose success callback hands the body to bindSectionN,
 * which turns the "posts" array into AppItem objects in appListN and attaches an adapter to
 * recyclerViewN. A "more" click copies that row's list into the static selectedApps and opens
 * ListAppActivity.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import jaguar1.whatsscanweb.dualwhatz.whatzweb.R;
import jaguar1.whatsscanweb.dualwhatz.whatzweb.exitscreen.ListAppActivity;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwipeExitFragment extends Fragment {

    /**
     * Row n is formed by recyclerViewN, apiUrlN, appListN, moreButtonN, loadSectionN and
     * bindSectionN; changing one row means editing all six in step.
     */
    RecyclerView recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5, recyclerView6, recyclerView7;
    /**
     * Copied from AppApiUrls at construction, so a later change to AppApiUrls does not reach an
     * existing fragment.
     */
    String apiUrl1 = AppApiUrls.apiUrl1;
    String apiUrl2 = AppApiUrls.apiUrl2;
    String apiUrl3 = AppApiUrls.apiUrl3;
    String apiUrl4 = AppApiUrls.apiUrl4;
    String apiUrl5 = AppApiUrls.apiUrl5;
    String apiUrl6 = AppApiUrls.apiUrl6;
    String apiUrl7 = AppApiUrls.apiUrl7;
    /**
     * Each feed must be a JSON object whose "posts" array holds objects with string values under
     * "message", "applink" and "appicon"; bindSectionN reads exactly these three keys.
     */
    String postsKey = "posts";
    String idKey = "id";
    String messageKey = "message";
    String appIconKey = "appicon";
    String appLinkKey = "applink";

    /**
     * Filled asynchronously by bindSectionN and handed by reference to that row's adapter;
     * initViews clears them so a recreated view in the same instance starts empty instead of
     * keeping the previous view's entries.
     */
    ArrayList<AppItem> appList1 = new ArrayList<>();
    ArrayList<AppItem> appList2 = new ArrayList<>();
    ArrayList<AppItem> appList3 = new ArrayList<>();
    ArrayList<AppItem> appList4 = new ArrayList<>();
    ArrayList<AppItem> appList5 = new ArrayList<>();
    ArrayList<AppItem> appList6 = new ArrayList<>();
    ArrayList<AppItem> appList7 = new ArrayList<>();

    /**
     * Taken from the arguments bundle written by newInstance.
     */
    private int position;
    TextView moreButton1, moreButton2, moreButton3, moreButton4, moreButton5, moreButton6, moreButton7;
    /**
     * Static, so one list is shared by every instance; each "more" click replaces its contents
     * with that row's AppItem objects (the same objects, not copies).
     */
    public static ArrayList<AppItem> selectedApps = new ArrayList<>();


    // ratings picked at random for each listed app
    String[] ratings = {"5.0", "4.7", "4.5", "4.2", "5.0","5.0","4.2", "4.1","5.0"};
    /**
     * Shared by pickRandomIndex and randomRating.
     */
    Random random = new Random();
    int lastIndex = 0;
    /**
     * Field initialisers run top to bottom, so ratings and random must stay declared above this
     * line or pickRandomIndex would read them before they are assigned.
     */
    String currentRating = ratings[pickRandomIndex()];


    /**
     * Returns an index from 0 to ratings.length - 1 (0 to 8 for nine entries) and also records it
     * in lastIndex.
     */
    public int pickRandomIndex() {
        lastIndex = random.nextInt(ratings.length);
        return lastIndex;
    }

    /**
     * Picks independently of pickRandomIndex and leaves lastIndex untouched. Because "5.0" fills
     * four of the nine slots, each item gets "5.0" with probability 4/9, for example.
     */
    public String randomRating() {
        return ratings[random.nextInt(ratings.length)];
    }


    /**
     * Stores position in the arguments bundle, which the framework keeps when it recreates the
     * fragment, so onCreate can read it back.
     */
    public static SwipeExitFragment newInstance(int position) {

        SwipeExitFragment fragment = new SwipeExitFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments returns null and
        // this call throws.
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swipe_exit_layout, container, false);

        // setStatusBarColor exists from API 21. The translucent flag is cleared and system-bar
        // backgrounds enabled so the colour is actually drawn. It changes the whole host
        // activity's window, not just this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.play_status_bar_color));

        }
        initViews(view);
        return view;
    }

    /**
     * Resets the lists, looks up the fourteen views, wires the "more" buttons, then starts the
     * feed requests. The listeners are attached before any request is sent.
     */
    private void initViews(View v) {
        appList1.clear();
        appList2.clear();
        appList3.clear();
        appList4.clear();
        appList5.clear();
        appList6.clear();
        appList7.clear();

        // The layout must define all seven ids; a missing one leaves the field null and the next
        // setOnClickListener or bind call throws.
        recyclerView1 = (RecyclerView) v.findViewById(R.id.recyler_view_1);
        recyclerView2 = (RecyclerView) v.findViewById(R.id.recyler_view_2);
        recyclerView3 = (RecyclerView) v.findViewById(R.id.recyler_view_3);
        recyclerView4 = (RecyclerView) v.findViewById(R.id.recyler_view_4);
        recyclerView5 = (RecyclerView) v.findViewById(R.id.recyler_view_5);
        recyclerView6 = (RecyclerView) v.findViewById(R.id.recyler_view_6);
        recyclerView7 = (RecyclerView) v.findViewById(R.id.recyler_view_7);

        moreButton1 = (TextView) v.findViewById(R.id.txt_more);
        moreButton2 = (TextView) v.findViewById(R.id.txt_more_2);
        moreButton3 = (TextView) v.findViewById(R.id.txt_more_3);
        moreButton4 = (TextView) v.findViewById(R.id.txt_more_4);
        moreButton5 = (TextView) v.findViewById(R.id.txt_more_5);
        moreButton6 = (TextView) v.findViewById(R.id.txt_more_6);
        moreButton7 = (TextView) v.findViewById(R.id.txt_more_7);

        // The list is copied at click time, so clicking before the row's response arrives passes
        // an empty or partial list. Clearing first stops entries from a previously clicked row
        // from lingering.
        moreButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeExitFragment.selectedApps.clear();
                SwipeExitFragment.selectedApps.addAll(appList1);
                // selectedApps is filled before the activity starts, so whatever reads it there
                // sees this row's items.
                startActivity(new Intent(getActivity(), ListAppActivity.class));
            }
        });

        moreButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeExitFragment.selectedApps.clear();
                SwipeExitFragment.selectedApps.addAll(appList2);
                startActivity(new Intent(getActivity(), ListAppActivity.class));
            }
        });
        moreButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeExitFragment.selectedApps.clear();
                SwipeExitFragment.selectedApps.addAll(appList3);
                startActivity(new Intent(getActivity(), ListAppActivity.class));
            }
        });
        moreButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeExitFragment.selectedApps.clear();
                SwipeExitFragment.selectedApps.addAll(appList4);
                startActivity(new Intent(getActivity(), ListAppActivity.class));
            }
        });
        moreButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeExitFragment.selectedApps.clear();
                SwipeExitFragment.selectedApps.addAll(appList5);
                startActivity(new Intent(getActivity(), ListAppActivity.class));
            }
        });
        moreButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeExitFragment.selectedApps.clear();
                SwipeExitFragment.selectedApps.addAll(appList6);
                startActivity(new Intent(getActivity(), ListAppActivity.class));
            }
        });
        moreButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwipeExitFragment.selectedApps.clear();
                SwipeExitFragment.selectedApps.addAll(appList7);
                startActivity(new Intent(getActivity(), ListAppActivity.class));
            }
        });

        // With no connection, nothing is requested: every list stays empty, no adapter is set, and
        // each "more" button passes an empty list. Requests are sent in order 1 to 7, but
        // responses can arrive in any order. Each bind touches only its own list and view.
        if (NetworkChecker.isConnected(getActivity())) {

            loadSection1();

            loadSection2();

            loadSection3();

            loadSection4();

            loadSection5();

            loadSection6();

            loadSection7();
        }
    }

    /**
     * The URL-only StringRequest constructor sends a GET. The error listener is empty, so a failed
     * request leaves row 7 blank with no message. Each call builds a fresh request queue just for
     * this one request.
     */
    private void loadSection7() {
        // Volley delivers the listener on the main thread, which lets bindSection7 touch views
        // directly.
        StringRequest stringRequest = new StringRequest(apiUrl7, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bindSection7(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }

    /**
     * Parses the body and appends one AppItem per "posts" entry, then binds the row. A
     * JSONException from any step jumps straight to the catch. With three entries where the second
     * lacks "applink", for instance, the first item stays in appList7 but no adapter is attached,
     * because the size check is skipped.
     */
    private void bindSection7(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray(postsKey);
            for (int i = 0; i < array.length(); i++) {
                AppItem appItem = new AppItem();
                JSONObject object = array.getJSONObject(i);
                appItem.setMessage(object.getString(messageKey));
                appItem.setAppLink(object.getString(appLinkKey));
                appItem.setAppIcon(object.getString(appIconKey));
                // The rating comes from ratings, not the feed, so it changes on every load.
                appItem.setRating(randomRating());
                appList7.add(appItem);
            }
            // An empty "posts" array leaves recyclerView7 without a layout manager or adapter, so
            // the row stays blank.
            if (appList7.size() > 0) {
                // Horizontal and not reversed, so the first "posts" entry appears at the left.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                // The adapter holds appList7 itself; items added to that list after this point
                // would not be announced to the adapter.
                AppListAdapter appListAdapter = new AppListAdapter(getActivity(), appList7);
                recyclerView7.setLayoutManager(linearLayoutManager);
                recyclerView7.setItemAnimator(new DefaultItemAnimator());
                recyclerView7.setAdapter(appListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same GET as loadSection7, using apiUrl6, with a silent error listener and its own request
     * queue.
     */
    private void loadSection6() {
        StringRequest stringRequest = new StringRequest(apiUrl6, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bindSection6(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(getActivity()).add(stringRequest);

    }

    /**
     * Same parsing as bindSection7, filling appList6 and recyclerView6. A missing key or
     * non-object entry aborts the loop with appList6 partly filled and unbound.
     */
    private void bindSection6(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray(postsKey);
            for (int i = 0; i < array.length(); i++) {
                AppItem appItem = new AppItem();
                JSONObject object = array.getJSONObject(i);
                appItem.setMessage(object.getString(messageKey));
                appItem.setAppLink(object.getString(appLinkKey));
                appItem.setAppIcon(object.getString(appIconKey));
                appItem.setRating(randomRating());
                appList6.add(appItem);
            }
            // With zero entries no adapter is set, so row 6 stays blank.
            if (appList6.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                AppListAdapter appListAdapter = new AppListAdapter(getActivity(), appList6);
                recyclerView6.setLayoutManager(linearLayoutManager);
                recyclerView6.setItemAnimator(new DefaultItemAnimator());
                recyclerView6.setAdapter(appListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches apiUrl5 by GET; failures are ignored and leave row 5 empty.
     */
    private void loadSection5() {
        StringRequest stringRequest = new StringRequest(apiUrl5, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bindSection5(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(getActivity()).add(stringRequest);

    }

    /**
     * Fills appList5 from "posts" and binds recyclerView5 only when at least one item was parsed
     * and no JSONException occurred.
     */
    private void bindSection5(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray(postsKey);
            for (int i = 0; i < array.length(); i++) {
                AppItem appItem = new AppItem();
                JSONObject object = array.getJSONObject(i);
                appItem.setMessage(object.getString(messageKey));
                appItem.setAppLink(object.getString(appLinkKey));
                appItem.setAppIcon(object.getString(appIconKey));
                appItem.setRating(randomRating());
                appList5.add(appItem);
            }
            if (appList5.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                AppListAdapter appListAdapter = new AppListAdapter(getActivity(), appList5);
                recyclerView5.setLayoutManager(linearLayoutManager);
                recyclerView5.setItemAnimator(new DefaultItemAnimator());
                recyclerView5.setAdapter(appListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches apiUrl4 by GET; a failed request leaves row 4 empty.
     */
    private void loadSection4() {
        StringRequest stringRequest = new StringRequest(apiUrl4, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bindSection4(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(getActivity()).add(stringRequest);

    }

    /**
     * Fills appList4 from "posts", each item getting a random rating, then binds recyclerView4
     * horizontally if the list is non-empty.
     */
    private void bindSection4(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray(postsKey);
            for (int i = 0; i < array.length(); i++) {
                AppItem appItem = new AppItem();
                JSONObject object = array.getJSONObject(i);
                appItem.setMessage(object.getString(messageKey));
                appItem.setAppLink(object.getString(appLinkKey));
                appItem.setAppIcon(object.getString(appIconKey));
                appItem.setRating(randomRating());
                appList4.add(appItem);
            }
            if (appList4.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                AppListAdapter appListAdapter = new AppListAdapter(getActivity(), appList4);
                recyclerView4.setLayoutManager(linearLayoutManager);
                recyclerView4.setItemAnimator(new DefaultItemAnimator());
                recyclerView4.setAdapter(appListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches apiUrl3 by GET; success hands the body to bindSection3 on the main thread.
     */
    private void loadSection3() {
        StringRequest stringRequest = new StringRequest(apiUrl3, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bindSection3(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(getActivity()).add(stringRequest);

    }

    /**
     * Fills appList3 and binds recyclerView3. A JSON error is only printed and leaves
     * already-added items in the list, which "more" button 3 will still pass on.
     */
    private void bindSection3(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray(postsKey);
            for (int i = 0; i < array.length(); i++) {
                AppItem appItem = new AppItem();
                JSONObject object = array.getJSONObject(i);
                appItem.setMessage(object.getString(messageKey));
                appItem.setAppLink(object.getString(appLinkKey));
                appItem.setAppIcon(object.getString(appIconKey));
                appItem.setRating(randomRating());
                appList3.add(appItem);
            }
            if (appList3.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                AppListAdapter appListAdapter = new AppListAdapter(getActivity(), appList3);
                recyclerView3.setLayoutManager(linearLayoutManager);
                recyclerView3.setItemAnimator(new DefaultItemAnimator());
                recyclerView3.setAdapter(appListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches apiUrl2 by GET; errors are dropped and the row stays blank.
     */
    private void loadSection2() {
        StringRequest stringRequest = new StringRequest(apiUrl2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bindSection2(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(getActivity()).add(stringRequest);

    }

    /**
     * Fills appList2 from "posts" and binds recyclerView2 when it ends non-empty.
     */
    private void bindSection2(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray(postsKey);
            for (int i = 0; i < array.length(); i++) {
                AppItem appItem = new AppItem();
                JSONObject object = array.getJSONObject(i);
                appItem.setMessage(object.getString(messageKey));
                appItem.setAppLink(object.getString(appLinkKey));
                appItem.setAppIcon(object.getString(appIconKey));
                appItem.setRating(randomRating());
                appList2.add(appItem);
            }
            if (appList2.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                AppListAdapter appListAdapter = new AppListAdapter(getActivity(), appList2);
                recyclerView2.setLayoutManager(linearLayoutManager);
                recyclerView2.setItemAnimator(new DefaultItemAnimator());
                recyclerView2.setAdapter(appListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sent first, but its response may still arrive after other rows' responses.
     */
    private void loadSection1() {
        StringRequest stringRequest = new StringRequest(apiUrl1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bindSection1(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        Volley.newRequestQueue(getActivity()).add(stringRequest);

    }

    /**
     * Fills appList1, which "more" button 1 copies, and binds recyclerView1. A JSON error stops
     * parsing at the faulty entry and leaves the row unbound.
     */
    private void bindSection1(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray(postsKey);
            for (int i = 0; i < array.length(); i++) {
                AppItem appItem = new AppItem();
                JSONObject object = array.getJSONObject(i);
                appItem.setMessage(object.getString(messageKey));
                appItem.setAppLink(object.getString(appLinkKey));
                appItem.setAppIcon(object.getString(appIconKey));
                appItem.setRating(randomRating());
                appList1.add(appItem);
            }
            // Skips binding when "posts" was empty, so row 1 shows nothing and its "more" button
            // passes an empty list.
            if (appList1.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                AppListAdapter appListAdapter = new AppListAdapter(getActivity(), appList1);
                recyclerView1.setLayoutManager(linearLayoutManager);
                recyclerView1.setItemAnimator(new DefaultItemAnimator());
                recyclerView1.setAdapter(appListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
