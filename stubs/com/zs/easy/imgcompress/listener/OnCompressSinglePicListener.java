/*
 * Stand-in for EasyImgCompress (com.zs.easy.imgcompress), which no registry reachable here serves: the listener of
 * one picture's compression, as the app uses it.
 */
package com.zs.easy.imgcompress.listener;

import java.io.File;

public interface OnCompressSinglePicListener {
    void onStart();

    void onSuccess(File file);

    void onError(String error);
}
