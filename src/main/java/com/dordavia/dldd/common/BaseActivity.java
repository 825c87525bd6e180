/*
 * Base activity that places each subclass layout under a shared title bar, binds views with
 * ButterKnife, and then calls initView and initData. onCreate sets the shared layout, finds the
 * title-bar views, inflates attachLayoutRes into the content frame, and only then binds, so
 * ButterKnife sees views from both layouts. Each setter fills in one title-bar element and makes
 * it visible, and the getters let subclasses attach their own listeners.
 */
package com.dordavia.dldd.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类：标题栏（左图/左文字、中间标题、右图/右文字）+ 内容区。
 * onCreate 顺序：setContentView(标题栏布局) → 内容布局填入内容区 → ButterKnife.bind → initView → initData
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Logging tag taken from the runtime subclass's simple name, so each screen logs under its own
     * name.
     */
    protected String TAG = getClass().getSimpleName();

    private View rl_base_title;
    private ImageView iv_base_leftimage;
    private TextView tv_base_leftText;
    private TextView tv_base_centerText;
    private ImageView iv_base_rightimage;
    private TextView tv_base_rightText;

    private Unbinder unbinder;

    /**
     * 内容区布局
     */
    protected abstract int attachLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, because until then those views do not
        // exist and every lookup returns null.
        setContentView(R.layout.activity_base);
        rl_base_title = findViewById(R.id.rl_base_title);
        iv_base_leftimage = findViewById(R.id.iv_base_leftimage);
        tv_base_leftText = findViewById(R.id.tv_base_leftText);
        tv_base_centerText = findViewById(R.id.tv_base_centerText);
        iv_base_rightimage = findViewById(R.id.iv_base_rightimage);
        tv_base_rightText = findViewById(R.id.tv_base_rightText);
        // 左侧图片默认为返回
        iv_base_leftimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        FrameLayout fl_base_content = findViewById(R.id.fl_base_content);
        // attachToRoot is true, so the inflated content is added straight into the frame and no
        // separate addView call is needed.
        LayoutInflater.from(this).inflate(attachLayoutRes(), fl_base_content, true);

        // Binding happens after inflation so that fields bound to views in the subclass layout are
        // found; binding any earlier would miss them.
        unbinder = ButterKnife.bind(this);
        // initView runs before initData, so data loading can use views that are already
        // configured.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind releases the bound views after destruction, and resetting the field to null stops
        // a second unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Call the setters only after onCreate has set up the base layout, for example from initView;
     * before that these view fields are null.
     */
    public void setCenterText(String text) {
        tv_base_centerText.setText(text);
        tv_base_centerText.setVisibility(View.VISIBLE);
    }

    public void setLeftImage(int drawableRes) {
        iv_base_leftimage.setImageResource(drawableRes);
        iv_base_leftimage.setVisibility(View.VISIBLE);
    }

    public void setLeftText(String text) {
        tv_base_leftText.setText(text);
        tv_base_leftText.setVisibility(View.VISIBLE);
    }

    public void setRightImage(int drawableRes) {
        iv_base_rightimage.setImageResource(drawableRes);
        iv_base_rightimage.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        tv_base_rightText.setText(text);
        tv_base_rightText.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏整个标题栏
     */
    public void setHeadViewDisable() {
        // GONE takes the bar out of the layout entirely, so the content area can use its space.
        rl_base_title.setVisibility(View.GONE);
    }

    public ImageView getIv_base_leftimage() {
        return iv_base_leftimage;
    }

    public ImageView getIv_base_rightimage() {
        return iv_base_rightimage;
    }

    public TextView getTv_base_leftText() {
        return tv_base_leftText;
    }

    public TextView getTv_base_rightText() {
        return tv_base_rightText;
    }
}
