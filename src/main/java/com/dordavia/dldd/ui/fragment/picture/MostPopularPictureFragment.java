/*
 * Shows SinglePicture records in a grid ordered by their loveCount, highest first, and opens a
 * detail screen for the tapped one. onCreateView inflates the layout and then calls initView.
 * initView fires an asynchronous Bmob query and registers the click listener immediately. When
 * results arrive, the callback stores them in the shared singlePictures field and installs the
 * adapter. Taps read that field, so positions line up with what the adapter shows.
 */
package com.dordavia.dldd.ui.fragment.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.SinglePicture;
import com.dordavia.dldd.ui.activity.SingleImageDetailActivity;
import com.dordavia.dldd.ui.adapter.AlbumDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class MostPopularPictureFragment extends Fragment {

    private static final String TAG = "MostPopularPicture";
    private View inflate;
    /**
     * Empty until the query returns. It is then replaced by the result list, which both the
     * adapter and the click handler index.
     */
    private List<SinglePicture> singlePictures;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_most_popular_picture, container, false);
        initView();
        return inflate;
    }

    private void initView() {
        final GridView gv_album_list = (GridView) inflate.findViewById(R.id.gv_mostpicture_list);
        singlePictures = new ArrayList<>();
        BmobQuery<SinglePicture> singlePictureBmobQuery = new BmobQuery<>();
        // The minus prefix requests descending order on loveCount, so a picture with 50 loves
        // comes before one with 3.
        singlePictureBmobQuery.order("-loveCount");
        singlePictureBmobQuery.findObjects(new FindListener<SinglePicture>() {
            @Override
            public void done(List<SinglePicture> list, BmobException e) {
                Log.i(TAG, "list:" + list);
                // A null or empty result leaves the grid without an adapter, so nothing is shown
                // or clickable.
                if (list!=null && list.size()>0){
                    singlePictures = list;
                    AlbumDataAdapter albumDataAdapter = new AlbumDataAdapter(getContext());
                    albumDataAdapter.setAdapterDataSinglePictureList(singlePictures);
                    gv_album_list.setAdapter(albumDataAdapter);
                }
            }
        });
        gv_album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the icon URL is passed on, under the key localIconUrl, rather than the
                // whole record.
                SinglePicture singlePicture = singlePictures.get(position);
                Intent intent = new Intent(getActivity(),SingleImageDetailActivity.class);
                intent.putExtra("localIconUrl", singlePicture.getIconUrl());
                startActivity(intent);
            }
        });
    }

}
