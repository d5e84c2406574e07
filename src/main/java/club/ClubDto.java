package club;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

import java.io.Serializable;

/**
 * A club as the club directory sends it: id, name and address.
 */
public final class ClubDto implements Parcelable, Serializable {
    public static final long serialVersionUID = 1L;

    public int id;
    public String klubName;
    public String city;
    public String zip;
    public String street;
    public String country;

    public static final Creator<ClubDto> CREATOR = new TypedParcelableCreator(14);

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id first, then the five strings, in the order TypedParcelableCreator reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(klubName);
        dest.writeString(city);
        dest.writeString(zip);
        dest.writeString(street);
        dest.writeString(country);
    }
}
