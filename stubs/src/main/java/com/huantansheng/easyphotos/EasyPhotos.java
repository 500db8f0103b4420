// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos): the album / camera picker entry. A camera and a
// photo album are devices this host has not got, so the builders it returns select nothing.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder();
    }

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder();
    }
}
