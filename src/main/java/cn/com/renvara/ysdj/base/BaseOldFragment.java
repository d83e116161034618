/*
 * Support-library Fragment base that inflates getContentViewLayoutID without attaching it, binds
 * ButterKnife views in onViewCreated, then calls initViewsAndEvents, and releases the binding in
 * onDestroyView. Unlike BaseImmersionFragment, it has no status-bar hook and keeps the attaching
 * Context instead of the Activity.
 */
package cn.com.renvara.ysdj.base;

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
 * Fragment base: inflates getContentViewLayoutID, binds it, then initViewsAndEvents.
 */
public abstract class BaseOldFragment extends Fragment {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewLayoutID(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here, once the view exists, lets initViewsAndEvents use the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        initViewsAndEvents();
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is still null if onViewCreated never ran, so there is nothing to release.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
