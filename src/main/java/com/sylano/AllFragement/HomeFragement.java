/*
 * Shows the home menu: it inflates the main layout, fades it in, and sends taps on four tiles to
 * other screens through the inherited replaceFragment call, each tagged with the target class's
 * simple name. onCreateView wires the views through initview first, then sets the shared Dashboard
 * title and asks the database handler whether a language entry is already in the home table,
 * keeping the answer in isdata.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import Utils.DatabaseHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sylano.Dashboard;
import com.sylano.R;

import java.util.Locale;

public class HomeFragement extends BaseAppFragments implements View.OnClickListener {
    /**
     * Assigned in initview; onClick compares the tapped view against these by reference, so they
     * must be set before any click arrives.
     */
    RelativeLayout book_appointment, uae_national_package,attesteion_legalization,travelling_uae ;
    LinearLayout mainlayout ;
    Locale mLocal = null;
    String language;
    DatabaseHandler db;
    /**
     * Result of the home-table language check made in onCreateView.
     */
    boolean isdata;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.main, container, false);
        initview(view);

        // Dashboard.title is a static view of the hosting screen; each fragment writes its own
        // heading into it when its view is created.
        Dashboard.title.setText(getResources().getString(R.string.app_name));
        db = new DatabaseHandler(getActivity());
        isdata= db.CheckIsLanguageAlreadyInHometable();
        return view;
    }

    private void initview(View view) {
        book_appointment =(RelativeLayout)view.findViewById(R.id.rl_bookappontment);
        uae_national_package = (RelativeLayout)view.findViewById(R.id.rl_uaenational);
        attesteion_legalization = (RelativeLayout)view.findViewById(R.id.rl_attestetion);
        travelling_uae = (RelativeLayout)view.findViewById(R.id.rl_travelinguae);
        mainlayout =(LinearLayout)view.findViewById(R.id.mainlayout);
        book_appointment.setOnClickListener(this);
        attesteion_legalization.setOnClickListener(this);
        travelling_uae.setOnClickListener(this);
        uae_national_package.setOnClickListener(this);
        // s_fade runs once on the whole menu container each time the view is built.
        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.s_fade);
        mainlayout.startAnimation(animation1);
    }




    @Override
    public void onClick(View view) {


        // Separate if checks rather than else-if; each field holds a view found by a different id,
        // so a tap matches one tile and runs one replaceFragment call, always with true as the
        // last argument.
        if (view==book_appointment){
            replaceFragment(getActivity(), new NewAppointmentFragement(), NewAppointmentFragement.class.getSimpleName(), true);

        }

        if (view==uae_national_package){
            replaceFragment(getActivity(), new UAENational_PackageFragement(), UAENational_PackageFragement.class.getSimpleName(), true);

        }
        if (view==travelling_uae){
            replaceFragment(getActivity(), new TravelingUaeFragemnt(), TravelingUaeFragemnt.class.getSimpleName(), true);

        }
        if (view==attesteion_legalization){
            replaceFragment(getActivity(), new Attesteion_PackageFragemnt(), Attesteion_PackageFragemnt.class.getSimpleName(), true);

        }

    }

}
