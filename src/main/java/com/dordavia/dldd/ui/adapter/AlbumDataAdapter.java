/*
 * Builds album tiles for the gallery's second-level list from whichever of three data sources has
 * been set: a list of album categories, a list of single pictures, or one category whose picture
 * URLs become the tiles. getCount and getView check the three fields in the same order (category
 * list, then picture list, then single category), so the first non-null source decides both the
 * row count and how each row is filled. Rows reuse inflated views through a holder kept in the
 * view tag. Each tile image is loaded through xUtils' image binding.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.AlbumCategory;
import com.dordavia.dldd.bean.SinglePicture;
import com.dordavia.dldd.view.RoundRectImageView;

import java.util.List;

import org.xutils.x;

/**
 * 多功能的图库页面二级列表adapter
 */
public class AlbumDataAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only one of these three sources is meant to drive the list; the setters below just replace a
     * reference and never clear the others.
     */
    private List<AlbumCategory> albumCategories;
    private List<SinglePicture> singlePictures;
    private AlbumCategory albumCategory;

    public AlbumDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Setting this list makes category mode win over the other two sources, since it is checked
     * first everywhere.
     */
    public void setAdapterDataAlbumCategoryList(List<AlbumCategory> list) {
        albumCategories = list;
    }

    public void setAdapterDataSinglePictureList(List<SinglePicture> list) {
        singlePictures = list;
    }

    public void setAdapterDataAlbumCategory(AlbumCategory list) {
        albumCategory = list;
    }

    @Override
    public int getCount() {
        // With all three sources null the list is empty, so getView is never asked for a row.
        if (albumCategories != null) {
            return albumCategories.size();
        } else if (singlePictures != null) {
            return singlePictures.size();
        } else if (albumCategory != null) {
            // The single category's picture list holds plain URL strings; getView uses each one
            // directly as a tile's image.
            return albumCategory.getPictureList().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // The row is inflated and its child views looked up once, then the holder rides on the
        // view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.view_item_album, null);
            holder = new MyHolder();
            holder.iv_album_iamge = (RoundRectImageView) convertView.findViewById(R.id.iv_album_iamge);
            holder.iv_album_count = (TextView) convertView.findViewById(R.id.iv_album_count);
            holder.iv_album_name = (TextView) convertView.findViewById(R.id.iv_album_name);
            holder.iv_album_lovecount = (TextView) convertView.findViewById(R.id.iv_album_lovecount);
            holder.iv_iv_album_love = (ImageView) convertView.findViewById(R.id.iv_iv_album_love);

            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        String imageUrl = "";
        int loveCount;
        if (albumCategories != null) {
            AlbumCategory album = albumCategories.get(position);
            imageUrl = album.getIconUrl();
            loveCount = album.getLoveCount();

            holder.iv_album_name.setText(album.getName());
            holder.iv_album_count.setText(album.getPictureCount() + "张图片");
            holder.iv_album_lovecount.setText(loveCount + "");
        } else if (singlePictures != null) {
            // Picture mode shows only the image and its love count; the album name and picture
            // count are hidden.
            holder.iv_album_count.setVisibility(View.GONE);
            holder.iv_album_name.setVisibility(View.GONE);
            SinglePicture singlePicture = singlePictures.get(position);
            imageUrl = singlePicture.getIconUrl();
            loveCount = singlePicture.getLoveCount();
            holder.iv_album_lovecount.setText(loveCount + "");
        } else if (albumCategory != null) {
            // Single-category mode shows nothing but the image, so the love icon and count are
            // hidden as well.
            holder.iv_album_count.setVisibility(View.GONE);
            holder.iv_album_name.setVisibility(View.GONE);
            holder.iv_iv_album_love.setVisibility(View.GONE);
            holder.iv_album_lovecount.setVisibility(View.GONE);
            imageUrl = albumCategory.getPictureList().get(position);
        }
        // Binding starts an asynchronous load into the rounded image view for whichever URL the
        // chosen branch produced.
        x.image().bind(holder.iv_album_iamge, imageUrl);
        return convertView;
    }

    private class MyHolder {
        RoundRectImageView iv_album_iamge;
        TextView iv_album_count;
        TextView iv_album_name;
        ImageView iv_iv_album_love;
        TextView iv_album_lovecount;
    }
}
