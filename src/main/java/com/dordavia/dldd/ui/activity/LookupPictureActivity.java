package com.dordavia.dldd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.AlbumCategory;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.util.EnumUtil;
import com.dordavia.dldd.util.UrlUtil;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看大图 (可左右滑动), 点击图片关闭.
 * 来源 EXTRA_FROM (EnumUtil.LookupBigImageFrom): 1 相册 ("albumCategory"), 2 动态 ("dynamics"),
 * 3 用户头像 ("EXTRA_USERHEADICON"); 起始位置 EXTRA_CURIMAGELISTINDEX.
 */
public class LookupPictureActivity extends BaseActivity {

    private static final String EXTRA_FROM = "EXTRA_FROM";
    private static final String EXTRA_CURIMAGELISTINDEX = "EXTRA_CURIMAGELISTINDEX";
    private static final String EXTRA_USERHEADICON = "EXTRA_USERHEADICON";
    private static final String EXTRA_ALBUMCATEGORY = "albumCategory";
    private static final String EXTRA_DYNAMICS = "dynamics";

    private List<String> mImageUrlList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_lookup_picture;
    }

    @Override
    protected void initView() {
        setHeadViewDisable();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        EnumUtil.LookupBigImageFrom from = EnumUtil.LookupBigImageFrom.getFrom(intent.getIntExtra(EXTRA_FROM, 0));
        mImageUrlList.clear();
        switch (from) {
            case Album:
                // 相册图片地址原样加载 (同 AlbumDataAdapter)
                AlbumCategory albumCategory = intent.getParcelableExtra(EXTRA_ALBUMCATEGORY);
                if (albumCategory != null && albumCategory.getPictureList() != null) {
                    mImageUrlList.addAll(albumCategory.getPictureList());
                }
                break;
            case Dynamic:
                Dynamics dynamics = intent.getParcelableExtra(EXTRA_DYNAMICS);
                if (dynamics != null) {
                    // 大图用原图列表, 没有时用缩略图列表; 解析方式同动态列表
                    String imageListSrc = !TextUtils.isEmpty(dynamics.imagelist) ? dynamics.imagelist : dynamics.imageList_smaller;
                    if (!TextUtils.isEmpty(imageListSrc) && !imageListSrc.equals("[]")) {
                        String[] imageList = imageListSrc.replace("[", "").replace("]", "")
                                .replace(" ", "").replace("\"", "").split(",");
                        for (String imageUrl : imageList) {
                            mImageUrlList.add(UrlUtil.getWholeImageUrl(imageUrl));
                        }
                    }
                }
                break;
            case UserHeadIcon:
                mImageUrlList.add(UrlUtil.getWholeImageUrl(intent.getStringExtra(EXTRA_USERHEADICON)));
                break;
        }

        ViewPager vp_lookup_picture = (ViewPager) findViewById(R.id.vp_lookup_picture);
        vp_lookup_picture.setAdapter(new PicturePagerAdapter());
        int curIndex = intent.getIntExtra(EXTRA_CURIMAGELISTINDEX, 0);
        if (curIndex > 0 && curIndex < mImageUrlList.size()) {
            vp_lookup_picture.setCurrentItem(curIndex);
        }
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(LookupPictureActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            x.image().bind(imageView, mImageUrlList.get(position));
            // 点击图片关闭
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
