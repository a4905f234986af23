/*
 * Gives each tab or page a fixed order of steps. onAttach keeps the host activity, and
 * onCreateView inflates the binding and attaches the presenter when the fragment is a BaseView.
 * onViewCreated runs initView and then loadData. onDestroyView detaches the presenter, so every
 * view the fragment creates gets its own presenter.
 */
package com.qb.camera.module.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the tabs and pages: inflates the binding, creates and attaches the presenter, then calls initView
 * and loadData once the view exists.
 */
public abstract class BaseFragment<B extends ViewBinding, P extends BasePresenter<?>> extends Fragment {
    protected B binding;
    protected P mPresenter;
    @Nullable
    protected FragmentActivity mActivity;

    protected abstract B getViewBinding();

    protected P createPresenter() {
        return null;
    }

    protected void initView(View view) {
    }

    protected void loadData() {
    }

    public B getBinding() {
        return binding;
    }

    public P getMPresenter() {
        return mPresenter;
    }

    @Nullable
    public FragmentActivity getMActivity() {
        return mActivity;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken from requireActivity, which throws if there is no host activity.
        mActivity = requireActivity();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = getViewBinding();
        // A new presenter is created on each view creation, which pairs with the detach in
        // onDestroyView.
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof BaseView) {
            ((BasePresenter) mPresenter).onAttach((BaseView) this);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Called after initView, so the data arrives when the views are already set up.
        loadData();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            // Detached when the view goes, not when the fragment does, because a fragment can
            // outlive its view.
            mPresenter.onDetach();
        }
        super.onDestroyView();
    }
}
