/*
 * Hosts a web page in a JavaScript bridge view so that page scripts can call native features by
 * name and get string answers through callbacks. initView wires the title-bar buttons, the
 * pull-to-refresh container and the web view with its chrome and page clients. initData then has
 * the subclass load a page and registers every bridge handler. Handlers for upload and checkout
 * start another screen and keep their bridge callback in a field, which onActivityResult answers
 * when that screen returns RESULT_OK. The back key and the title-bar back icon share one rule:
 * either step back in web history or destroy the view and close.
 */
package com.dordavia.dldd.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.bmob.v3.helper.GsonUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.dordavia.dldd.R;
import com.dordavia.dldd.bean.AuthorizeType;
import com.dordavia.dldd.bean.ImMessageEvent;
import com.dordavia.dldd.bean.Membership;
import com.dordavia.dldd.bean.MultShareParam;
import com.dordavia.dldd.bean.PushType;
import com.dordavia.dldd.bean.User;
import com.dordavia.dldd.http.parm.GetOrderSerialNumberParm;
import com.dordavia.dldd.http.parm.OpenGreenLoadApplyParm;
import com.dordavia.dldd.presenter.findlove.FindLovePresentImpl;
import com.dordavia.dldd.presenter.other.impl.ThirdPlatformAuthorizePresenterImpl;
import com.dordavia.dldd.presenter.other.impl.UploadFilePresenterImpl;
import com.dordavia.dldd.ui.activity.CheckoutActivity;
import com.dordavia.dldd.ui.activity.coin.BuyCoinActivity;
import com.dordavia.dldd.ui.activity.dynamic.AddDynamicsActivity;
import com.dordavia.dldd.ui.activity.user.AccountAuthorizedActivity;
import com.dordavia.dldd.ui.activity.user.EditUserPhoneActivity;
import com.dordavia.dldd.ui.activity.user.IdCardOCRVerifyActivity;
import com.dordavia.dldd.ui.activity.user.LoginActivity;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.view.other.IThirdPlatformAuthorizeView;
import com.dordavia.dldd.ui.view.other.IUploadFileView;
import com.dordavia.dldd.util.ApkUtil;
import com.dordavia.dldd.util.BitMapUtil;
import com.dordavia.dldd.util.ChooseAlertDialogUtil;
import com.dordavia.dldd.util.DialogUtil;
import com.dordavia.dldd.util.FileHelper;
import com.dordavia.dldd.util.FileUtil;
import com.dordavia.dldd.util.FormatUtil;
import com.dordavia.dldd.util.IntentUtils;
import com.dordavia.dldd.util.LogUtil;
import com.dordavia.dldd.util.MyWebViewClient;
import com.dordavia.dldd.util.PermissionUtil;
import com.dordavia.dldd.util.PopupWindowUtil;
import com.dordavia.dldd.util.ResourcesUtil;
import com.dordavia.dldd.util.ShareUtil;
import com.dordavia.dldd.util.ToastUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.dordavia.dldd.util.UserUtil;
import com.dordavia.dldd.util.pay.OrderProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply the page through loadUrl. initData calls it before handlers are registered, on
 * first start and on every pull-to-refresh.
 */
public abstract class H5BaseActivity extends BaseActivity {

    /**
     * Bundle key under which the share parameter is handed to AddDynamicsActivity when the right
     * title-bar icon is tapped.
     */
    public static final String EXTRA_MULTSHAREPARAM = "multShareParam";

    private static final String TAG = H5BaseActivity.class.getSimpleName();

    /**
     * Public so subclasses can load URLs into it. finishWebView sets it to null after destroying
     * it, and the scroll callback and refresh listener check for null before using it.
     */
    public BridgeWebView bridgeWebView;
    /**
     * Last URL reported by onPageFinished. JumpToPrePage checks it for the returnCloseWebView
     * flag, so it reflects the page that finished loading last, not one still loading.
     */
    private String mCurrentUrl;

    /**
     * H5TITLE is read in initWebView. When that extra is non-empty, it fixes the title bar text
     * and page titles are ignored.
     */
    public static String H5TITLE = "H5TITLE";
    public static String H5URL = "H5URL";

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Callback of the most recent uploadImage call. onActivityResult answers it with the upload
     * results as JSON; a newer uploadImage call replaces it, so only the latest page request gets
     * the answer.
     */
    private CallBackFunction mUploadFileFunction = null;
    /**
     * Request codes that onActivityResult uses to tell the image chooser result from the checkout
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE_UPLOAD = 0;
    private static final int REQUEST_CODE_GOTO_CHECKOUT = 2;

    /**
     * Starts at 9 and is overwritten only when uploadImage receives purely numeric data.
     */
    private int mAlbumMaxSelectableCount = 9;

    /**
     * Set by showShareImgAndData from the page's JSON. The right title-bar icon opens
     * AddDynamicsActivity only while this is non-null and its type is 1.
     */
    private MultShareParam mMultShareParam = null;
    /**
     * Callback of the latest gotoCheckout call. It gets "1" once CheckoutActivity returns
     * RESULT_OK and no answer for any other result.
     */
    private CallBackFunction mPayCallBackFunction;
    /**
     * Shared by getOrderSerialNumberWithoutPay, which creates it, and gotoPay, which acts only if
     * it exists. A gotoPay before any order request is therefore ignored.
     */
    private OrderProxy mOrderPayProxy;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_h5_base;
    }

    @Override
    protected void initView() {
        // The back icon goes through JumpToPrePage, the same rule the hardware back key uses in
        // onKeyDown.
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpToPrePage();
            }
        });
        // The listener is attached up front, but the share icon is only given an image when the
        // page calls showShareImgAndData.
        getIv_base_rightimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMultShareParam != null && mMultShareParam.type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_MULTSHAREPARAM, mMultShareParam);
                    IntentUtils.showActivity(H5BaseActivity.this, AddDynamicsActivity.class, bundle);
                }
            }
        });

        initWebView();

        // Spinning starts immediately and stops in onPageFinished, so the first load shows
        // progress without a pull gesture.
        swipeRefreshLayout = findViewById(R.id.sr1);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_main_color, R.color.app_main_color);
        swipeRefreshLayout.setOnRefreshListener(new MySwipeRefreshLayoutListener());
        swipeRefreshLayout.setRefreshing(true);
        // Lets a pull start a refresh only when the page is at its top. Any positive scrollY means
        // the web view can still scroll up, so the gesture scrolls the page instead; a null view
        // also reports false.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return bridgeWebView != null && bridgeWebView.getScrollY() > 0;
            }
        });
    }

    private void initWebView() {
        bridgeWebView = findViewById(R.id.webView);
        bridgeWebView.getSettings().setJavaScriptEnabled(true);
        bridgeWebView.setWebViewClient(new MyWebViewClient(bridgeWebView));
        // LOAD_NO_CACHE makes every load, including refreshes, fetch from the network rather than
        // the HTTP cache.
        bridgeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        bridgeWebView.getSettings().setDomStorageEnabled(true);
        //启用数据库
        bridgeWebView.getSettings().setDatabaseEnabled(true);
        // setMixedContentMode exists only from API 21. Compatibility mode lets an https page load
        // some http sub-resources instead of blocking all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bridgeWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Final so the anonymous chrome client can read it. When empty, onReceivedTitle fills the
        // title from the page; for example, an empty extra and a page titled "Help" show "Help".
        final String h5Title = getIntent().getStringExtra(H5TITLE);
        setCenterText(h5Title);
        bridgeWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(h5Title) && !TextUtils.isEmpty(title)) {
                    setCenterText(title);
                }
            }

            //用原生弹窗替代js的confirm()
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                // Returning true tells the web view the dialog will settle the script's confirm().
                // The positive button confirms; the neutral button and any cancel of the dialog
                // cancel, so each way of closing gives the script an answer.
                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                b.setTitle("说明").setMessage(message).setPositiveButton("确定", new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).setNeutralButton("取消", new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                b.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                b.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        //屏蔽按键，弹窗只能通过按钮关闭
                        Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                        // Returning true consumes every key, including back, so the dialog can
                        // only be closed with its buttons.
                        return true;
                    }
                });
                AlertDialog dialog = b.create();
                dialog.show();
                return true;
            }

            //重写js alert方法
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                // The alert is shown as a native tip, and the result is cancelled at once. The
                // script resumes without waiting for the user to close the tip.
                ChooseAlertDialogUtil.showTipDialog(H5BaseActivity.this, message, "确定");
                result.cancel();
                return true;
            }
        });
        bridgeWebView.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the spinner started in initView or by a pull-to-refresh, and records the
                // finished URL for JumpToPrePage.
                swipeRefreshLayout.setRefreshing(false);
                mCurrentUrl = url;
                // Plain substring match anywhere in the URL. For example,
                // "...page?showAndroidTitle=false&x=1" hides the native header, while
                // "showAndroidTitle=true" leaves it shown.
                if (url.contains("showAndroidTitle=false")) {
                    setHeadViewDisable();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e(TAG, "onPageStarted:" + url);
            }
        });

        bridgeWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //getHitTestResult().getType()获取长按的点的类型.
                //如果是一张图片,则getType会返回WebView.HitTestResult.IMAGE_TYPE
                //如果是带链接的图片,则getType会返回WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE

                final WebView.HitTestResult hitTestResult = bridgeWebView.getHitTestResult();
                // Only plain images and linked images offer the save dialog. Returning false for
                // other hit types leaves the long press to the web view's default handling.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    ChooseAlertDialogUtil.alertDialogBottom(H5BaseActivity.this, "保存图片", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //save
                            String picUrl = hitTestResult.getExtra();
                            LogUtil.e(TAG, "picUrl:" + picUrl);
                            // The save runs on a new thread so fetching the image URL does not
                            // block the UI thread that handled the tap.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    BitMapUtil.saveUrlImageToGallery(picUrl);
                                }
                            }).start();
                        }
                    }, null);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Loading comes first, then registration. A pull-to-refresh calls initData again, so the
        // page reloads and the same handler names are registered again each time.
        loadUrl();
        initJSRegister();
    }

    /**
     * Each handler receives the raw string the page sent and a CallBackFunction. Calling
     * onCallBack sends a string back to the page's callback; handlers or paths that never call it
     * leave the page waiting without an answer.
     */
    private void initJSRegister() {
        bridgeWebView.registerHandler("testCallback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "testCallback called:" + data);
                function.onCallBack("Response from android");
            }
        });

        bridgeWebView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Toast.makeText(H5BaseActivity.this, "js返回：" + data, Toast.LENGTH_LONG).show();
                function.onCallBack("登录成功");
            }
        });
        /**
         * 获取用户信息
         */
        bridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                // Answers only when the current URL passes UrlUtil.isAppH5Url; otherwise it
                // returns with no answer. A user who is not logged in is sent to LoginActivity,
                // also with no answer.
                if (!UrlUtil.isAppH5Url(bridgeWebView.getUrl())) {
                    return;
                }
                if (UserUtil.isLoginEd()) {
                    function.onCallBack(GsonUtil.toJson(UserUtil.getUser()));
                } else {
                    IntentUtils.showActivity(H5BaseActivity.this, LoginActivity.class);
                }
            }
        });

        bridgeWebView.registerHandler("closeWindow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                // Closes the screen directly without going through finishWebView, so the web view
                // is not destroyed here first.
                H5BaseActivity.this.finish();
            }
        });

        /**
         * 获取会员信息
         */
        bridgeWebView.registerHandler("getNumberInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (UserUtil.isLoginEd()) {
                    Membership membership = UserUtil.getUser().getMembership();
                    // A logged-in user whose membership is null gets no answer at all.
                    if (membership != null) {
                        function.onCallBack(GsonUtil.toJson(membership));
                    }
                } else {
                    IntentUtils.showActivity(H5BaseActivity.this, LoginActivity.class);
                }
            }
        });
        /**
         * 开通绿荷包
         */
        bridgeWebView.registerHandler("openApplyGreenLoad", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // The page's JSON becomes an order parameter, and a new OrderProxy is made per
                    // call. Success answers "1"; failure sends nothing back.
                    OpenGreenLoadApplyParm parm = (OpenGreenLoadApplyParm) GsonUtil.toObject(data, OpenGreenLoadApplyParm.class);
                    if (parm != null) {
                        OrderProxy orderHelper = new OrderProxy(H5BaseActivity.this);
                        orderHelper.setPayResultListener(new OrderProxy.PayResultListener() {
                            @Override
                            public void handleSuccess(String serialNo) {
                                function.onCallBack("1");
                            }

                            @Override
                            public void handleFail(String data) {

                            }
                        });
                        orderHelper.openGreenLoadApply(parm);
                    }
                }
            }
        });
        /**
         * 开通会员
         */
        bridgeWebView.registerHandler("openMembersip", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // Same reply rule as openApplyGreenLoad for a membership order: "1" when the
                    // proxy reports success, nothing on failure.
                    GetOrderSerialNumberParm parm = (GetOrderSerialNumberParm) GsonUtil.toObject(data, GetOrderSerialNumberParm.class);
                    OrderProxy orderHelper = new OrderProxy(H5BaseActivity.this);
                    orderHelper.openMembership(parm);
                    orderHelper.setPayResultListener(new OrderProxy.PayResultListener() {
                        @Override
                        public void handleSuccess(String serialNo) {
                            function.onCallBack("1");
                        }

                        @Override
                        public void handleFail(String data) {

                        }
                    });
                }
            }
        });

        /**
         * 获取订单号，不操作后续支付
         */
        bridgeWebView.registerHandler("getOrderSerialNumberWithoutPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function1) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    GetOrderSerialNumberParm parm = (GetOrderSerialNumberParm) GsonUtil.toObject(data, GetOrderSerialNumberParm.class);
                    // Kept in a field so a later gotoPay can pay this order. For example, a serial
                    // number "A1" answers a JSON object with serialNumber "A1" and state "1".
                    mOrderPayProxy = new OrderProxy(H5BaseActivity.this);
                    mOrderPayProxy.getOrderSerialNumberWithoutPay(parm);
                    mOrderPayProxy.setPayResultListener(new OrderProxy.PayResultListener() {
                        @Override
                        public void handleSuccess(String serialNo) {
                            Map<String, String> result = new HashMap<>();
                            result.put("serialNumber", serialNo);
                            result.put("state", "1");
                            function1.onCallBack(GsonUtil.toJson(result));
                        }

                        @Override
                        public void handleFail(String data) {

                        }
                    });
                }
            }
        });
        /**
         * 开始支付
         */
        bridgeWebView.registerHandler("gotoPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function1) {
                LogUtil.e(TAG, "js返回：" + data);
                // Needs both non-empty data and an earlier order request. setPayResultListener
                // replaces the listener set by getOrderSerialNumberWithoutPay, so from here on
                // only this handler's callback hears results.
                if (!TextUtils.isEmpty(data) && mOrderPayProxy != null) {
                    mOrderPayProxy.gotoPay(data);
                    mOrderPayProxy.setPayResultListener(new OrderProxy.PayResultListener() {
                        @Override
                        public void handleSuccess(String serialNo) {
                            function1.onCallBack("1");
                        }

                        @Override
                        public void handleFail(String data) {

                        }
                    });
                }
            }
        });
        /**
         * 聊天
         */
        bridgeWebView.registerHandler("openChat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // Any exception from parsing or building the chat user, such as a null
                        // result from malformed JSON, is caught and shows a toast with the raw
                        // data instead of crashing.
                        OpenChatUser openChatUser = (OpenChatUser) GsonUtil.toObject(data, OpenChatUser.class);
                        User chatUser = new User();
                        chatUser.setNickname(openChatUser.nickname);
                        chatUser.setIconurl(openChatUser.iconurl);
                        chatUser.setId(openChatUser.id);
                        chatUser.setBmobImObjectId(openChatUser.bmobImObjectId);
                        chatUser.setFlashChat(openChatUser.isFlashChat);
                        chatUser.setFreeChat(openChatUser.isFreeChat);

                        // The presenter is built with a null view, and only its chatClick is used
                        // here.
                        FindLovePresentImpl findLovePresent = new FindLovePresentImpl(null);
                        findLovePresent.chatClick(chatUser, H5BaseActivity.this);
                    } catch (Exception e) {
                        ToastUtil.showToast("H5数据不对：" + data);
                    }
                }
            }
        });
        /**
         * 查看用户详情
         */
        bridgeWebView.registerHandler("goUserHomePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data string is passed unchanged as the user id extra, and no answer is sent
                // back.
                Bundle bundle = new Bundle();
                bundle.putString("userid", data);
                IntentUtils.showActivity(H5BaseActivity.this, UserHomepageActivity.class, bundle);
            }
        });
        /**
         * 分享接口
         */
        bridgeWebView.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "js返回：" + data);
                if (!TextUtils.isEmpty(data)) {
                    // Share outcomes map to page answers: "1" on completion, "-1" on error and
                    // "-2" on cancel.
                    ShareInfo shareInfo = (ShareInfo) GsonUtil.toObject(data, ShareInfo.class);
                    ShareUtil.share(H5BaseActivity.this, shareInfo.title, shareInfo.content, shareInfo.imageUrl,
                            shareInfo.url, new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i,
                                                       HashMap<String, Object> hashMap) {
                                    function.onCallBack("1");
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    function.onCallBack("-1");
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    function.onCallBack("-2");
                                }
                            });
                }
            }
        });
        /**
         * 联系客服
         */
        bridgeWebView.registerHandler("contactUs", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ChooseAlertDialogUtil chooseAlertDialogUtil = new ChooseAlertDialogUtil(H5BaseActivity.this);
                chooseAlertDialogUtil.showCustomerServiceAlertDialog();
            }
        });
        /**
         * 保存图片到本地
         */
        bridgeWebView.registerHandler("saveImgToLocal", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only strings starting with "http" are saved; that prefix also covers "https".
                // Anything else, including empty data, shows a toast with the rejected value.
                if (!TextUtils.isEmpty(data) && data.startsWith("http")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BitMapUtil.saveUrlImageToGallery(data);
                        }
                    }).start();
                } else {
                    ToastUtil.showToast("图片URL格式不对 " + data);
                }
            }
        });
        /**
         * 弹出Toast
         */
        bridgeWebView.registerHandler("toast", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                ToastUtil.showToast(data);
            }
        });

        //type:2为二选一弹窗，其余为提示弹窗；confirm为空时显示"确定"
        bridgeWebView.registerHandler("dialog", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Neither dialog variant reports the user's choice back to the page. The
                // two-button variant passes a null listener, and unparseable data shows nothing.
                DialogParam dialogParam = (DialogParam) GsonUtil.toObject(data, DialogParam.class);
                if (dialogParam != null) {
                    String confirmText = TextUtils.isEmpty(dialogParam.confirm) ? "确定" : dialogParam.confirm;
                    if (dialogParam.type == 2) {
                        String cancelText = TextUtils.isEmpty(dialogParam.cancel) ? "取消" : dialogParam.cancel;
                        ChooseAlertDialogUtil.showTipDialog(H5BaseActivity.this, dialogParam.message, confirmText, cancelText, null);
                    } else {
                        ChooseAlertDialogUtil.showTipDialog(H5BaseActivity.this, dialogParam.message, confirmText);
                    }
                }
            }
        });

        /**
         * 打开H5子页面
         */
        bridgeWebView.registerHandler("openWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The data string is handed as-is to IntentUtils.showH5Activity to open another
                // web screen.
                IntentUtils.showH5Activity(H5BaseActivity.this, data);
            }
        });

        /**
         * 获取apk信息
         */
        bridgeWebView.registerHandler("getApkVersion", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function1) {
                // versionName and processName are prefixed with "" so a null turns into the text
                // "null" rather than a JSON null. For example, a null process name is sent as
                // "null".
                Map<String, Object> result = new HashMap<>();
                result.put("versionCode", ApkUtil.getVersionCode(H5BaseActivity.this));
                result.put("versionName", "" + ApkUtil.getVersionName(H5BaseActivity.this));
                result.put("channel", ResourcesUtil.getString(R.string.app_channel));
                result.put("processName", "" + ApkUtil.getMyProcessName());
                function1.onCallBack(GsonUtil.toJson(result));
            }
        });

        bridgeWebView.registerHandler("setWebViewRefreshEnabled", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the exact string "1" enables pull-to-refresh. Anything else, including
                // "true", "0" or null, disables it.
                if ("1".equals(data)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        /**
         * 上传文件
         */
        bridgeWebView.registerHandler("uploadImage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Numeric data such as "3" sets the count to 3. Non-numeric or empty data keeps
                // the previous value, which is 9 at the start.
                if (FormatUtil.isNumeric(data)) {
                    mAlbumMaxSelectableCount = Integer.parseInt(data);
                }
                mUploadFileFunction = function;
                // Without storage permission, an explanation dialog comes first. Agreeing requests
                // both read and write storage. On denial a toast is shown, and if the user chose
                // never to be asked again, the system settings page is opened.
                if (!PermissionUtil.isHavePermission(H5BaseActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ChooseAlertDialogUtil.showTipDialog(H5BaseActivity.this, "软件想要申请以下权限", "申请您的'存储权限'，以便读取您本地的图片来上传聊天", "同意", "拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AndPermission.with(H5BaseActivity.this)
                                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                            .onGranted(new Action() {//同意权限
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    FileUtil.openImageChooserActivity(H5BaseActivity.this, REQUEST_CODE_CHOOSE_IMAGE_UPLOAD);
                                                }
                                            })
                                            .onDenied(new Action() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    LogUtil.e(TAG, "onDenied:" + permissions);
                                                    ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_tips));
                                                    // 用户否勾选了不再提示并且拒绝了权限。
                                                    if (AndPermission.hasAlwaysDeniedPermission(H5BaseActivity.this, permissions)) {
                                                        AndPermission.permissionSetting(H5BaseActivity.this).execute();
                                                        ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_to_setting));
                                                    }
                                                }
                                            })
                                            .start();
                                }
                            }
                    );
                } else {
                    FileUtil.openImageChooserActivity(H5BaseActivity.this, REQUEST_CODE_CHOOSE_IMAGE_UPLOAD);
                }
            }
        });

        bridgeWebView.registerHandler("getWeiXinOpenId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Both outcomes are posted with runOnUiThread, so the answer reaches the page on
                // the UI thread whichever thread the presenter reports on. Success sends openId
                // with state "1"; failure sends only state "0".
                ThirdPlatformAuthorizePresenterImpl thirdPlatformAuthorizePresenter = new ThirdPlatformAuthorizePresenterImpl(new IThirdPlatformAuthorizeView() {
                    @Override
                    public void onGetOpenIdSuccess(String openId, String authToken) {
                        LogUtil.e(TAG, "onGetOpenIdSuccess:" + openId);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new HashMap<>();
                                map.put("openId", openId);
                                map.put("state", "1");
                                function.onCallBack(GsonUtil.toJson(map));
                            }
                        });
                    }

                    @Override
                    public void onGetOpenIdFail(String errInfo) {
                        LogUtil.e(TAG, "onGetOpenIdFail:" + errInfo);
                        ToastUtil.showToast(errInfo);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> map = new HashMap<>();
                                map.put("state", "0");
                                function.onCallBack(GsonUtil.toJson(map));
                            }
                        });
                    }
                });
                thirdPlatformAuthorizePresenter.goToAuthorize(AuthorizeType.WeiXin);
            }
        });

        bridgeWebView.registerHandler("gotoAccountAuthorizedPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                IntentUtils.showActivity(H5BaseActivity.this, AccountAuthorizedActivity.class);
            }
        });
        bridgeWebView.registerHandler("gotoEditUserPhonePage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                IntentUtils.showActivity(H5BaseActivity.this, EditUserPhoneActivity.class);
            }
        });
        bridgeWebView.registerHandler("gotoIdCardOCRVerifyPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                IntentUtils.showActivity(H5BaseActivity.this, IdCardOCRVerifyActivity.class);
            }
        });

        bridgeWebView.registerHandler("gotoCheckout", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Stored before CheckoutActivity starts. onActivityResult answers "1" when that
                // screen returns RESULT_OK for REQUEST_CODE_GOTO_CHECKOUT.
                mPayCallBackFunction = function;
                GetOrderSerialNumberParm parm = (GetOrderSerialNumberParm) GsonUtil.toObject(data, GetOrderSerialNumberParm.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_ORDER_PARAM", parm);
                IntentUtils.showActivityForResult(H5BaseActivity.this, CheckoutActivity.class, bundle, REQUEST_CODE_GOTO_CHECKOUT);
            }
        });

        bridgeWebView.registerHandler("updateUserInfoFromServer", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                UserUtil.updateUserInfoFromServer();
            }
        });

        bridgeWebView.registerHandler("showShareImgAndData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Shows the share icon in the title bar; tapping it then acts on the parameter
                // stored here, as wired in initView.
                setRightImage(R.drawable.icon_share);
                mMultShareParam = (MultShareParam) GsonUtil.toObject(data, MultShareParam.class);
            }
        });

        bridgeWebView.registerHandler("goToChargeCoinPage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (UserUtil.isLoginEd()) {
                    IntentUtils.showActivity(H5BaseActivity.this, BuyCoinActivity.class);
                } else {
                    IntentUtils.showActivity(H5BaseActivity.this, LoginActivity.class);
                }
            }
        });

        bridgeWebView.registerHandler("receiveNewLightImMsg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "receiveNewLightImMsg:" + data);

                if (!TextUtils.isEmpty(data)) {
                    // Empty data shows nothing; otherwise the raw string is shown as a push
                    // notice.
                    PopupWindowUtil.showPushNotifyWindow(PushType.LightIM, data);
                }
            }
        });

        bridgeWebView.registerHandler("updateUnreadLightImMsgCount", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(TAG, "updateUnreadLightImMsgCount:" + data);

                if (FormatUtil.isNumeric(data)) {
                    // A numeric count such as "5" is posted on the default EventBus as an
                    // ImMessageEvent for any subscriber. Non-numeric data is dropped.
                    EventBus.getDefault().post(new ImMessageEvent(Integer.parseInt(data)));
                }
            }
        });

        bridgeWebView.registerHandler("getIsSupportIm", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Always answers "1", whatever data the page sends.
                function.onCallBack("1");
            }
        });
    }

    /**
     * 主动调用js中注册的方法
     */
    public void testWebFun() {
        // Calls the page's handler named "functionInJs" with a fixed string and shows whatever the
        // page answers in a toast.
        bridgeWebView.callHandler("functionInJs", "android data",
                new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Toast.makeText(H5BaseActivity.this, "js返回数据：" + data, Toast.LENGTH_LONG).show();
                    }

                });
    }


    /**
     * The returnCloseWebView flag takes precedence over history. For example, a page URL
     * containing "returnCloseWebView=true" closes the screen even if earlier pages could be
     * revisited.
     */
    private void JumpToPrePage() {
        if (!TextUtils.isEmpty(mCurrentUrl) && mCurrentUrl.contains("returnCloseWebView=true")) {
            finishWebView();
        } else {
            if (bridgeWebView != null && bridgeWebView.canGoBack()) {
                bridgeWebView.goBack();
            } else {
                finishWebView();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes, so the stored bridge
        // callbacks get no answer in that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_IMAGE_UPLOAD:
                    if (data != null) {
                        LogUtil.e(TAG, "data:" + Matisse.obtainPathResult(data));
                        // The Matisse path list is only logged. The single file uploaded comes
                        // from the path FileHelper resolves for data.getData(), and an empty path
                        // skips the upload.
                        String filePath = FileHelper.getFileAbsolutePath(this, data.getData());
                        if (!TextUtils.isEmpty(filePath)) {
                            IUploadFileView uploadFileView = new IUploadFileView() {
                                @Override
                                public void showToast(String message) {
                                    ToastUtil.showToast(message);
                                }

                                @Override
                                public void showProgress() {
                                    DialogUtil.showDialog("上传中", H5BaseActivity.this);
                                }

                                @Override
                                public void hideProgress() {
                                    DialogUtil.hideDialog(H5BaseActivity.this);
                                }

                                @Override
                                public void onUploadSuccess(Map<String, List<String>> results) {
                                    LogUtil.e(TAG, "文件上传成功：" + results);
                                    // Answers the callback kept by the latest uploadImage call
                                    // with the results map as JSON.
                                    if (mUploadFileFunction != null) {
                                        mUploadFileFunction.onCallBack(GsonUtil.toJson(results));
                                    }
                                }
                            };
                            List<String> filePathList = new ArrayList<>();
                            filePathList.add(filePath);
                            UploadFilePresenterImpl uploadFilePresenter = new UploadFilePresenterImpl(uploadFileView);
                            uploadFilePresenter.uploadFile(filePathList);
                        }
                    }
                    break;
                case REQUEST_CODE_GOTO_CHECKOUT:
                    if (mPayCallBackFunction != null) {
                        // Checkout success is reported as "1"; the checkout screen's result data
                        // is not read.
                        mPayCallBackFunction.onCallBack("1");
                    }
                    break;
            }
        }
    }

    private void finishWebView() {
        if (bridgeWebView != null) {
            // The view is destroyed before finish and then set to null, so the null checks in the
            // scroll callback and refresh listener skip it afterwards.
            bridgeWebView.destroy();
            bridgeWebView = null;
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and never reaches super, so closing the screen
        // happens only through JumpToPrePage.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            JumpToPrePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刷新本页面，重新加载URL
     */
    public void refreshUrl() {
        // Reloads the current page in place, unlike a pull-to-refresh, which runs initData and so
        // calls loadUrl and registers the handlers again.
        bridgeWebView.reload();
    }

    public abstract void loadUrl();

    private class MySwipeRefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            Log.i(TAG, "onRefresh");
            // The null check skips the refresh once finishWebView has destroyed the view.
            if (bridgeWebView != null) {
                initData();
            }
        }
    }

    /**
     * Gson targets for page JSON. Field names must match the keys the page sends; a key that
     * doesn't match leaves its field at the default of null or false.
     */
    class OpenChatUser {
        public String nickname;
        public String iconurl;
        public String id;
        public String bmobImObjectId;
        public boolean isFlashChat;
        public boolean isFreeChat;
    }

    class ShareInfo {
        public String title;
        public String content;
        public String imageUrl;
        public String url;
    }

    /**
     * type 2 gives a two-button dialog; any other value, including a missing type that defaults to
     * 0, gives a single-button tip.
     */
    class DialogParam {
        public String confirm;
        public String cancel;
        public String message;
        public int type;
    }
}
