/*
 * Once the activity exists, reads a position and zoom from the fragment's arguments, moves the
 * camera there, adds one marker at the same point and records itself as the activity's
 * displayedFragment.
 */
package com.torrolia.regicomcs_2993.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torrolia.regicomcs_2993.MainActivity;

/**
 * A map centred on the "lat"/"lng" arguments at "zoom", with a marker titled "title".
 */
public class CustomMapSectionFragment extends SupportMapFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Null for a fragment created without setArguments, in which case the reads below throw.
        // MainActivity's map tabs always set all four keys.
        Bundle bundle = getArguments();
        LatLng position = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));
        GoogleMap map = getMap();
        // The int zoom widens to the float that newLatLngZoom takes.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, bundle.getInt("zoom")));
        // The marker and the camera share the one LatLng built above.
        map.addMarker(new MarkerOptions().position(position).title(bundle.getString("title")));

        ((MainActivity) getActivity()).displayedFragment = this;
    }
}
