/*
 * Shows a ViewFlipper inflated from packagedetailsecond, with Next and Previous buttons that step
 * through its child views. onCreateView inflates the layout and calls initview, which binds the
 * flipper and both buttons and registers this fragment as their listener. onClick then moves the
 * flipper forward or back, depending on which button was pressed.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.sylano.R;

public class UAEPackageDetail_Fragement extends BaseAppFragments implements View.OnClickListener {
    Button Previous, Next;
    ViewFlipper viewFlipper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.packagedetailsecond, container, false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        // All three ids must exist in packagedetailsecond with these types, or the cast throws, or
        // setOnClickListener fails on null.
        viewFlipper = (ViewFlipper) view.findViewById(R.id.ViewFlipper01);
        Next = (Button) view.findViewById(R.id.Next);
        Previous = (Button) view.findViewById(R.id.Previous);
        Next.setOnClickListener(this);
        Previous.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view == Next) {
            // The ViewFlipper wraps around, so Next on the last child shows the first, and
            // Previous on the first child shows the last.
            viewFlipper.showNext();
        }
        if (view == Previous) {
            viewFlipper.showPrevious();
        }
    }
}
