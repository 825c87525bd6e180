/*
 * Hosts the letter list as two switchable pages inside a ToggleTopFragmentView, with received
 * letters first and sent letters second. The title bar's right text marks letters as read. It is
 * shown only while the received page is selected, and its click is forwarded to the
 * received-letters fragment kept from initData.
 */
package com.dordavia.dldd.ui.activity.letter;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.LetterResult;
import com.dordavia.dldd.ui.fragment.other.ReceivedLetterFragment;
import com.dordavia.dldd.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

//收到的信件
public class ReceivedLetterActivity extends BaseActivity {
    //切换信件的布局
    @BindView(R.id.ttf_letter_list)
    ToggleTopFragmentView ttf_letter_list;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_receive_letter;
    }

    @Override
    protected void initView() {
        setCenterText("信件列表");
        setLeftImage(R.drawable.back_normal);
        setRightText("标记为已读");
    }

    @Override
    protected void initData() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Kept in a final local so the right-text click listener below can call onMakeReadClick on
        // this exact instance.
        final ReceivedLetterFragment receivedLetterFragment = ReceivedLetterFragment.newInstance(LetterResult.LetterType.received);
        fragmentList.add(receivedLetterFragment);
        fragmentList.add(ReceivedLetterFragment.newInstance(LetterResult.LetterType.sended));
        // Titles pair with fragmentList by index, so index 0 is the received page that the
        // position check below relies on.
        String[] titles = new String[]{"收到的信件", "发送的信件"};
        ttf_letter_list.initDate(this, fragmentList, titles);
        ttf_letter_list.setOnPageIndexChangeListener(new ToggleTopFragmentView.OnPageIndexChangeListener() {
            @Override
            public void onChange(int position) {
                if (position == 0) {
                    getTv_base_rightText().setVisibility(View.VISIBLE);
                } else {
                    getTv_base_rightText().setVisibility(View.GONE);
                }
            }
        });
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receivedLetterFragment.onMakeReadClick();
            }
        });
    }

}
