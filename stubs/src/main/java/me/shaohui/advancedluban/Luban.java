// Stand-in for AdvancedLuban (me.shaohui.advancedluban): image compression. It really compresses: the
// picture is decoded with android.graphics.BitmapFactory (scaled so its longer side is at most
// 1280 px for the third gear) and written as JPEG into <cache dir>/luban_disk_cache on a worker
// thread; onStart comes at once, onSuccess / onError on the Android main thread.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    public static final int THIRD_GEAR = 3;

    private static final int THIRD_GEAR_MAX_SIDE = 1280;
    private static final int THIRD_GEAR_QUALITY = 60;
    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    private final File cacheDir;
    private final File file;
    private int gear = THIRD_GEAR;

    private Luban(File cacheDir, File file) {
        this.cacheDir = cacheDir;
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(new File(context.getCacheDir(), DEFAULT_DISK_CACHE_DIR), file);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compressFile();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "Luban").start();
    }

    private File compressFile() throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no image file: " + file);
        }
        // Any gear other than the third leaves the size unlimited in this stub, whereas
        // AdvancedLuban also shrinks images for its other gears.
        int maxSide = gear == THIRD_GEAR ? THIRD_GEAR_MAX_SIDE : Integer.MAX_VALUE;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        while (Math.max(width, height) / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a decodable image: " + file);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSide) {
            float scale = (float) maxSide / longer;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        File out = new File(cacheDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            // The quality is fixed at 60 here, while AdvancedLuban lowers the quality step by step
            // until the output fits a size it computes from the picture.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, THIRD_GEAR_QUALITY, stream)) {
                throw new IOException("JPEG encoding failed for " + file);
            }
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
