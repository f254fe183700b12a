/*
 * A map view that keeps drag gestures on the map when it sits inside a scrolling parent, and
 * centres on the user once the map is ready. Touch handling tells either the direct parent or a
 * parent set with setViewParent to stop intercepting from finger-down to finger-up. getMapAsync
 * wraps the caller's callback: after it runs, a fused location client is created and the camera
 * animates to the last known location. If no location permission is granted, the camera goes to a
 * fixed coordinate instead.
 */
package com.raven.trudyhayes.raven.Views.Client.Booking;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

public class RVMapView extends MapView {

    /**
     * Created only inside the wrapped map-ready callback and used only after that.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Optional override for the parent whose touch interception is switched off; when null, the
     * direct parent is used.
     */
    private ViewParent mViewParent;

    public RVMapView(Context context) {
        super(context);
    }

    public RVMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RVMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RVMapView(Context context, GoogleMapOptions options) {
        super(context, options);
    }


    /**
     * Useful when the scrolling container is not the direct parent, since only the given parent
     * receives the requests.
     */
    public void setViewParent(@Nullable final ViewParent parent) {
        this.mViewParent = parent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // On finger down, the parent is told not to intercept, so a vertical drag pans the map
            // instead of scrolling the container.
            case MotionEvent.ACTION_DOWN:
                if (mViewParent == null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    mViewParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            // On finger up, interception is allowed again so the container scrolls normally
            // afterwards; other actions leave the setting as it is.
            case MotionEvent.ACTION_UP:
                if (mViewParent == null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    mViewParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Interception is still decided by MapView itself; this method only adjusts the parent's
        // flag.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void getMapAsync(final OnMapReadyCallback callback) {
        // The caller's callback runs first, then the client is created and the zoom starts, so
        // callers get the map before the camera moves.
        super.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                callback.onMapReady(googleMap);
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
                zoomToUserLocation(googleMap);
            }
        });
    }

    private void zoomToUserLocation(final GoogleMap googleMap) {
        // The last known location may only be read once a location permission is granted
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can succeed with a null location, for example when none is
                    // cached; then the camera is left where it is.
                    if (location != null) {
                        animateCameraTo(googleMap, new LatLng(location.getLatitude(), location.getLongitude()));
                    }
                }
            });
        } else {
            // Without either location permission, the camera moves to this fixed coordinate.
            animateCameraTo(googleMap, new LatLng(53.3242381, -6.3857853));
        }
    }

    /**
     * Animates, rather than jumping, to the target at zoom level 15, keeping the camera's other
     * settings at the builder defaults.
     */
    private void animateCameraTo(GoogleMap googleMap, LatLng latLng) {
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(latLng).zoom(15).build()));
    }
}
