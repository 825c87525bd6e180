/*
 * A WebViewClient for a BridgeWebView that adds nothing to BridgeWebViewClient, so the bridge
 * library keeps handling its JavaScript messages.
 */
package com.dordavia.dldd.util;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * 默认的 WebViewClient（保持 JsBridge 消息处理）
 */
public class MyWebViewClient extends BridgeWebViewClient {

    public MyWebViewClient(BridgeWebView webView) {
        super(webView);
    }
}
