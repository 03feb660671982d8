package com.sylano;

import Utilities.BaseAppCompactActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one embassy on a map, chosen by the "name" extra.
 */
public class MapActivity extends BaseAppCompactActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    String add;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        setUpToolbarByName("MapView");

        // Callers must pass "name", because onMapReady calls equals() on it.
        add = getIntent().getStringExtra("name");
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map layout must contain a SupportMapFragment with id map. onMapReady runs once the
        // map is ready.
        mapFragment.getMapAsync(this);
    }


    /**
     * Places a marker on the embassy chosen by the "name" extra and moves the camera to it.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
// Only "delhi" and "kerala" are matched, and the match is case-sensitive. Any other value leaves
// the map without a marker at its default camera position.
if (add.equals("delhi")){
    LatLng TutorialsPoint = new LatLng(28.514233, 77.165400);
    mMap.addMarker(new MarkerOptions().position(TutorialsPoint).title("UAE Embassy Delhi"));
    CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(TutorialsPoint)      // Sets the center of the map to the marker
            .zoom(17)                   // Sets the zoom
            .build();                   // Creates a CameraPosition from the builder
    // animateCamera pans from the default view to the marker rather than jumping there.
    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

}
if (add.equals("kerala")){
    LatLng TutorialsPoint = new LatLng(8.476496, 76.947782);
    mMap.addMarker(new MarkerOptions().position(TutorialsPoint).title("UAE Embassy Kerala"));

    CameraPosition cameraPosition = new CameraPosition.Builder()
            .target(TutorialsPoint)      // Sets the center of the map to the marker
            .zoom(17)                   // Sets the zoom
            .build();                   // Creates a CameraPosition from the builder
    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

}
    }
}
