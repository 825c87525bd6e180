// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebView): a WebView that keeps native handlers by name, routes page messages to them and calls handlers the page registered.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Page side (installed by BridgeWebViewClient.onPageFinished; the page may listen for the
 * "WebViewJavascriptBridgeReady" document event):
 * <pre>
 * WebViewJavascriptBridge.callHandler(name, data, function (answer) {..})  // calls a native handler
 * WebViewJavascriptBridge.registerHandler(name, function (data, answer) {..}) // callable from callHandler
 * </pre>
 * Data travels as strings (objects are JSON.stringify'd). The page reaches Java through the
 * JavascriptInterface "AndroidBridge"; native handlers run on the main thread.
 */
public class BridgeWebView extends WebView {

    private static final String JS_INTERFACE = "AndroidBridge";
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var pageHandlers={},callbacks={},seq=0;"
            + "function str(d){return d==null?null:(typeof d==='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "init:function(){},"
            + "registerHandler:function(name,fn){pageHandlers[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='cb_'+(++seq);callbacks[id]=cb;}"
            + JS_INTERFACE + ".send(name,str(data),id);},"
            + "_fromNative:function(id,data){var cb=callbacks[id];if(cb){delete callbacks[id];cb(data);}},"
            + "_callPage:function(name,data,id){var h=pageHandlers[name];if(h){h(data,function(r){"
            + JS_INTERFACE + ".response(id,str(r));});}}"
            + "};"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageInterface(), JS_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the page's handler registered under handlerName; its answer goes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_cb_" + (++callbackSeq);
            pendingCallbacks.put(id, callBack);
        }
        // JsBridge queues calls made before the page is ready; here a call made before the bridge
        // script runs is silently dropped by the && guard.
        runJs("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._callPage("
                + quote(handlerName) + "," + quote(data) + "," + quote(id) + ");");
    }

    /**
     * Page-side entry: the page calls the native handler handlerName with data; its answer goes to
     * function. The page's messages come through here; tests may call it directly to act as the page.
     */
    public void dispatchFromPage(String handlerName, String data, CallBackFunction function) {
        // An unknown handler name is ignored here; JsBridge hands it to its default handler.
        BridgeHandler handler = handlers.get(handlerName);
        if (handler != null) {
            handler.handler(data, function);
        }
    }

    void injectBridgeScript() {
        runJs(BRIDGE_JS);
    }

    private void runJs(final String script) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /**
     * Called by the bridge script (on the WebView's JavaBridge thread); public because the WebView reaches it by reflection.
     */
    public final class PageInterface {

        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatchFromPage(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null && !callbackId.isEmpty()) {
                                runJs("WebViewJavascriptBridge._fromNative(" + quote(callbackId) + "," + quote(answer) + ");");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = pendingCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
