/*
 * Shared base for the app's screens, which call setUpToolbarByName after setContentView because it
 * looks the toolbar up in the layout already set. The other members are helpers for toasts, the
 * connectivity check, starting a screen with a fixed animation, and putting fragments into
 * R.id.layout_container. Both fragment helpers end in one commit step, so the back-stack choice is
 * made in one place.
 */
package Utilities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylano.R;

/**
 * Base of every screen: toasts, the network check, the common toolbar with its back arrow, screen
 * changes and the fragments in R.id.layout_container.
 */
public class BaseAppCompactActivity extends AppCompatActivity {

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * True only when an active network exists and reports itself both available and connected; the
     * null test comes first so the later calls never run without a network.
     */
    public boolean isInternetOn() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * Makes R.id.toolbar_common the action bar with the name in R.id.toolbar_title and a white back
     * arrow that closes the screen.
     */
    public void setUpToolbarByName(String name) {
        // The layout must hold R.id.toolbar_common with R.id.toolbar_title inside it, otherwise
        // findViewById gives null and title.setText throws.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(name);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The action bar exists only after setSupportActionBar; its own title is hidden so the
        // text in R.id.toolbar_title is the only one shown.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void sendToNextActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
        // Must come straight after startActivity for these animations to apply to this transition.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
    }

    /**
     * Adds on top of what the container already holds, through the given activity's fragment
     * manager.
     */
    public void addFragment(FragmentActivity activity, Fragment fragmentName, String frgamentTag, boolean isBackStackNeeded) {
        commit(activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_container, fragmentName, frgamentTag), isBackStackNeeded);
    }

    public void replaceFragment(FragmentActivity activity, Fragment fragmentName, String frgamentTag, boolean isBackStackNeeded) {
        commit(activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_container, fragmentName, frgamentTag), isBackStackNeeded);
    }

    /**
     * With isBackStackNeeded the Back key undoes the transaction instead of leaving the screen;
     * commit only schedules the change and throws if the activity has already saved its state.
     */
    private void commit(FragmentTransaction ft, boolean isBackStackNeeded) {
        if (isBackStackNeeded) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
