// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos): one picked photo; path is its file on disk.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;
}
