/*
 * Stand-in for the image cropper library's activity result: a Parcelable CropResult.
 */
package c.k.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Only the Uri and the error are parcelled here; the library's result also parcels the crop
 * rectangle and rotation.
 */
public class d_2 extends CropImageView.CropResult implements Parcelable {
    public d_2(Uri uri, Exception error) {
        l = uri;
        m = error;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(l, flags);
        dest.writeSerializable(m);
    }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) {
            return new d_2(in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
