/*
 * Shows a screen of ten tappable rows, and each row opens a modal dialog with its own description
 * string from the app resources. onCreateView inflates the layout, has initview look up every row
 * and register this fragment as its click listener, and then sets the shared Dashboard title.
 * onClick compares the tapped view by identity with each stored row and passes the matching string
 * to showChangeLangDialog. That method builds an AlertDialog around a custom layout with a single
 * Ok button. initview has to run before any tap is handled, because onClick compares against the
 * fields it fills.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylano.Dashboard;
import com.sylano.R;

public class UAENational_PackageFragement extends BaseAppFragments implements View.OnClickListener {
    /**
     * Row containers, all assigned in initview; they stay null until onCreateView has run, so
     * onClick only works after the view exists.
     */
    LinearLayout twajudi,renewel_passport,returndoc_newborn,lossofpassport,missingpackage,finincial_matter,prisoned,deathcitizen,report_accident,treatmentescort;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uae_national_packages, container, false);
        initview(view);
        // Dashboard.title is a static view on the host activity, so this replaces whatever title
        // text the previous screen set there.
        Dashboard.title.setText(getResources().getString(R.string.uae_national_package));
        return view;
    }
    /**
     * Each id must name a LinearLayout in uae_national_packages. A view of another type makes the
     * cast throw, and an id that is not found gives null, which fails at the setOnClickListener
     * calls below.
     */
    private void initview(View view) {
        twajudi=(LinearLayout)view.findViewById(R.id.rl_twajudi);
        report_accident=(LinearLayout)view.findViewById(R.id.rl_reportacident);
        treatmentescort=(LinearLayout)view.findViewById(R.id.rl_treatmentescort);
        treatmentescort=(LinearLayout)view.findViewById(R.id.rl_treatmentescort);
        missingpackage=(LinearLayout)view.findViewById(R.id.rl_missingpackage);
        // The field finincial_matter is bound to the rl_report_emergency row, so tapping that row
        // shows the finincial_matter string.
        finincial_matter=(LinearLayout)view.findViewById(R.id.rl_report_emergency);
        prisoned=(LinearLayout)view.findViewById(R.id.rl_report_prisioned);
        deathcitizen=(LinearLayout)view.findViewById(R.id.rl_report_death);
        renewel_passport=(LinearLayout)view.findViewById(R.id.rl_renewelpassport);
        returndoc_newborn=(LinearLayout)view.findViewById(R.id.rl_request_newborn);
        lossofpassport=(LinearLayout)view.findViewById(R.id.rl_duetoloss);
        // Every row shares this one listener, so all taps end up in onClick below, which tells
        // them apart by reference.
        twajudi.setOnClickListener(this);
        report_accident.setOnClickListener(this);
        treatmentescort.setOnClickListener(this);
        missingpackage.setOnClickListener(this);
        finincial_matter.setOnClickListener(this);
        prisoned.setOnClickListener(this);
        deathcitizen.setOnClickListener(this);
        renewel_passport.setOnClickListener(this);
        returndoc_newborn.setOnClickListener(this);
        lossofpassport.setOnClickListener(this);
        }
    @Override
    public void onClick(View view) {
        // These are separate ifs rather than else-if, but each row field holds a different view,
        // so one tap matches at most one branch and opens at most one dialog.
        if(view==twajudi){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.twajudi_des));
        }
        if(view==report_accident){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.accident_emergency_des));
        }
        if(view==treatmentescort){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.tractment_escort_des));
        }
        if(view==missingpackage){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.missingpackage_des));
        }
        if(view==finincial_matter){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.finincial_matter));
        }
        if(view==prisoned){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.prisionedcitizenabroad_des));
        }
        if(view==deathcitizen){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.deathcitizen));
        }
        if(view==renewel_passport){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.renewelpassport));
        }
        if(view==returndoc_newborn){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.newborndoc));
        }
        if(view==lossofpassport){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.lossofpassport_des));
        }
    }
    /**
     * i is a style resource used as the dialog window's animation, and des is the text shown. A
     * new builder and view are made on each call, so nothing is kept between dialogs.
     */
    public void showChangeLangDialog(int i,String des) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The view is inflated with a null parent because the AlertDialog supplies the container
        // once setView attaches it.
        final View dialogView = inflater.inflate(R.layout.packagedetailsecond, null);
        dialogBuilder.setView(dialogView);
        final TextView desc =(TextView) dialogView.findViewById(R.id.description);
        desc.setText(des);
        // The Ok button only dismisses the dialog; nothing is passed back to onClick or the
        // fragment.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        // The window exists once create() returns, and the animation style is set before show() so
        // that it applies when the dialog first appears.
        b.getWindow().getAttributes().windowAnimations = i;
        b.show();
    }
}
