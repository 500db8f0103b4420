// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos): the album / camera picker entry. The album
// is the device's shared Pictures folder; the camera is a device and is not rebuilt: it writes one
// plain picture there, as a photo just taken (see AlbumBuilder).
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    /**
     * isShowCamera and imageEngine are ignored in this stub; EasyPhotos uses them in its album
     * screen.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false);
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true);
    }
}
