/*
 * Routes item clicks for two screens by a type fixed at construction: type 4 treats target as a
 * ChoosePictureActivity picture grid, and any other type as a HomeFragment list. In the picture
 * grid, the first click ever shows a one-time hint dialog instead of acting. Later clicks either
 * request camera permission for the placeholder entry or compress the chosen picture for
 * PictureCompressTask. The home list uses the one-second debounce timestamp in AppGlobals, records
 * an analytics event and opens ChoosePictureActivity for the tapped category.
 */
package app.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppGlobals;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jinshu.qb.android.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.qb.camera.module.camera.ui.ChoosePictureActivity;
import com.qb.camera.module.home.ui.HomeFragment;
import com.zs.easy.imgcompress.EasyImgCompress;

import app.payment.HomeData;
import app.ui.support.CloseDialogAction;
import app.ui.support.ImageCompressListener;
import app.ui.support.TrackingManager;
import app.ui.support.ViewClickListener;

import kotlin.jvm.internal.Intrinsics;

import callback.PictureCompressTask;

import java.util.HashMap;

public final class MultiTypeListener implements OnItemClickListener {

    public final int type;

    public final Object target;

    public MultiTypeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Starts as 1, meaning ignore, and only the home branch clears it, once at least 1000 ms
        // have passed. The picture branch never reads it.
        int tooFast = 1;
        switch (this.type) {
            case 4:
                ChoosePictureActivity choosePictureActivity = (ChoosePictureActivity) this.target;
                Intrinsics.checkNotNullParameter(choosePictureActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "view");
                // The else branch sets this flag, so every later click comes here; the click that
                // shows the hint selects nothing.
                if (AppGlobals.hasFlag("CHOOSE_PIC_HINT_DIALOG_KEY")) {
                    BaseQuickAdapter pictureAdapter = choosePictureActivity.pictureAdapter;
                    LocalMedia localMedia = pictureAdapter != null ? (LocalMedia) pictureAdapter.getItem(position) : null;
                    if (localMedia != null) {
                        // This matches the placeholder entry that ActivityEventListener adds at
                        // the head of the first page, which stands for the camera rather than a
                        // stored picture.
                        if (Intrinsics.areEqual(localMedia.getPath(), "qbcamera")) {
                            choosePictureActivity.requestCameraPermission();
                            break;
                        } else {
                            String realPath = localMedia.getRealPath();
                            Intrinsics.checkNotNullExpressionValue(realPath, "entity.realPath");
                            PictureCompressTask pictureCompressTask = new PictureCompressTask(choosePictureActivity, localMedia);
                            // Compression works from the real file path, and the completion
                            // listener is given both the task built for this activity and entry
                            // and that same path.
                            EasyImgCompress.SinglePicBuilder builder = EasyImgCompress.withSinglePic(choosePictureActivity, realPath).maxPx(2000);
                            int maxSize = AppGlobals.imageMaxUploadSize;
                            // An unset limit of 0 falls back to 1024, so the builder always gets a
                            // positive size cap along with the 2000-pixel maximum.
                            if (maxSize == 0) {
                                maxSize = 1024;
                            }
                            builder.maxSize(maxSize).enableLog(true).setOnCompressSinglePicListener(new ImageCompressListener(pictureCompressTask, realPath)).start();
                            break;
                        }
                    }
                } else {
                    // The hint dialog is shown only on the first click
                    AppGlobals.setFlag("CHOOSE_PIC_HINT_DIALOG_KEY", Boolean.TRUE);
                    View hintView = LayoutInflater.from(choosePictureActivity).inflate(R.layout.dialog_choose_picture_hint, null);
                    Intrinsics.checkNotNullExpressionValue(hintView, "inflater.inflate(R.layou\u2026hoose_picture_hint, null)");
                    Dialog dialog = new AlertDialog.Builder(choosePictureActivity, R.style.DialogTheme).setView(hintView).create();
                    Intrinsics.checkNotNullExpressionValue(dialog, "Builder(context!!, R.sty\u2026e).setView(view).create()");
                    TextView knowTv = (TextView) hintView.findViewById(R.id.knowTv);
                    Intrinsics.checkNotNullExpressionValue(knowTv, "knowTv");
                    // Tapping the confirm text dismisses the dialog through CloseDialogAction,
                    // wrapped in ViewClickListener.
                    knowTv.setOnClickListener(new ViewClickListener(knowTv, new CloseDialogAction(dialog)));
                    dialog.show();
                    break;
                }
                // Reached when the adapter or its item is null, so the click does nothing.
                break;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // Clicks within a second of the previous one are ignored
                long currentTimeMillis = System.currentTimeMillis();
                // Uses the same shared timestamp as ActivityEventListener, so a click here within
                // a second of a click handled there is also ignored, and the reverse holds too.
                if (currentTimeMillis - AppGlobals.lastClickTime >= 1000L) {
                    tooFast = 0;
                }
                AppGlobals.lastClickTime = currentTimeMillis;
                if (tooFast == 0) {
                    BaseQuickAdapter adapter = homeFragment.adapter;
                    HomeData homeData = adapter != null ? (HomeData) adapter.getItem(position) : null;
                    if (homeData != null) {
                        String title = homeData.getTitle();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("function_name", title);
                        TrackingManager.INSTANCE.trackWithParams("home_function_click", map);
                        // The intent is built from the fragment's host activity but started
                        // through the fragment itself.
                        Intent intent = new Intent(homeFragment.getMActivity(), ChoosePictureActivity.class);
                        intent.putExtra("categoryCode", homeData.getCategoryCode());
                        homeFragment.startActivity(intent);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
