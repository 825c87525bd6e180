/*
 * Tip banner that inflates its layout and shows a content string; setData ignores empty content,
 * so the text already shown stays in place.
 */
package com.dordavia.dldd.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.util.LogUtil;

public class TopTipsView extends RelativeLayout {
    /**
     * The simple class name serves as the log tag for the init message.
     */
    private static final String TAG = TopTipsView.class.getSimpleName();
    OnCloseClickListener onCloseClickListener;
    private TextView tv_tips_content;

    public TopTipsView(Context context) {
        super(context);
        init(context, null);
    }

    public TopTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LogUtil.e(TAG, "init");
        View view = inflate(context, R.layout.view_top_tips, this);
        // The cast requires the layout's tv_tips_content to be a TextView.
        tv_tips_content = (TextView) view.findViewById(R.id.tv_tips_content);
    }

    /**
     * Only content is displayed. A null or empty value keeps the earlier text, for example the
     * layout's default.
     */
    public void setData(String title, String content) {
        if (!TextUtils.isEmpty(content)) {
            tv_tips_content.setText(content);
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public interface OnCloseClickListener {
        void onClose();
    }

}
