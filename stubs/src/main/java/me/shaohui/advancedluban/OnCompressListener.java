// Stand-in for AdvancedLuban (me.shaohui.advancedluban): the listener of one image compression.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
