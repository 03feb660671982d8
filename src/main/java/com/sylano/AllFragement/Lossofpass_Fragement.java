/*
 * Presents the lost-passport guidance screen: three step rows open an information dialog, and six
 * arrow icons expand matching detail texts as an accordion. initview must run before any click,
 * since onClick matches the tapped view by reference against the fields it fills. Each arrow
 * branch first collapses every other detail text that is visible, switching its arrow to the
 * drop-down icon and playing slide_bottom, then shows its own text with slide_up and the drop-up
 * icon, so after any arrow tap exactly one detail text is visible. showChangeLangDialog builds the
 * dialog from a custom layout, makes web addresses in the body tappable and uses the passed style
 * as the window animation.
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

public class Lossofpass_Fragement extends BaseAppFragments implements View.OnClickListener {
    /**
     * Step rows; each opens the dialog with its own heading and first step string.
     */
    LinearLayout attesteion, doc_verification, doc_collection;
    /**
     * Detail texts that expand and collapse; each pairs with the ImageView in the same position in
     * the next declaration (user, service, terms, fee, timing, payment).
     */
    TextView userdetail, service_detail, terms_detail, fee_detail, timing_detail, payment_detail;
    /**
     * Arrow icons; an arrow shows drop_up while its text is open and drop_down after another arrow
     * has collapsed that text.
     */
    ImageView userdown, servicedown, termsdown, feedown, timingdown, paymentdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.lossofpassport, container, false);
        initview(view);
        // Sets the shared title on the hosting Dashboard to the lost-passport heading.
        Dashboard.title.setText(getResources().getString(R.string.loss_passport));
        return view;
    }

    /**
     * Looks up three rows, six arrows and six detail texts by id and registers this fragment as
     * listener on the nine clickable views; the detail texts get no listener, so only the arrows
     * open or close them.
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
     * Independent if checks against each field by reference; every field holds a view found by a
     * different id, so one tap runs one branch.
     */
    @Override
    public void onClick(View v) {
        // Step 1 row: losspass_step1_heading and losspass_step1_1 fill the dialog, with
        // DialogTheme used as the window animation style; steps 2 and 3 below follow the same
        // pattern with their own string pairs.
        if (v == attesteion) {

            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.losspass_step1_heading), getResources().getString(R.string.losspass_step1_1));

        }
        if (v == doc_verification) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.losspass_step2_heading), getResources().getString(R.string.losspass_step2_1));

        }
        if (v == doc_collection) {
            showChangeLangDialog(R.style.DialogTheme, getResources().getString(R.string.losspass_step3_heading), getResources().getString(R.string.losspass_step3_1));

        }
        // User arrow: checks service, terms, fee, timing and payment in that order and collapses
        // each one only if it is VISIBLE, so sections already GONE keep their icon and get no
        // animation; then it opens userdetail. Example: with fee open, a tap here hides fee, sets
        // feedown back to drop_down and shows userdetail with slide_up.
        if (v == userdown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                // Loads slide_bottom, the collapse animation; each collapsed section gets its own
                // freshly loaded Animation instance.
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                // GONE takes the text out of the layout, so the rows below it move up.
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);

                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // The opening step runs with no check, so tapping the arrow of a section that is
            // already open keeps it open and replays slide_up instead of closing it.
            userdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            userdetail.setVisibility(View.VISIBLE);
            userdetail.startAnimation(slideUp);
        }
        // Service arrow: same pattern, checking user, terms, fee, timing and payment; the order of
        // these checks does not change the result, because each one touches a different view.
        if (v == servicedown) {
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Opens service_detail and flips its arrow to drop_up, whatever its earlier state.
            servicedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            service_detail.setVisibility(View.VISIBLE);
            service_detail.startAnimation(slideUp);
        }
        // Terms arrow: collapses any visible service, user, fee, timing and payment texts, then
        // opens terms_detail.
        if (v == termsdown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // terms_detail is always left VISIBLE here, even if it was open before the tap.
            termsdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            terms_detail.setVisibility(View.VISIBLE);
            terms_detail.startAnimation(slideUp);
        }
        // Fee arrow: collapses any visible service, user, terms, timing and payment texts, then
        // opens fee_detail.
        if (v == feedown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // fee_detail is always left VISIBLE here; its arrow only returns to drop_down when
            // another arrow is tapped.
            feedown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            fee_detail.setVisibility(View.VISIBLE);
            fee_detail.startAnimation(slideUp);
        }
        // Timing arrow: checks service, user, fee, terms and payment, which is a different order
        // from the other branches but gives the same end state.
        if (v == timingdown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (payment_detail.getVisibility() == View.VISIBLE) {
                paymentdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                payment_detail.setVisibility(View.GONE);
                payment_detail.startAnimation(slideUp);
            }
            // Opens timing_detail with slide_up after the other five have been closed.
            timingdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            timing_detail.setVisibility(View.VISIBLE);
            timing_detail.startAnimation(slideUp);
        }
        // Payment arrow: collapses any visible service, user, fee, terms and timing texts, then
        // opens payment_detail.
        if (v == paymentdown) {
            if (service_detail.getVisibility() == View.VISIBLE) {
                servicedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                service_detail.setVisibility(View.GONE);
                service_detail.startAnimation(slideUp);
            }
            if (userdetail.getVisibility() == View.VISIBLE) {
                userdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                userdetail.setVisibility(View.GONE);
                userdetail.startAnimation(slideUp);
            }
            if (fee_detail.getVisibility() == View.VISIBLE) {
                feedown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                fee_detail.setVisibility(View.GONE);
                fee_detail.startAnimation(slideUp);
            }
            if (terms_detail.getVisibility() == View.VISIBLE) {
                termsdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                terms_detail.setVisibility(View.GONE);
                terms_detail.startAnimation(slideUp);
            }
            if (timing_detail.getVisibility() == View.VISIBLE) {
                timingdown.setImageResource(R.drawable.ic_arrow_drop_down);
                Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_bottom);
                timing_detail.setVisibility(View.GONE);
                timing_detail.startAnimation(slideUp);
            }
            // Opens payment_detail and flips paymentdown to drop_up, leaving it as the only
            // visible detail text.
            paymentdown.setImageResource(R.drawable.ic_arrow_drop_up);
            Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
            payment_detail.setVisibility(View.VISIBLE);
            payment_detail.startAnimation(slideUp);
        }


    }

    /**
     * animationSource is a style resource id written into the window's windowAnimations attribute;
     * tit and des become the dialog title and body. onClick calls this for the three step rows,
     * always with R.style.DialogTheme.
     */
    public void showChangeLangDialog(int animationSource, String tit, String des) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the AlertDialog provides its own container through
        // setView.
        final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        dialogBuilder.setView(dialogView);


        TextView title = dialogView.findViewById(R.id.title);
        TextView desc = dialogView.findViewById(R.id.description);

        // Body text has to be in place before the Linkify call below, which scans the current
        // text.
        title.setText(tit);
        desc.setText(des);
        // Links are detected on the text already set
        Linkify.addLinks(desc, Linkify.WEB_URLS);
        // With the WEB_URLS-only mask above, only web addresses in the body become tappable; phone
        // numbers and email addresses stay plain text.
        desc.setLinksClickable(true);

        // The button label is a literal rather than a string resource, so it reads the same in
        // every app language; its only action is to dismiss the dialog.
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        // The window is read after create() and before show(), so the style's animations are set
        // before the dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = animationSource;

        dialog.show();
    }
}
