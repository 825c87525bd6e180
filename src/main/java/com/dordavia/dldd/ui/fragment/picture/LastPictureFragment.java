/*
 * Shows SinglePicture records in a grid, newest first, and opens a detail screen for the tapped
 * picture. onCreateView inflates the layout and then calls initView. initView starts an
 * asynchronous Bmob query and attaches the click listener right away, without waiting for results.
 * The query callback replaces the shared singlePictures field and installs the adapter. The click
 * handler reads that same field at tap time, so a grid position maps to the picture the adapter
 * was given.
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

public class LastPictureFragment extends Fragment {

    private static final String TAG = "LastPictureFragment";
    private View inflate;
    /**
     * Starts as an empty list and is swapped for the query result. The adapter and the click
     * handler both index into whatever list it holds.
     */
    private List<SinglePicture> singlePictures;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_last_picture, container, false);
        initView();
        return inflate;
    }

    private void initView() {
        final GridView gv_album_list = (GridView) inflate.findViewById(R.id.gv_lastpicture_list);
        singlePictures = new ArrayList<>();
        BmobQuery<SinglePicture> singlePictureBmobQuery = new BmobQuery<>();
        // The leading minus sorts by creation time in descending order, so the newest picture
        // lands in the first grid cell.
        singlePictureBmobQuery.order("-createdAt");
        singlePictureBmobQuery.findObjects(new FindListener<SinglePicture>() {
            @Override
            public void done(List<SinglePicture> list, BmobException e) {
                Log.i(TAG, "list:" + list);
                // On a null or empty result no adapter is set, so the grid stays blank and offers
                // nothing to tap.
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
                // The position is valid for this list because the adapter was built from the same
                // list object.
                SinglePicture singlePicture = singlePictures.get(position);
                Intent intent = new Intent(getActivity(),SingleImageDetailActivity.class);
                intent.putExtra("localIconUrl", singlePicture.getIconUrl());
                startActivity(intent);
            }
        });
    }

}
