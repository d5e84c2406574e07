package app.locationfinder;

/** A location tab that the location finder screen tells of its range and visibility changes. */
public interface CommentsCallback {
}
