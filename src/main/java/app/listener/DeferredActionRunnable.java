package app.listener;

import com.qb.camera.module.base.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

import app.presenter.CameraConfigPresenter;
import contract.UploadView;

import app.reflect.InfoHolder;

public final class DeferredActionRunnable implements Runnable {

    public final int type;

    public final Object target;

    public final Object argument;

    public DeferredActionRunnable(Object obj, Object obj2, int type) {
        this.type = type;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 1 reports an upload error.
        int type = this.type;
        Object target = this.target;
        Object argument = this.argument;
        switch (type) {
            case 1:
                BasePresenter presenter = (CameraConfigPresenter) target;
                InfoHolder info = (InfoHolder) argument;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(info, "$info");
                // The view is fetched again before each call because it may be null, in which case
                // that step is skipped.
                UploadView uploadView = (UploadView) presenter.getView();
                if (uploadView != null) {
                    uploadView.hideLoadingIfNeeded();
                }
                UploadView uploadView2 = (UploadView) presenter.getView();
                if (uploadView2 != null) {
                    // The error text stored in info.element is shown after loading is hidden.
                    uploadView2.showToast((String) info.element);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
