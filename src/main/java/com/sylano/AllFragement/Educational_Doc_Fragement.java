/*
 * Shows a static guide screen for educational document services: three step panels that each open
 * an explanatory dialog, and six collapsible detail sections that behave as an accordion.
 * onCreateView inflates the layout, binds every view in initview and sets the shared dashboard
 * title. All clicks go to the single onClick, which compares the clicked view by reference against
 * the stored fields. A step panel routes into showChangeLangDialog with a heading and body string.
 * An arrow icon collapses every other open detail text, then expands its own. Which section is
 * open lives only in each TextView's visibility and its arrow's drawable, so those two must be
 * changed together.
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

public class Educational_Doc_Fragement extends BaseAppFragments implements View.OnClickListener {
    /**
     * The three tappable step rows. Each one opens a dialog rather than expanding in place.
     */
    LinearLayout attesteion,doc_verification,doc_collection;
    /**
     * Arrow icons that act as the expand buttons for the six detail sections. Each arrow's
     * drawable (up or down) mirrors whether its paired TextView below is shown.
     */
    ImageView userdown,servicedown,termsdown,feedown,timingdown,paymentdown;
    /**
     * The six collapsible detail texts, paired by position with the arrows above (user, service,
     * terms, fee, timing, payment). Their visibility is the only record of which section is open.
     */
    TextView userdetail,service_detail,terms_detail,fee_detail,timing_detail,payment_detail;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, because the fragment machinery attaches
        // the returned view to the container itself.
        View view = inflater.inflate(R.layout.educational_doc, container, false);
        initview(view);
        // Writes into the static title view held by Dashboard, so the host screen's header shows
        // this section's name while the fragment is displayed.
        Dashboard.title.setText(getResources().getString(R.string.educationaldoc));
        return view;
    }
    /**
     * Binds all views and registers this fragment as the single click listener. It must run before
     * any click can arrive, because onClick compares against these fields and would match nothing
     * if they were unset.
     */
    private void initview(View view) {
        attesteion = (LinearLayout) view.findViewById(R.id.attestetion_ll);
        doc_verification = (LinearLayout) view.findViewById(R.id.document_ll);
        doc_collection = (LinearLayout) view.findViewById(R.id.collection_lls);

        userdown = (ImageView) view.findViewById(R.id.user_down);
        servicedown = (ImageView) view.findViewById(R.id.service_down);
        termsdown = (ImageView) view.findViewById(R.id.termsdown);
        feedown = (ImageView) view.findViewById(R.id.fee_down);
        timingdown = (ImageView) view.findViewById(R.id.timing_down);
        paymentdown = (ImageView) view.findViewById(R.id.payment_down);

        userdetail = (TextView) view.findViewById(R.id.user_detail);
        service_detail = (TextView) view.findViewById(R.id.service_detail);
        terms_detail = (TextView) view.findViewById(R.id.terms_detail);
        fee_detail = (TextView) view.findViewById(R.id.fee_detail);
        timing_detail = (TextView) view.findViewById(R.id.timing_detail);
        payment_detail = (TextView) view.findViewById(R.id.payment_detail);

        // Only the row containers of the steps are clickable here, so a tap anywhere on a row
        // opens that step's dialog.
        attesteion.setOnClickListener(this);
        doc_collection.setOnClickListener(this);
        doc_verification.setOnClickListener(this);

        // Only the arrow images are registered for the detail sections, not the texts. Tapping a
        // section's text does nothing; the arrow is the only way to open it.
        userdown.setOnClickListener(this);
        servicedown.setOnClickListener(this);
        termsdown.setOnClickListener(this);
        feedown.setOnClickListener(this);
        timingdown.setOnClickListener(this);
        paymentdown.setOnClickListener(this);
    }
    /**
     * Dispatches on view identity with independent if blocks, so one block runs for each
     * registered view. Every arrow branch has the same shape: for each of the other five details
     * that is VISIBLE, reset its arrow to ic_arrow_drop_down, hide it with GONE and start
     * slide_bottom on it. Then set its own arrow to ic_arrow_drop_up, make its text VISIBLE and
     * start slide_up. Tapping the arrow of a section that is already open therefore does not close
     * it. It stays open and replays slide_up.
     */
    @Override
    public void onClick(View v) {
        // Step 1 through step 3 differ only in the heading and body string resources passed. All
        // of them use DialogTheme as the window animation style.
        if(v==attesteion){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.educationaldocstep1_heading)
            ,getResources().getString(R.string.educationaldocstep1_1));
        }
        if(v==doc_verification){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.educationaldocstep2_heading)
                    ,getResources().getString(R.string.educationaldocstep2_1));
        }
        if(v==doc_collection){
            showChangeLangDialog(R.style.DialogTheme,getResources().getString(R.string.educationaldocstep3_heading)
                    ,getResources().getString(R.string.educationaldocstep3_1));
        }

        // Opening the user section, for example when the fee section is open: fee_detail is
        // VISIBLE, so feedown flips to the down arrow and fee_detail goes GONE with slide_bottom.
        // The other four checks find nothing visible and skip. Then userdown shows the up arrow
        // and userdetail slides in.
        if (v==userdown){
            // The visibility check guards each collapse, so closed sections are left alone. Their
            // arrows are not reset and no animation plays on them.
            if(service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                // Although the variable is named slideUp, it holds R.anim.slide_bottom here. Each
                // block loads a fresh Animation instance from the activity context.
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                // The view is set to GONE first and the collapse animation is then started on it.
                // The visibility change is what actually removes it from the layout.
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if(terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Its own arrow and text are updated after the loop of collapses, so at most one
            // section ends up showing the up arrow.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            // Setting VISIBLE before starting slide_up means the view is back in the layout when
            // its entrance animation begins.
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);
        }
        // Service section: the same collapse-then-expand sequence, with userdetail among the five
        // that are collapsed and service_detail as the one opened.
        if (v==servicedown){
            if(userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE) {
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
        // Terms section: it collapses service, user, fee, timing and payment, then opens
        // terms_detail. The checks run in a different order from the other branches, but no step
        // depends on that order.
        if (v==termsdown){
            if(service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if(userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            terms_detail.setVisibility(View.VISIBLE);
            terms_detail.startAnimation(slideUp);
        }
        // Fee section: it collapses service, user, terms, timing and payment, then opens
        // fee_detail.
        if (v==feedown){
            if(service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if(userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            feedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            fee_detail.setVisibility(View.VISIBLE);
            fee_detail.startAnimation(slideUp);
        }

        // Timing section: it collapses service, user, fee, terms and payment, then opens
        // timing_detail.
        if (v==timingdown){
            if(service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if(userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(slideUp);
        }
        // Payment section: it collapses service, user, fee, terms and timing, then opens
        // payment_detail. Any new section added to this accordion needs its own collapse block in
        // every branch, plus a branch of its own.
        if (v==paymentdown){
            if(service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if(userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if(fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if(terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if(timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(slideUp);
        }
    }
    /**
     * Builds and shows a modal dialog from the custom_dialog layout. tit fills the view with id
     * title and des fills the view with id description. The style argument is used only as the
     * window animation resource, not as the dialog theme. The dialog is created fresh on every
     * call, so repeated taps stack separate dialogs.
     */
    public void showChangeLangDialog(int style,String tit,String des) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The dialog view is inflated with a null parent, because AlertDialog supplies its own
        // container once the view is set on the builder.
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);
        TextView title=(TextView) dialogView.findViewById(R.id.title);
        TextView desc=(TextView) dialogView.findViewById(R.id.description);
        title.setText(tit);
        desc.setText(des);
        // The single button only dismisses the dialog. The label is a literal rather than a string
        // resource, so it is not localized.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        // The window exists only after create(), so the animation attribute must be set between
        // create() and show() to take effect on the opening transition.
        AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = style;
        dialog.show();
    }
}
