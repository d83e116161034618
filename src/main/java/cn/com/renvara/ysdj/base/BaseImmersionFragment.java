/*
 * Support-library Fragment base that inflates the subclass's layout, binds ButterKnife views to
 * it, then runs two hooks in a fixed order: initImmersionBar for status-bar setup, then initView.
 * The binding lasts from onViewCreated to onDestroyView, so bound fields are usable only between
 * those calls.
 */
package cn.com.renvara.ysdj.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base for pages that draw under the status bar: inflates getLayoutId, binds it, then
 * initImmersionBar and initView.
 */
public abstract class BaseImmersionFragment extends Fragment {

    /**
     * The host Activity, taken from getActivity in onAttach rather than from the passed context.
     */
    protected Activity mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initImmersionBar();
        initView();
    }

    protected abstract int getLayoutId();

    public void initImmersionBar() {
    }

    protected void initView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
