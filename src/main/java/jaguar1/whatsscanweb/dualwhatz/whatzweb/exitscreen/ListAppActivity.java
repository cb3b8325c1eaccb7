/*
 * Shows the static SwipeExitFragment.selectedApps list as vertical rows, with the RecyclerView
 * built in code.
 */
package jaguar1.whatsscanweb.dualwhatz.whatzweb.exitscreen;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import unnamed.AppListAdapter;
import unnamed.BaseActivity;
import unnamed.SwipeExitFragment;

/**
 * Lists all apps of the section whose "more" was tapped on the exit screen.
 */
public class ListAppActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is read once, at creation, so selectedApps must be filled before this screen
        // starts; the adapter keeps that same list object.
        recyclerView.setAdapter(new AppListAdapter(this, SwipeExitFragment.selectedApps));
        setContentView(recyclerView);
    }
}
