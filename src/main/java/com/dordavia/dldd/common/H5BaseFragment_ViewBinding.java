/*
 * Copies the swipe-refresh layout and bridge web view out of an inflated view tree into the
 * fragment's fields, and nulls them on unbind, which works once per binding.
 */
package com.dordavia.dldd.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.dordavia.dldd.R;

public class H5BaseFragment_ViewBinding implements Unbinder {
  private H5BaseFragment target;

  public H5BaseFragment_ViewBinding(H5BaseFragment target, View source) {
    this.target = target;

    // Required lookups fail if the id is missing or the view has another type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr1, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'bridgeWebView'", BridgeWebView.class);
  }

  @Override
  public void unbind() {
    H5BaseFragment target = this.target;
    // A second call fails here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.bridgeWebView = null;
  }
}
