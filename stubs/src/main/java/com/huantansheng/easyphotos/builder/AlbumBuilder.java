// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos): the picker's builder. The album hands back
// the newest picture in the device's shared Pictures folder, and nothing (as when the user closes the
// album) when it holds none. The camera is a device, not rebuilt: it writes one plain picture into
// that folder, as a photo just taken, and hands it back. The result comes on the main thread, as
// after the picker's screen closes.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AlbumBuilder {
    private static final int CAMERA_WIDTH = 640;
    private static final int CAMERA_HEIGHT = 480;

    private final boolean camera;

    public AlbumBuilder(Activity activity, boolean camera) {
        this.camera = camera;
    }

    /**
     * The authority is ignored in this stub, which writes the picture itself; EasyPhotos uses it
     * to give the camera a FileProvider address.
     */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    public void start(final SelectCallback callback) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        final File picture = camera ? takePicture(folder) : newestPicture(folder);
        if (picture == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Photo photo = new Photo();
                photo.path = picture.getPath();
                ArrayList<Photo> photos = new ArrayList<>();
                photos.add(photo);
                // Always one photo with isOriginal false in this stub; EasyPhotos passes the
                // user's picks and choice.
                callback.onResult(photos, false);
            }
        });
    }

    private static File newestPicture(File folder) {
        File[] files = folder.listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".webp");
                if (file.isFile() && image && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest;
    }

    private static File takePicture(File folder) {
        File picture = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(CAMERA_WIDTH, CAMERA_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return picture;
    }
}
