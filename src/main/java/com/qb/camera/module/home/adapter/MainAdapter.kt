/*
 * Serves a ViewPager2 from a fixed fragment list. The page count is the list size, and each
 * position returns the fragment at that index.
 */
package com.qb.camera.module.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 首页ViewPager Adapter
 */
class MainAdapter(
    fragmentActivity: FragmentActivity,
    var fragments: List<Fragment>
) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // The same stored instance is returned for a position, and an index outside the list
        // throws.
        return fragments[position]
    }
}
