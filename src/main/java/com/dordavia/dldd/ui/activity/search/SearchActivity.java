/*
 * Runs a keyword search and shows the results in up to three sections: users, dynamics and media.
 * A search starts from the keyboard action or the search label and is sent to the presenter built
 * in initData. The results come back through searchSuccess, which fills each section's list,
 * header, empty label and more label. Every section gets a fresh adapter built with the submitted
 * keyword held in mKeyWord, and tapping a row opens a user homepage, a dynamic's detail screen or
 * a web page. The back icon finishes the activity.
 */
package com.dordavia.dldd.ui.activity.search;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.Medium;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.common.BaseActivity;
import com.dordavia.dldd.http.entity.Dynamics;
import com.dordavia.dldd.http.entity.SearchContentResult;
import com.dordavia.dldd.presenter.search.ISearchPresent;
import com.dordavia.dldd.presenter.search.impl.SearchPresentImpl;
import com.dordavia.dldd.ui.activity.dynamic.DynamicsDetailActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.adapter.serach.SearchDynamicAdapter;
import com.dordavia.dldd.ui.adapter.serach.SearchMediumAdapter;
import com.dordavia.dldd.ui.adapter.serach.SearchUserAdapter;
import com.dordavia.dldd.ui.view.other.ISearchView;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.KeyboardUtils;
import com.dordavia.dldd.util.ToastUtil;

import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView {

  @BindView(R.id.iv_search_leftimage)
  ImageView iv_search_leftimage;
  @BindView(R.id.tv_pair_search)
  TextView tv_pair_search;
  @BindView(R.id.et_search_input)
  EditText et_search_input;

  @BindView(R.id.lv_search_user)
  ListView lv_search_user;
  @BindView(R.id.lv_search_dynamic)
  ListView lv_search_dynamic;
  @BindView(R.id.lv_search_medium)
  ListView lv_search_medium;

  @BindView(R.id.tv_search_type1)
  TextView tv_search_type1;
  @BindView(R.id.tv_search_type2)
  TextView tv_search_type2;
  @BindView(R.id.tv_search_type3)
  TextView tv_search_type3;

  @BindView(R.id.tv_search_empty1)
  TextView tv_search_empty1;
  @BindView(R.id.tv_search_empty2)
  TextView tv_search_empty2;
  @BindView(R.id.tv_search_empty3)
  TextView tv_search_empty3;

  @BindView(R.id.ll_search_result)
  LinearLayout ll_search_result;

  @BindView(R.id.tv_search_user_more)
  TextView tv_search_user_more;
  @BindView(R.id.tv_search_dynamic_more)
  TextView tv_search_dynamic_more;
  @BindView(R.id.tv_search_medium_more)
  TextView tv_search_medium_more;

  /**
   * Created in initData; search() calls it, so initData must have run before any search.
   */
  private ISearchPresent mSearchPresent;
  /**
   * Holds the last non-empty query actually submitted, not the live contents of the text box, so
   * the adapters built in searchSuccess get the words that produced the results.
   */
  private String mKeyWord = "";

  @Override
  protected int attachLayoutRes() {
    return R.layout.activity_search;
  }

  @Override
  protected void initView() {
    setHeadViewDisable();
    // setFilters replaces the field's filters with a single 17-character length cap.
    et_search_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
    et_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action starts a search, whatever its actionId, and returning true marks the
        // action as handled.
        search();
        return true;
      }
    });
  }

  @OnClick({R.id.iv_search_leftimage, R.id.tv_pair_search})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_search_leftimage:
        // Both views are wired to this method by the binding class, and this method tells them
        // apart by view id.
        finish();
        break;
      case R.id.tv_pair_search:
        search();
        break;
    }
  }

  private void search() {
    // The keyboard is hidden before the check, so it closes even when the input is empty.
    KeyboardUtils.hideKeyboard(et_search_input);
    String wantPairStr = et_search_input.getText().toString();
    // Text is not trimmed: a single space counts as non-empty and is sent. An empty box only shows
    // a prompt and leaves mKeyWord unchanged.
    if (!TextUtils.isEmpty(wantPairStr)) {
      mKeyWord = wantPairStr;
      mSearchPresent.search(wantPairStr);
    } else {
      ToastUtil.showToast("请输入搜索内容");
    }
  }


  @Override
  protected void initData() {
    mSearchPresent = new SearchPresentImpl(this);
  }

  /**
   * A null result leaves the screen as it was, while any non-null list, even an empty one, makes
   * the result area visible. Only sections present in result are touched, so a section missing
   * this time keeps what an earlier search showed.
   */
  @Override
  public void searchSuccess(List<SearchContentResult> result) {
    // These arrays are indexed by section position i, while the switch below picks the list view
    // by type. Sections are therefore expected in the order user, dynamic, medium, and result may
    // hold at most three entries.
    final TextView[] typeTvs = {tv_search_type1, tv_search_type2, tv_search_type3};
    final TextView[] emptyTvs = {tv_search_empty1, tv_search_empty2, tv_search_empty3};
    final TextView[] moreTvs = {tv_search_user_more, tv_search_dynamic_more, tv_search_medium_more};
    if (null != result) {
      ll_search_result.setVisibility(View.VISIBLE);
      for (int i = 0; i < result.size(); i++) {
        final SearchContentResult searchContentResult = result.get(i);
        SearchContentResult.SearchType type = SearchContentResult.SearchType.getSearchType(searchContentResult.type);
        // The header always takes the section's tag, whether or not the section has rows.
        typeTvs[i].setText(searchContentResult.tag);
        switch (type) {
          case User:
            // A non-empty section replaces its adapter and hides its labels. A null or empty
            // section drops its rows and shows its empty label.
            if (searchContentResult.userList != null && searchContentResult.userList.size() > 0) {
              // Each search builds a new adapter, given mKeyWord, which replaces the previous one
              // instead of updating it.
              SearchUserAdapter searchUserAdapter = new SearchUserAdapter(searchContentResult.userList, this, mKeyWord);
              lv_search_user.setAdapter(searchUserAdapter);
              emptyTvs[i].setVisibility(View.GONE);
              moreTvs[i].setVisibility(View.GONE);
              // The listener captures this search's section, so a tap reads from the same list the
              // adapter shows, indexed by row position.
              lv_search_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  Bundle bundle = new Bundle();
                  // The user id travels under the "userid" key.
                  bundle.putString("userid", ((User) searchContentResult.userList.get(position)).getId());
                  IntentUtils.showActivity(SearchActivity.this,
                      UserHomepageActivity.class,
                      bundle);
                }
              });

              moreTvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              });
            } else {
              // Clearing the adapter removes rows left from an earlier search, while the more
              // label keeps whatever visibility it had.
              lv_search_user.setAdapter(null);
              emptyTvs[i].setVisibility(View.VISIBLE);
            }
            break;
          case Dynamic:
            if (searchContentResult.dynamicsList != null && searchContentResult.dynamicsList.size() > 0) {
              SearchDynamicAdapter searchDynamicAdapter = new SearchDynamicAdapter(searchContentResult.dynamicsList, this, mKeyWord);
              lv_search_dynamic.setAdapter(searchDynamicAdapter);
              emptyTvs[i].setVisibility(View.GONE);
              moreTvs[i].setVisibility(View.GONE);
              lv_search_dynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  Bundle bundle = new Bundle();
                  // String concatenation turns the id into the text value the bundle stores under
                  // "dynamicsid".
                  bundle.putString("dynamicsid", "" + ((Dynamics) searchContentResult.dynamicsList.get(position)).id);
                  IntentUtils.showActivity(SearchActivity.this,
                      DynamicsDetailActivity.class,
                      bundle);
                }
              });

              moreTvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              });
            } else {
              lv_search_dynamic.setAdapter(null);
              emptyTvs[i].setVisibility(View.VISIBLE);
            }
            break;
          case Medium:
            if (searchContentResult.mediumList != null && searchContentResult.mediumList.size() > 0) {
              SearchMediumAdapter searchMediumAdapter = new SearchMediumAdapter(searchContentResult.mediumList, this, mKeyWord);
              lv_search_medium.setAdapter(searchMediumAdapter);
              emptyTvs[i].setVisibility(View.GONE);
              moreTvs[i].setVisibility(View.GONE);
              lv_search_medium.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                  // Media open as a web page from their own URL rather than in a native screen.
                  Medium medium = searchContentResult.mediumList.get(position);
                  IntentUtils.showH5Activity(SearchActivity.this, medium.getUrl());
                }
              });

              moreTvs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              });
            } else {
              lv_search_medium.setAdapter(null);
              emptyTvs[i].setVisibility(View.VISIBLE);
            }
            break;
          // An unrecognized type gets only its header text.
          default:
            break;
        }
      }
    }
  }

  @Override
  public void showToast(String message) {
    ToastUtil.showToast(message);
  }

  @Override
  public void showProgress() {
    // A progress dialog shows while a search runs, and hideProgress closes it.
    DialogUtil.showDialog("正在搜索，请稍后", this);
  }

  @Override
  public void hideProgress() {
    DialogUtil.hideDialog(this);
  }
}
