package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' GoogleMapOptions, taken by one MapView constructor. It holds no options,
 * as the stand-in map has nothing to configure.
 */
public final class GoogleMapOptions {
}
