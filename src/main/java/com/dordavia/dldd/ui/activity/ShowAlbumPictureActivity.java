/*
 * Shows the pictures of one album in a grid. The AlbumCategory arrives as a parcelable inside the
 * "bundle" extra, fills an AlbumDataAdapter and gives the page its title. Tapping a cell opens
 * LookupPictureActivity with the same album, the tapped position and the Album value of
 * LookupBigImageFrom.
 */
package com.dordavia.dldd.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.AlbumCategory;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.ui.adapter.AlbumDataAdapter;
import com.dordavia.dldd.util.EnumUtil;
import com.dordavia.dldd.util.IntentUtils;

/**
 * 展示相册图片列表的页面
 */
public class ShowAlbumPictureActivity extends BaseActivity {

    @Override
    protected void initView() {

        setLeftImage(R.drawable.back_normal);
        // The back icon just finishes this activity.
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAlbumPictureActivity.this.finish();
            }
        });

        GridView gv_albumpicture_list = findViewById(R.id.gv_albumpicture_list);

        Intent intent = getIntent();
        final Bundle bundle = intent.getBundleExtra("bundle");
        // Without the bundle extra the grid gets no adapter, no title is set and taps do nothing.
        if (bundle != null) {
            final AlbumCategory albumCategory = bundle.getParcelable("albumCategory");
            AlbumDataAdapter albumDataAdapter = new AlbumDataAdapter(ShowAlbumPictureActivity.this);
            albumDataAdapter.setAdapterDataAlbumCategory(albumCategory);
            gv_albumpicture_list.setAdapter(albumDataAdapter);
            setCenterText(albumCategory.getName());

            gv_albumpicture_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A new Bundle is built for each tap; the position is the grid index, so
                    // tapping the third cell passes 2 as EXTRA_CURIMAGELISTINDEX.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("albumCategory", albumCategory);
                    bundle.putInt("EXTRA_CURIMAGELISTINDEX", position);
                    bundle.putInt("EXTRA_FROM", EnumUtil.LookupBigImageFrom.Album.value);
                    IntentUtils.showActivity(ShowAlbumPictureActivity.this, LookupPictureActivity.class, bundle);
                }
            });

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_show_album_picture;
    }
}
