/*
 * Builds the HTTP body for a JSON request param by encrypting its JSON text instead of sending it
 * plain. The key is the web token from BaseSocket. A built-in default key is used instead for five
 * account and password endpoints, or whenever that token is empty.
 */
package com.zalveren.miaolive.net.converter;

import android.text.TextUtils;

import com.zalveren.miaolive.util.CipherUtil;
import com.zalveren.miaolive.net.BaseSocket;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import rxhttp.wrapper.param.JsonParam;

public class EncryptedRequestBody extends JsonParam {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");

    public EncryptedRequestBody(String param) {
        super(param);
    }

    /**
     * 需要为指定的接口使用默认的密钥，否则使用用户的token。
     */
    @Override
    public RequestBody getRequestBody() {
        byte[] dataBody = signBody(new JSONObject(this).toString());
        return RequestBody.create(dataBody, MEDIA_TYPE);
    }

    private byte[] signBody(String data) {
        String defaultToken = "DEFAULT_TOKEN_PLACEHOLDER_32BYTE";
        String token = BaseSocket.getInstance().getWebToken();
        String url = getUrl();
        // Matching is by URL suffix; for example, a URL ending in /Passport/ForgetPwd uses the
        // default key even when a user token is present.
        if (url.endsWith("/Account/CheckMobile") || url.endsWith("/Account/VerifySmsCode")
            || url.endsWith("/Account/RegisterPhone") || url.endsWith("/Account/ResisterSuccess")
            || url.endsWith("/Passport/ForgetPwd")) {
            token = defaultToken;
        }

        if (TextUtils.isEmpty(token)) {
            token = defaultToken;
        }


        // The key bytes use the platform default charset, while the data is encoded as UTF-8.
        return CipherUtil.getInstance().encrypt(token.getBytes(), data.getBytes(StandardCharsets.UTF_8));
    }
}
