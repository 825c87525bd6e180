// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeHandler): a native handler the page can call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * @param data     what the page sent
     * @param function answers the page (may be left uncalled)
     */
    void handler(String data, CallBackFunction function);
}
