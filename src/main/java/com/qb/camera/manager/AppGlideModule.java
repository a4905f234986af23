package com.qb.camera.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import b2.l_2;

import com.bumptech.glide.c;
import com.bumptech.glide.d_2;

import i2.a_2;

import k2.g_2;

import r1.b_2;

/***
 * 定制 app glide 配置
 *
 */
public class AppGlideModule extends a_2 {

    //request 通用配置
    public static g_2 glideOptions = new g_2()
            .r(l_2.f, b_2.PREFER_RGB_565)
            .r(f2.g_2.a, b_2.PREFER_RGB_565)
            .c();

    /**
     * 配置全局 glide request 图片格式及缓存目录和大小等
     */
    @Override
    public final void a(@NonNull Context context, @NonNull c builder) {
        // 设置磁盘缓存目录  100M
        builder.i = new v1.g_2(context, 100 * 1024 * 1024);
        // The options object built above becomes the default for every request, so the RGB_565
        // preference applies app-wide unless a request overrides it.
        builder.m = new d_2(glideOptions);
    }
}
