// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos): the picker's builder. With no camera or album
// on this host, start() opens nothing and the callback is never given a photo: the user has picked
// nothing, as when the picker is closed without a choice.
package com.huantansheng.easyphotos.builder;

import com.huantansheng.easyphotos.callback.SelectCallback;

public class AlbumBuilder {

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    public void start(SelectCallback callback) {
    }
}
