/* Plain stand-in for the Google Maps renderer, which needs Play services on a device (see SupportMapFragment). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
