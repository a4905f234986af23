/*
 * Builds the effect panel from a layout and fills it in setData. There the categories are
 * flattened into one effect list that the tab listener and the content adapter share. The close
 * and make-photo buttons go through action objects that are given this view, and the listener
 * fields hold the callbacks they reach. contentSelection carries the chosen effect into the next
 * setData or setContentSelection.
 */
package com.qb.camera.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.featureselect.CategoryClickListener
import app.featureselect.FeatureHideAction
import app.featureselect.FeatureSelectAction
import app.listener.FeatureItemClickListener
import app.ui.support.ViewClickListener
import com.jinshu.qb.android.R
import com.qb.camera.module.camera.adapter.CategoryAdapter
import com.qb.camera.module.camera.adapter.ContentAdapter
import model.CameraConfigItemEntity

/**
 * The edit screen's effect panel: the categories as tabs over one row with all their effects in order. A tab
 * scrolls the row to its effects; an effect tells the content listener, or asks for permission while the panel
 * is locked. The close and make-photo buttons tell their listeners.
 */
class FeatureSelectView(context: Context) : FrameLayout(context) {

    @JvmField
    var closeIv: View? = null

    var titleTag = false

    /** Locked: an effect click asks for permission instead of applying the effect. */
    @JvmField
    var permission = false

    /**
     * Indexes here are the flat positions used by contentSelection and the content adapter.
     */
    @JvmField
    var contentList = ArrayList<CameraConfigItemEntity>()

    /**
     * Stored in the view, so a selection made before setData is still applied when the adapter is
     * built.
     */
    @JvmField
    var contentSelection = 0

    @JvmField
    var categoryRecyclerView: RecyclerView? = null

    @JvmField
    var contentLayoutManager: LinearLayoutManager? = null

    @JvmField
    var contentAdapter: ContentAdapter? = null

    @JvmField
    var contentItemClickListener: OnContentItemClickListener? = null

    var closeClickListener: OnCloseClickListener? = null

    var makePhotoClickListener: OnMakePhotoClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_feature_select, this, true)
        // Each button gets a ViewClickListener around an action that holds this panel.
        closeIv = findViewById<View>(R.id.close_iv).also {
            it.setOnClickListener(ViewClickListener(it, FeatureHideAction(this)::invoke))
        }
        findViewById<View>(R.id.make_photo_tv).also {
            it.setOnClickListener(ViewClickListener(it, FeatureSelectAction(this)::invoke))
        }
        categoryRecyclerView = findViewById(R.id.category_rv)
    }

    fun setData(title: String, categories: ArrayList<CameraConfigItemEntity>) {
        // For example, categories with 3 and 2 effects give a list of 5, where the second category
        // starts at index 3. Each call builds a new list, and that list is handed to both
        // listeners and to the adapter.
        contentList = ArrayList(categories.flatMap { it.children })
        // The tabs use CenterLayoutManager, so a smooth scroll on them stops with the tab centred.
        val categoryLayoutManager = CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val categoryAdapter = CategoryAdapter(categories)
        categoryAdapter.setOnItemClickListener(
            CategoryClickListener(categoryAdapter, categoryLayoutManager, this, title, contentList)
        )
        categoryRecyclerView?.layoutManager = categoryLayoutManager
        categoryRecyclerView?.adapter = categoryAdapter

        // The content RecyclerView is looked up on each call, while its layout manager and adapter
        // are kept in fields.
        val contentRv = findViewById<RecyclerView>(R.id.content_rv)
        contentLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        contentAdapter = ContentAdapter(contentList).apply {
            // Carries over a selection set before or between setData calls.
            selectedPosition = contentSelection
            setOnItemClickListener(FeatureItemClickListener(this@FeatureSelectView, title))
        }
        contentRv.layoutManager = contentLayoutManager
        contentRv.adapter = contentAdapter
    }

    fun setContentSelection(position: Int) {
        contentSelection = position
        contentAdapter?.selectedPosition = position
        // Rebinds every row, so the previously selected item and the new one both redraw.
        contentAdapter?.notifyDataSetChanged()
    }

    fun setOnContentItemClickListener(listener: OnContentItemClickListener) {
        contentItemClickListener = listener
    }

    fun setOnCloseClickListener(listener: OnCloseClickListener) {
        closeClickListener = listener
    }

    fun setOnMakePhotoClickListener(listener: OnMakePhotoClickListener) {
        makePhotoClickListener = listener
    }

    interface OnContentItemClickListener {
        fun onItemClick(position: Int)

        fun onPermissionRequired()
    }

    interface OnCloseClickListener {
        fun onClose(view: FeatureSelectView)
    }

    interface OnMakePhotoClickListener {
        fun onMakePhoto(view: FeatureSelectView)
    }
}
