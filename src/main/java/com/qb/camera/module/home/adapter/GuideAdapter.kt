/*
 * Supplies the guide pager with exactly three pages, each a GuideFragment created for its position
 * 0, 1 or 2.
 */
package com.qb.camera.module.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.qb.camera.module.home.ui.GuideFragment

class GuideAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 3
    }

    override fun createFragment(position: Int): Fragment {
        return GuideFragment.newInstance(position)
    }
}
