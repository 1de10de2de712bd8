package com.zalveren.miaolive.net.converter;

import android.text.TextUtils;

import com.zalveren.miaolive.crypto.CipherUtil;
import com.zalveren.miaolive.net.BaseSocket;

import i.b0;
import i.v;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class EncryptedRequestBody extends e.g.d.d_2 {
    private static final v MEDIA_TYPE = v.d("application/json;charset=utf-8");

    public EncryptedRequestBody(String param) {
        super(param);
    }

    /**
     * 需要为指定的接口使用默认的密钥，否则使用用户的token。
     */
    @Override
    public b0 m() {
        byte[] dataBody = signBody(new JSONObject(this).toString());
        return b0.create(MEDIA_TYPE, dataBody);
    }

    private byte[] signBody(String data) {
        String defaultToken = "DEFAULT_TOKEN_PLACEHOLDER_32BYTE";
        String token = BaseSocket.getInstance().getWebToken();
        String url = d();
        if (url.endsWith("/Account/CheckMobile") || url.endsWith("/Account/VerifySmsCode")
            || url.endsWith("/Account/RegisterPhone") || url.endsWith("/Account/ResisterSuccess")
            || url.endsWith("/Passport/ForgetPwd")) {
            token = defaultToken;
        }

        if (TextUtils.isEmpty(token)) {
            token = defaultToken;
        }


        return CipherUtil.getInstance().encrypt(token.getBytes(), data.getBytes(StandardCharsets.UTF_8));
    }
}
