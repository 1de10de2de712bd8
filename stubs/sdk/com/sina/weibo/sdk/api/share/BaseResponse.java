// Stand-in for the old Weibo share API (com.sina.weibo.sdk.api.share), not served here: a share answer.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    /** 0 success, 1 cancelled, 2 failed (WBConstants.ErrorCode). */
    public int errCode;
    public String errMsg;
}
