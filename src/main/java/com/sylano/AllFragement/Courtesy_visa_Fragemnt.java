/*
 * Shows a courtesy-visa screen made of three step rows and six collapsible detail sections. The
 * step rows open a modal dialog with a heading and a description. The arrow icons act as an
 * accordion, where opening one section collapses whichever others are visible. The layout is
 * inflated first, then initview caches every child view and registers the fragment as their single
 * click listener. onClick then compares the clicked view against the cached fields. The visibility
 * of the six detail TextViews is the only open/closed state kept; nothing else records which
 * section is expanded.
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

/**
 * One listener instance serves all nine clickable views, so every click goes through onClick and
 * is dispatched by object identity.
 */
public class Courtesy_visa_Fragemnt extends BaseAppFragments implements View.OnClickListener {
    /**
     * The three step rows; clicking one opens a dialog rather than expanding anything in place.
     */
    LinearLayout attesteion, doc_verification, doc_collection;
    /**
     * Arrow icons that act as the accordion's toggles; each shows ic_arrow_drop_up while its
     * section is open and ic_arrow_drop_down otherwise.
     */
    ImageView userdown, servicedown, termsdown, feedown, timingdown, paymentdown;
    /**
     * Detail texts paired one-to-one with the arrows above, in the same order; their current
     * visibility is what onClick reads to decide what to collapse.
     */
    TextView userdetail, service_detail, terms_detail, fee_detail, timing_detail, payment_detail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.courtesy_visa, container, false);
        // Must run before the view is returned, so every field is bound before any click can reach
        // onClick.
        Courtesy_visa_Fragemnt.this.initview(view);
        // Writes through the static Dashboard.title view, so that view must already exist when
        // this fragment builds its layout or this line throws.
        Dashboard.title.setText(getResources().getString(R.string.courtesyvisa));

        return view;
    }

    /**
     * Caches each child by id and wires the clicks; a missing id in the layout leaves a null field
     * and fails at the setOnClickListener call below.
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
        // The six detail TextViews get no listener; only the three rows and the six arrows react
        // to taps.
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
     * Each branch compares references, so only the branch whose field is the clicked view does
     * anything; the rest fall through harmlessly.
     */
    @Override
    public void onClick(View v) {
        // Each step row passes a matching heading and description string pair plus the DialogTheme
        // style, which is applied as the dialog window's animation.
        if (v == attesteion) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.coutersy_step1_heading), getResources().getString(R.string.coutersy_step1_1));
        }
        if (v == doc_verification) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.coutersy_step2_heading), getResources().getString(R.string.coutersy_step2_1));
        }
        if (v == doc_collection) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.coutersy_step3_heading), getResources().getString(R.string.coutersy_step3_1));
        }
        // Example: with the fee section open, tapping userdown turns feedown back to the down
        // arrow, hides fee_detail with slide_bottom, then shows userdetail with slide_up and flips
        // userdown to the up arrow. The other four checks find nothing visible and do nothing.
        if (v == userdown) {
            // Only sections that are currently visible are collapsed, so closed sections keep
            // their arrow and play no animation.
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.slide_bottom);
                // The view is marked GONE before the slide_bottom animation is started on it.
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
            // The tapped section is opened unconditionally: tapping an arrow whose section is
            // already open leaves it open and replays slide_up rather than closing it.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);
        }
        // Same pattern as the user section: collapse every other visible section, then open
        // service_detail and flip its arrow.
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
        // Opens the terms section after collapsing the other five; the checks are ordered
        // differently from the previous branch, but each visible section is still closed.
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
            termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            terms_detail.setVisibility(View.VISIBLE);
            terms_detail.startAnimation(slideUp);
        }
        // Opens the fee section after collapsing any visible user, service, terms, timing or
        // payment text.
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
            feedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            fee_detail.setVisibility(View.VISIBLE);
            fee_detail.startAnimation(slideUp);
        }
        // Opens the timing section after collapsing the other five.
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
            timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(slideUp);
        }
        // Opens the payment section; as the last branch it mirrors the others, so after any arrow
        // tap at most one detail text is visible.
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
            paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(slideUp);
        }
    }

    /**
     * Builds and shows a one-button dialog with a custom layout. tit and des become the title and
     * the description, and animationSource is a style resource used as the dialog window's
     * enter/exit animation. It relies on getActivity(), so it must be called while the fragment is
     * attached, as it is from click handlers.
     */
    public void showChangeLangDialog(int animationSource, String tit, String des) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies its own container once the
        // view is set on the builder.
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);

        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView desc = (TextView) dialogView.findViewById(R.id.description);
        // Lets the links that Linkify adds below respond to taps.
        desc.setLinksClickable(true);
        title.setText(tit);
        desc.setText(des);
        // Linkify must run after the text is set, otherwise there is nothing to link
        Linkify.addLinks(desc, Linkify.WEB_URLS);
        // The "Ok" button only dismisses the dialog; no result is passed back to the fragment.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        // The window exists once create() returns, so its attributes can be changed here before
        // show.
        AlertDialog dialog = dialogBuilder.create();
        // The animation style has to be set before show(), otherwise the opening transition would
        // already have used the default animation.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;
        dialog.show();
    }
}
