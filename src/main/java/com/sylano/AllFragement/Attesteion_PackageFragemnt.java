/*
 * Shows the attestation and legalization menu inside the Dashboard host, fading the menu in and
 * setting the host's shared title. Five tappable rows all go through one click handler: four swap
 * in a detail fragment through the base class's replaceFragment, and the criminal-case row instead
 * launches the FullImage activity with an image key.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.sylano.Dashboard;
import com.sylano.FullImage;
import com.sylano.LossOfPassport;
import com.sylano.R;

public class Attesteion_PackageFragemnt extends BaseAppFragments implements View.OnClickListener {
    /**
     * Row containers looked up in initview; onClick compares the clicked view against them by
     * identity, so they must be the same instances that had this listener registered.
     */
    LinearLayout educational_doc,commercial_doc,losspassport,criminal_case_certificate,police_clearence,mainlayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.attesteion_package, container, false);
        initview(view);
        // Writes to the static title view held by Dashboard, so this fragment expects
        // Dashboard.title to be non-null when its view is created.
        Dashboard.title.setText(getResources().getString(R.string.attestetion_legalization));
        return view;
    }

    private void initview(View view) {
        educational_doc=(LinearLayout)view.findViewById(R.id.educationaldoc_ll);
        commercial_doc=(LinearLayout)view.findViewById(R.id.commercialdoc_ll);
        losspassport=(LinearLayout)view.findViewById(R.id.losspassport_ll);
        criminal_case_certificate=(LinearLayout)view.findViewById(R.id.criminalcasecertificate_ll);
        police_clearence=(LinearLayout)view.findViewById(R.id.policeclearence_ll);
        mainlayout=(LinearLayout)view.findViewById(R.id.mainlayout);
        educational_doc.setOnClickListener(this);
        commercial_doc.setOnClickListener(this);
        losspassport.setOnClickListener(this);
        criminal_case_certificate.setOnClickListener(this);
        police_clearence.setOnClickListener(this);
        Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.s_fade);
        mainlayout.startAnimation(animation1);

    }

    @Override
    public void onClick(View view) {
            if(view==educational_doc) {
                replaceFragment(getActivity(), new Educational_Doc_Fragement(), Educational_Doc_Fragement.class.getSimpleName(), true);
            }
        if(view==commercial_doc) {
            replaceFragment(getActivity(), new Commercial_doc_Fragement(), Commercial_doc_Fragement.class.getSimpleName(), true);
        }
        if(view==losspassport) {
            // The back-stack tag here is the simple name of the LossOfPassport class rather than
            // of Lossofpass_Fragement, so any lookup of this entry by tag has to use that name.
            replaceFragment(getActivity(), new Lossofpass_Fragement(), LossOfPassport.class.getSimpleName(), true);
        }
        if(view==police_clearence) {
            replaceFragment(getActivity(), new PoliceClearence_doc_Fragement(), PoliceClearence_doc_Fragement.class.getSimpleName(), true);
        }
        if(view==criminal_case_certificate) {
            // This row opens a separate activity instead of replacing the fragment; FullImage
            // receives the key "pcm" under the "image" extra.
            Intent i=new Intent(getContext(), FullImage.class);
            i.putExtra("image","pcm");
            startActivity(i);
        }
    }
}
