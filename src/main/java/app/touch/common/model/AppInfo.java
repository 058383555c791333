/*
 * Describes an app by label, icon and package name, and travels in a Parcel carrying only the
 * label and package name.
 */
package app.touch.common.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A launchable app. The icon is not parcelled.
 */
public class AppInfo implements Parcelable {
    public String label;
    public Drawable icon;
    public String packageName;

    public AppInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes, label then packageName; changing one order
     * without the other swaps the values.
     */
    public AppInfo(Parcel in) {
        label = in.readString();
        packageName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(packageName);
    }

    /**
     * Rebuilds instances from a Parcel; their icon is null after unparcelling.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
