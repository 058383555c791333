/*
 * Runs a live wallpaper that keeps redrawing one bundled image, stretched to fill the surface.
 * onCreateEngine hands out a WallpaperEngine. The engine decodes the image once in its constructor
 * and posts drawRunnable to its handler. Each run locks the canvas, calls onDraw, posts the frame
 * and schedules itself again 50 ms later while visible is true. onSurfaceChanged supplies the size
 * that onDraw scales to, and onVisibilityChanged and onSurfaceDestroyed start or stop the redraw
 * loop through the same handler.
 */
package com.dornerio.launcher.wallpaper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import iphone.ios.launcher_ios_iphone_pro.R;

public class MyWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine {
        /**
         * Every draw post and removal goes through this one handler, so all runs of drawRunnable
         * happen on the same looper, one after another.
         */
        public final Handler handler = new Handler();
        public boolean visible = true;
        public final Runnable drawRunnable = new Runnable() {
            @Override
            public void run() {
                final SurfaceHolder holder = getSurfaceHolder();
                Canvas c = null;
                try {
                    c = holder.lockCanvas();
                    if (c != null) onDraw(c);
                } finally {
                    if (c != null) holder.unlockCanvasAndPost(c);
                }
                // Dropping any pending copy before posting again keeps at most one draw queued,
                // even when onVisibilityChanged has already posted one.
                handler.removeCallbacks(drawRunnable);
                if (visible) {
                    handler.postDelayed(drawRunnable, 50);
                }
            }
        };
        public final Bitmap wallpaperBitmap;
        public int surfaceWidth;
        public int surfaceHeight;

        public WallpaperEngine() {
            Resources resource = getApplicationContext().getResources();
            wallpaperBitmap = BitmapFactory.decodeResource(resource, R.raw.wallpaper_default_1);
            // The first draw is queued at once. Its size comes from surfaceWidth and
            // surfaceHeight, which onSurfaceChanged sets.
            handler.post(drawRunnable);
        }

        public final void onDraw(Canvas c) {
            // Each axis gets its own scale factor, so the aspect ratio is not kept. A 540x960
            // image on a 1080x1920 surface gives sx = sy = 2, while on a 1080x1080 surface sy
            // becomes 1.125.
            float sx = (float) surfaceWidth / (float) wallpaperBitmap.getWidth();
            float sy = (float) surfaceHeight / (float) wallpaperBitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(sx, sy);
            Bitmap scaledBitmap = Bitmap.createBitmap(wallpaperBitmap, 0, 0, wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight(), matrix, false);
            Rect destRect = new Rect(0, 0, surfaceWidth, surfaceHeight);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            c.drawBitmap(scaledBitmap, null, destRect, paint);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Clearing visible as well stops a draw that is already running from scheduling itself
            // again.
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                handler.post(drawRunnable);
            } else {
                handler.removeCallbacks(drawRunnable);
            }
        }
    }
}
