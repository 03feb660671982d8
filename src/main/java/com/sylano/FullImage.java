package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

/**
 * Shows one image at full size, named by the "image" extra: first, second, third and forth are
 * the gallery's four images, pcm the criminal case certificate.
 */
public class FullImage extends BaseAppCompactActivity {
    ImageView image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image);
        setUpToolbarByName(getResources().getString(R.string.gallery));
        image = (ImageView) findViewById(R.id.fullimg);
        String name = getIntent().getStringExtra("image");
        if ("first".equals(name)) {
            image.setImageResource(R.drawable.fasttrack);
        } else if ("second".equals(name)) {
            image.setImageResource(R.drawable.workvisa);
        } else if ("third".equals(name)) {
            image.setImageResource(R.drawable.info_graph);
        } else if ("forth".equals(name)) {
            image.setImageResource(R.drawable.info_graph_work_view);
        } else if ("pcm".equals(name)) {
            image.setImageResource(R.drawable.pcm);
        }
    }
}
