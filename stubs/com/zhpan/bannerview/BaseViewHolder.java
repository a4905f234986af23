/*
 * Stand-in for com.github.zhpan:bannerviewpager (BannerViewPager 3.5.x), which Maven Central does not serve:
 * the view holder of one banner page.
 */
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
