/*
 * Shows the tourist visa screen with one collapsible terms section. onCreateView inflates the
 * layout and sets the shared Dashboard title. initview links the arrow image to onClick, which
 * opens or closes the terms text on each tap.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylano.Dashboard;
import com.sylano.R;

public class Toursit_Visa_Fragement extends BaseAppFragments implements View.OnClickListener
{
    ImageView termsdown;
    /**
     * Only the arrow is clickable. This text is just shown or hidden.
     */
    TextView termsdetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tourist_visa, container, false);
        initview(view);
        Dashboard.title.setText(getResources().getString(R.string.tourist_visa));


        return view;
    }

    private void initview(View view)
    {
        termsdetail = (TextView) view.findViewById(R.id.terms_detail);

        termsdown = (ImageView) view.findViewById(R.id.termsdown);
        termsdown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {

        if (v == termsdown)
        {

            // A tap on the closed section opens it with the arrow up; a tap on the open one
            // closes it with the arrow down.
            if (termsdetail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                termsdetail.setVisibility(View.GONE);
                termsdetail.startAnimation(slideDown);
                // Ends the handler so that the closing branch does not fall through into the
                // opening code below, which would reopen the section at once.
                return;
            }
            termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            termsdetail.setVisibility(View.VISIBLE);
            termsdetail.startAnimation(slideUp);

        }
    }


}
