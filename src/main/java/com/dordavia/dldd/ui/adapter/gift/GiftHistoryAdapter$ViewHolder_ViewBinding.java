/*
 * Connects the views of one GiftHistoryAdapter row to its ViewHolder's fourteen fields, and clears
 * them again in unbind. ButterKnife.bind in the holder's constructor creates this object with the
 * holder and the inflated row view. The constructor must run before any field is used, and unbind
 * may run only once.
 */
package com.dordavia.dldd.ui.adapter.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordavia.dldd.R;

public class GiftHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind nulls it so that a repeat call can be detected.
     */
    private GiftHistoryAdapter.ViewHolder target;

    public GiftHistoryAdapter$ViewHolder_ViewBinding(GiftHistoryAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from source or the view has another class; the
        // quoted text only names the field in that error. The layout view_item_gift_rank_history
        // must therefore contain all fourteen ids.
        target.tv_rank_rankvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_rankvalue, "field 'tv_rank_rankvalue'", TextView.class);
        target.iv_icon_headimg = Utils.findRequiredViewAsType(source, R.id.iv_icon_headimg, "field 'iv_icon_headimg'", ImageView.class);
        target.tv_icon_nickname = Utils.findRequiredViewAsType(source, R.id.tv_icon_nickname, "field 'tv_icon_nickname'", TextView.class);
        target.ll_area_sexage = Utils.findRequiredViewAsType(source, R.id.ll_area_sexage, "field 'll_area_sexage'", LinearLayout.class);
        target.iv_me_sex = Utils.findRequiredViewAsType(source, R.id.iv_me_sex, "field 'iv_me_sex'", ImageView.class);
        target.tv_me_age = Utils.findRequiredViewAsType(source, R.id.tv_me_age, "field 'tv_me_age'", TextView.class);
        target.tv_goods_img = Utils.findRequiredViewAsType(source, R.id.tv_goods_img, "field 'tv_goods_img'", ImageView.class);
        target.tv_icon_count = Utils.findRequiredViewAsType(source, R.id.tv_icon_count, "field 'tv_icon_count'", TextView.class);
        target.tv_rank_coinvalue = Utils.findRequiredViewAsType(source, R.id.tv_rank_coinvalue, "field 'tv_rank_coinvalue'", TextView.class);
        target.tv_icon_adtype = Utils.findRequiredViewAsType(source, R.id.tv_icon_adtype, "field 'tv_icon_adtype'", TextView.class);
        target.tv_buy_adtext = Utils.findRequiredViewAsType(source, R.id.tv_buy_adtext, "field 'tv_buy_adtext'", TextView.class);
        target.ll_coin_goods = Utils.findRequiredViewAsType(source, R.id.ll_coin_goods, "field 'll_coin_goods'", LinearLayout.class);
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.tv_icon_modify = Utils.findRequiredViewAsType(source, R.id.tv_icon_modify, "field 'tv_icon_modify'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftHistoryAdapter.ViewHolder target = this.target;
        // Only the first unbind passes this check. It nulls target, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once every field is cleared, any later use of the holder's views throws
        // NullPointerException until the holder is bound again.
        target.tv_rank_rankvalue = null;
        target.iv_icon_headimg = null;
        target.tv_icon_nickname = null;
        target.ll_area_sexage = null;
        target.iv_me_sex = null;
        target.tv_me_age = null;
        target.tv_goods_img = null;
        target.tv_icon_count = null;
        target.tv_rank_coinvalue = null;
        target.tv_icon_adtype = null;
        target.tv_buy_adtext = null;
        target.ll_coin_goods = null;
        target.tv_goods_name = null;
        target.tv_icon_modify = null;
    }
}
