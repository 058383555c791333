/*
 * Stand-in for the image cropper library's CropImageView: only the nested types its callers use.
 */
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {
    public enum Guidelines { ON }

    public static class CropResult {
        /** The cropped image file. */
        public Uri l;
        /** The error when cropping failed. */
        public Exception m;
    }
}
