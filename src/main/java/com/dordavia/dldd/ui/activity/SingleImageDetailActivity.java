/*
 * Full-screen viewer for one image, whose location comes in the "localIconUrl" extra. Values that
 * start with http are passed through UrlUtil.getWholeImageUrl and loaded with the xUtils image
 * loader, and anything else is decoded as a local file. Tapping the image closes the page.
 */
package com.dordavia.dldd.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.util.UrlUtil;

import org.xutils.x;

/**
 * 查看单张图片的页面
 */
public class SingleImageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The full-screen flag is applied after super.onCreate and hides the status bar for this
        // page.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {
        setHeadViewDisable();

        final ImageView photoView = findViewById(R.id.iv_chatimage_iamge);

        Intent intent = getIntent();
        String localIconUrl = intent.getStringExtra("localIconUrl");
        // Any value beginning with http, https included, is loaded over the network; a path such
        // as /sdcard/a.jpg is decoded from disk instead.
        if (localIconUrl.startsWith("https") || localIconUrl.startsWith("http")) {
            x.image().bind(photoView, UrlUtil.getWholeImageUrl(localIconUrl));
        } else {
            // decodeFile returns null when the file cannot be decoded, and that leaves the view
            // with no image.
            Bitmap bitmap = BitmapFactory.decodeFile(localIconUrl);
            if (photoView != null) {
                photoView.setImageBitmap(bitmap);
            }
        }

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_singleimage_detail;
    }
}
