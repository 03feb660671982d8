/*
 * Displays a circular menu and, on tapping an item, toasts its index and logs the matching entry
 * from the titles string array.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lib.circularlayoutlib.CircularLayout;
import com.sylano.R;

public class CircleFragement extends BaseAppFragments {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.circlelayout, container, false);
        CircularLayout cl = (CircularLayout) view.findViewById(R.id.circular_layout);
        // The listener is attached only when the inflated layout contains the circular_layout
        // view, so a layout without it still returns normally.
        if (cl != null) {
            cl.setOnCircularItemClickListener(new CircularLayout.OnCircularItemClickListener() {
                @Override
                public void onCircularItemClick(int adapterIndex) {
                    Toast.makeText(getActivity(), "Item " + adapterIndex+" clicked", Toast.LENGTH_SHORT).show();
                    String[] st=getResources().getStringArray(R.array.titles);

                    // The modulo wraps indices past the array's end, e.g. with 5 titles index 7
                    // reads st[2]; an empty array would throw an ArithmeticException.
                    String val=st[adapterIndex%st.length];
                    Log.e("vall","null"+val);
                }
            });
        }
        return view;
    }
}
