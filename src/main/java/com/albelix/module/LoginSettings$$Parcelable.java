/*
 * Converts a LoginSettings object to and from an Android Parcel. write asks the ParcelIdentityMap
 * for the object's id. On a first occurrence it writes a newly reserved id followed by the fields;
 * on a repeat it writes only the known id. read mirrors this and returns the already-built
 * instance when it meets a known id. The field order in read must match write exactly, and
 * writeToParcel starts every top-level write with a fresh identity map.
 */
package com.albelix.module;

import app.parcel.ParcelWrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.play_billing.E_2;
import com.albelix.login.LoginViewButton;
import com.albelix.mfClass.model.ParcelableCreator;
import app.parcel.ParcelIdentityMap;
import runtime.ParcelLoopException;

import java.util.ArrayList;
import java.util.Iterator;

public class LoginSettings$$Parcelable
    implements Parcelable, ParcelWrapper
{

    /**
     * Instance held for ParcelWrapper; writeToParcel serializes it and getParcel returns the same
     * reference.
     */
    private LoginSettings loginSettings;
    public static final Parcelable.Creator<LoginSettings$$Parcelable> CREATOR = new ParcelableCreator(19);

    public LoginSettings$$Parcelable(LoginSettings loginSettings1)
    {
        loginSettings = loginSettings1;
    }

    /**
     * Reads one LoginSettings at the current parcel position. The leading int is the id that write
     * emitted. If that id is already in the map, the existing object is returned instead of a
     * copy, so two references to one LoginSettings stay one object after reading.
     */
    public static LoginSettings read(Parcel parcel, ParcelIdentityMap parcelidentitymap)
    {
        int i = parcel.readInt();
        if(parcelidentitymap.containsId(i))
        {
            // An id that is still in progress refers back to an object whose read has not
            // finished, so reading stops with ParcelLoopException instead of returning it.
            if(parcelidentitymap.isInProgress(i))
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (LoginSettings)parcelidentitymap.objects.get(i);
        } else
        {
            // Reserve an id first so that a reference back to this instance is detected while it is built
            int j = parcelidentitymap.reserve(ParcelIdentityMap.PLACEHOLDER);
            LoginSettings loginsettings = new LoginSettings();
            // The new, still-empty instance is stored under the reserved id before any field is
            // consumed from the parcel.
            parcelidentitymap.put(j, loginsettings);
            E_2.g(LoginSettings.class, loginsettings, "loginText", parcel.readString());
            // List length, or -1 when buttons was null at write time; a length of 0 gives a
            // non-null empty ArrayList, so null and empty stay distinct.
            int k = parcel.readInt();
            Object obj;
            if(k >= 0)
            {
                obj = new ArrayList(k);
                for(int l = 0; l < k; l++)
                    ((ArrayList) (obj)).add(com.albelix.login.LoginViewButton$$Parcelable.read(parcel, parcelidentitymap));

            } else
            {
                obj = null;
            }
            loginsettings.buttons = ((java.util.ArrayList) (obj));
            E_2.g(LoginSettings.class, loginsettings, "userNameLabel", parcel.readString());
            E_2.g(LoginSettings.class, loginsettings, "loginButtonText", parcel.readString());
            E_2.g(LoginSettings.class, loginsettings, "passwordLabel", parcel.readString());
            // The finished object is stored under the id that came from the parcel, and later
            // back-references in the same parcel carry that id.
            parcelidentitymap.put(i, loginsettings);
            return loginsettings;
        }
    }

    /**
     * getId returns -1 for an object not yet seen in this map. A repeat occurrence costs a single
     * int, and read resolves it to the same instance.
     */
    public static void write(LoginSettings loginsettings, Parcel parcel, int i, ParcelIdentityMap parcelidentitymap)
    {
        int j = parcelidentitymap.getId(loginsettings);
        if(j != -1)
        {
            parcel.writeInt(j);
        } else
        {
            parcel.writeInt(parcelidentitymap.reserve(loginsettings));
            // Fields follow in exactly the order read consumes them: loginText, buttons,
            // userNameLabel, loginButtonText, passwordLabel.
            parcel.writeString((String)E_2.e(loginsettings, LoginSettings.class, "loginText"));
            if(loginsettings.buttons == null)
            {
                // -1 is the null marker that read tests with k >= 0.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(loginsettings.buttons.size());
                Iterator iterator = loginsettings.buttons.iterator();
                while(iterator.hasNext()) 
                    com.albelix.login.LoginViewButton$$Parcelable.write(((LoginViewButton)iterator.next()), parcel, i, parcelidentitymap);
            }
            parcel.writeString((String)E_2.e(loginsettings, LoginSettings.class, "userNameLabel"));
            parcel.writeString((String)E_2.e(loginsettings, LoginSettings.class, "loginButtonText"));
            parcel.writeString((String)E_2.e(loginsettings, LoginSettings.class, "passwordLabel"));
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public LoginSettings getParcel()
    {
        return loginSettings;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // Because the map is new on each call, ids written here only have meaning within this one
        // parcel write.
        write(loginSettings, parcel, i, new ParcelIdentityMap());
    }

}
