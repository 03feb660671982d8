/*
 * Lists seven general-information topics and opens a separate screen for each. init() looks up the
 * seven tiles and registers this activity as their click listener. onClick then compares the
 * clicked view by reference against the stored fields and passes the matching activity class to
 * sendToNextActivity.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

public class GenearlInfo extends BaseAppCompactActivity implements View.OnClickListener{
    RelativeLayout employment_visa,attention,loss_passport,police,national_service,official_passport,tourist;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_info);
        setUpToolbarByName(getResources().getString(R.string.general_info));
        init();

    }

    /**
     * Must run after setContentView, since findViewById searches the layout set there, and onClick
     * depends on these fields being assigned.
     */
    private void init() {
        employment_visa=(RelativeLayout)findViewById(R.id.rl_empvisa);
        attention=(RelativeLayout)findViewById(R.id.rl_attention);
        loss_passport=(RelativeLayout)findViewById(R.id.rl_losspasport);
        police=(RelativeLayout)findViewById(R.id.rl_police);
        national_service=(RelativeLayout) findViewById(R.id.rl_national_service);
        official_passport=(RelativeLayout) findViewById(R.id.rl_official_passport);
        tourist=(RelativeLayout) findViewById(R.id.rl_tourist);
         police=(RelativeLayout) findViewById(R.id.rl_police);

        employment_visa.setOnClickListener(this);
        attention.setOnClickListener(this);
        loss_passport.setOnClickListener(this);
        police.setOnClickListener(this);
        national_service.setOnClickListener(this);
        official_passport.setOnClickListener(this);
        tourist.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each test compares object identity rather than ids; a view that matches none of the
        // seven fields is ignored.
        if(v==employment_visa){
            sendToNextActivity(EmploymentVisaProcess.class);
        }
        if(v==attention){
            sendToNextActivity(AttentionofDocument.class);
        }
        if(v==loss_passport){
            sendToNextActivity(LossOfPassport.class);

        }
        if(v==police){
            sendToNextActivity(PoliceClearence.class);

        }
        if(v==national_service){
            sendToNextActivity(National_Services.class);

        }
        if(v==official_passport){
            sendToNextActivity(Official_Passport.class);

        }
        if(v==tourist){
            sendToNextActivity(Tourist.class);

        }
    }

}
