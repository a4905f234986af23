/*
 * Glide app module. The shared request options prefer RGB_565 decoding for both bitmaps and GIF
 * frames, and applyOptions installs them as Glide's defaults together with a 100 MB disk cache in
 * the app's internal cache directory.
 */
package com.qb.camera.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;

/***
 * 定制 app glide 配置
 *
 */
public class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {

    //request 通用配置
    public static RequestOptions glideOptions = new RequestOptions()
            .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
            .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565);

    /**
     * 配置全局 glide request 图片格式及缓存目录和大小等
     */
    @Override
    public final void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 设置磁盘缓存目录  100M
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
        // Requests without their own options start from these, so images decode at 2 bytes per
        // pixel, not 4, wherever RGB_565 is possible.
        builder.setDefaultRequestOptions(glideOptions);
    }
}
