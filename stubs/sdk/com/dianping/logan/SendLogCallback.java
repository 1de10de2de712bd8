// Stand-in for Logan (com.dianping.logan), not served here: the answer of a log upload.
package com.dianping.logan;

public interface SendLogCallback {
    void onLogUpload(int statusCode, byte[] data);
}
