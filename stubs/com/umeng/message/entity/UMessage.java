// Stand-in for the Umeng push SDK (com.umeng.message.entity.UMessage): one delivered push message, kept as its raw JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

/**
 * A push message in Umeng's payload shape, e.g.
 * {"display_type":"notification","body":{"title":"..","text":"..","after_open":"go_app"},"extra":{"type":".."}}.
 * display_type "custom" makes it a custom (pass-through) message; body.after_open picks the click path
 * ("go_app", "go_activity" with body.activity, "go_custom").
 */
public class UMessage {

    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
    }

    public JSONObject getRaw() {
        return raw;
    }
}
