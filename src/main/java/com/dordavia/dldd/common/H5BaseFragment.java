/*
 * Hosts a bridged WebView in a pull-to-refresh layout and lets the loaded page call native
 * handlers by name. initView sets up the refresh spinner and WebView clients, and initData has the
 * subclass load its page through loadUrl before registering every handler. A pull-down runs
 * initData again, and the finished page load hides the spinner that initView started. The page can
 * also store a callback that onVisibleToUser fires whenever the fragment becomes visible.
 */
package com.dordavia.dldd.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import cn.bmob.v3.helper.GsonUtil;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.ImMessageEvent;
import com.dordavia.dldd.bean.PushType;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.util.ActivityUtil;
import com.dordavia.dldd.util.ApkUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.ListUtil;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.MyWebViewClient;
import com.dordavia.dldd.util.PopupWindowUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses only supply the page by implementing loadUrl; the layout, WebView settings and bridge
 * handlers all come from here.
 */
public abstract class H5BaseFragment extends BaseFragment{
    /**
     * Bound by ButterKnife from the shared layout; handlers below turn it on or off at the page's
     * request.
     */
    @BindView(R.id.sr1)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.webView)
    public BridgeWebView bridgeWebView;
    /**
     * Holds the callback from the page's latest setPageVisibleListener call, replaced on each call
     * and null until the page registers one.
     */
    private CallBackFunction pageVisibleListener;

    @Override
    protected void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.app_main_color, R.color.app_main_color);                //刷新圆圈颜色
        // The spinner shows from the start and is only hidden in onPageFinished, so the first load
        // is shown as a refresh.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {                                 //下拉时触发
                // Reloads the page and registers the JS handlers again, the same steps as the
                // first load.
                initData();                                      //同意请求数据
            }
        });
        initWebView();
    }

    private void initWebView() {
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView));
        // Uses cached resources whenever they exist, even if expired, and only goes to the network
        // otherwise.
        bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        bridgeWebView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        bridgeWebView.getSettings().setDatabaseEnabled(true);

        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder builder=new AlertDialog.Builder(view.getContext());
                builder.setTitle("说明".toString())

                        .setMessage(message)

                        .setPositiveButton("确定".toString(), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                result.confirm();

                            }

                        })

                        .setNeutralButton("取消".toString(),new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();

                            }

                        });

                // Covers a dialog dismissed without a button, so the page's confirm call still
                // gets an answer.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {


                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();

                    }

                });

                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,

                                         KeyEvent event) {

                        Log.v("onJsConfirm","keyCode=="+keyCode+"event="+event);

                        // Returning true consumes every key event, so the back key does not close
                        // the dialog through this path.
                        return true;

                    }

                });

                builder.create().show();

                return true;

            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                ChooseAlertDialogUtil.showTipDialog(getActivity(), message, "确定");
                result.cancel();
                return true;

            }
        });

        // A WebView keeps one client, so this BridgeWebViewClient, set after MyWebViewClient, is
        // the one in effect once initWebView returns.
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the spinner shown by initView or by a pull-down once the page has loaded.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e(TAG, "onPageStarted:" + url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // Refresh can only start when the page is scrolled to the top; at scrollY 40, for
                // example, a downward drag scrolls the page instead.
                return bridgeWebView!=null&&bridgeWebView.getScrollY() > 0;
            }
        });

    }

    public abstract void loadUrl();

    /**
     * Runs on the first load and on each pull-down, so each refresh reloads the URL and
     * re-registers every handler under the same names.
     */
    @Override
    protected void initData() {
        loadUrl();
        initJSRegister();
    }

    private void initJSRegister() {
        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    1.getUserInfo调用
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                // Answers only for a logged-in user and a URL accepted by UrlUtil.isAppH5Url;
                // otherwise no callback is made and the page's callback never fires.
                if (UserUtil.isLoginEd() && UrlUtil.isAppH5Url(bridgeWebView.getUrl())) {
                    function.onCallBack(new Gson().toJson(UserUtil.getUser()));
                }
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    2.toast调用
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ToastUtil.showToast(data);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    3.弹出对话框
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("dialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends JSON read into H5BaseActivity.DialogParam; if that yields null,
                // nothing is shown.
                H5BaseActivity.DialogParam dialogParam = (H5BaseActivity.DialogParam) GsonUtil.toObject(data, H5BaseActivity.DialogParam.class);
                if (dialogParam != null) {
                    String confirmText;
                    if (TextUtils.isEmpty(dialogParam.confirm)) {
                        confirmText = "确定";
                    }
                    else {
                        confirmText = dialogParam.confirm;
                    }

                    // Type 2 gives a two-button dialog with no click listener; any other type
                    // gives one button. For example, {"type":2,"message":"x"} shows 确定 and 取消
                    // because both button texts are empty.
                    if (dialogParam.type == 2) {//二选对话框
                        String cancelText;
                        if (TextUtils.isEmpty(dialogParam.cancel)) {
                            cancelText = "取消";
                        }
                        else {
                            cancelText = dialogParam.cancel;
                        }
                        ChooseAlertDialogUtil.showTipDialog(getActivity(), dialogParam.message, confirmText, cancelText, null);
                    }
                    else {
                        ChooseAlertDialogUtil.showTipDialog(getActivity(), dialogParam.message, confirmText);
                    }
                }
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    4.打开H5窗口
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("openWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                IntentUtils.showH5Activity(getContext(), data);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    5.获取apk信息
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("getApkVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, Object> apkVersionMap = new HashMap<>();
                // The result is a JSON object with four keys: versionCode, versionName, channel
                // and processName. Adding "" turns a null version name or process name into the
                // text "null" rather than leaving the value out.
                apkVersionMap.put("versionCode", ApkUtil.getVersionCode(getContext()));
                apkVersionMap.put("versionName", "" + ApkUtil.getVersionName(getContext()));
                apkVersionMap.put("channel", ResourcesUtil.getString(R.string.app_channel));
                apkVersionMap.put("processName", ApkUtil.getMyProcessName()+"");
                function.onCallBack(GsonUtil.toJson(apkVersionMap));
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    6.设置Wbview是否可刷新
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("setWebViewRefreshEnabled", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the exact string "1" enables pull-to-refresh; any other value, including
                // null, disables it.
                if ("1".equals(data)) {
                    swipeRefreshLayout.setEnabled(true);
                }
                else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    7.登记WebView窗口
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("putWebViewActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Hands ActivityUtil the page-supplied string together with this fragment; the
                // refresh and close handlers below also take page-supplied strings.
                ActivityUtil.getInstance().putWebViewActivity(data, H5BaseFragment.this);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    8.刷新WebView窗口
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("refreshWebViewActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ActivityUtil.getInstance().refreshWebView(data);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    9.关闭WebView窗口
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("closeWebViewActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The page sends a comma-separated list, so "a,b" becomes the two entries "a" and
                // "b" passed to closeWebViewActivity.
                List<String> list = Arrays.asList(data.split(","));
                if (!ListUtil.isEmpty(list)) {
                    ActivityUtil.getInstance().closeWebViewActivity(list);
                }
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    10.禁用Wbview刷新
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("disableWebViewRefresh", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                swipeRefreshLayout.setEnabled(false);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    11.H5页面设置可见监听
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("setPageVisibleListener", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Keeps the bridge callback so it can be invoked later from onVisibleToUser rather
                // than answered now.
                pageVisibleListener = function;
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    11.H5页面跳转登录页面
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("gotoLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens the login screen from the hosting activity; no reply is sent back to the
                // page.
                IntentUtils.showActivity(getActivity(), LoginActivity.class);
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    11.H5页面监听LightIMN新消息
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("receiveNewLightImMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "receiveNewLightImMsg:" + data);
                // An empty or null payload shows no popup; any other text goes unchanged to the
                // LightIM push popup.
                if (!TextUtils.isEmpty(data)){
                    PopupWindowUtil.showPushNotifyWindow(PushType.LightIM,data);
                }
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //js调用java方法一    11.H5页面监听更新未读消息数
        /////////////////////////////////////////////////////////////////////////////////////////////////
        bridgeWebView.registerHandler("updateUnreadLightImMsgCount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "updateUnreadLightImMsgCount:" + data);
                // Only numeric strings are parsed, so "5" posts an ImMessageEvent with count 5 on
                // the default EventBus, while "" or "abc" posts nothing.
                if (FormatUtil.isNumeric(data)) {
                    EventBus.getDefault().post(new ImMessageEvent(Integer.parseInt(data)));
                }
            }
        });
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_h5_base;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        LogUtil.e(TAG,"H5BaseFragment onVisibleToUser");
        // The stored bridge callback is invoked on the UI thread with an empty string, and only if
        // the page has registered one.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pageVisibleListener != null) {
                    pageVisibleListener.onCallBack("");
                }
            }
        });
    }
}
