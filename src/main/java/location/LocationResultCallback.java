package location;

import locationapi.LocationCallbackBase;

/** A location callback of the app's screens (the same callback type the location client takes). */
public abstract class LocationResultCallback extends LocationCallbackBase {
}
