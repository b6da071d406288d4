/*
 * Built from one ads-config JSON entry, then passed between screens as a Parcelable. The parcel
 * holds six strings, and createFromParcel must read them in exactly the order writeToParcel writes
 * them, or the fields would swap.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** One app of the house-ads list with its package in each store; pages carry it as a Parcelable. */
public final class AdElement extends AdItem implements Parcelable {
    public String googlePackage;
    public String amazonPackage;
    public String samsungPackage;

    public static final Creator<AdElement> CREATOR = new Creator<AdElement>() {
        @Override
        public AdElement createFromParcel(Parcel in) {
            // The read order matches writeToParcel: title, subtitle and icon, then the Google,
            // Amazon and Samsung packages.
            AdElement e = new AdElement();
            e.title = in.readString();
            e.subtitle = in.readString();
            e.iconUrl = in.readString();
            e.googlePackage = in.readString();
            e.amazonPackage = in.readString();
            e.samsungPackage = in.readString();
            return e;
        }

        @Override
        public AdElement[] newArray(int size) {
            return new AdElement[size];
        }
    };

    public AdElement() {
    }

    /** Reads an entry of a category array, with the package keys of the ads config. */
    public AdElement(JSONObject json) {
        // optString with a null fallback leaves absent keys null, which is what AdsPageFragment's
        // store choice tests for.
        title = json.optString("title", null);
        subtitle = json.optString("subtitle", null);
        iconUrl = json.optString("icon", null);
        googlePackage = json.optString("gppackage", null);
        amazonPackage = json.optString("ampackage", null);
        samsungPackage = json.optString("sspackage", null);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(subtitle);
        out.writeString(iconUrl);
        out.writeString(googlePackage);
        out.writeString(amazonPackage);
        out.writeString(samsungPackage);
    }
}
