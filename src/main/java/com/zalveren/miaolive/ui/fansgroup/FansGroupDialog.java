/*
 * Shows a web page about a target user in a bottom-anchored dialog and turns calls from the page
 * into native actions. newInstance builds the page URL from the current user's idx and the
 * "to_useridx" argument and writes it back into the same bundle. onCreate reads that URL along
 * with the nickname and target. onCreateView registers a script bridge named "android" and then
 * loads the URL. The bridge's onFansGroup path looks up the gift price, asks for confirmation, and
 * sendGift pushes the gift over the shared socket. onSendGift instead closes the dialog and hands
 * control to the Listener.
 */
package com.zalveren.miaolive.ui.fansgroup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.malai.bfirelive.R;
import com.tencent.smtt.sdk.WebView;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.JsCallbackNoOps;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.view.CustomAlertDialog;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.H5WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class FansGroupDialog extends BaseDialogFragment {

    /**
     * Recipient for gifts sent from the confirmation dialog. It is read from "to_useridx" and
     * stays 0 when the key is absent, because Bundle.getInt defaults to 0.
     */
    private int toUserIdx;
    private String url;
    private WebView webView;
    private String nickname;
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The caller's bundle is changed in place by adding "url". With a null bundle no arguments are
     * set, so onCreate reads nothing and every field keeps its default.
     */
    public static FansGroupDialog newInstance(Bundle bundle) {
        FansGroupDialog dialog = new FansGroupDialog();
        if (bundle != null) {
            int toUseridx = bundle.getInt("to_useridx");
            // Capacity 2 matches the two query parameters handed to buildUrl.
            Map<String, Object> map = new HashMap<>(2);
            map.put("useridx", User.get().getIdx());
            map.put("touseridx", toUseridx);
            bundle.putString("url", AgreementUtil.buildUrl("/h5/index.html#/pages/anchorInfo/anchorInfo", map));
            dialog.setArguments(bundle);
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            // newInstance does not add "nickname", so the caller must put it in the bundle for the
            // confirmation title to show a name.
            nickname = bundle.getString("nickname");
            toUserIdx = bundle.getInt("to_useridx");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_fans_group_fragment, container, false);
        webView = view.findViewById(R.id.webView);
        JsInjection jsInjection = new JsInjection(getActivity());
        jsInjection.setCallback(new JsInjection.JsCallback() {
            @Override
            public void onBack() {
                // dismissAllowingStateLoss lets the back request close the dialog even after the
                // host has saved its state. The close callback below uses plain dismiss.
                dismissAllowingStateLoss();
            }

            @Override
            public void onWheat() {
                JsCallbackNoOps.emptyWheat(this);
            }

            @Override
            public void onPayment(String type, String url) {
                JsCallbackNoOps.emptyPayment(this, type, url);
            }

            @Override
            public void onPhoneBind() {
                JsCallbackNoOps.emptyPhoneBind(this);
            }

            @Override
            public void showBabyView(String s) {
                JsCallbackNoOps.emptyBabyView(this, s);
            }

            @Override
            public void openUrl(String s) {
                // Page-requested URLs load inside this same WebView, unlike navigations the
                // WebViewClient intercepts, which go to WebActivity.
                webView.loadUrl(s);
            }

            @Override
            public void close() {
                dismiss();
            }

            @Override
            public void onSendGift() {
                // Without a listener the request is ignored and the dialog stays open. With one,
                // the dialog is dismissed before the listener is told.
                if (listener != null) {
                    dismiss();
                    listener.onConfirmed();
                }
            }

            @Override
            public void onShare() {
                JsCallbackNoOps.emptyShare(this);
            }

            @Override
            public void setAspectRatio(float aspectRatio) {
                JsCallbackNoOps.emptyAspectRatio(this, aspectRatio);
            }

            @Override
            public void onFansGroup(int giftId) {
                // An id that getGiftById cannot resolve returns null and is ignored, so no dialog
                // appears. Otherwise the title is formatted with the price and nickname. For
                // example, price 100 fills the first placeholder with 100.
                GiftManager giftManager = GiftManager.getInstance(requireContext());
                Gift gift = giftManager.getGiftById(giftId);
                if (gift != null) {
                    int giftPrice = gift.getPrice();
                    CustomAlertDialog dialog = new CustomAlertDialog.CustomAlertBuilder(requireContext())
                            .setTitle(getString(R.string.send_gift_open_fans_group, giftPrice, nickname))
                            .setOkButton(R.string.ok, (dialogInterface, which) -> sendGift(giftId, dialogInterface, which))
                            .setCancelButton(R.string.cancel)
                            .build();
                    // The dialog is shown through the parent fragment manager, so it sits
                    // alongside this dialog rather than inside its child manager.
                    dialog.showDialog(getParentFragmentManager());
                }
            }
        });
        // The bridge is added before loadUrl so the page's script can reach it from its first
        // load.
        webView.addJavascriptInterface(jsInjection, "android");

        AgreementUtil.initWebSettings(webView);
        webView.setWebViewClient(new H5WebViewClient(requireContext()) {
            @Override
            public boolean superShouldOverrideUrl(WebView view, String url) {
                // The intercepted URL opens in WebActivity, and returning true reports it as
                // handled instead of loading it here.
                WebActivity.start(getActivity(), url);
                return true;
            }
        });
        webView.loadUrl(url);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onCreateView assigned the WebView.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is fixed at 330 dp and anchored to the bottom. The width comes from the base
        // class.
        int height = DisplayUtil.dp2px(330);
        configureWindow(Gravity.BOTTOM, width, height);
    }

    /**
     * Sends the gift identified by giftId to toUserIdx over the shared socket, then closes this
     * dialog. The other parameters only match the OK-button listener's shape.
     */
    private void sendGift(int giftId, DialogInterface dialogInterface, int which) {
        BaseSocket.getInstance().sendGift(toUserIdx, giftId, 1, 0, 0, 1);
        dismiss();
    }

    /**
     * Told after the dialog dismisses itself when the page asks to send a gift.
     */
    public interface Listener {
        void onConfirmed();
    }
}
