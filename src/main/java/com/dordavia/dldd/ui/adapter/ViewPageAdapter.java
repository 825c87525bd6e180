/*
 * Supplies ViewPager pages from a list of articles, each showing the article's title and its
 * image, which xUtils loads after UrlUtil completes the URL. Positions run up to
 * Integer.MAX_VALUE, and position % 4 folds each one onto the first four articles, so position 6
 * shows article 2. Tapping a page starts ShowArticleDetailActivity with the article URL in the
 * articleurl extra. Pages are never reused: each one is inflated, added to the container and
 * returned as the key that destroyItem removes.
 */
package com.dordavia.dldd.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Article;
import com.dordavia.dldd.ui.activity.ShowArticleDetailActivity;
import com.dordavia.dldd.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class ViewPageAdapter extends PagerAdapter {

	Context context;

	private List<Article> articleList;

	public ViewPageAdapter(Context context, List<Article> articleList) {
		this.context = context;
		this.articleList = articleList;
	}

	// 获取当前要显示view的position，返回view。当前item不一定显示哪个view，
	// 因为整个PagerAdapter设计是无限循环滑动切换的，因此用position % 4取余。
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 为当前viewpager的索引
		int index = position % 4;
		final View view = View.inflate(context, R.layout.view_homeviewpage,
				null);
		ImageView iv_home_pageitem = (ImageView) view
				.findViewById(R.id.iv_home_pageitem);
		TextView tv_home_itemtitle = (TextView) view
				.findViewById(R.id.tv_home_itemtitle);

		// If the list has fewer than four articles, the leftover indexes give a page with no
		// image, title or click action; with two articles, positions 2 and 3 of every cycle are
		// blank.
		if (index < articleList.size()) {
			final Article article = articleList.get(index);
			/**
			 *M需要和V关联，数据本是多元的，多种元素或属性，这几个元素去显示在多个地方多个控件上。
			 */
			x.image().bind(iv_home_pageitem,
					UrlUtil.getWholeImageUrl(article.getArticleImageUrl()));
			tv_home_itemtitle.setText(article.getArticleTitle());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String articleurl = article.getArticleUrl();
					Intent intent = new Intent(context, ShowArticleDetailActivity.class);
					intent.putExtra("articleurl", articleurl);
					context.startActivity(intent);
				}
			});
		}

		container.addView(view);
		return view;
	}

	// 删除一个要销毁的position对应的view
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	// 用来判断instantiateItem(ViewGroup container, int position)函数所返回来的Key与一个页面视图是否是原先那个
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
