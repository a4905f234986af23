/*
 * Runs an action chosen by type when executed. Only type 1 has one, and any other type returns
 * without effect.
 */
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

    public DeferredActionRunnable(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 1 reports an upload error.
        switch (this.type) {
            case 1:
                // For type 1, target must be a CameraConfigPresenter and argument an InfoHolder
                // whose element holds the String message to show.
                BasePresenter presenter = (CameraConfigPresenter) this.target;
                InfoHolder info = (InfoHolder) this.argument;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                Intrinsics.checkNotNullParameter(info, "$info");
                // The view is fetched and null-checked separately for each step, so a presenter
                // without a view skips both hiding the loader and showing the toast, without
                // failing.
                UploadView uploadView = (UploadView) presenter.getView();
                if (uploadView != null) {
                    uploadView.hideLoadingIfNeeded();
                }
                UploadView uploadView2 = (UploadView) presenter.getView();
                if (uploadView2 != null) {
                    uploadView2.showToast((String) info.element);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
