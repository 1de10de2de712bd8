// Stand-in for the old Weibo share API (com.sina.weibo.sdk.api.share): receives share answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
