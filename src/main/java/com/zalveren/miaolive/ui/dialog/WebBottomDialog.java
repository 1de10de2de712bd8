/*
 * Reads url and webType from the arguments in onCreate, then hosts a WebView built in code. The
 * page's JavaScript can reach a JsInjection bridge under the name "android". Bridge callbacks
 * either load another url in the same view or close the panel, and the mic and gift requests first
 * pass through the two optional listeners. panelHeight is worked out in onCreate and applied to
 * the window on each start. Subclasses can use the protected fields and hook into onPanelDismiss.
 */
package com.zalveren.miaolive.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.multiplayervideo.callback.VideoActionListener;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.H5WebViewClient;

/**
 * Web page in a panel at the bottom of a room (rankings, room games), panelHeight pixels tall (60% of
 * the screen unless a subclass sets it). The page can ask to go up the mic or to send a gift;
 * both reach the action listener and the video listener (onOpen / onClose), and the panel closes.
 */
public class WebBottomDialog extends BaseDialogFragment {

    protected String url;
    /**
     * Taken from the "webType" argument, or 0 when that key is absent, and exposed to subclasses
     * and through getWebType.
     */
    protected int webType;
    /**
     * Window height in pixels, applied in onStart.
     */
    protected int panelHeight;
    protected WebView webView;
    private ActionListener actionListener;
    private VideoActionListener listener;

    public static WebBottomDialog newInstance(String url, int webType) {
        WebBottomDialog dialog = new WebBottomDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("webType", webType);
        dialog.setArguments(args);
        return dialog;
    }


    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    /**
     * onCreate overwrites this field, so a value set before then is lost. It takes effect at the
     * next onStart, where the height is applied.
     */
    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
    }

    public int getWebType() {
        return webType;
    }

    public void setWebType(int webType) {
        this.webType = webType;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("url");
            webType = args.getInt("webType");
        }
        // Always overwrites the field after the arguments are read, so a 2000 px tall screen gives
        // (int) 1200.0 = 1200.
        panelHeight = (int) (DisplayUtil.getScreenHeight(requireContext()) * 0.6f);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start, so a changed panelHeight shows the next time the dialog starts.
        configureWindow(Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, panelHeight);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JsInjection jsInjection = new JsInjection(requireActivity());
        jsInjection.setCallback(new JsInjection.JsCallback() {
            @Override
            public void openUrl(String newUrl) {
                // Loads into the same WebView, so the panel stays open on the new page.
                webView.loadUrl(newUrl);
            }

            @Override
            public void close() {
                dismiss();
            }

            @Override
            public void onBack() {
                dismiss();
            }

            @Override
            public void onWheat() {
                // Mic request order: action listener, then the video listener's onOpen, then
                // close, with each unset listener skipped.
                if (actionListener != null) actionListener.onUpMic();
                if (listener != null) listener.onOpen();
                dismiss();
            }

            @Override
            public void onSendGift() {
                // The gift request follows the same order but calls onClose on the video listener.
                if (actionListener != null) actionListener.onSendGift();
                if (listener != null) listener.onClose();
                dismiss();
            }
        });
        // The bridge is added before the first loadUrl, so the page can call it from the start.
        webView.addJavascriptInterface(jsInjection, "android");
        AgreementUtil.initWebView(webView);
        webView.setWebViewClient(new H5WebViewClient(requireContext()));
        // Without a url nothing is loaded and the panel stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Runs when the panel goes away, after the listeners were told. */
    protected void onPanelDismiss() {
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base dismissal handling on every dismissal, including the ones started by
        // the bridge callbacks.
        onPanelDismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The WebView is destroyed along with the view, and a later onCreateView builds a new
            // one.
            webView.destroy();
        }
    }

    public interface ActionListener {
        void onUpMic();

        void onSendGift();
    }
}
