/*
 * Plain stand-in for the Google Maps renderer (see SupportMapFragment): keeps the markers and the
 * camera position, and shows the markers' titles in a plain text view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        StringBuilder text = new StringBuilder();
        for (Marker m : markers) {
            text.append(m.getTitle()).append(" (").append(m.getPosition().latitude).append(", ")
                    .append(m.getPosition().longitude).append(")\n");
        }
        view.setText(text.toString().trim());
        return marker;
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
