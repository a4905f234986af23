package callback

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnQueryDataResultListener
import com.qb.camera.databinding.ActivityChoosePictureBinding
import com.qb.camera.module.camera.ui.ChoosePictureActivity

/**
 * One page of the album came in: it is added to the grid, the next page number is set, and load-more stays on
 * while the album has more.
 */
class MediaPageCallback(private val activity: ChoosePictureActivity) : OnQueryDataResultListener<LocalMedia>() {
    override fun onComplete(result: ArrayList<LocalMedia>, isHasMore: Boolean) {
        // Pages are appended; nothing here clears the list.
        activity.mediaList.addAll(result)
        activity.pictureAdapter?.notifyDataSetChanged()
        // Advances only once a page has arrived, so the next load asks for the following page.
        activity.pageNum++
        val refreshLayout = (activity.binding as ActivityChoosePictureBinding).pictureSrl
        refreshLayout.finishLoadMore()
        refreshLayout.setEnableLoadMore(isHasMore)
    }
}
