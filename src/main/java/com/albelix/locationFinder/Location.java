/*
 * Holds a club location's ids, address, contact details, coordinates, distance and time zone, and
 * formats them for display. The JSON constructor reads each key through text and number, which
 * turn a missing key, a JSON null or an unusable number into null. getAddress and
 * getFullAddressWithPostCode build their text through join, which trims the parts and skips blank
 * ones.
 */
package com.albelix.locationFinder;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A club location. Read from the locations call (one JSON object each), from the favourites table
 * "myfitapp_locations" (ComputeEngine.locationFromCursor) and from a parcel (Location$$Parcelable).
 */
public class Location {
    /**
     * Starts at 0; the JSON constructor also gives 0 when the key is missing or not numeric.
     */
    private Integer locationId = 0;
    private String locId;
    private String moduleId;
    private String name;
    private String street;
    private String postcode;
    private String city;
    private String email;
    private String phone;
    private String websiteUrl;
    private String description;
    private Double lat;
    private Double lng;
    private Double distance;
    private TimeZone timeZone;

    public Location() {
    }

    /**
     * Keys missing from the object leave their field unset. A JSON null reads as absent, not as
     * the text "null".
     */
    public Location(JSONObject json) {
        locationId = json.optInt("locationId", 0);
        locId = text(json, "id");
        moduleId = text(json, "moduleId");
        name = text(json, "name");
        street = text(json, "street");
        postcode = text(json, "postcode");
        city = text(json, "city");
        email = text(json, "email");
        phone = text(json, "phone");
        websiteUrl = text(json, "websiteUrl");
        description = text(json, "description");
        lat = number(json, "lat");
        lng = number(json, "lng");
        distance = number(json, "distance");
        // TimeZone.getTimeZone gives GMT for an ID it does not know, so unrecognised text becomes
        // GMT; only an absent or null key leaves the field null.
        String zone = text(json, "timeZone");
        if (zone != null) {
            timeZone = TimeZone.getTimeZone(zone);
        }
    }

    private static String text(JSONObject json, String key) {
        // isNull is true both for an absent key and for a JSON null; a value that is not text,
        // such as 5, comes back as its text "5".
        return json.isNull(key) ? null : json.optString(key, null);
    }

    private static Double number(JSONObject json, String key) {
        if (json.isNull(key)) {
            return null;
        }
        // Without a fallback, optDouble gives NaN for an absent or non-numeric value, which is
        // then mapped to null: "2.5" gives 2.5, "abc" gives null.
        double value = json.optDouble(key);
        return Double.isNaN(value) ? null : value;
    }

    /**
     * The favourites table; its columns are the ones ComputeEngine reads back by index, "id"
     * first.
     */
    public static String createDBQuery() {
        // The text id, moduleId, distance and time zone have no column in this table.
        return "CREATE TABLE IF NOT EXISTS myfitapp_locations(id integer primary key autoincrement, "
                + "locationId integer not null, name text, street text, postcode text, city text, "
                + "email text, phone text, websiteUrl text, description text, lat real, lng real);";
    }

    /** Street and city, joined by ", ", leaving out the empty ones. */
    public String getAddress() {
        return join(street, city);
    }

    /** Street, then postcode and city; null when all three are empty. */
    public String getFullAddressWithPostCode() {
        // The postcode and city are joined, then ", " is replaced with " ": postcode "AB1 2CD",
        // city "Town" and street "1 High St" give "1 High St, AB1 2CD Town".
        String town = join(postcode, city).replace(", ", " ");
        String full = join(street, town);
        // join returns "" only when every part is null or blank, which becomes null here.
        return full.isEmpty() ? null : full;
    }

    private static String join(String first, String second) {
        // Text that is only whitespace counts as empty, and the parts kept are trimmed: join(" a
        // ", null) gives "a".
        boolean hasFirst = first != null && !first.trim().isEmpty();
        boolean hasSecond = second != null && !second.trim().isEmpty();
        if (hasFirst && hasSecond) {
            return first.trim() + ", " + second.trim();
        }
        return hasFirst ? first.trim() : hasSecond ? second.trim() : "";
    }

    /** The distance in kilometres with one decimal, e.g. "2.4 km"; empty when not known. */
    public String getPrintableDistance() {
        if (distance == null) {
            return "";
        }
        // The device locale picks the decimal mark, so 2.44 shows as "2.4 km", or as "2,4 km"
        // where a comma is used.
        return String.format(Locale.getDefault(), "%.1f km", distance);
    }

    /**
     * Returns the same field as getLocId, the text "id" from JSON.
     */
    public String getId() {
        return locId;
    }

    public int getLocationId() {
        // Guards against a null locationId so callers always get an int, with 0 when unset.
        return locationId == null ? 0 : locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
}
