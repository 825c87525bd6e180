package com.dordavia.dldd.bean;

/**
 * 钱包, 以 JSON 存在 SP "Wallet".
 */
public class Wallet {

    /**
     * 金币余额
     */
    private long coin;

    public long getCoin() {
        return coin;
    }

    /**
     * The balance is a long, matching Gift.coin prices.
     */
    public void setCoin(long coin) {
        this.coin = coin;
    }
}
