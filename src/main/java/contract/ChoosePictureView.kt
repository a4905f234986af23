package contract

import com.luck.picture.lib.entity.LocalMediaFolder
import com.qb.camera.module.base.BaseView
import model.DemoEntity

/** The choose-picture screen as its presenter sees it. */
interface ChoosePictureView : BaseView {
    fun showDemoList(demos: ArrayList<DemoEntity>?)

    /**
     * Takes the local picture folders; null may arrive.
     */
    fun onItemsLoaded(items: List<LocalMediaFolder>?)
}
