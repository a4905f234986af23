/*
 * Opens EditPictureActivity for a tapped demo item, passing the demo entity, the activity's
 * current category code and a from value of 0. Target must be the owning ChoosePictureActivity.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qb.camera.module.camera.ui.ChoosePictureActivity;
import com.qb.camera.module.camera.ui.EditPictureActivity;

import kotlin.jvm.internal.Intrinsics;

import model.DemoEntity;

public final class DemoItemClickListener implements OnItemClickListener {

    public final Object target;

    public DemoItemClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ChoosePictureActivity choosePictureActivity = (ChoosePictureActivity) this.target;
        Intrinsics.checkNotNullParameter(choosePictureActivity, "this$0");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // The position indexes demoList directly, so the list must line up with the adapter's
        // items, and an out-of-range position throws. Unlike the other item listeners here, no
        // click debounce applies.
        DemoEntity demoEntity = choosePictureActivity.demoList.get(position);
        Intrinsics.checkNotNullExpressionValue(demoEntity, "mDemoList[position]");
        Intent intent = new Intent(choosePictureActivity, EditPictureActivity.class);
        intent.putExtra("demoEntity", demoEntity);
        intent.putExtra("categoryCode", choosePictureActivity.categoryCode);
        intent.putExtra("from", 0);
        choosePictureActivity.startActivity(intent);
    }
}
