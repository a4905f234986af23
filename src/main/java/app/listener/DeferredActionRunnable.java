package app.listener;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.qb.camera.module.base.BasePresenter;

import d0.a_2;

import java.util.Objects;

import app.presenter.CameraConfigPresenter;
import contract.UploadView;

import host.TaskHost;

import app.reflect.p_2;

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
        // Type 0 forwards a camera completer, type 1 reports an upload error, anything else only
        // checks the target is non-null.
        int type = this.type;
        Object target = this.target;
        Object argument = this.argument;
        switch (type) {
            case 0:
                Camera2CameraControl.b((Camera2CameraControl) target, (CallbackToFutureAdapter.Completer) argument);
                return;
            case 1:
                BasePresenter presenter = (CameraConfigPresenter) target;
                p_2 info = (p_2) argument;
                a_2.m(presenter, "this$0");
                a_2.m(info, "$info");
                // The view is fetched again before each call because it may be null, in which case
                // that step is skipped.
                UploadView uploadView = (UploadView) presenter.getView();
                if (uploadView != null) {
                    uploadView.hideLoading();
                }
                UploadView uploadView2 = (UploadView) presenter.getView();
                if (uploadView2 != null) {
                    // The error text stored in info.element is shown after loading is hidden.
                    uploadView2.showError((String) info.element);
                    return;
                }
                return;
            default:
                // Has no effect beyond throwing NullPointerException when target is null.
                Objects.requireNonNull((TaskHost) target);
                return;
        }
    }
}
