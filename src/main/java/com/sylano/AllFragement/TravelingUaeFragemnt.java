/*
 * Shows the traveling menu with six rows. A tap on a row replaces the current fragment with a new
 * instance of a visa, verification or courier screen, through replaceFragment from the base class.
 * Each call passes the target's simple class name as its tag. The whole menu fades in when the
 * view is created, and the shared Dashboard title is set to this screen's heading.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.sylano.Dashboard;
import com.sylano.R;

public class TravelingUaeFragemnt extends BaseAppFragments implements View.OnClickListener
{
    /**
     * Six of these rows are clickable. mainlayout only serves as the target of the fade animation.
     */
    LinearLayout work_visa, courier_service, supportwork_visa, coutersy_visa, tourist_visa, visa_verification, mainlayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_traveling, container, false);
        initview(view);
        Dashboard.title.setText(getResources().getString(R.string.travelinguae));
        return view;
    }

    private void initview(View view)
    {

        work_visa = (LinearLayout) view.findViewById(R.id.work_ll);
        supportwork_visa = (LinearLayout) view.findViewById(R.id.supportworkvisa_ll);
        coutersy_visa = (LinearLayout) view.findViewById(R.id.couteryvisa_ll);
        courier_service = (LinearLayout) view.findViewById(R.id.courierservice_ll);
        tourist_visa = (LinearLayout) view.findViewById(R.id.touristvisa_ll);
        visa_verification = (LinearLayout) view.findViewById(R.id.visa_verification_ll);
        // The lookups must come before the listener calls below, since calling setOnClickListener
        // on a field that is still null would throw.
        mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);



        work_visa.setOnClickListener(this);
        supportwork_visa.setOnClickListener(this);
        coutersy_visa.setOnClickListener(this);
        tourist_visa.setOnClickListener(this);
        visa_verification.setOnClickListener(this);
        courier_service.setOnClickListener(this);


        // Plays the s_fade animation on the whole layout each time the view is created, including
        // when this screen is shown again from the back stack and its view is rebuilt.
        Animation animation1= AnimationUtils.loadAnimation(getActivity(), R.anim.s_fade);
        mainlayout.startAnimation(animation1);
    }

    @Override
    public void onClick(View view)
    {
        // Separate ifs matched on the view reference, so a tap runs at most one branch. Each tap
        // builds a new target fragment. For example, the tourist row passes a new
        // Toursit_Visa_Fragement and the tag "Toursit_Visa_Fragement".
        if(view == work_visa)
        {
            replaceFragment(getActivity(), new Work_Visa_Fragement(), Work_Visa_Fragement.class.getSimpleName(), true);
        }
        if(view == supportwork_visa)
        {
            replaceFragment(getActivity(), new Work_Visa_Fragement(), Work_Visa_Fragement.class.getSimpleName(), true);
        }
        if(view == coutersy_visa)
        {
            replaceFragment(getActivity(), new Courtesy_visa_Fragemnt(), Courtesy_visa_Fragemnt.class.getSimpleName(), true);
        }
        if(view == tourist_visa)
        {
            replaceFragment(getActivity(), new Toursit_Visa_Fragement(), Toursit_Visa_Fragement.class.getSimpleName(), true);
        }
        if(view == visa_verification)
        {
            replaceFragment(getActivity(), new VisaVerification_Fragement(), VisaVerification_Fragement.class.getSimpleName(), true);
        }
        if(view == courier_service)
        {
            replaceFragment(getActivity(), new CourierService_Fragement(), CourierService_Fragement.class.getSimpleName(), true);
        }
    }
}
