/*
 * Offers three appointment choices: the work visa fast-track row only shows a styled toast saying
 * the service is unavailable, while the work visa and PCC rows move to their own screens through
 * the inherited replaceFragment call. initview binds the rows and registers this fragment as their
 * listener before any click can be compared.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylano.Dashboard;
import com.sylano.R;

public class NewAppointmentFragement extends BaseAppFragments implements View.OnClickListener {

    /**
     * Clickable rows that onClick matches by reference.
     */
    LinearLayout work_visafasttrack_service, work_visaappointment, pcc_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.newpccappointment, container, false);
        initview(view);
        // Sets the shared Dashboard title to the appointment heading.
        Dashboard.title.setText(getResources().getString(R.string.Appointment));

        return view;
    }


    private void initview(View view) {
        work_visafasttrack_service = (LinearLayout) view.findViewById(R.id.work_visa_fasttrackservice);
        work_visaappointment = (LinearLayout) view.findViewById(R.id.workvisa_appointment);
        pcc_layout = (LinearLayout) view.findViewById(R.id.pcc_layout);
        work_visafasttrack_service.setOnClickListener(this);
        work_visaappointment.setOnClickListener(this);
        pcc_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == work_visafasttrack_service) {
            // The message is padded with spaces and recoloured: the toast's own view gets a light
            // grey background and its android.R.id.message TextView gets red text.
            Toast toast = Toast.makeText(getContext(), "  THIS SERVICE NOT AVAILABLE NOW  ",
                    Toast.LENGTH_SHORT);
            View view = toast.getView();
            view.setBackgroundColor(Color.parseColor("#DDDDDD"));
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setTextColor(Color.parseColor("#ff0000"));
            toast.show();
        }
        // Both navigation calls pass the target class's simple name as the tag and true, in the
        // same way as the home menu.
        if (v == work_visaappointment) {
            replaceFragment(getActivity(), new Work_Visa_Fragement(), Work_Visa_Fragement.class.getSimpleName(), true);
        }
        if (v == pcc_layout) {
            replaceFragment(getActivity(), new PccAppointmentFragement(), PccAppointmentFragement.class.getSimpleName(), true);
        }


    }

}
