/*
 * Presents a service screen with two kinds of controls. One kind is rows that start an activity,
 * swap in another fragment, open a web page, or show a title-and-description dialog. The other
 * kind is six arrow icons that work as an accordion over six detail TextViews. initview binds
 * every view and registers this fragment as the listener, and onClick dispatches by comparing view
 * references. The accordion state lives only in the visibility of the detail TextViews and in
 * which arrow image each icon shows. An arrow tap first collapses every other visible detail and
 * then opens its own.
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
import com.sylano.FastTrackAppointment;
import com.sylano.R;

public class VisaFastTrackServiceFragement extends BaseAppFragments implements View.OnClickListener {
    /**
     * Row containers bound in initview, each wired to onClick; attesteion is declared here but
     * initview never assigns it.
     */
    LinearLayout doc_verification, doc_collection,attesteion,clearence_ll,entrypermit,visa_verification,visa_collection,appointment_ll,courierservice;
    /**
     * Arrow icons, one per detail section. An icon shows ic_arrow_drop_up while its section is
     * open and ic_arrow_drop_down once another tap has closed it.
     */
    ImageView userdown,servicedown,termsdown,feedown,timingdown,paymentdown;
    /**
     * Detail sections toggled by the arrows. Their visibility is the only record of which section
     * is open; no separate index is kept.
     */
    TextView userdetail,service_detail,terms_detail,fee_detail,timing_detail,payment_detail;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fasttrack_service, container, false);
        initview(view);
        // Set after initview, and replaces the text on the shared static title view of the host
        // activity.
        Dashboard.title.setText(getResources().getString(R.string.homefasttrack));
        return view;
    }
    private void initview(View view) {
        // Each id must exist in fasttrack_service with the cast type; a missing id leaves null,
        // which fails when setOnClickListener is called on it.
        doc_verification=(LinearLayout)view.findViewById(R.id.document_ll);
        doc_collection=(LinearLayout)view.findViewById(R.id.collection_lls);
        clearence_ll=(LinearLayout)view.findViewById(R.id.policeclearence_ll);
        entrypermit=(LinearLayout)view.findViewById(R.id.entrypermit_ll);
        visa_verification=(LinearLayout)view.findViewById(R.id.visaverification_ll);
        visa_collection=(LinearLayout)view.findViewById(R.id.visacollection_ll);
        appointment_ll=(LinearLayout)view.findViewById(R.id.apt_ll);
        courierservice=(LinearLayout)view.findViewById(R.id.courierservice_ll);
        // The order in which listeners are registered has no effect on behaviour, since every
        // control routes to the single onClick and is matched by reference there.
        appointment_ll.setOnClickListener(this);
        courierservice.setOnClickListener(this);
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
        doc_collection.setOnClickListener(this);
        doc_verification.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        // Separate ifs rather than else-if; each field holds a different view, so a tap triggers
        // at most one branch.
        if(view==appointment_ll){
            // Starts FastTrackAppointment as a new activity on top of the host, leaving this
            // fragment underneath for when the user comes back.
            Intent i=new Intent(getActivity(), FastTrackAppointment.class);
            startActivity(i);
        }
        if(view==courierservice){
            // Swaps in a new CourierService_Fragement through the inherited replaceFragment,
            // tagged with the class's simple name and passing true as the last argument.
            replaceFragment(getActivity(), new CourierService_Fragement(), CourierService_Fragement.class.getSimpleName(), true);
        }
        if (view == doc_verification) {
            // The address is handed to whichever app handles ACTION_VIEW for it. If no such app is
            // installed, startActivity throws ActivityNotFoundException.
            String url = "http://consulate.example/consularservices_EmployementVisaProcess.asp";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        if (view == doc_collection) {
            // Arguments are the dialog animation style, then the title string, then the
            // description string; the next four rows follow the same order.
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.work_apt),getResources().getString(R.string.work_apt_first));
        }
        if (view == entrypermit) {
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.entrypermit),getResources().getString(R.string.entrypermit_description));
        }
        if (view == visa_verification) {
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.work_visaverification),getResources().getString(R.string.work_visaverification_des));
        }
        if (view == visa_collection) {
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.visa_collection),getResources().getString(R.string.visa_collection_des));
        }
        if (view == clearence_ll) {
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.policeclearence),getResources().getString(R.string.police_clearence_detail));
        }
        // First closes each of the other five sections that is currently visible, then opens the
        // user section. Example: with fee_detail open, tapping userdown sets fee_detail to GONE,
        // turns feedown back to ic_arrow_drop_down and plays slide_bottom; then userdetail becomes
        // VISIBLE with slide_up and userdown shows ic_arrow_drop_up. The other four sections are
        // left alone.
        if (view == userdown) {

            // Each close is guarded by a visibility check, so sections that are already hidden are
            // not touched and replay no animation.
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Runs without any check, so tapping the arrow of a section that is already open keeps
            // it open and plays slide_up again rather than collapsing it.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);
        }
        // Same pattern for the service section: close each other visible section, then show
        // service_detail and turn servicedown to the up arrow.
        if (view == servicedown) {
            // Each guard hides its own section on its own, so the order of the five checks does
            // not change the end state.
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            servicedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            service_detail.setVisibility(View.VISIBLE);
            service_detail.startAnimation(slideUp);
        }
        // Terms section: close each of the other five if visible, then open terms_detail. Here the
        // checks run service, user, fee, timing, payment, which is a different order from other
        // branches with the same result.
        if (view == termsdown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Open step for terms, reached unconditionally once the other sections are closed.
            termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            terms_detail.setVisibility(View.VISIBLE);
            terms_detail.startAnimation(slideUp);
        }
        // Fee section: same close-others-then-open sequence, ending with fee_detail visible and
        // feedown showing the up arrow.
        if (view == feedown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Whatever was open before, after this step fee_detail is the visible section among
            // those this branch manages.
            feedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            fee_detail.setVisibility(View.VISIBLE);
            fee_detail.startAnimation(slideUp);
        }
        // Timing section: hides service, user, fee, terms and payment if visible, then reveals
        // timing_detail.
        if (view == timingdown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // The timing arrow switches to ic_arrow_drop_up at the same moment its detail becomes
            // visible, so arrow and section stay paired.
            timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(slideUp);
        }
        // Payment section, the last of the six: closes the other five when visible, then opens
        // payment_detail.
        if (view == paymentdown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            // After this step, at most the payment section remains visible among the six, whatever
            // the layout's initial visibilities were.
            paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(slideUp);
        }
    }
    /**
     * i is the window animation style, tit fills the title view and des the description view of
     * custom_dialog. A fresh dialog is built on every call, and it is used for the five
     * informational rows above.
     */
    public void showChangeLangDialog(int i,String tit,String des) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container once setView
        // attaches it; custom_dialog must contain both title and description ids.
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);
        final TextView title =(TextView) dialogView.findViewById(R.id.title);
        final TextView desc =(TextView) dialogView.findViewById(R.id.description);
        title.setText(tit);
        desc.setText(des);
        // The Ok button only dismisses the dialog, and nothing is reported back to onClick.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog b = dialogBuilder.create();
        // create() makes the window available, and the style is assigned before show() so the
        // entry animation uses it.
        b.getWindow().getAttributes().windowAnimations = i;
        b.show();
    }
}
