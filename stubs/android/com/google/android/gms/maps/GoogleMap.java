package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' GoogleMap: keeps a camera position and tells the idle listener when the
 * camera has moved. Nothing is drawn; camera moves are not animated and finish at once.
 */
public final class GoogleMap {

    /**
     * Told when the camera has stopped after a move.
     */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private CameraPosition cameraPosition =
            new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(0).build();
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap() {
    }

    /**
     * Same as moveCamera: the stand-in has no animation.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Moves the camera to the update's position, then tells the idle listener if one is set.
     */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.getCameraPosition();
        reportIdle();
    }

    /**
     * Moves the target against a drag of dx, dy pixels: the world is 256 pixels wide at zoom 0,
     * twice that at each zoom level up.
     */
    void drag(float dx, float dy) {
        double degrees = 360 / (256 * Math.pow(2, cameraPosition.zoom));
        LatLng target = new LatLng(cameraPosition.target.latitude + dy * degrees, cameraPosition.target.longitude - dx * degrees);
        cameraPosition = new CameraPosition.Builder().target(target).zoom(cameraPosition.zoom).build();
    }

    void reportIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Sets the listener told after each camera move; null removes it.
     */
    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }
}
