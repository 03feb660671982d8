/*
 * Shows the police clearance screen: four step rows that each open a dialog with text from string
 * resources, and six arrow images that work as an accordion over six detail texts. onCreateView
 * inflates the layout and calls initview, which stores every view in a field and makes this
 * fragment the click listener for all ten. onClick tells the tapped view apart by reference. An
 * arrow tap closes any other open detail and then opens its own, so after any arrow tap exactly
 * one detail is visible. Every step dialog goes through showChangeLangDialog with the same dialog
 * style.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.util.Linkify;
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

public class PoliceClearence_doc_Fragement extends BaseAppFragments implements View.OnClickListener
{
    /**
     * Step rows. Each one opens a dialog and has no expand state of its own.
     */
    LinearLayout attesteion, sendingdoc, doc_verification, doc_collection;
    /**
     * Arrow toggles, paired by position with the detail texts on the next line: userdown with
     * userdetail, servicedown with service_detail, and so on. Each arrow shows up while its detail
     * is open and down while it is closed.
     */
    ImageView userdown, servicedown, termsdown, feedown, timingdown, paymentdown;
    /**
     * Collapsible detail texts. Only onClick changes their visibility, and their starting
     * visibility comes from the layout.
     */
    TextView userdetail, service_detail, terms_detail, fee_detail, timing_detail, payment_detail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.police_clearence, container, false);
        // Must run before the view is returned, since onClick reads these fields and would fail on
        // null fields if a tap came before they were set.
        initview(view);
        // Writes this screen's heading into the static title view held by Dashboard, which the
        // other screens also write to when they are created.
        Dashboard.title.setText(getResources().getString(R.string.policeclearence));

        return view;
    }

    private void initview(View view)
    {
        attesteion = (LinearLayout) view.findViewById(R.id.attestetion_ll);
        sendingdoc = (LinearLayout) view.findViewById(R.id.sendingdoc_lls);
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


        // All ten views report to the same onClick. Registration order has no effect, because
        // onClick matches on the view reference, not on order.
        attesteion.setOnClickListener(this);
        doc_collection.setOnClickListener(this);
        doc_verification.setOnClickListener(this);
        userdown.setOnClickListener(this);
        servicedown.setOnClickListener(this);
        termsdown.setOnClickListener(this);
        feedown.setOnClickListener(this);
        timingdown.setOnClickListener(this);
        paymentdown.setOnClickListener(this);
        sendingdoc.setOnClickListener(this);
    }


    /**
     * Separate if statements rather than else-if. This is harmless because a view equals at most
     * one field, so only one branch runs per tap. Step rows open dialogs, and arrows drive the
     * accordion.
     */
    @Override
    public void onClick(View v)
    {
        if (v == attesteion)
        {
            // Example: tapping the attestation row shows a dialog titled police_step1_heading with
            // police_step1_1 as its body. Steps 2 to 4 below follow the same pattern with their
            // own resources.
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.police_step1_heading), getResources().getString(R.string.police_step1_1));
        }
        if (v == doc_verification)
        {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.police_step2_heading), getResources().getString(R.string.police_step2_1));

        }
        if (v == doc_collection)
        {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.police_step3_heading), getResources().getString(R.string.police_step3_1));

        }
        if (v == sendingdoc)
        {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.police_step4_heading), getResources().getString(R.string.police_step4_1));

        }

        //main Click
        if (v == userdown)
        {
            // Each of the five other sections is checked and closed only if visible, so sections
            // that are already closed get no arrow change or animation. Example: with fee_detail
            // open, tapping userdown sets the fee arrow down, hides fee_detail, plays slide_bottom
            // on it, then opens the user section.
            if (service_detail.getVisibility() == View.VISIBLE)
            {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE)
            {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE)
            {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE)
            {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE)
            {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // The tapped section's own detail is never in the checks above. Tapping the arrow of a
            // section that is already open therefore keeps it open and just replays slide_up.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);
        }


        // Same accordion step for the service section. The five other details are closed if
        // visible, then service_detail opens.
        if (v == servicedown)
        {
            if (userdetail.getVisibility() == View.VISIBLE)
            {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE)
            {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE)
            {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE)
            {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE)
            {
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


        // Same accordion step for the terms section. The checks cover every detail except
        // terms_detail.
        if (v == termsdown)
        {
            if (service_detail.getVisibility() == View.VISIBLE)
            {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE)
            {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE)
            {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE)
            {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE)
            {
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

        // Same accordion step for the fee section. Fee's own detail is skipped in the checks, so a
        // repeat tap leaves it open.
        if (v == feedown)
        {
            if (service_detail.getVisibility() == View.VISIBLE)
            {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE)
            {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE)
            {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE)
            {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE)
            {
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

        // Same accordion step for the timing section. Any visible detail among the other five is
        // hidden first.
        if (v == timingdown)
        {
            if (service_detail.getVisibility() == View.VISIBLE)
            {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE)
            {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE)
            {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE)
            {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE)
            {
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

        // Same accordion step for the payment section, the last of the six toggles.
        if (v == paymentdown)
        {
            if (service_detail.getVisibility() == View.VISIBLE)
            {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE)
            {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE)
            {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE)
            {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE)
            {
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
     * Builds and shows a one-button dialog from the custom_dialog layout. The first argument is a
     * style id stored as the window animation, and the other two fill the title and description
     * views. A new dialog is built on every call, and nothing keeps a reference to it after show.
     */
    public void showChangeLangDialog(int animationSource, String tit, String des)
    {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, so the layout_ attributes on the root of custom_dialog are not
        // applied. The dialog supplies the container once setView hands the view over.
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView desc = (TextView) dialogView.findViewById(R.id.description);
        desc.setLinksClickable(true);

        // Both strings come from resources in every call made in this class. Links are added to
        // the text once it is set.
        title.setText(tit);
        desc.setText(des);
        Linkify.addLinks(desc , Linkify.WEB_URLS);

        // The only button just dismisses the dialog, and the fragment reacts to nothing in the
        // dialog.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        // The window attributes are changed before show, so the style id passed in,
        // R.style.DialogTheme in every call here, is already set when the dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = animationSource; //style id
        dialog.show();
    }

}
