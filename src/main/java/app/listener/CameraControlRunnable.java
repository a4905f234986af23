/*
 * Defers one of two static calls on a Camera2CameraControl, passing it the stored control and
 * future completer when run. Type 0 selects c and every other value selects a.
 */
package app.listener;

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraControlRunnable implements Runnable {

    public final int type;

    public final Camera2CameraControl control;

    public final CallbackToFutureAdapter.Completer completer;

    public CameraControlRunnable(Camera2CameraControl camera2CameraControl, CallbackToFutureAdapter.Completer completer, int type) {
        this.type = type;
        this.control = camera2CameraControl;
        this.completer = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The type is fixed at construction, so each instance always makes the same call.
        switch (this.type) {
            case 0:
                Camera2CameraControl.c(this.control, this.completer);
                return;
            default:
                Camera2CameraControl.a(this.control, this.completer);
                return;
        }
    }
}
