/*
 * Shows a commercial-documents information screen. Three step rows each open a themed popup dialog
 * with a heading and a body taken from string resources, and six arrow icons work as an accordion
 * over six detail text views. onCreateView inflates the layout, initview binds the views and
 * registers the fragment as their one click listener, and onClick compares the clicked view by
 * reference to choose between showChangeLangDialog and the expand/collapse logic. The screen title
 * is written into the static Dashboard.title field, so that field must already be set when this
 * view is created. The only state is the view fields, which are usable only after initview has
 * run.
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
 * Implements View.OnClickListener so that a single onClick serves all nine registered views,
 * telling them apart by object identity rather than by id.
 */
public class Commercial_doc_Fragement extends BaseAppFragments implements View.OnClickListener{

    /**
     * The three step rows; each one opens a dialog and none of them takes part in the accordion.
     */
    LinearLayout attesteion,doc_verification,doc_collection;
    /**
     * Arrow icons, paired in order with the detail text views on the next line (userdown with
     * userdetail, servicedown with service_detail, and so on); each image switches between
     * drop-down and drop-up to mirror whether its detail is open.
     */
    ImageView userdown,servicedown,termsdown,feedown,timingdown,paymentdown;
    /**
     * Detail texts that onClick shows or hides; after any arrow tap, exactly one of them is left
     * visible.
     */
    TextView userdetail,service_detail,terms_detail,fee_detail,timing_detail,payment_detail;

    /**
     * Inflates with attachToRoot false because the fragment machinery attaches the returned view
     * itself; initview runs before returning so every field is bound before a click can arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view;
        view = inflater.inflate(R.layout.commercial_doc, container, false);
        initview(view);
        // Dashboard.title is a static view shared with the hosting activity, and it is overwritten
        // each time this view is created so the header names this screen.
        Dashboard.title.setText(getResources().getString(R.string.commercialdoc));
        return view;
    }

    /**
     * Each cast assumes the id refers to a widget of that type in commercial_doc; an id missing
     * from the layout yields null and the later setOnClickListener call would throw. Only the
     * three rows and six arrows get the listener, so tapping a detail text itself does nothing.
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
     * Uses separate if statements rather than else-if, but the nine fields are distinct views, so
     * at most one branch runs per click. Each arrow branch first collapses any of the other five
     * details that are visible, then expands its own detail.
     */
    @Override
    public void onClick(View v) {
        // Every dialog uses R.style.DialogTheme, which showChangeLangDialog applies as the window
        // animation; the heading and body strings are resolved here on each click.
        if (v==attesteion){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.commercialdoc_heading),getResources().getString(R.string.commercialdoc_step1_1));

        }
        if (v==doc_verification){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.commercialdoc_step2_heading),getResources().getString(R.string.commercialdoc_step2_2));

        }
        if (v== doc_collection){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.commercialdoc_step3_heading),getResources().getString(R.string.commercialdoc_step3_1));
        }
        // Tapping an arrow whose detail is already open skips its own collapse check, replays
        // slide_up and leaves it open; a section closes only when a different arrow is tapped.
        if (v==userdown){

            // Collapse step, repeated for each sibling: the arrow flips to drop-down, the text
            // becomes GONE so it no longer takes layout space, and slide_bottom is started on it.
            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }

            if (payment_detail.getVisibility()==View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }

            // The expand step runs unconditionally once the siblings are closed. For example, with
            // fee_detail open, a tap on userdown turns feedown back to drop-down and hides
            // fee_detail, then turns userdown to drop-up and shows userdetail with slide_up.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);

        }
        // Same pattern for the service section: the other five details are checked and closed,
        // then service_detail is opened.
        if (v==servicedown){
            if (userdetail.getVisibility() ==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }

            if (payment_detail.getVisibility()==View.VISIBLE){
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

        // Terms section: the order in which the siblings are checked differs from the other
        // branches, but each check is independent, so the order does not change the final state.
        if (v==termsdown){

            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }

            if (payment_detail.getVisibility()==View.VISIBLE){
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

        // Fee section: the same collapse-all-others-then-expand sequence, ending with fee_detail
        // visible.
        if (v==feedown){

            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }

            if (payment_detail.getVisibility()==View.VISIBLE){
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

        // Timing section: the same sequence, ending with timing_detail visible and timingdown
        // showing drop-up.
        if (v==timingdown){

            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility()==View.VISIBLE){
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }

            timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(slideUp);
        }

        // Payment section: the same sequence, ending with payment_detail visible and paymentdown
        // showing drop-up.
        if (v==paymentdown){

            if(service_detail.getVisibility() == View.VISIBLE){
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility()==View.VISIBLE){
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility()==View.VISIBLE){
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility()==View.VISIBLE){
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility()==View.VISIBLE){
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }


            paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(slideUp);
        }

    }



    /**
     * Builds and shows a one-button dialog: tit fills the title view, des fills the description
     * view, and animationSource is a style resource used for the window's enter and exit
     * animations. getActivity() must be non-null here, which holds while the fragment is attached
     * and handling clicks.
     */
    public void showChangeLangDialog(int animationSource,String tit,String des) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog hosts the view itself through
        // setView.
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);
        TextView title=(TextView)dialogView.findViewById(R.id.title);
        TextView desc=(TextView)dialogView.findViewById(R.id.description);
        title.setText(tit);
        desc.setText(des);

        // The button label is a literal rather than a string resource, so it is not localised; the
        // handler only dismisses the dialog.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        // Set after create(), so the dialog and its window exist, and before show(), so the
        // animation applies when the window first appears.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }
}
