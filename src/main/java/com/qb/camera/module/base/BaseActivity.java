/*
 * Gives every screen one lifecycle. onCreate runs the window hook, inflates and sets the binding,
 * creates the presenter and attaches it when the screen is a BaseView, registers with EventBus
 * when the class has @Subscribe methods, and finally calls onCreateFollow. onDestroy undoes the
 * same steps: it hides the dialog, unregisters from EventBus and detaches the presenter.
 */
package com.qb.camera.module.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.jinshu.qb.android.R;
import com.qb.camera.module.home.model.bean.UserEntity;
import com.qb.camera.module.home.ui.BuyVipActivity;
import com.qb.camera.module.home.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import state.AppState;

/**
 * Base of the screens: inflates the screen's binding, creates and attaches its presenter, registers it with
 * EventBus when it has @Subscribe methods, and offers the toolbar title and the loading dialog.
 */
public abstract class BaseActivity<B extends ViewBinding, P extends BasePresenter<?>> extends AppCompatActivity {
    protected B binding;
    protected P mPresenter;
    private Dialog loadingDialog;

    protected abstract B getViewBinding();

    /**
     * Returning null means the screen has no presenter, so onCreate attaches nothing and onDestroy
     * detaches nothing.
     */
    protected P createPresenter() {
        return null;
    }

    /** Runs before the content view is set: window flags, full screen and the like. */
    protected void setWindowFlag() {
    }

    protected void onCreateFollow(@Nullable Bundle savedInstanceState) {
    }

    public B getBinding() {
        return binding;
    }

    public P getMPresenter() {
        return mPresenter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because window features must be requested before the content
        // is set.
        setWindowFlag();
        binding = getViewBinding();
        setContentView(binding.getRoot());
        mPresenter = createPresenter();
        // A presenter is attached only when this screen also implements BaseView. It is still
        // detached in onDestroy either way.
        if (mPresenter != null && this instanceof BaseView) {
            ((BasePresenter) mPresenter).onAttach((BaseView) this);
        }
        // The isRegistered check keeps a second register of the same subscriber away from
        // EventBus.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last, so a subclass sees the binding, the presenter and the subscription already in
        // place.
        onCreateFollow(savedInstanceState);
    }

    private boolean hasSubscriber() {
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public void setTitleText(String title) {
        // When the layout has no toolbarTitleTv, findViewById gives null and the title is skipped.
        TextView titleView = findViewById(R.id.toolbarTitleTv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void showLoadingDialog() {
        // The dialog is built once and reused. Because it is not cancelable, back does not close
        // it, and only hideLoadingDialog does.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.DialogTheme);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
        }
        // Not shown while the screen is finishing or when it is already showing, so repeated calls
        // are harmless.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Leaves the start-up screens: a user whose VIP has not run out goes to the main screen, any other to Buy VIP. */
    public void showAdAfterSplash() {
        UserEntity user = AppState.user;
        // A null user is treated like an expired one and goes to Buy VIP.
        startActivity(new Intent(this, user != null && !user.isExpired() ? MainActivity.class : BuyVipActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroy();
    }
}
