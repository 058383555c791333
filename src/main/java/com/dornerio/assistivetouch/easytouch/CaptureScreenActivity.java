/*
 * Takes one screenshot through MediaProjection and shows a live preview while it does. Storage
 * permission is checked first, then projection consent is requested. Once granted, two virtual
 * displays mirror the screen: one into an ImageReader, the other into a TextureView surface. The
 * first image is turned into a bitmap on a background thread, saved as a JPEG in Pictures, and
 * announced by a notification that opens it. When both the first image and the first preview frame
 * have arrived, updatePreviewState stops the projection and dims the window behind the now-frozen
 * preview.
 */
package com.dornerio.assistivetouch.easytouch;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.touch.core.image.ImageUtil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import iphone.ios.launcher_ios_iphone_pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class CaptureScreenActivity extends AppCompatActivity {

    /**
     * Gets the consent intent and turns the granted result into the projection.
     */
    public MediaProjectionManager projectionManager;
    /**
     * Non-null only between consent and the first stop. updatePreviewState and onDestroy both null
     * it, so it is stopped at most once.
     */
    public MediaProjection projection;
    public ImageReader imageReader;
    public ImageReader.OnImageAvailableListener imageListener = new ImageAvailableListener();
    public VirtualDisplay captureDisplay;
    public TextureView textureView;
    public RelativeLayout previewLayout;
    public Surface previewSurface;
    public HandlerThread captureThread;
    public NotificationManager notificationManager;
    /**
     * Mirrors the screen into previewSurface, sized to the TextureView.
     */
    public VirtualDisplay previewDisplay;
    public MediaProjection.Callback projectionCallback = new ProjectionCallback();
    /**
     * Each flag is set once by the first image or first preview frame. updatePreviewState needs
     * both.
     */
    public boolean isImageUpdated = false, isPreviewUpdated = false;
    public Context appContext;
    public Handler backgroundHandler;
    public ImageUtil imageUtil;
    /**
     * Real display size in pixels, including system bars, and density in dpi, taken once in
     * onCreate for the capture display.
     */
    public int screenWidth, screenHeight, screenDensity;
    /**
     * Where the screenshot was written. A null value after saving means nothing is announced.
     */
    public Uri savedUri;

    /**
     * Called from the ImageReader callback on the capture thread and from the texture callback on
     * the UI thread. It acts only once both first frames have arrived, and only for the first
     * caller that finds the projection still running, then darkens the window behind the preview
     * on the UI thread.
     */
    public synchronized void updatePreviewState() {
        if (isPreviewUpdated && isImageUpdated && projection != null) {
            // Stopping the projection fires the registered ProjectionCallback, which releases both
            // virtual displays. The preview then keeps its last frame. Nulling the field makes any
            // later caller skip this block.
            projection.stop();
            projection = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        // The window starts with dimAmount 0 from onCreate. It is darkened only
                        // once the capture is complete.
                        params.dimAmount = 0.6f;
                        getWindow().setAttributes(params);
                        previewLayout.setBackground(getDrawable(R.drawable.border_preview));
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture_screen);
        Display display = getWindowManager().getDefaultDisplay();
        appContext = getApplicationContext();
        Point size = new Point();
        display.getRealSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenDensity = metrics.densityDpi;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.0f;
        // The dialog-like window is 90% of the real screen size and the preview 75%. For example,
        // 1080x2340 gives a 972x2106 window and an 810x1755 texture.
        params.width = (int) (screenWidth * 0.9);
        params.height = (int) (screenHeight * 0.9);
        getWindow().setAttributes(params);
        textureView = findViewById(R.id.textureView);
        previewLayout = findViewById(R.id.relativeLayout);
        RelativeLayout.LayoutParams textureParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
        textureParams.width = (int) (screenWidth * 0.75);
        textureParams.height = (int) (screenHeight * 0.75);
        textureView.requestLayout();
        // Image callbacks run on this thread, so bitmap conversion and file writing stay off the
        // UI thread. onDestroy quits it.
        captureThread = new HandlerThread("CaptureThread");
        captureThread.start();
        backgroundHandler = new Handler(captureThread.getLooper());
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        imageUtil = new ImageUtil(appContext);
        // Sized from imageUtil, not from screenWidth/screenHeight. The conversion in
        // ImageAvailableListener uses the same imageUtil size. At most two images can be held at
        // once.
        imageReader = ImageReader.newInstance(imageUtil.width, imageUtil.height, PixelFormat.RGBA_8888, 2);
        // Set before consent is requested so that previewSurface can exist by the time
        // CaptureStartRunnable creates the preview display.
        textureView.setSurfaceTextureListener(new PreviewSurfaceListener());
        requestScreenCapture();
    }

    public void requestScreenCapture() {
        // Request code 500 is matched in onActivityResult and 100 in onRequestPermissionsResult.
        // Without the permission, the consent request waits until it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(projectionManager.createScreenCaptureIntent(), 500);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If consent is cancelled, projection stays null, no displays are created and the screen
        // closes. Otherwise it stays open to show the preview.
        if (requestCode == 500 && resultCode == RESULT_OK) {
            projection = projectionManager.getMediaProjection(resultCode, data);
            // The displays are created 500 ms later on the main looper rather than directly in
            // this callback.
            new Handler().postDelayed(new CaptureStartRunnable(), 500);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The callback is invoked directly. Its null checks let this run even when no display was
        // ever created. A projection that is still running, before both first frames, is stopped.
        captureThread.quit();
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        projectionCallback.onStop();
        // Closing the reader frees its image buffers. The listener was already removed after the
        // first image.
        imageReader.close();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty grantResults, from an interrupted request, counts as a denial and closes
            // the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestScreenCapture();
            } else {
                Toast.makeText(this, R.string.screen_capture_fail, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    public class ProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            super.onStop();
            // The null checks and nulling make repeated calls harmless, as happens when the
            // projection stops and onDestroy calls this again.
            if (captureDisplay != null) {
                captureDisplay.release();
                captureDisplay = null;
            }
            if (previewDisplay != null) {
                previewDisplay.release();
                previewDisplay = null;
            }
        }
    }

    public class CaptureStartRunnable implements Runnable {
        @Override
        public void run() {
            try {
                if (projection != null) {
                    // The callback is registered before any display is created, as the platform
                    // requires.
                    projection.registerCallback(projectionCallback, null);
                    // The capture display is full real-screen size and feeds the ImageReader. The
                    // preview display uses the texture's laid-out pixel size and previewSurface.
                    // Any failure here only shows a toast, and the screen stays open.
                    captureDisplay = projection.createVirtualDisplay("ScreenCapture", screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY, imageReader.getSurface(), null, null);
                    previewDisplay = projection.createVirtualDisplay("ScreenPreview", textureView.getWidth(), textureView.getHeight(), screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY, previewSurface, null, null);
                    // The listener is attached after the displays exist and runs on
                    // backgroundHandler, so onImageAvailable executes on the capture thread.
                    imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
                }
            } catch (Exception e) {
                Toast.makeText(CaptureScreenActivity.this, R.string.screen_capture_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    public class ImageAvailableListener implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader reader) {
            Bitmap output = null;
            // The listener removes itself first, so only the first available image is ever
            // processed, even though the display keeps producing frames until the projection
            // stops.
            imageReader.setOnImageAvailableListener(null, null);
            isImageUpdated = true;
            updatePreviewState();
            if (imageReader != null) {
                Log.d("ScreenCapture", "ImageUtil getScreenshot");
                Image image;
                try {
                    // acquireLatestImage may return null when no image is queued. The
                    // unsupported-operation case is also treated as no image.
                    image = imageReader.acquireLatestImage();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                    image = null;
                }
                if (image != null) {
                    Log.d("ScreenCapture", "ImageUtil convToBitmap");
                    // Only RGBA_8888 images are converted. Any other format leaves output null, so
                    // nothing is saved or announced.
                    if (image.getFormat() == PixelFormat.RGBA_8888) {
                        Image.Plane[] planes = image.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // The bitmap width works out to rowStride / pixelStride. For example,
                        // width 1080, pixelStride 4 and rowStride 4352 give 32 padding bytes,
                        // which is 8 px, so the bitmap is 1088 wide and each bitmap row lines up
                        // with one buffer row. The padding columns are then cropped off.
                        int width = imageUtil.width;
                        // the row stride may contain padding past the visible width
                        output = Bitmap.createBitmap((rowStride - pixelStride * width) / pixelStride + width, imageUtil.height, Bitmap.Config.ARGB_8888);
                        output.copyPixelsFromBuffer(buffer);
                        // Crops off the padding columns, leaving exactly imageUtil.width by
                        // imageUtil.height pixels.
                        output = Bitmap.createBitmap(output, 0, 0, width, imageUtil.height);
                    }
                    image.close();
                }
            }
            if (output != null) {
                try {
                    OutputStream os;
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.getDefault());
                    String filename = simpleDateFormat.format(new Date());
                    // The timestamp is followed by "screenshot.png", and ".jpg" is added below, so
                    // every saved name ends in "screenshot.png.jpg".
                    filename += "screenshot.png";
                    // From Q onward the image goes through MediaStore under Pictures. Earlier
                    // versions write straight into the public Pictures directory, which relies on
                    // the WRITE_EXTERNAL_STORAGE permission requested at start.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                        ContentResolver resolver = getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename + ".jpg");
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        // Set before the stream opens, and cleared again if saving fails. The
                        // notification below is posted whenever this is non-null.
                        savedUri = imageUri;
                        os = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                    } else {
                        String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                        File image = new File(imagesDir, filename + ".jpg");
                        savedUri = Uri.fromFile(image);
                        os = new FileOutputStream(image);
                    }
                    // The bitmap is written as a JPEG at quality 100, matching the .jpg name and
                    // image/jpg type.
                    output.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    Objects.requireNonNull(os).close();
                } catch (Exception ee) {
                    savedUri = null;
                    Toast.makeText(CaptureScreenActivity.this, "Can not save file", Toast.LENGTH_LONG).show();
                }
                try {
                    if (savedUri != null) {
                        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Notification channels exist only from O. Creating a channel again with
                        // the same id does not duplicate it, and the builder below posts to that
                        // same id.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            String description = getString(R.string.screenshot);
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            NotificationChannel channel = new NotificationChannel("CaptureScreen", "Capture Screen Notification", importance);
                            channel.setDescription(description);
                            channel.setShowBadge(true);
                            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                            notificationManager.createNotificationChannel(channel);
                        }
                        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
                        notificationIntent.setDataAndType(savedUri, "image/*");
                        notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The tap opens the saved image with read access granted. FLAG_ONE_SHOT
                        // lets the intent fire only once.
                        PendingIntent pendingIntent = PendingIntent.getActivity(CaptureScreenActivity.this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(CaptureScreenActivity.this, "CaptureScreen");
                        builder.setSmallIcon(R.drawable.captured);
                        builder.setContentTitle(getString(R.string.screenshot_captured));
                        builder.setContentText(getString(R.string.tap_here_to_view));
                        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        builder.setContentIntent(pendingIntent);
                        // dismiss the notification once it is tapped
                        builder.setAutoCancel(true);
                        Notification notification = builder.build();
                        if (notificationManager != null) {
                            // A fixed id of 0 means each new screenshot notification replaces the
                            // previous one.
                            notificationManager.notify(0, notification);
                        }
                    }
                } catch (Exception ee) {

                }
            }
        }
    }

    public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
        /**
         * Counts frames drawn into the preview texture. Only the first one sets isPreviewUpdated.
         */
        public int updateCount = 0;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // This surface becomes the target of the preview virtual display in
            // CaptureStartRunnable.
            previewSurface = new Surface(surfaceTexture);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            if (updateCount == 0) {
                isPreviewUpdated = true;
                updatePreviewState();

            } else {
                // Every frame after the first releases the SurfaceTexture.
                surfaceTexture.release();
            }
            updateCount++;
        }
    }
}
