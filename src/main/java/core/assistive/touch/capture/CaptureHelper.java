/*
 * Saves a single screenshot from the frames of ScreenShotActivity's projection. The constructor
 * sizes an ImageReader from ImageUtil and delivers its frames on the activity's captureHandler.
 * onImageAvailable keeps one frame and stops activity.mediaProjection. It then stores the file
 * through MediaStore, sets activity.imageUri, beeps and shows the notification.
 */
package core.assistive.touch.capture;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.touch.core.image.ImageUtil;

import com.dornerio.assistivetouch.easytouch.ScreenShotActivity;

import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Receives the screen frames of ScreenShotActivity's virtual display; the first one is saved as a
 * JPEG in Pictures and notified, then the projection stops.
 */
public class CaptureHelper implements ImageReader.OnImageAvailableListener {
    public ScreenShotActivity activity;
    public int width;
    public int height;
    public ImageReader imageReader;

    public CaptureHelper(ScreenShotActivity activity) {
        this.activity = activity;
        ImageUtil size = new ImageUtil(activity);
        width = size.width;
        height = size.height;
        // Two buffers let acquireLatestImage drop an older frame in favour of the newest one.
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(this, activity.captureHandler);
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        // The static counter is 0 only for the first frame, which continues and bumps it to 1.
        // Every later frame is closed at once so the reader's buffers are freed.
        if (image == null || ScreenShotActivity.imageCount++ > 0) {
            if (image != null) {
                image.close();
            }
            return;
        }
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // Rows may be padded: with width 1080, a row stride of 4352 and 4 bytes per pixel, the
        // bitmap is 1088 wide. The crop before compressing cuts it back to 1080.
        Bitmap bitmap = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(), height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        image.close();
        activity.mediaProjection.stop();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + "screenshot.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream os = activity.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(bitmap, 0, 0, width, height).compress(Bitmap.CompressFormat.JPEG, 100, os);
            activity.imageUri = uri;
            activity.toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the write succeeded.
        activity.showCaptureNotification();
    }
}
