package com.dordavia.dldd.util.pay.alipay;

/**
 * 支付宝支付结果 (PayTask 返回的 resultStatus / result / memo)
 */
public class PayResult {

    /**
     * Numeric text; ALiPayUtil parses it into the int it passes to the listener.
     */
    public String resultStatus;
    public String result;
    public String memo;
}
