/*
 * Shows two tabbed lists of super likes, one received and one sent, inside a
 * ToggleTopFragmentView. initView sets the title bar, and initData builds one
 * ReceiveSuperLikeFragment per SuperLikeType and passes them, with their titles, to the toggle
 * view. initData relies on ttf_letter_list already being bound to the layout.
 */
package com.dordavia.dldd.ui.activity.superlike;

import android.support.v4.app.Fragment;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.SuperLikeResult;
import com.dordavia.dldd.ui.fragment.other.ReceiveSuperLikeFragment;
import com.dordavia.dldd.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class SuperLikeListActivity extends BaseActivity {


    @Override
    protected void initView() {
        setCenterText("心动爆灯列表");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {
        // The fragment order must match the titles array: index 0 is received and index 1 is sent.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReceiveSuperLikeFragment.newInstance(SuperLikeResult.SuperLikeType.received));
        fragments.add(ReceiveSuperLikeFragment.newInstance(SuperLikeResult.SuperLikeType.sended));
        String[] titles = {"收到的", "发出的"};
        ttf_letter_list.initDate(this, fragments, titles);
    }

    @BindView(R.id.ttf_letter_list)
    ToggleTopFragmentView ttf_letter_list;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_super_like_list;
    }

}
