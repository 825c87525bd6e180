package com.dordavia.dldd.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.parm.EmptyParam;
import com.dordavia.dldd.http.parm.IAPIParams;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Method;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The device info the app puts in every request is part of its sign: the backend accepts the request only with it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void requestIsAcceptedOnlyWithTheDeviceInfoItWasSignedWith() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("MI 9");
        TestApplication.login("13800000631");
        // the envelope HttpClient builds for a request (encrypted)
        Method envelope = HttpClient.class.getDeclaredMethod("getCommonEncrypt", IAPIParams.class);
        envelope.setAccessible(true);
        String sent = (String) envelope.invoke(new HttpClient(), new EmptyParam("CODE0028"));
        JsonObject env = JsonParser.parseString(AesEncodeUtil.decrypt(sent)).getAsJsonObject();

        String deviceInfo = DeviceUtil.getDeviceInfo(RuntimeEnvironment.getApplication());
        assertEquals(deviceInfo, env.get("deviceInfo").getAsString());
        assertTrue(deviceInfo.startsWith("Xiaomi MI 9;Android "));
        assertEquals(200, post(sent).get("code").getAsInt());

        env.addProperty("deviceInfo", "HUAWEI P30;Android 10(29)");
        JsonObject refused = post(AesEncodeUtil.encrypt(env.toString()));
        assertEquals(-2, refused.get("code").getAsInt());
        assertEquals("签名校验失败", refused.get("errorDec").getAsString());
    }

    /** Posts an encrypted envelope as the app's client does (a JSON string body). */
    private static JsonObject post(String encrypted) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), new Gson().toJson(encrypted));
        Request request = new Request.Builder().url(TestApplication.server().getBaseUrl() + "req").post(body).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
