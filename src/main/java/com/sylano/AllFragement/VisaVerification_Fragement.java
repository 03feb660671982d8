/*
 * Shows a visa verification screen inside the dashboard: it builds the screen's view, sets the
 * shared dashboard title, and sends every click to one listener. Three row containers each open a
 * modal dialog with a heading and a body text taken from string resources. Six arrow icons work as
 * an accordion over six detail texts. Each arrow click collapses whichever of the other five
 * details are visible, then expands its own. The only state is the view references captured in
 * initview, so onClick relies on initview having run during onCreateView.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.sylano.R;

/**
 * Acts as its own click listener, so every clickable view shares the single onClick below and is
 * told apart by reference comparison.
 */
public class VisaVerification_Fragement extends BaseAppFragments implements View.OnClickListener {
    /**
     * Arrow icons, one per collapsible section; each one is both the click target and the
     * open/closed indicator (drop-up when its section is expanded, drop-down when collapsed).
     */
    ImageView servicedown,feedown,timingdown,paymentdown,termsdown,userdown;
    /**
     * Collapsible detail texts paired by section with the arrows above, such as userdown with
     * userdetail and feedown with fee_detail; their visibility is the only record of which section
     * is open.
     */
    TextView fee_detail,service_detail,terms_detail,payment_detail,timing_detail,userdetail;
    /**
     * Row containers that open an information dialog rather than toggling a section.
     */
    LinearLayout doc_verification, doc_collection, attesteion;

    /**
     * Inflates the screen without attaching it to the container, because the fragment framework
     * attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.visa_verification, container, false);
        initview(view);

        // Writes to the static title field of Dashboard, so that field must already be set
        // (non-null) when this fragment's view is created, or this line throws.
        Dashboard.title.setText(getResources().getString(R.string.E_visa_verification));

        return view;
    }

    /**
     * Looks up every clickable view and detail text in the freshly inflated layout and stores them
     * in fields for onClick to compare against and update. Every id must exist in the
     * visa_verification layout, since any missing view would make the matching setOnClickListener
     * call below throw.
     */
    private void initview(View view) {
        attesteion = view.findViewById(R.id.attestetion_ll);
        doc_verification = view.findViewById(R.id.document_ll);
        doc_collection = view.findViewById(R.id.collection_lls);

        userdown=view.findViewById(R.id.user_down);
        servicedown=view.findViewById(R.id.service_down);
        termsdown=view.findViewById(R.id.termsdown);
        feedown=view.findViewById(R.id.fee_down);
        timingdown=view.findViewById(R.id.timing_down);
        paymentdown=view.findViewById(R.id.payment_down);

        // Detail texts only change visibility, so they get no listener; only the arrows and rows
        // below are registered.
        userdetail=view.findViewById(R.id.user_detail);
        service_detail=view.findViewById(R.id.service_detail);
        terms_detail=view.findViewById(R.id.terms_detail);
        fee_detail=view.findViewById(R.id.fee_detail);
        timing_detail=view.findViewById(R.id.timing_detail);
        payment_detail=view.findViewById(R.id.payment_detail);
        // Registers the fragment for the three dialog rows and the six arrows; the detail texts
        // themselves are not clickable.
        attesteion.setOnClickListener(this);
        doc_collection.setOnClickListener(this);
        doc_verification.setOnClickListener(this);
        userdown.setOnClickListener(this);
        servicedown.setOnClickListener(this);
        termsdown.setOnClickListener(this);
        feedown.setOnClickListener(this);
        timingdown.setOnClickListener(this);
        paymentdown.setOnClickListener(this);
    }

    /**
     * Handles every click with a chain of independent ifs rather than else-ifs. Since v is a
     * single view and the nine registered views are distinct objects, at most one branch runs per
     * click. Row clicks show a dialog, and arrow clicks run the accordion logic.
     */
    @Override
    public void onClick(View v) {

        // Each row passes the same dialog animation style plus a heading/body string pair; the
        // document-verification row reuses the educational-document step strings.
        if (v == attesteion) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.visa_verification_heading_1), getResources().getString(R.string.visa_verification_1));
        }
        if (v == doc_verification) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.educationaldocstep2_heading), getResources().getString(R.string.educationaldocstep2_1));
        }
        if (v == doc_collection) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.visa_verification_2_heading), getResources().getString(R.string.visa_verification_2));
        }
        // Accordion branch for the user section. Each of the six arrow branches follows the same
        // pattern: for every other section whose detail is VISIBLE, it sets that arrow to
        // drop-down, sets the detail to GONE and starts slide_bottom on it. It then sets its own
        // arrow to drop-up, makes its own detail VISIBLE and starts slide_up. So after any arrow
        // click, exactly one of the six details is visible.
        if (v == userdown){
            // Only sections that are currently visible are collapsed, so hidden ones keep their
            // arrow and get no slide_bottom animation.
            if (service_detail.getVisibility()==View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(zoomInAnimation);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(zoomInAnimation);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(zoomInAnimation);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(zoomInAnimation);
            }
            if (payment_detail.getVisibility()==View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(zoomInAnimation);
            }
            // The clicked section is expanded without checking its current state, so clicking the
            // arrow of a section that is already open leaves it open and replays slide_up instead
            // of collapsing it.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation zoomInAnimation;
            zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(zoomInAnimation);
        }
        // Service section: collapses user, terms, fee, timing and payment if visible, then expands
        // the service detail.
        if (v == servicedown){
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(zoomInAnimation);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(zoomInAnimation);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(zoomInAnimation);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(zoomInAnimation);
            }
            if (payment_detail.getVisibility()==View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(zoomInAnimation);
            }    servicedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation zoomInAnimation;
            zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            service_detail.setVisibility(View.VISIBLE);
            service_detail.startAnimation(zoomInAnimation);
        }
        // Terms section: same pattern, collapsing service, user, fee, timing and payment before
        // expanding terms_detail.
        if (v == termsdown){
            if (service_detail.getVisibility()==View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(zoomInAnimation);
            }
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(zoomInAnimation);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(zoomInAnimation);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(zoomInAnimation);
            }
            if (payment_detail.getVisibility()==View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(zoomInAnimation);
            }    termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation zoomInAnimation;
            zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            terms_detail.setVisibility(View.VISIBLE);
            terms_detail.startAnimation(zoomInAnimation);
        }
        // Fee section: collapses service, user, terms, timing and payment, then expands
        // fee_detail.
        if (v == feedown){
            if (service_detail.getVisibility()==View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(zoomInAnimation);
            }
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(zoomInAnimation);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(zoomInAnimation);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(zoomInAnimation);
            }
            if (payment_detail.getVisibility()==View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(zoomInAnimation);
            }    feedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation zoomInAnimation;
            zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            fee_detail.setVisibility(View.VISIBLE);
            fee_detail.startAnimation(zoomInAnimation);
        }
        // Timing section: collapses service, user, fee, terms and payment, then expands
        // timing_detail.
        if (v == timingdown){
            if (service_detail.getVisibility()==View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(zoomInAnimation);
            }
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(zoomInAnimation);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(zoomInAnimation);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(zoomInAnimation);
            }
            if (payment_detail.getVisibility()==View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(zoomInAnimation);
            }    timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation zoomInAnimation;
            zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(zoomInAnimation);
        }
        // Payment section: collapses service, user, fee, terms and timing, then expands
        // payment_detail.
        if (v == paymentdown){
            if (service_detail.getVisibility()==View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(zoomInAnimation);
            }
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(zoomInAnimation);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(zoomInAnimation);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(zoomInAnimation);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation zoomInAnimation;
                zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(zoomInAnimation);
            }    paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation zoomInAnimation;
            zoomInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(zoomInAnimation);
        }

    }

    /**
     * Builds and shows a one-button dialog whose custom layout displays tit as the title and des
     * as the description. animationSource is a style resource id used as the dialog window's
     * enter/exit animations. It needs an attached activity, because getActivity() is dereferenced
     * for the inflater.
     */
    public void showChangeLangDialog(int animationSource,String tit,String des) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container once the view
        // is set on the builder.
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView desc = (TextView) dialogView.findViewById(R.id.description);
        title.setText(tit);
        desc.setText(des);

        // The positive button only dismisses the dialog; no result is passed back to the fragment.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        // The window animation must be assigned after create(), which produces the window, and
        // before show(), so that the opening transition already uses the given style.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }
}
