/*
 * Binds appointment records to rows showing name, mobile, passport number, date and time, each
 * with a reschedule and a cancel button. Reschedule opens Reshedule_Apointment with all of the
 * record's fields as intent extras. Cancel asks for confirmation, then posts the appointment id to
 * the cancel endpoint; on success it restarts View_Apointment and finishes the current activity.
 */
package adapter;

import Encryption.XYZUtils;

import Utilities.CommonParams;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.sylano.R;
import com.sylano.Reshedule_Apointment;
import com.sylano.View_Apointment;
import com.sylano.model.ViewAptModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewApointment_adapter extends RecyclerView.Adapter<ViewApointment_adapter.MyViewHolder> {

    private List<ViewAptModel> aptList;
    Context context;

    String IV;
    String encryptedData;
    String decryptdata;
    JSONObject encjson,canceljson;
/**
 * Kept in a field so the network callbacks can reach it. Each cancel request assigns a new dialog
 * here.
 */
ProgressDialog pDialog;
String id;
    XYZUtils xyzUtils;
    /**
     * The list is kept by reference, so changes to it show only after a notify call. The context
     * must be an Activity, because a successful cancel casts it to Activity to finish it.
     */
    public ViewApointment_adapter(Context mainActivity,List<ViewAptModel> aptList) {
        this.context=mainActivity;
        this.aptList=aptList;
        xyzUtils=new XYZUtils(context);


    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, moble, passport, date,time;
        Button reshedule,cancel;


        public MyViewHolder(View view) {
            super(view);


            name = (TextView) view.findViewById(R.id.txtname);
            moble = (TextView) view.findViewById(R.id.txtmobile);
            passport = (TextView) view.findViewById(R.id.txtpassport);
            date = (TextView) view.findViewById(R.id.txtdate);
            time = (TextView) view.findViewById(R.id.txttime);
            reshedule = (Button) view.findViewById(R.id.reshedule);
            cancel = (Button) view.findViewById(R.id.cancel);

        }}


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewapt_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Listeners are set again on every bind and capture this row's final model, so a recycled
        // holder never acts on the record it showed before.
        final ViewAptModel model = aptList.get(position);
        holder.name.setText(model.getName());
        holder.moble.setText(model.getMobile());
        holder.passport.setText(model.getPassport());
        holder.date.setText(model.getDate());
        holder.time.setText(model.getTime());
        holder.reshedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field goes across as a string extra under these keys, and
                // Reshedule_Apointment must read the same keys.
                Intent i=new Intent(context,Reshedule_Apointment.class);
                i.putExtra("name",model.getName());
                i.putExtra("mobile",model.getMobile());
                i.putExtra("passport",model.getPassport());

                i.putExtra("city",model.getCity());
                i.putExtra("date",model.getDate());
                i.putExtra("gamca",model.getGamca());
                i.putExtra("entry",model.getEntrypermit());
                i.putExtra("police",model.getPolice_certidicate());
                i.putExtra("time",model.getTime());
               i.putExtra("id",model.getId());
                i.putExtra("category",model.getCategory());
                context.startActivity(i);

            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
id=model.getId();
Log.e("idd",id);
                confirmAlert(id);


            }
        });

    }


    /**
     * The dialog is not cancelable, so only Yes or No closes it. Yes sends the cancel request for
     * idd.
     */
    private void confirmAlert(final String idd) {

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage("Are you sure you want to cancel the appointment.")
            .setCancelable(false)
            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    view_apointment(idd);
                }
            });
    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
            //then dismiss the dialog
            dialog.dismiss();
        }
    });
    AlertDialog alert = builder.create();
    alert.setTitle("Confirmation");
    alert.show();
}

    /**
     * Cancels the appointment rather than viewing it: posts idd as the form field "id" to
     * URL_cancelappointmnet.
     */
    private void view_apointment(final String idd) {



        // The progress dialog is shown before the request, and every response and error path below
        // closes it.
        pDialog = CommonParams.createProgressDialog(context);


        AndroidNetworking.post(Utilities.CommonParams.URL_cancelappointmnet)
                .addBodyParameter("id", idd)

                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("Api_response",response.toString());
                        String successCode = null;
                        String message=null;




                            try {
                                // getString turns a JSON boolean into text, so both true and
                                // "true" count as success. A missing "status" or "message" key
                                // throws and ends up in the catch block.
                                successCode = response.getString("status");
                                message = response.getString("message");
                                if (successCode.equals("true")) {
// On success the dialog is dismissed, and a new View_Apointment is started while the current
// activity finishes, so the list reloads without the cancelled appointment.
pDialog.dismiss();
                                    Toast.makeText(context,"your Appointment has been canceled sucessfully", Toast.LENGTH_LONG).show();
                                    Intent i=new Intent(context,View_Apointment.class);
                                    context.startActivity(i);
((Activity) context).finish();
                                } else {
                                    // On a "status" other than true, the server's message is shown
                                    // to the user.
                                    pDialog.hide();

                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                pDialog.hide();
                                Toast.makeText(context, CommonParams.SOMETHING_HAPPEN_WRONG, Toast.LENGTH_LONG).show();
                            }


                    }




                    @Override
                    public void onError(ANError anError) {
                        // Network and HTTP failures show the generic message, not the server's
                        // text.
                        pDialog.hide();
                        Log.d("error", "" + anError);
                        Toast.makeText(context, CommonParams.SOMETHING_HAPPEN_WRONG, Toast.LENGTH_LONG).show();


                    }
                });


    }

    @Override
    public int getItemCount()
    {
        // The row count follows the shared list directly.
        return aptList.size();
    }


}
