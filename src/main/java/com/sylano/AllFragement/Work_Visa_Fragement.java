/*
 * Shows a work-visa information screen inside the dashboard and reacts to taps on its rows and
 * arrow icons. onCreateView inflates the layout, sets the dashboard's shared title text and calls
 * initview, which looks up every view and registers this fragment as the single click listener.
 * onClick then tells the tapped view apart by reference. Most rows open an info dialog built from
 * a title and an HTML description string resource, and one row starts the appointment activity.
 * Each of the six arrow icons collapses whichever detail text is open and expands its own, so the
 * detail sections behave like an accordion.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylano.Book_Apointment;
import com.sylano.Dashboard;
import com.sylano.R;

public class Work_Visa_Fragement extends BaseAppFragments implements View.OnClickListener {
    /**
     * Row layouts that onClick compares against the tapped view. Those assigned in initview each
     * open a dialog, except appointment_ll, which starts an activity.
     */
    LinearLayout doc_verification, doc_collection, appointment_ll, clearence_ll, entrypermit, visa_verification, visa_collection, attesteion;
    /**
     * Arrow icons that each toggle one detail section, paired in declaration order with the
     * TextViews on the next line. An arrow shows ic_arrow_drop_up while its section is visible and
     * ic_arrow_drop_down after the section is hidden.
     */
    ImageView userdown, termsdown, servicedown, paymentdown, feedown, timingdown;
    /**
     * Collapsible detail texts. The arrow branches in onClick keep at most one of these VISIBLE at
     * a time, provided no more than one starts out visible.
     */
    TextView userdetail, terms_detail, service_detail, payment_detail, fee_detail, timing_detail;

    /**
     * Inflates with attachToRoot false because the framework attaches the returned view to
     * container itself. Passing true would add the view twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.work_visa, container, false);
        // Runs before the view is returned, so every field is set before the first click can reach
        // onClick.
        initview(view);
        // Dashboard.title is a static TextView on the hosting dashboard, so this fragment
        // overwrites the shared header text each time its view is created.
        Dashboard.title.setText(getResources().getString(R.string.workvisa));

        return view;
    }

    /**
     * Binds the fields to views in the inflated layout and registers this fragment as their click
     * listener. If an id is missing from work_visa, findViewById returns null and the following
     * setOnClickListener call throws a NullPointerException.
     */
    private void initview(View view) {
        doc_verification = (LinearLayout) view.findViewById(R.id.document_ll);
        doc_collection = (LinearLayout) view.findViewById(R.id.collection_lls);
        clearence_ll = (LinearLayout) view.findViewById(R.id.policeclearence_ll);

        entrypermit = (LinearLayout) view.findViewById(R.id.entrypermit_ll);
        visa_verification = (LinearLayout) view.findViewById(R.id.visaverification_ll);
        visa_collection = (LinearLayout) view.findViewById(R.id.visacollection_ll);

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

        // Every clickable view shares this one listener, so onClick must tell them apart by
        // comparing v with these fields.
        doc_collection.setOnClickListener(this);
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

        // The appointment row is looked up after the others but is wired the same way. It only
        // needs to be set before the first click arrives.
        appointment_ll = (LinearLayout) view.findViewById(R.id.apt_ll);
        appointment_ll.setOnClickListener(this);
    }

    /**
     * Handles every registered view with a chain of independent if statements rather than else-if.
     * Each branch compares the tapped view by reference against one field, so only the branch for
     * that view does any work. Dialog rows pass a title resource and a description resource to
     * showChangeLangDialog, and arrow rows run the accordion logic.
     */
    @Override
    public void onClick(View v) {
        // Both strings are resolved from resources on each tap, so they follow the current locale.
        if (v == doc_verification) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.gamcagulf), getResources().getString(R.string.gamca_dialog_string));
        }
        // Starts Book_Apointment as a new activity on top of the one hosting this fragment,
        // without passing any extras.
        if (v == appointment_ll) {
            Intent i = new Intent(getActivity(), Book_Apointment.class);
            startActivity(i);
        }
        // The collection row reuses the same dialog helper, with the work appointment title and
        // its first description text.
        if (v == doc_collection) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.work_apt), getResources().getString(R.string.work_apt_first));
        }
        // Each remaining dialog row follows the same pattern: a title string and a description
        // string that may contain HTML markup.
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
        // First closes every other open section, and for each one resets its arrow and plays
        // slide_bottom. Then it opens the user section. The user section itself is not checked, so
        // tapping its arrow while it is open replays slide_up and leaves it open instead of
        // closing it. For example, if fee_detail is open, fee_detail becomes GONE, feedown shows
        // the down arrow, userdetail becomes VISIBLE and userdown shows the up arrow.
        if (v == userdown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                // The local named slideUp holds the slide_bottom animation here. A fresh Animation
                // is loaded for each view so that no two views share one instance.
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                // Visibility is changed before the animation starts, so the view's layout state is
                // already final when it plays.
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
            // The arrow is flipped and the section shown only after every other section has been
            // collapsed. This order keeps at most one section visible once the click finishes.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            // This final load uses R.anim.slide_up, the expanding animation, in contrast to
            // slide_bottom used for collapsing above.
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);
        }
        // Same accordion steps as the user branch, applied to the service section. It checks the
        // other five sections in the order user, terms, fee, timing, payment.
        if (v == servicedown) {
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

            // The order of these checks has no effect on the result, because each one touches only
            // its own arrow and text.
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
            // The service section ends visible with an up arrow, even if it was already open
            // before the tap.
            servicedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            service_detail.setVisibility(View.VISIBLE);
            service_detail.startAnimation(slideUp);
        }
        // Accordion branch for the terms section. Service, user, fee, timing and payment are
        // collapsed if visible, and then terms is expanded.
        if (v == termsdown) {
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
            // Expanding is unconditional, so a second tap on the terms arrow leaves the section
            // open.
            termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            terms_detail.setVisibility(View.VISIBLE);
            terms_detail.startAnimation(slideUp);
        }
        // Accordion branch for the fee section. The other five sections are hidden, each with a
        // down arrow and slide_bottom, before fee_detail is shown.
        if (v == feedown) {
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
            // The fee arrow flips to drop_up and fee_detail slides in. After this, fee_detail is
            // the only visible section.
            feedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            fee_detail.setVisibility(View.VISIBLE);
            fee_detail.startAnimation(slideUp);
        }
        // Accordion branch for the timing section, following the same collapse-then-expand order
        // as the others.
        if (v == timingdown) {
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
            // Timing becomes the single open section, with its arrow pointing up.
            timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(slideUp);
        }

        // Accordion branch for the payment section. Because every arrow branch hides all five
        // other sections, any sequence of arrow taps leaves exactly one section open.
        if (v == paymentdown) {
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
            // Payment is expanded last, after the other sections have been hidden.
            paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(slideUp);
        }
    }

    /**
     * Builds a new AlertDialog on every call, so tapping a row again opens a separate dialog. The
     * animationSource argument is a style resource id, and every caller here passes
     * R.style.DialogTheme.
     */
    public void showChangeLangDialog(int animationSource, String tit, String des) {
        // Shows an info dialog with the given title and HTML description, using animationSource as the window animation style
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // Inflated with a null root, so the custom_dialog root gets no parent layout params. The
        // builder then sizes the view inside the dialog.
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView desc = (TextView) dialogView.findViewById(R.id.description);
        title.setText(tit);
        // Html.fromHtml parses the description, so the string resources may use tags such as bold
        // or line breaks, and these render as formatting rather than literal text.
        desc.setText(Html.fromHtml(des));
        // The button label is a literal "Ok" rather than a string resource, so it is not localized
        // like the title and description.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // just dismiss
                dialog.dismiss();
            }
        });
        // The window only exists once create() has run, so the animation style must be set between
        // create() and show() for it to take effect when the dialog appears.
        AlertDialog dialog = dialogBuilder.create();
        // Writes the style id straight into the window's LayoutParams, which controls the enter
        // and exit animations of the dialog window.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }
}
