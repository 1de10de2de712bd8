// Stand-in for the QQ open SDK (com.tencent.tauth): the answer of a login/share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
