/*
 * Provides fragment helpers for showing a short toast, checking network connectivity and swapping
 * the fragment in R.id.layout_container. The toast and connectivity helpers use getActivity(), so
 * they can only be called while the fragment is attached to an activity.
 */
package Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.sylano.R;

public class BaseAppFragments extends Fragment {
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isInternetOn() {
        boolean isConnected;
        ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is true only if an active network exists and is both available and connected.
        // With no active network, the null check short-circuits so the result is false.
        isConnected = conMgr.getActiveNetworkInfo() != null && conMgr
                .getActiveNetworkInfo().isAvailable()
                && conMgr.getActiveNetworkInfo().isConnected();

        return isConnected;
    }

    public void replaceFragment(FragmentActivity activity, Fragment fragmentName, String frgamentTag, boolean isBackStackNeeded) {

        // With isBackStackNeeded the replace is added to the back stack, so Back returns to the
        // fragment that was in R.id.layout_container.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.layout_container, fragmentName, frgamentTag);
        if (isBackStackNeeded) {
            ft.addToBackStack(null);
        }
        // commit() schedules the transaction instead of running it at once, and it throws
        // IllegalStateException if called after the activity has saved its state.
        ft.commit();
    }
}
