package com.dordavia.dldd.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dordavia.dldd.util.IntentUtils;

/**
 * 文章详情: 把轮播传来的 "articleurl" 交给 H5Activity 显示, 自身随即关闭.
 */
public class ShowArticleDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentUtils.showH5Activity(this, getIntent().getStringExtra("articleurl"));
        finish();
    }
}
