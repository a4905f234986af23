package app.listener;

import android.content.Intent;
import android.view.View;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qb.camera.module.camera.ui.ChoosePictureActivity;
import com.qb.camera.module.camera.ui.EditPictureActivity;

import d0.a_2;

import model.DemoEntity;

/**
 * Handles taps on the demo list by opening the editor with the tapped demo.
 */
public final class DemoItemClickListener implements CallbackToFutureAdapter.Resolver, u2.e {

    public final Object target;

    public DemoItemClickListener(Object obj) {
        this.target = obj;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return Camera2CameraControl.f((Camera2CameraControl) this.target, completer);
    }

    @Override
    public final void a(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ChoosePictureActivity choosePictureActivity = (ChoosePictureActivity) this.target;
        int flag = ChoosePictureActivity.flag;
        a_2.m(choosePictureActivity, "this$0");
        a_2.m(view, "<anonymous parameter 1>");
        // The position indexes demoList directly, so it must stay in step with the adapter's data
        // or get throws IndexOutOfBoundsException.
        Object obj = choosePictureActivity.demoList.get(position);
        a_2.l(obj, "mDemoList[position]");
        DemoEntity demoEntity = (DemoEntity) obj;
        Intent intent = new Intent(choosePictureActivity, EditPictureActivity.class);
        intent.putExtra("demoEntity", demoEntity);
        intent.putExtra("categoryCode", choosePictureActivity.categoryCode);
        // from is 0 for entries opened through the demo list.
        intent.putExtra("from", 0);
        choosePictureActivity.startActivity(intent);
    }
}
