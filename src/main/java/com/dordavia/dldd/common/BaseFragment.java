/*
 * Gives fragments a fixed view setup and a visibility callback that works across ViewPager paging,
 * hide/show and resume. Three lifecycle entry points each check the same conditions (view inited,
 * resumed, user-visible hint, not hidden) and all pass into one dispatcher. The dispatcher marks
 * the first visibility of each view. The two private flags are the shared state, and onDestroyView
 * clears both along with the view bindings.
 */
package com.dordavia.dldd.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类。onCreateView 顺序：inflate 布局 → ButterKnife.bind → initView → initData。
 * 页面对用户可见时（ViewPager 切换到本页 setUserVisibleHint、回到前台 onResume、show 出来 onHiddenChanged）
 * 回调 onVisibleToUser；每个视图第一次可见时先回调一次 onFirstVisibleToUser。两者都只在 initData 之后发生。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * An instance field rather than a static one, so each subclass logs under its own simple class
     * name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * 布局根View
     */
    protected View inflate;

    /**
     * Holds the ButterKnife binding made in onCreateView; it is unbound and nulled in
     * onDestroyView so the fragment drops its references to views of a destroyed layout.
     */
    private Unbinder unbinder;

    /**
     * initData 已执行，视图存在
     */
    private boolean isViewInited = false;

    /**
     * 当前视图是否已经回调过 onFirstVisibleToUser
     */
    private boolean isFirstVisibleDone = false;

    protected abstract int attachLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        inflate = inflater.inflate(attachLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        initData();
        // Set only after initData returns, so no visibility callback can run before a subclass has
        // set up its views and data.
        isViewInited = true;
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图还没创建时，由之后的 onResume 回调
        if (isVisibleToUser && isViewInited && isResumed() && !isHidden()) {
            // Fires here only when paging onto a fragment that is already resumed and shown; in
            // every other case onResume or onHiddenChanged dispatches later.
            dispatchVisibleToUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so onVisibleToUser fires again each time the screen returns to the
        // foreground, not only on first show.
        if (isViewInited && getUserVisibleHint() && !isHidden()) {
            dispatchVisibleToUser();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to shown dispatches; hiding never does.
        if (!hidden && isViewInited && isResumed() && getUserVisibleHint()) {
            dispatchVisibleToUser();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later setUserVisibleHint or onHiddenChanged on a fragment without a
        // view does not dispatch.
        isViewInited = false;
        // 视图重建后需要重新做首次可见的初始化
        isFirstVisibleDone = false;
        // After the first unbind the field is null, so a repeated onDestroyView skips the unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void dispatchVisibleToUser() {
        // The flag is set before the call, so onFirstVisibleToUser runs at most once per view and
        // always before the matching onVisibleToUser.
        if (!isFirstVisibleDone) {
            isFirstVisibleDone = true;
            onFirstVisibleToUser();
        }
        onVisibleToUser();
    }

    /**
     * 第一次对用户可见
     */
    protected void onFirstVisibleToUser() {
    }

    /**
     * 每次对用户可见
     */
    protected void onVisibleToUser() {
    }
}
