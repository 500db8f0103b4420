// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos): the result of a pick: the photos chosen and
// whether the originals were asked for.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {

    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);
}
