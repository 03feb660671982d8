/*
 * Fragment for a courier-service screen with two kinds of interaction, both routed through the
 * single onClick handler. Three step rows each open a themed dialog whose heading and body come
 * from string resources. Six arrow icons each work an accordion: the tapped arrow's detail text
 * slides open while every other open detail slides shut. onCreateView inflates the layout,
 * initview binds the views and registers this fragment as their listener, and the hosting
 * Dashboard's shared title is set to the screen name. The visibility of the six detail TextViews
 * is the only state the accordion uses; no field records which section is open.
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

public class CourierService_Fragement extends BaseAppFragments implements View.OnClickListener {


    /**
     * Step rows that open an information dialog when tapped.
     */
    LinearLayout attesteion,doc_verification,doc_collection;
    /**
     * Accordion toggles, each paired by position with the TextView in the next line: userdown with
     * userdetail, servicedown with service_detail, termsdown with terms_detail, feedown with
     * fee_detail, timingdown with timing_detail, paymentdown with payment_detail.
     */
    ImageView userdown,servicedown,termsdown,feedown,timingdown,paymentdown;
    /**
     * Collapsible detail texts; their current visibility is what onClick reads to decide which
     * sections to close.
     */
    TextView userdetail,service_detail,terms_detail,fee_detail,timing_detail,payment_detail;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.courier_service,container,false);
        // Binding and listener registration must finish before the view is returned, or taps on
        // the rows and arrows would do nothing.
        initview(view);
        // Writes to a static TextView owned by Dashboard, so it relies on that field already
        // referring to a live view when this fragment's view is created.
        Dashboard.title.setText(getResources().getString(R.string.courierservice));
        return view;
    }

    /**
     * Looks up every view by id in the inflated courier_service layout and stores it in a field,
     * so onClick can tell the source of a tap by comparing references.
     */
    private void initview(View view) {
        attesteion=(LinearLayout)view.findViewById(R.id.attestetion_ll);
        doc_verification=(LinearLayout)view.findViewById(R.id.document_ll);
        doc_collection=(LinearLayout)view.findViewById(R.id.collection_lls);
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


        // All nine clickable views share this fragment as their one listener; the six detail
        // TextViews get none and react only through their arrows.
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
     * Dispatches by reference identity against the fields set in initview; the checks are separate
     * ifs, and each tap matches one of them.
     */
    @Override
    public void onClick(View v) {
        // Each step row passes a heading and a body string plus the dialog style. The first row
        // uses the courierserice_step1 strings, while the second and third use the
        // educationaldocstep2 and educationaldocstep3 strings.
        if (v == attesteion){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.courierserice_step1_heading),
                    getResources().getString(R.string.courierserice_step1_1));

        }
        if (v == doc_verification){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.educationaldocstep2_heading),
                    getResources().getString(R.string.educationaldocstep2_1));

        }
        if (v == doc_collection){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.educationaldocstep3_heading),
                    getResources().getString(R.string.educationaldocstep3_1));

        }
        // Accordion branch for the user section. Each of the other five details that is visible
        // gets its arrow set back to drop-down, is set to GONE and plays slide_bottom. Example:
        // with fee_detail open, tapping userdown runs only the fee check, hiding fee_detail and
        // resetting feedown; the remaining checks skip, and then userdetail opens.
        if (v == userdown){
             if(service_detail.getVisibility() == View.VISIBLE){
                 servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                 // A fresh Animation is loaded for each view rather than shared, so each closing
                 // view gets its own animation instance.
                 Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                         R.anim.slide_bottom);
                 service_detail.setVisibility(View.GONE);
                 service_detail.startAnimation(slideUp);
             }
            if(terms_detail.getVisibility() == View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // These opening steps run whatever the current state, so tapping the arrow of an
            // already open section leaves it open, keeps the up icon and plays slide_up again; a
            // section is closed only by tapping a different arrow.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);

        }
        // Service-section branch. It closes the other five visible details just as the user branch
        // does, then opens service_detail with slide_up and sets servicedown to the up icon.
        if (v == servicedown){
            // The order in which the other sections are checked differs from branch to branch, but
            // each check is independent, so the result is the same: only the tapped section
            // remains visible.
            if(userdetail.getVisibility() == View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);

            }
            if(terms_detail.getVisibility() == View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Opening is unconditional here too, so a repeat tap on servicedown replays the
            // animation instead of collapsing the section.
            servicedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            service_detail.setVisibility(View.VISIBLE);
            service_detail.startAnimation(slideUp);

        }
        // Terms-section branch: closes any visible service, user, fee, timing or payment detail,
        // then opens terms_detail.
        if (v == termsdown){
            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if(userdetail.getVisibility() == View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // The icon flips to drop-up only for the section being opened; every section closed
            // above was reset to drop-down, keeping each arrow in step with its text's visibility.
            termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            terms_detail.setVisibility(View.VISIBLE);
            terms_detail.startAnimation(slideUp);
        }
        // Fee-section branch, the same close-others-then-open sequence, with fee_detail as the
        // target.
        if (v == feedown){
            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);

            }
            if(userdetail.getVisibility() == View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(terms_detail.getVisibility() == View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Opening fee_detail last means it is the only visible detail once this branch ends.
            feedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            fee_detail.setVisibility(View.VISIBLE);
            fee_detail.startAnimation(slideUp);
        }
        // Timing-section branch: closes the other five details that are visible, then opens
        // timing_detail.
        if (v == timingdown){
            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);

            }
            if(userdetail.getVisibility() == View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(terms_detail.getVisibility() == View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Unlike the close steps, this open step does not check visibility first.
            timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(slideUp);
        }
        // Payment-section branch. It is the last accordion case; after it, among the six details,
        // only payment_detail is visible.
        if (v == paymentdown){
            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);

            }
            if(userdetail.getVisibility() == View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(terms_detail.getVisibility() == View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            // The arrow, visibility and animation updates are the same three steps used in every
            // branch, applied here to the payment pair.
            paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(slideUp);
        }
    }
    /**
     * Builds and shows a modal dialog from the custom_dialog layout, with tit in its title view
     * and des in its description view. The int is a style resource written into the window's
     * animation attribute; callers in this fragment pass R.style.DialogTheme. getActivity is
     * dereferenced, so the call relies on the fragment being attached, which holds for taps made
     * on its own views.
     */
    public void showChangeLangDialog(int animationSource, String tit, String des) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // The layout is inflated with no parent because the AlertDialog supplies the container
        // through setView.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        // The ids title and description are looked up in the dialog's own inflated view, not in
        // the fragment's layout.
        TextView title =  (TextView) dialogView.findViewById(R.id.title);
        TextView desc =  (TextView) dialogView.findViewById(R.id.description);
        title.setText(tit);
        desc.setText(des);

        // The single button closes the dialog and does nothing else; no result is passed back to
        // the fragment.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();

            }
        });

        // The window exists once create has returned, and its animation style has to be set before
        // show so the style can govern how the dialog appears.
        AlertDialog dialog = dialogBuilder.create();
        // Changes the attributes object returned by getAttributes directly rather than passing a
        // copy to setAttributes, before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();

    }

}
