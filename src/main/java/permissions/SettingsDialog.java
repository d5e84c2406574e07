package permissions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The texts of the dialog that sends the user to the app's system settings after a permission
 * was permanently denied, and the request code its result comes back with. activity is the
 * screen that opens it; it is not parcelled.
 */
public class SettingsDialog implements Parcelable {
    public final Activity activity;
    public final String title;
    public final String rationale;
    public final String positiveButtonText;
    public final String negativeButtonText;
    public final int requestCode;

    public SettingsDialog(Activity activity, String title, String rationale, String positiveButtonText,
                          String negativeButtonText, int requestCode) {
        this.activity = activity;
        this.title = title;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.requestCode = requestCode;
    }

    public SettingsDialog(Parcel in) {
        this(null, in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(rationale);
        dest.writeString(positiveButtonText);
        dest.writeString(negativeButtonText);
        dest.writeInt(requestCode);
    }

    public static final Creator<SettingsDialog> CREATOR = new Creator<SettingsDialog>() {
        @Override
        public SettingsDialog createFromParcel(Parcel in) {
            return new SettingsDialog(in);
        }

        @Override
        public SettingsDialog[] newArray(int size) {
            return new SettingsDialog[size];
        }
    };
}
