/*
 * Exposes a DragSwipeListeners instance from any implementing class.
 */
package app.list.listener

interface DragSwipeProvider {
    fun getItemDragSwipe(): DragSwipeListeners
}
