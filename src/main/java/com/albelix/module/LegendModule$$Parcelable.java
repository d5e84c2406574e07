/*
 * Flattens a LegendModule into an Android Parcel and rebuilds it, value by value, in one fixed
 * order that write and read must both follow exactly. writeToParcel starts a fresh identity map
 * and hands off to the static write, and the static read is its mirror. The identity map is passed
 * on to the nested template and login-settings writers and readers. An instance already written in
 * the same pass is sent again only as its id. Nullable Boolean, Integer and Long values carry a
 * leading marker int, and enums travel as their constant names.
 */
package com.albelix.module;

@SuppressWarnings("unchecked")



public class LegendModule$$Parcelable implements android.os.Parcelable, app.parcel.ParcelWrapper<com.albelix.module.LegendModule> {

/**
 * Android requires a public static CREATOR on every Parcelable to rebuild the wrapper from a
 * parcel; the creator object is built by another class.
 */
public static final android.os.Parcelable.Creator<LegendModule$$Parcelable> CREATOR = new com.albelix.mfClass.model.ParcelableCreator(18);

/**
 * The instance being carried: writeToParcel serializes it and getParcel hands it back as is.
 */
private com.albelix.module.LegendModule legendModule;

public LegendModule$$Parcelable(com.albelix.module.LegendModule legendModule) {
this.legendModule = legendModule;
}

@Override
public void writeToParcel(android.os.Parcel parcel, int flags) {
// A new identity map per call means back-references are tracked only within this single write
// pass, including the nested template and login settings.
write(legendModule, parcel, flags, new app.parcel.ParcelIdentityMap());
} 

/**
 * Writes an id first and then all values, but only the first time this instance is met in the
 * pass. Example: if the same module is reached twice, the second call gets an id other than -1
 * from getId, writes just that int and returns, and the reader hands back the object it already
 * built.
 */
public static void write(com.albelix.module.LegendModule legendModule, android.os.Parcel parcel, int flags, app.parcel.ParcelIdentityMap identityMap) {
int identity = identityMap.getId(legendModule);
if (identity != -1) {
parcel.writeInt(identity);
return;
}
// The reserved id comes before the values, so the reader can tell from this first int whether it
// faces a new object or a back-reference.
parcel.writeInt(identityMap.reserveId(legendModule));
parcel.writeInt(((int) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "untilMidnightDays")));
// Nullable Boolean layout used throughout: null becomes the single int -1, and a value becomes 1
// followed by 1 for true or 0 for false. So null costs one int and true costs two (1, 1), and read
// must consume the same count.
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "contactGroupBookings") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "contactGroupBookings")) ? 1 : 0);
}
com.albelix.module.GSActivityModule.GroupingType groupingType = legendModule.defaultGrouping;
// Enums travel by constant name, and null as a null string. Renaming a constant makes earlier
// parcels fail in Enum.valueOf on read.
parcel.writeString(groupingType == null ? null : groupingType.name());
parcel.writeString(((java.lang.String) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "favouriteFilters")));
parcel.writeString(((java.lang.String) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "barcodeFormat")));
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "isTicketedWithGuests") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "isTicketedWithGuests")) ? 1 : 0);
}
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "isWebPayment") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "isWebPayment")) ? 1 : 0);
}
parcel.writeString(((java.lang.String) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "filters")));
// A primitive boolean, so there is no null marker: exactly one int, 1 or 0.
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "isActivityLicenesedForMyBookings")) ? 1 : 0);
parcel.writeString(((java.lang.String) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "bannerImage")));
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "hideDuration") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "hideDuration")) ? 1 : 0);
}
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "showWaitListDetail") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "showWaitListDetail")) ? 1 : 0);
}
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "showDebt") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "showDebt")) ? 1 : 0);
}
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "nonTicketedWithGuests") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "nonTicketedWithGuests")) ? 1 : 0);
}
parcel.writeInt(((int) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "pastMidnightDays")));
// Reads LegendModule's own public layoutType field. The Module copy is written separately near the
// end.
parcel.writeString(legendModule.layoutType);
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "showBasket") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.LegendModule.class, "showBasket")) ? 1 : 0);
}
if (legendModule.showStrikes == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(legendModule.showStrikes ? 1 : 0);
}
// From here values are requested against Module.class instead of LegendModule.class. So same-named
// entries such as untilMidnightDays, filters and showWaitListDetail are written again at these
// later positions.
parcel.writeInt(((int) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "untilMidnightDays")));
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "showActivityDensity") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "showActivityDensity")) ? 1 : 0);
}
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "licenceCheckEnabled") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "licenceCheckEnabled")) ? 1 : 0);
}
parcel.writeString(((java.lang.String) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "linkedMember")));
// A nullable Integer uses the same -1 / 1 marker as the Booleans, followed by the int itself.
if (legendModule.clubId == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(legendModule.clubId);
}
parcel.writeString(((java.lang.String) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "helpUrl")));
// The nested template is written inline with the same flags and identity map. Read calls
// Template$$Parcelable.read at exactly this position.
com.albelix.myfitapplib.model.Template$$Parcelable.write(legendModule.facebookTemplate, parcel, flags, identityMap);
parcel.writeInt(legendModule.modulePartOfApp ? 1 : 0);
parcel.writeString(((java.lang.String) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "filters")));
com.albelix.module.Module.ModuleType moduleType = legendModule.type;
parcel.writeString(moduleType == null ? null : moduleType.name());
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "hidePriceIfZero") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "hidePriceIfZero")) ? 1 : 0);
}
parcel.writeString(legendModule.param1);
parcel.writeInt(((int) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "srcType")));
parcel.writeInt(((int) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "identityProviderId")));
if (com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "showWaitListDetail") == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(((boolean) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "showWaitListDetail")) ? 1 : 0);
}
parcel.writeString(legendModule.name);
com.albelix.module.LoginSettings$$Parcelable.write((com.albelix.module.LoginSettings) com.google.android.gms.internal.play_billing.E_2.e(legendModule, com.albelix.module.Module.class, "loginSettings"), parcel, flags, identityMap);
// The cast selects Module's layoutType field, because Java resolves field access by the static
// type. Without it this would write LegendModule's hiding field a second time.
parcel.writeString(((com.albelix.module.Module) legendModule).layoutType);
// Nullable Long: -1 alone for null, otherwise 1 followed by the long. Read calls readLong only
// after a non-negative marker.
if (legendModule.id == null) {
parcel.writeInt(-1);
} else { 
parcel.writeInt(1);
parcel.writeLong(legendModule.id);
}
parcel.writeString(legendModule.additionalSettingsId);
}

@Override
public int describeContents() {
// 0 declares no special contents such as file descriptors.
return 0;
}

@Override
public com.albelix.module.LegendModule getParcel() {
return legendModule;
}

/**
 * Mirror of write: every read must match the type and position of the corresponding write, or
 * every later value shifts. The first int is the identity, and a known identity returns the stored
 * instance without reading any values.
 */
public static com.albelix.module.LegendModule read(android.os.Parcel parcel, app.parcel.ParcelIdentityMap identityMap) {
int identity = parcel.readInt();
if (identityMap.containsId(identity)) {
// An identity still marked in progress points back to an object whose reading has not finished.
// Read stops with ParcelLoopException instead of returning a half-built object.
if (identityMap.isInProgress(identity)) {
throw new parcelerrors.ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
}
return (com.albelix.module.LegendModule) identityMap.instances.get(identity);
}
// The fresh instance is placed under a reserved slot before any value or nested object is read, so
// the map already holds it while the template and login settings are read.
int reservation = identityMap.reserveId(app.parcel.ParcelIdentityMap.PENDING_ID);
// The no-arg constructor runs first, so field defaults and the two day counts of 5 are set and
// then overwritten by each parcel value.
com.albelix.module.LegendModule legendModule = new com.albelix.module.LegendModule();
identityMap.put(reservation, legendModule);
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "untilMidnightDays", parcel.readInt());
java.lang.Boolean contactGroupBookings;
// A negative marker means null and no value int follows. Otherwise a second int holds the flag,
// which is true only when it is exactly 1.
if (parcel.readInt() < 0) {
contactGroupBookings = null;
} else {
contactGroupBookings = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "contactGroupBookings", contactGroupBookings);
java.lang.String groupingName = parcel.readString();
legendModule.defaultGrouping = groupingName == null ? null : ((com.albelix.module.GSActivityModule.GroupingType) java.lang.Enum.valueOf(com.albelix.module.GSActivityModule.GroupingType.class, groupingName));
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "favouriteFilters", parcel.readString());
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "barcodeFormat", parcel.readString());
java.lang.Boolean isTicketedWithGuests;
if (parcel.readInt() < 0) {
isTicketedWithGuests = null;
} else {
isTicketedWithGuests = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "isTicketedWithGuests", isTicketedWithGuests);
java.lang.Boolean isWebPayment;
if (parcel.readInt() < 0) {
isWebPayment = null;
} else {
isWebPayment = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "isWebPayment", isWebPayment);
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "filters", parcel.readString());
// There is no marker here, matching the single int write emits for this primitive.
boolean activityLicensed = parcel.readInt() == 1;
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "isActivityLicenesedForMyBookings", activityLicensed);
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "bannerImage", parcel.readString());
java.lang.Boolean hideDuration;
if (parcel.readInt() < 0) {
hideDuration = null;
} else {
hideDuration = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "hideDuration", hideDuration);
java.lang.Boolean showWaitListDetail;
if (parcel.readInt() < 0) {
showWaitListDetail = null;
} else {
showWaitListDetail = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "showWaitListDetail", showWaitListDetail);
java.lang.Boolean showDebt;
if (parcel.readInt() < 0) {
showDebt = null;
} else {
showDebt = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "showDebt", showDebt);
java.lang.Boolean nonTicketedWithGuests;
if (parcel.readInt() < 0) {
nonTicketedWithGuests = null;
} else {
nonTicketedWithGuests = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "nonTicketedWithGuests", nonTicketedWithGuests);
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "pastMidnightDays", parcel.readInt());
legendModule.layoutType = parcel.readString();
java.lang.Boolean showBasket;
if (parcel.readInt() < 0) {
showBasket = null;
} else {
showBasket = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.LegendModule.class, legendModule, "showBasket", showBasket);
// Both readInt calls sit in one expression. The second runs only when the marker is non-negative,
// matching the one or two ints written for showStrikes.
legendModule.showStrikes = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "untilMidnightDays", parcel.readInt());
java.lang.Boolean showActivityDensity;
if (parcel.readInt() < 0) {
showActivityDensity = null;
} else {
showActivityDensity = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "showActivityDensity", showActivityDensity);
java.lang.Boolean licenceCheckEnabled;
if (parcel.readInt() < 0) {
licenceCheckEnabled = null;
} else {
licenceCheckEnabled = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "licenceCheckEnabled", licenceCheckEnabled);
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "linkedMember", parcel.readString());
// Same conditional form for the nullable Integer: a negative marker yields null and consumes one
// int, otherwise the next int is the club id.
legendModule.clubId = parcel.readInt() < 0 ? null : parcel.readInt();
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "helpUrl", parcel.readString());
// The nested readers advance the same parcel, so they must sit at exactly the positions where
// write placed the nested writers.
legendModule.facebookTemplate = com.albelix.myfitapplib.model.Template$$Parcelable.read(parcel, identityMap);
legendModule.modulePartOfApp = parcel.readInt() == 1;
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "filters", parcel.readString());
java.lang.String typeName = parcel.readString();
// A name that no longer matches any ModuleType constant makes Enum.valueOf throw
// IllegalArgumentException and aborts the read.
legendModule.type = typeName == null ? null : ((com.albelix.module.Module.ModuleType) java.lang.Enum.valueOf(com.albelix.module.Module.ModuleType.class, typeName));
java.lang.Boolean hidePriceIfZero;
if (parcel.readInt() < 0) {
hidePriceIfZero = null;
} else {
hidePriceIfZero = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "hidePriceIfZero", hidePriceIfZero);
legendModule.param1 = parcel.readString();
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "srcType", parcel.readInt());
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "identityProviderId", parcel.readInt());
java.lang.Boolean moduleShowWaitListDetail;
if (parcel.readInt() < 0) {
moduleShowWaitListDetail = null;
} else {
moduleShowWaitListDetail = parcel.readInt() == 1;
}
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "showWaitListDetail", moduleShowWaitListDetail);
legendModule.name = parcel.readString();
com.google.android.gms.internal.play_billing.E_2.g(com.albelix.module.Module.class, legendModule, "loginSettings", com.albelix.module.LoginSettings$$Parcelable.read(parcel, identityMap));
((com.albelix.module.Module) legendModule).layoutType = parcel.readString();
java.lang.Long id;
if (parcel.readInt() < 0) {
id = null;
} else {
id = parcel.readLong();
}
legendModule.id = id;
legendModule.additionalSettingsId = parcel.readString();
// Storing the instance under the identity read from the parcel lets later back-references with
// that id, checked at the top of read, return this instance.
identityMap.put(identity, legendModule);
return legendModule;
}

}
