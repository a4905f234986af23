/*
 * Handles two unrelated callbacks, and target's type depends on which one an instance is
 * registered for: as an item click listener it must be a SavePictureResultActivity, and as an
 * album query listener a ChoosePictureActivity. Any other pairing fails at the cast. The click
 * path opens ChoosePictureActivity for the tapped HomeData's category code, behind a one-second
 * debounce whose timestamp in AppGlobals other listeners also use. The album path stores the
 * queried folders, then asks the activity's media loader for one page of media from the first
 * folder.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import app.util.AppGlobals;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener;
import com.luck.picture.lib.loader.IBridgeMediaLoader;
import com.qb.camera.module.camera.ui.ChoosePictureActivity;
import com.qb.camera.module.camera.ui.SavePictureResultActivity;

import app.payment.HomeData;
import callback.MediaPageCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ActivityEventListener implements OnQueryAllAlbumListener<LocalMediaFolder>, OnItemClickListener {
    public final Object target;

    public ActivityEventListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        SavePictureResultActivity savePictureResultActivity = (SavePictureResultActivity) this.target;
        Intrinsics.checkNotNullParameter(savePictureResultActivity, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // Clicks within a second of the previous one are ignored
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is updated even for an ignored click, so a burst keeps the block alive.
        // With clicks at 0, 800 and 1700 ms, only the one at 0 opens anything, since 800 and 1700
        // each come less than a second after the click before them.
        boolean tooFast = currentTimeMillis - AppGlobals.lastClickTime < 1000L;
        AppGlobals.lastClickTime = currentTimeMillis;
        if (!tooFast) {
            BaseQuickAdapter functionAdapter = savePictureResultActivity.adapter;
            HomeData item = functionAdapter != null ? (HomeData) functionAdapter.getItem(position) : null;
            if (item != null) {
                Intent intent = new Intent(savePictureResultActivity, ChoosePictureActivity.class);
                intent.putExtra("categoryCode", item.getCategoryCode());
                savePictureResultActivity.startActivity(intent);
            }
        }
    }

    @Override // com.luck.picture.lib.interfaces.OnQueryAllAlbumListener
    public final void onComplete(List<LocalMediaFolder> list) {
        ChoosePictureActivity choosePictureActivity = (ChoosePictureActivity) this.target;
        Intrinsics.checkNotNullParameter(choosePictureActivity, "this$0");
        if (list != null && list.size() > 0) {
            choosePictureActivity.albumFolders.addAll(list);
            // The id is taken from the first folder of the accumulated list, so if folders were
            // already stored it stays on the earlier first folder, not the first one of this
            // result.
            choosePictureActivity.albumId = choosePictureActivity.albumFolders.get(0).getBucketId();
            if (choosePictureActivity.pageNum == 1) {
                // Placeholder entry that opens the camera
                LocalMedia localMedia = new LocalMedia();
                // MultiTypeListener compares against this exact path to request camera permission
                // instead of compressing a picture, so both strings must stay equal.
                localMedia.setPath("qbcamera");
                choosePictureActivity.mediaList.add(localMedia);
            }
            IBridgeMediaLoader iBridgeMediaLoader = choosePictureActivity.mediaLoader;
            if (iBridgeMediaLoader != null) {
                iBridgeMediaLoader.loadPageMediaData(choosePictureActivity.albumId, choosePictureActivity.pageNum, 60, new MediaPageCallback(choosePictureActivity));
            }
        }
    }
}
