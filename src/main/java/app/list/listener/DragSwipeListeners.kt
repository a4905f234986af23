/*
 * Drag and swipe module that stores only a drag listener. Both drag setters write the same field,
 * while the swipe and toggle-view setters discard what they are given.
 */
package app.list.listener

import android.view.View
import app.list.module.DragSwipeModule
import app.list.module.OnItemDragListener
import app.list.module.OnItemSwipeListener

class DragSwipeListeners : DragSwipeModule {
    /**
     * Null until a drag setter runs; each later call replaces the stored listener.
     */
    var dragListener: OnItemDragListener? = null

    override fun setOnItemDragListener(listener: OnItemDragListener?) {
        dragListener = listener
    }

    override fun setOnItemSwipeListener(listener: OnItemSwipeListener?) {
    }

    fun setMOnToggleViewLongClickListener(listener: View.OnLongClickListener?) {
    }

    fun setMOnToggleViewTouchListener(listener: View.OnTouchListener?) {
    }

    fun setMOnItemSwipeListener(listener: OnItemSwipeListener?) {
    }

    fun setMOnItemDragListener(listener: OnItemDragListener?) {
        this.dragListener = listener
    }
}
