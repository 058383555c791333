/*
 * Stand-in for the image cropper library's crop options: n is the guidelines mode, a() checks it.
 */
package c.k.a.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public class f_2 implements Parcelable {
    public CropImageView.Guidelines n;

    public void a() {
        // Only the guidelines are checked here; the library's validation also checks zoom, sizes
        // and aspect ratios.
        if (n == null) {
            throw new IllegalArgumentException("Cannot set guidelines to null");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(n);
    }

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) {
            f_2 options = new f_2();
            options.n = (CropImageView.Guidelines) in.readSerializable();
            return options;
        }

        @Override
        public f_2[] newArray(int size) {
            return new f_2[size];
        }
    };
}
