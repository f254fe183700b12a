package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Maps' MapView: a plain grey view that draws no map. It hands out one
 * GoogleMap (camera state only) through getMapAsync. The host forwards its lifecycle calls.
 */
public class MapView extends FrameLayout {

    private static final int BACKGROUND_COLOR = Color.rgb(0xE5, 0xE3, 0xDF);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap map;
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundColor(BACKGROUND_COLOR);
    }

    /**
     * Posts onMapReady to the main thread with this view's map, the same instance on every call.
     * Nothing is reported if the view is destroyed before the post runs.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            map = new GoogleMap();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (map != null) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    /**
     * A drag moves the camera by the distance dragged; lifting the finger reports the camera idle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            map.drag(event.getX() - lastX, event.getY() - lastY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.reportIdle();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * Makes the map. Nothing is restored from the saved state.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap();
        }
    }

    /**
     * Nothing to restart: no map is drawn.
     */
    public void onResume() {
    }

    /**
     * Nothing to stop: no map is drawn.
     */
    public void onPause() {
    }

    /**
     * Drops the map and any onMapReady posts still waiting.
     */
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        map = null;
    }
}
