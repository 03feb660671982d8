/*
 * Collects a one-tap satisfaction rating (happy, neutral or unhappy) with an optional comment,
 * stores it locally and posts it to a feedback endpoint. onCreateView opens the local database,
 * checks whether a feedback row already exists and, through initview, highlights the previously
 * saved choice. Taps on the three option rows set the selection code i and swap the icon
 * drawables. Submit writes the choice to the database (update or insert, depending on isdata),
 * then calls feedback(), which sends the status and comment. On a success reply it navigates back
 * to the home fragment.
 */
package com.sylano.AllFragement;

import Utilities.BaseAppFragments;
import Utilities.CommonParams;

import Utils.DatabaseHandler;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.sylano.Dashboard;
import com.sylano.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HappinessFragement extends BaseAppFragments implements View.OnClickListener {
    LinearLayout happy_ll, neutral_ll, unhappy_ll;
    Button submit;
    EditText comment;
    ImageView happyimg, neutralimg, unhappyimg;
    /**
     * Current selection code: 0 means nothing chosen yet, 1 happy, 2 neutral, 3 unhappy. It starts
     * at 0 on each new instance, even when a saved choice is highlighted.
     */
    int i = 0;
    DatabaseHandler db;
    /**
     * stfeedback is the status word sent to the server and stored locally; stcomment is the free
     * text read at submit time.
     */
    String stfeedback, stcomment;
    ProgressDialog pDialog;
    /**
     * True when the database already holds a feedback row. It decides between updatefeedback and
     * addfeedback, and it is set only in onCreateView, so every submit within one view takes the
     * same branch.
     */
    boolean isdata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hapiness, container, false);
        db = new DatabaseHandler(getActivity());
        isdata = db.CheckIsDataAlreadyInDBorNotSetting();
        initview(view);
        Dashboard.title.setText(getResources().getString(R.string.survey));
        return view;
    }

    private void initview(View view) {
        happy_ll = (LinearLayout) view.findViewById(R.id.happy_ll);
        neutral_ll = (LinearLayout) view.findViewById(R.id.neutral_ll);
        unhappy_ll = (LinearLayout) view.findViewById(R.id.unhappy_ll);

        happyimg = (ImageView) view.findViewById(R.id.happyimg);
        neutralimg = (ImageView) view.findViewById(R.id.neutralimg);
        unhappyimg = (ImageView) view.findViewById(R.id.unhappyimg);

        submit = (Button) view.findViewById(R.id.submit);

        comment = (EditText) view.findViewById(R.id.edcomment);

        happy_ll.setOnClickListener(this);
        neutral_ll.setOnClickListener(this);
        unhappy_ll.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Restores the saved choice as a dark icon, but does not set i. The user must still tap an
        // option before submit is accepted.
        if(isdata){
            Cursor cursor1 = db.getfeedback();
            if (cursor1 != null) {
                cursor1.moveToFirst();
                // Walks every row of the cursor and overwrites stfeedback each time, so the value
                // from the last row wins.
                for (int i = 0; i < cursor1.getCount(); i++) {
                    stfeedback= cursor1.getString(0);
                    cursor1.moveToNext();
                }
                Log.e("user","nn"+stfeedback);
                cursor1.close();
            }
            // The three comparisons are against the same literals that submit stores, so a saved
            // value outside them highlights nothing.
            if(stfeedback.equals("happy")){
                happyimg.setImageResource(R.drawable.darkhappy);
            }
            if(stfeedback.equals("neutral")){
                neutralimg.setImageResource(R.drawable.darkneutral);
            }
            if(stfeedback.equals("unhappy")){
                unhappyimg.setImageResource(R.drawable.darkunhappy);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Each option sets its own dark drawable and resets the other two to their light versions,
        // so only one appears selected at a time.
        if(view==happy_ll){
            i=1;
            happyimg.setImageResource(R.drawable.darkhappy);
            neutralimg.setImageResource(R.drawable.neutral);
            unhappyimg.setImageResource(R.drawable.unhappy);
            comment.setVisibility(View.GONE);
        }

        if(view==neutral_ll){
            i=2;
            happyimg.setImageResource(R.drawable.happy);
            neutralimg.setImageResource(R.drawable.darkneutral);
            unhappyimg.setImageResource(R.drawable.unhappy);
            comment.setVisibility(View.GONE);
        }

        // The comment box is shown only for unhappy and hidden for the other two. Hiding it does
        // not clear its text.
        if(view==unhappy_ll){
            i=3;
            happyimg.setImageResource(R.drawable.happy);
            neutralimg.setImageResource(R.drawable.neutral);
            unhappyimg.setImageResource(R.drawable.darkunhappy);
            comment.setVisibility(View.VISIBLE);
        }

        if(view==submit){
            // Submit with nothing chosen only shows a toast; nothing is stored or sent.
            if(i==0)
            {
                showToast("Please select one of thease");
            }
            else
            {
                // The local row is written before the network request, so the saved choice changes
                // even when there is no connection or the post fails.
                if(isdata){
                    if(i==1){
                        stfeedback="happy";
                        db.updatefeedback("happy");
                    }
                    if(i==2){
                        stfeedback="neutral";
                        db.updatefeedback("neutral");
                    }
                    if(i==3){
                        stfeedback="unhappy";
                        db.updatefeedback("unhappy");
                    }
                }else{
                    if(i==1){
                        stfeedback="happy";
                        db.addfeedback("happy");
                    }
                    if(i==2){
                        stfeedback="neutral";
                        db.addfeedback("neutral");
                    }
                    if(i==3){
                        stfeedback="unhappy";
                        db.addfeedback("unhappy");
                    }
                }

                // The comment is read whatever the selection, so text typed while unhappy was
                // chosen is still sent after switching to happy.
                stcomment = comment.getText().toString();


                feedback();
            }
        }
    }

    /**
     * Posts the status and comment as form body parameters when a connection is available;
     * otherwise it only shows a toast. The progress dialog is created before the request and
     * hidden in both callbacks.
     */
    private void feedback() {
        if (isInternetOn()) {
            pDialog = CommonParams.createProgressDialog(getActivity());
            // The request runs asynchronously at MEDIUM priority. Its listener callbacks use this
            // fragment's activity for toasts and navigation.
            AndroidNetworking.post("http://service.example/section/api/feedback/add")
                    .addBodyParameter("status", stfeedback)
                    .addBodyParameter("comment",stcomment)

                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Api_response", response.toString());
                            // The progress dialog is hidden first, so it closes even if parsing
                            // the reply throws a JSONException.
                            pDialog.hide();
                            try {
                                String successCode = response.getString("status");
                                String message = response.getString("message");
                                // Success is the status field compared as the string true. Any
                                // other value, including a real JSON boolean read back as a string
                                // other than true, is shown as a generic error.
                                if (successCode.equals("true")) {
                                    pDialog.hide();
                                    showToast(message);
                                    // On success it replaces the current screen with a new
                                    // HomeFragement, passing its simple class name as the tag.
                                    replaceFragment(getActivity(), new HomeFragement(),
                                            HomeFragement.class.getSimpleName(), true);
                                } else {
                                    pDialog.hide();
                                    showToast("Something happen wrong");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            pDialog.hide();
                            Log.d("error", "" + anError);
                            showToast("Something happen wrong");
                        }
                    });
        } else
            showToast("No internet connection");

    }
}
