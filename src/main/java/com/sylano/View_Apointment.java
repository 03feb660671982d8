/*
 * Appointment list screen: onCreate settles the device key once, then findAppointments posts it
 * and fills the RecyclerView from the reply. A progress dialog exists only while a request is in
 * flight, and both callbacks dismiss it. The empty view follows the list size on a successful
 * reply; refusal and failure only show toasts and leave list and empty view as they were.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;
import Utilities.CommonParams;

import Utils.DatabaseHandler;

import adapter.ViewApointment_adapter;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sylano.model.ViewAptModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the appointments booked from this device: the stored push token (or, before one is
 * stored, the token the booking screens register with) is sent, and the server answers the
 * appointments of the user registered with it.
 */
public class View_Apointment extends BaseAppCompactActivity {
    RecyclerView recyclerView;
    TextView empty;
    ProgressDialog pDialog;
    DatabaseHandler db;
    String device_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_apointment);
        setUpToolbarByName(getResources().getString(R.string.view_appointment));
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        empty = (TextView) findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        db = new DatabaseHandler(this);
        // This screen owns the cursor and closes it; moveToLast takes the last stored token, for
        // example the second of two rows, and returns false on an empty table, leaving device_id
        // null.
        Cursor cursor = db.getGcm();
        if (cursor.moveToLast()) {
            device_id = cursor.getString(0);
        }
        cursor.close();
        if (device_id == null) {
            // getToken can itself return null while no token exists yet.
            device_id = FirebaseInstanceId.getInstance().getToken();
        }
        findAppointments();
    }

    private void findAppointments() {
        // With no connection only a toast shows; no dialog is created and no request is sent.
        if (!isInternetOn()) {
            showToast(CommonParams.NO_INTERNET_CONNECTION);
            return;
        }
        pDialog = CommonParams.createProgressDialog(this);
        AndroidNetworking.post(CommonParams.URL_viewApointment)
                .addBodyParameter(CommonParams.GCM_ID, device_id)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        pDialog.dismiss();
                        try {
                            // Compared as the text "true", so a JSON boolean true also passes,
                            // since getString turns it into text.
                            if (response.getString("status").equals("true")) {
                                JSONArray data = response.getJSONArray("data");
                                List<ViewAptModel> list = new ArrayList<>();
                                // An item missing any model field throws JSONException, which
                                // drops the whole reply: no adapter is set and the empty view is
                                // left unchanged.
                                for (int i = 0; i < data.length(); i++) {
                                    list.add(new ViewAptModel(data.getJSONObject(i)));
                                }
                                recyclerView.setAdapter(new ViewApointment_adapter(View_Apointment.this, list));
                                // Visible only when the server sent an empty data array.
                                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            } else {
                                showToast(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Dismissed first, as in onResponse, so the dialog does not outlive a
                        // failed request.
                        pDialog.dismiss();
                        Log.d("error", "" + anError);
                        showToast(CommonParams.SOMETHING_HAPPEN_WRONG);
                    }
                });
    }
}
