/*
 * Carries a club's id, name and postal address as public fields, and can travel as an Android
 * Parcel or through Java serialization.
 */
package klub.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

import java.io.Serializable;

public final class KlubDto implements Parcelable, Serializable {


	public static final long serialVersionUID = -1936721216037731172L;
	public static final String jclass = "com.myklub.corelibs.json.dto.KlubJSONDTO";

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, the int id and then five strings, so whatever reads
        // this parcel must consume them in exactly the same order.
        dest.writeInt(id);
        dest.writeString(klubName);
        dest.writeString(city);
        dest.writeString(zip);
        dest.writeString(street);
        dest.writeString(country);
    }

    public int id;
    public String klubName;
    public String city;
    public String zip;
    public String street;
    public String country;



    public static final Creator<KlubDto> CREATOR =
            new TypedParcelableCreator(13);

    	
}
