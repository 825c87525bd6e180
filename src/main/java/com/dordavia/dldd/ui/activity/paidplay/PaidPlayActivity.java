/*
 * Shows paid-play listings as tabbed pages, one for each play type fetched through a presenter.
 * initData starts the type query and reads an optional preselected type from the launching intent.
 * The presenter then calls back through IPaidPlayTypeView. onLoadPlayTypeSuccess builds a fragment
 * and a tab label for each type, wires the pager and tabs, and jumps to the requested type.
 * Progress and toast callbacks arrive through the same view interface.
 */
package com.dordavia.dldd.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.PaidplayType;
import com.dordavia.dldd.presenter.paidplay.impl.QueryPaidPlayTypePresenterImpl;
import com.dordavia.dldd.ui.adapter.ViewPageFragmentPagerAdapter;
import com.dordavia.dldd.ui.fragment.paidplay.PaidPlayFragment;
import com.dordavia.dldd.ui.view.paidplay.IPaidPlayTypeView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PaidPlayActivity extends BaseActivity implements IPaidPlayTypeView {

    /**
     * Intent extra key whose string value names the type to open first; when it is absent or empty
     * the pager stays on its first page.
     */
    public final static String EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE";

    TabLayout tab_layout;
    ViewPager vp_top_fragment;
    TextView empty_view;

    /**
     * Set in initData and read only once the type list has arrived.
     */
    String mCurType;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_play;
    }

    @Override
    protected void initView() {
        setCenterText("有偿陪玩");

        setLeftImage(R.drawable.back_normal);

        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        QueryPaidPlayTypePresenterImpl presenter = new QueryPaidPlayTypePresenterImpl(this);
        presenter.QueryPaidPlayTypeList();

        // Assigned after the query call returns, so the preselection in onLoadPlayTypeSuccess sees
        // it only if that callback runs after this line.
        mCurType = getIntent().getStringExtra(EXTRA_KEY_TYPE);
    }

    private void addTabToTabLayout(String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            tab_layout.addTab(tab_layout.newTab().setText(arr[i]));
        }
    }

    @Override
    public void onLoadPlayTypeSuccess(List<PaidplayType> data) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (PaidplayType item : data) {
            // Each type yields one page fragment keyed by its type and one tab label, so index i
            // in data, fragments and labels refers to the same type.
            fragments.add(PaidPlayFragment.newInstance(item.type));
            labels.add(item.label);
        }

        String[] arr = new String[labels.size()];
        labels.toArray(arr);
        addTabToTabLayout(arr);

        ViewPageFragmentPagerAdapter adapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        adapter.addTitlesAndFragments(arr, fragments);

        vp_top_fragment.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        vp_top_fragment.setOffscreenPageLimit(1);

        tab_layout.setupWithViewPager(vp_top_fragment);

        // Example: if data holds types "x", "y", "z" and the extra is "y", setCurItem selects page
        // 1.
        if (!TextUtils.isEmpty(mCurType)) {
            setCurItem(mCurType, data);
        }
    }

    /**
     * Linear search for the first item whose type equals the requested one; if none matches, the
     * current page is left unchanged.
     */
    private void setCurItem(String type, List<PaidplayType> data) {
        for (int i = 0; i < data.size(); i++) {
            PaidplayType item = data.get(i);
            // type is non-empty here, so calling equals on it is never a null dereference; an item
            // with a null type simply fails to match.
            if (type.equals(item.type)) {
                vp_top_fragment.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        // Shows a dialog with the loading string, tied to this activity; hideProgress dismisses
        // it.
        DialogUtil.showDialog(ResourcesUtil.getString(R.string.loading), this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
