/*
 * Drives a PCC appointment information screen. onCreateView inflates the layout, sets the host's
 * title and calls initview, which binds every row and arrow to a field and registers this fragment
 * as their shared click listener. onClick then works out which view was tapped by comparing
 * references with those fields. Service rows open a web page, start PCCAppointmentActivity, or
 * show a titled info dialog through showChangeLangDialog. The six arrows run an accordion over six
 * detail texts, so after any arrow tap exactly one detail is visible. The fields are written only
 * by initview and read by onClick, so initview must finish before the first click can arrive.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylano.Dashboard;
import com.sylano.PCCAppointmentActivity;
import com.sylano.R;

/**
 * One fragment serves as the View.OnClickListener for every clickable view it binds, so all taps
 * go through the single onClick below.
 */
public class PccAppointmentFragement extends BaseAppFragments implements View.OnClickListener{
    /**
     * Tappable service rows; each one except doc_collection has a matching branch in onClick.
     */
    LinearLayout doc_collection,attesteion,doc_verification,clearence_ll,entrypermit,visa_collection,visa_verification;
    /**
     * Arrow icons that open the detail sections, paired by position with the TextViews on the next
     * line: userdown with userdetail, servicedown with service_detail, and so on.
     */
    ImageView userdown,servicedown,termsdown,feedown,timingdown,paymentdown;
    /**
     * Collapsible detail texts; onClick switches them between VISIBLE and GONE and treats
     * visibility as the only record of which section is open.
     */
    TextView userdetail,service_detail,terms_detail,fee_detail,timing_detail,payment_detail;
    /**
     * Row that opens PCCAppointmentActivity, bound separately at the end of initview.
     */
    LinearLayout appointment_ll;

    /**
     * Android re-creates fragments through a public no-argument constructor, so this constructor
     * must stay empty and public.
     */
    public PccAppointmentFragement() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.pcc_appointment, container, false);
        // Views and listeners are bound before the view is returned, so no tap can reach onClick
        // while a field is still null.
        initview(view);
        // Writes to a static TextView on Dashboard, so this works only while Dashboard has set
        // that field to a live view.
        Dashboard.title.setText(getResources().getString(R.string.pcc));
        return view;
    }

    private void initview(View view) {
        // Each lookup casts to the widget type used for that id; if the layout's widget type ever
        // changes, the cast throws ClassCastException here.
        attesteion = (LinearLayout) view.findViewById(R.id.attestetion_ll);
        doc_verification = (LinearLayout) view.findViewById(R.id.document_ll);
        doc_collection = (LinearLayout) view.findViewById(R.id.collection_lls);
        clearence_ll = (LinearLayout) view.findViewById(R.id.policeclearence_ll);
        entrypermit = (LinearLayout) view.findViewById(R.id.entrypermit_ll);
        visa_verification = (LinearLayout) view.findViewById(R.id.visaverification_ll);
        visa_collection = (LinearLayout) view.findViewById(R.id.visacollection_ll);
        userdown=(ImageView)view.findViewById(R.id.user_down);
        servicedown=(ImageView)view.findViewById(R.id.service_down);
        termsdown=(ImageView)view.findViewById(R.id.termsdown);
        feedown=(ImageView)view.findViewById(R.id.fee_down);
        timingdown=(ImageView)view.findViewById(R.id.timing_down);
        paymentdown=(ImageView)view.findViewById(R.id.payment_down);
        userdetail=(TextView)view.findViewById(R.id.user_detail);
        service_detail=(TextView)view.findViewById(R.id.service_detail);
        terms_detail=(TextView)view.findViewById(R.id.terms_detail);
        fee_detail=(TextView)view.findViewById(R.id.fee_detail);
        timing_detail=(TextView)view.findViewById(R.id.timing_detail);
        payment_detail=(TextView)view.findViewById(R.id.payment_detail);

        // Every view is registered with the same listener (this); onClick tells them apart by
        // reference equality with these fields.
        doc_collection.setOnClickListener(this);
        attesteion.setOnClickListener(this);
        doc_verification.setOnClickListener(this);
        userdown.setOnClickListener(this);
        servicedown.setOnClickListener(this);
        termsdown.setOnClickListener(this);
        feedown.setOnClickListener(this);
        timingdown.setOnClickListener(this);
        paymentdown.setOnClickListener(this);
        entrypermit.setOnClickListener(this);
        clearence_ll.setOnClickListener(this);
        visa_verification.setOnClickListener(this);
        visa_collection.setOnClickListener(this);
        // Looked up last, but still inside initview, so the field is set before the view is shown.
        appointment_ll = (LinearLayout) view.findViewById(R.id.apt_ll);
        appointment_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each check compares object identity and the branches are plain ifs rather than else-ifs;
        // because each field holds a different view, one tap runs at most one branch.
        if (v == doc_verification) {
            // ACTION_VIEW with an http Uri hands the page to whichever app handles web links;
            // startActivity throws ActivityNotFoundException if the device has none.
            String url = "http://consular-office.example/consularservices_EmployementVisaProcess.asp";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        if (v == appointment_ll) {
            // Explicit intent naming the target activity class, started from the hosting
            // activity's context.
            Intent i = new Intent(getActivity(), PCCAppointmentActivity.class);
            startActivity(i);
        }
        if (v == attesteion) {
            // Each information row passes the same dialog style and a title and description read
            // from string resources, so changing the text means editing resources, not this code.
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.educationaldocstep1_heading), getResources().getString(R.string.pcc_attestetion_first));
        }
        if (v == entrypermit) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.entrypermit), getResources().getString(R.string.entrypermit_description));
        }
        if (v == visa_verification) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.work_visaverification), getResources().getString(R.string.work_visaverification_des));
        }
        if (v == visa_collection) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.visa_collection), getResources().getString(R.string.visa_collection_des));
        }
        if (v == clearence_ll) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.policeclearence), getResources().getString(R.string.police_clearence_detail));
        }
        // Each arrow expands its own section and collapses any other open one
        if (v== userdown)
        {
            // Opening the user section: each other detail that is VISIBLE is set to GONE, its
            // arrow is reset to the drop-down icon and slide_bottom is started on it; details that
            // are already hidden are skipped.
            if (service_detail.getVisibility()== View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                // The local is named slideUp in both the collapse and expand steps, but here it
                // holds slide_bottom, the collapse animation.
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()== View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()== View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()== View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility()== View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Runs whether or not userdetail was already open, so a second tap on the same arrow
            // does not close its section; it only replays slide_up.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            // Visibility is set before the animation starts, so the view is already laid out when
            // slide_up plays.
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);
        }
        // Same pattern for the service section: collapse the others, then show service_detail with
        // its arrow flipped up.
        if (v== servicedown)
        {
            if (userdetail.getVisibility()== View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()== View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()== View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()== View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility()== View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            servicedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            service_detail.setVisibility(View.VISIBLE);
            service_detail.startAnimation(slideUp);
        }
        // Terms section; the other details are checked in a different order than in the user
        // branch, but the order has no effect because each check only hides its own view.
        if (v== termsdown)
        {
            if (service_detail.getVisibility()== View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility()== View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()== View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()== View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility()== View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            terms_detail.setVisibility(View.VISIBLE);
            terms_detail.startAnimation(slideUp);
        }
        // Example: with fee closed and timing open, tapping feedown finds timing_detail VISIBLE,
        // hides it and resets timingdown, skips the hidden ones, then shows fee_detail and sets
        // feedown to the up arrow.
        if (v== feedown)
        {
            if (service_detail.getVisibility()== View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility()== View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()== View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()== View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility()== View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            feedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            fee_detail.setVisibility(View.VISIBLE);
            fee_detail.startAnimation(slideUp);
        }
        // Timing section, following the same collapse-then-expand steps as the branches above.
        if (v== timingdown)
        {
            if (service_detail.getVisibility()== View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility()== View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()== View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()== View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility()== View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Flipping the arrow icon is the only visual state change besides visibility; nothing
            // else records which section is open.
            timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(slideUp);
        }
        // Payment section, the last of the six accordion branches; it checks the five other
        // details the same way.
        if (v== paymentdown)
        {
            if (service_detail.getVisibility()== View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility()== View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()== View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()== View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()== View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            // After this line payment_detail is the only visible detail, which keeps the
            // one-open-at-a-time rule.
            paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(slideUp);
        }
    }

    /**
     * source is a style resource used as the dialog's window animations, not a layout or theme;
     * tit and des fill the title and description views of the custom_dialog layout.
     */
    public void showChangeLangDialog(int source, String tit, String des) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // getActivity() must be non-null, so this is only valid while the fragment is attached, as
        // it is during click handling.
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null root because the builder, not a parent view, hosts the layout;
        // layout params on the XML root are therefore not applied.
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);
        // These ids must exist in custom_dialog, otherwise findViewById returns null and setText
        // below throws.
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView desc = (TextView) dialogView.findViewById(R.id.description);
        title.setText(tit);
        desc.setText(des);
        // The button label is a literal, not a string resource; the handler only dismisses, and no
        // result is passed back to the fragment.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // The dialog is created before its window is touched, because getWindow() on the created
        // dialog is what exposes the attributes changed next.
        final AlertDialog dialog = dialogBuilder.create();
        // The animation style has to be set before show() so it applies when the window enters.
        dialog.getWindow().getAttributes().windowAnimations = source;
        dialog.show();
    }
}
