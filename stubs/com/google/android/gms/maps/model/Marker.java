// Stands in for Google Maps' Marker (play-services-maps), which is not served: a pin placed on a
// map at a position with a title; remove() takes it off its map.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private String title;
    private boolean removed;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }
}
