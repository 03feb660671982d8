/*
 * Shows a gallery of four fixed drawables and opens a full-size view of whichever one is tapped.
 * onCreate inflates the layout, sets up the toolbar, binds the four ImageViews, gives each its
 * drawable and registers this activity as their shared click listener. onClick matches the tapped
 * view by reference and starts FullImage with an "image" extra naming its position, so FullImage
 * must map those four tags back to pictures.
 */
package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AllImages extends BaseAppCompactActivity implements View.OnClickListener {
    ImageView first_img, second_img, third_img, forth_img;
    TextView title;
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images);
        // initToolbar must run after setContentView, because it looks up the toolbar inside the
        // inflated layout.
        initToolbar();
        first_img = (ImageView) findViewById(R.id.firstimg);
        second_img = (ImageView) findViewById(R.id.secondimg);
        third_img = (ImageView) findViewById(R.id.thirdimg);
        forth_img = (ImageView) findViewById(R.id.forthimg);
        first_img.setImageResource(R.drawable.fasttrack);
        second_img.setImageResource(R.drawable.workvisa);
        third_img.setImageResource(R.drawable.info_graph);
        forth_img.setImageResource(R.drawable.info_graph_work_view);
        // All four images share one listener, so onClick tells them apart by comparing the view
        // against these fields.
        first_img.setOnClickListener(this);
        second_img.setOnClickListener(this);
        third_img.setOnClickListener(this);
        forth_img.setOnClickListener(this);


    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_common);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The title is drawn in this custom TextView, and the action bar's own title is hidden
        // further down, so only this text shows.
        title.setText(getResources().getString(R.string.gallery));
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);
        // SRC_ATOP tints only the arrow's opaque pixels with the parsed colour, so its shape is
        // kept.
        upArrow.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        toolbar.setNavigationIcon(upArrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {


        // The only tags sent are "first", "second", "third" and "forth". A view that matches none
        // of the four starts nothing.
        if (view == first_img) {


            Intent i = new Intent(this, FullImage.class);
            i.putExtra("image", "first");
            startActivity(i);


        }

        if (view == second_img) {


            Intent i = new Intent(this, FullImage.class);
            i.putExtra("image", "second");
            startActivity(i);


        }

        if (view == third_img) {


            Intent i = new Intent(this, FullImage.class);
            i.putExtra("image", "third");
            startActivity(i);


        }

        if (view == forth_img) {


            Intent i = new Intent(this, FullImage.class);
            i.putExtra("image", "forth");
            startActivity(i);


        }



    }
}
