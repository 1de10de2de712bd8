/*
 * Hosts an in-app WebView page. parseIntent turns the launch intent's web_type extra into a URL
 * and title, either copied from extras or built from the signed-in user, the area and the socket
 * token, and onCreate then loads that URL with a JavaScript bridge registered as "android". The
 * page calls back into the activity through JsInjection callbacks, for navigation, sharing,
 * switching to the earn page and payments passed to the overridable onJsCallback. H5WebViewClient
 * reports menu types, and these choose the options menu. WebChromeHandler handles titles, alerts
 * and image picking, and the picked image comes back through onActivityResult. Every static
 * starter builds one of two intent shapes: a plain URL with a title, or a type key.
 */
package com.zalveren.miaolive.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.malai.bfirelive.R;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.ActivityLifecycleHelper;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.SignUtil;
import com.zalveren.miaolive.third.share.ShareCallbackHelper;
import com.zalveren.miaolive.ui.JsCallbackNoOps;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.dialog.TouristBindDialog;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.ApkUtils;
import com.zalveren.miaolive.util.FileUtils;
import com.zalveren.miaolive.util.H5WebViewClient;
import com.zalveren.miaolive.util.NetworkUtils;
import com.zalveren.miaolive.util.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity implements DownloadListener {
    /**
     * Created in onCreate; onActivityResult checks it for null before passing picker results to
     * it.
     */
    private WebChromeHandler chromeHandler;
    /**
     * -1 means no game. It is read from the intent only for "web_ad", and onBackPressed calls the
     * page's close hook only when it is set.
     */
    protected int gameId = -1;
    private JsInjection jsInjection;
    protected WebView webView;
    private ShareDialog shareDialog;
    /**
     * Written only for "web_iron_fans": the anchor_idx extra when show_type is 2, the user's own
     * idx when it is 1. Any other show_type keeps the previous value, which is 0 on the first
     * parse.
     */
    private int targetUserIdx;

    /**
     * Last menu type reported by the page. It starts empty, so no type-specific menu is inflated
     * until the page reports "1" to "4".
     */
    private String menuType = "";

    private String type, url, title;

    /**
     * Builds the same plain-URL intent as startWithTitle but returns it instead of starting it.
     */
    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        return intent;
    }

    /**
     * Sets type, url and title, and for some types gameId or targetUserIdx, from the current
     * intent. showBabyView calls it again after rewriting the type extra.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("web_type");
        // A missing or empty web_type means a plain page: the URL and title are taken as given.
        if (TextUtils.isEmpty(type)) {
            url = intent.getStringExtra("web_url");
            title = intent.getStringExtra("web_title");
            return;
        }
        int useridx;
        String chkCode, param = "";
        // A type that matches no case leaves url and title as they were, which is null on the
        // first parse.
        switch (type) {
            case "web_ad":
                gameId = intent.getIntExtra("web_game_id", -1);
                url = intent.getStringExtra("web_url");
                title = intent.getStringExtra("web_title");
                break;
            case "room_rank":
                Bundle bundle = intent.getExtras();
                // The ids are read as strings and joined into the query as they are; a missing
                // extra becomes the text "null".
                String roomId = bundle.getString("web_room_id"), idx = bundle.getString("web_idx");
                url = ApiConfig.accountUrl("/Rank/RoomRank") + "?roomid=" + roomId + "&useridx=" + idx;
                title = getString(R.string.room_rank);
                break;
            case "web_beauty":
                useridx = User.get().getIdx();
                url = ApiConfig.payApiUrl("/luckyidx/idx.aspx") + "?uid=" + useridx +
                        "&channel=" + AppChannelUtils.getChannel() +
                        "&introducer=com.malai.bfirelive&ver=1.0.8";
                title = getString(R.string.beauty_center);
                break;
            case "web_rank":
                useridx = User.get().getIdx();
                String photo = User.get().getPhoto();
                // The photo URL is percent-encoded so its own "?" and "&" do not split the outer
                // query. Java always supports UTF-8, so the catch is not reached.
                try {
                    photo = URLEncoder.encode(photo, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url = ApiConfig.accountUrl("/Rank/giftStarRank") + "?showtype=hall&ranktype=4&useridx=" + useridx +
                        "&photo=" + photo + "&isMaJia=" + (ApkUtils.isOfficialApp() ? "0" : "1");
                title = getString(R.string.rank);
                break;
            case "web_week_star_rank":
                useridx = User.get().getIdx();
                photo = User.get().getPhoto();
                try {
                    photo = URLEncoder.encode(photo, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Same page as "web_rank", but with showtype=card and no ranktype.
                url = ApiConfig.accountUrl("/Rank/giftStarRank") + "?showtype=card&useridx=" + useridx +
                        "&photo=" + photo + "&isMaJia=" + (ApkUtils.isOfficialApp() ? "0" : "1");
                title = getString(R.string.rank);
                break;
            case "intimate_rank":
                String anchorIdx = intent.getExtras().getString("intimate_rank_idx");
                url = ApiConfig.accountUrl("/H5/Ranking/IntimateRank") + "?UserIdx=" + anchorIdx +
                        "&areaid=" + AppHolder.getInstance().getAreaId();
                title = getString(R.string.intimate_rank);
                break;
            case "web_home_rank":
                useridx = User.get().getIdx();
                photo = User.get().getPhoto();
                try {
                    photo = URLEncoder.encode(photo, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // No title is set here, so the bar shows the page's own title once it arrives.
                url = ApiConfig.accountUrl("/role/index.html") + "?showtype=card&useridx=" + useridx +
                        "&photo=" + photo + "&isMaJia=" + (ApkUtils.isOfficialApp() ? "0" : "1");
                break;
            case "web_recharge":
                // The URL comes ready-made. Keeping type "web_recharge" makes WebChromeHandler
                // turn page alerts into toasts.
                url = intent.getStringExtra("web_url");
                break;
            case "web_level":
                useridx = User.get().getIdx();
                url = ApiConfig.accountUrl("/vip/index.html") +
                        "?useridx=" + useridx +
                        "&menuType=3" +
                        "&inroom=1" +
                        "&areaid=" + AppHolder.getInstance().getAreaId() +
                        "&userStatus=" + (User.get().isTourist() ? 1 : 0);
                title = getString(R.string.member_privilege);
                break;
            case "web_iron_fans":
                Bundle bundle1 = intent.getExtras();
                int showType = bundle1.getInt("show_type");
                useridx = User.get().getIdx();
                if (showType == 2) {
                    targetUserIdx = bundle1.getInt("anchor_idx");
                } else if (showType == 1) {
                    targetUserIdx = useridx;
                }
                String userPhoto = User.get().getPhoto();
                try {
                    userPhoto = URLEncoder.encode(userPhoto, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url = ApiConfig.accountUrl("/H5/Ranking/FansRank") + "?UserIdx=" + targetUserIdx +
                        "&showtype=" + showType + "&curuseridx=" + useridx + "&photo=" + userPhoto +
                        "&areaid=" + AppHolder.getInstance().getAreaId();
                title = getString(R.string.iron_fans);
                break;
            case "web_explain":
                url = "https://live.streaming.example/Pages/DrivingExplain.html?" +
                        "menuType=0";
                break;
            case "web_active":
                Bundle bundle2 = intent.getExtras();
                // The passed URL must already contain a query string, because the ids are appended
                // with "&". The room id is sent both as anchorid and as roomid.
                url = bundle2.getString("web_url");
                roomId = bundle2.getString("web_room_id");
                url = url + "&anchorid=" + roomId + "&roomid=" + roomId + "&serverid=" + bundle2.getString("web_server_id");
                title = getString(R.string.web_activity);
                break;
            case "web_mount":
                User user = User.get();
                // storetype defaults to 1 when the extra is absent.
                param = "?token=" + BaseSocket.getInstance().getToken() +
                        "&useridx=" + user.getIdx() +
                        "&areaid=" + AppHolder.getInstance().getAreaId() +
                        "&storetype=" + intent.getIntExtra("mount_store_type", 1) +
                        "&menuType=4";
                url = ApiConfig.accountUrl("/H5/Mount/index") + param;
                break;
            case "web_earn":
            case "web_anchor_level":
            case "web_red_deposit":
            case "web_grade":
            case "web_contribution":
            case "live_room_manage":
                User user1 = User.get();
                useridx = user1.getIdx();
                // chkcode is the SignUtil signature of a fixed prefix joined to the user's uid. It
                // is sent along with the idx and the socket token.
                chkCode = SignUtil.sign("SIGN_SALT_PLACEHOLDER" + user1.getUid());
                param = "?useridx=" + useridx +
                        "&chkcode=" + chkCode +
                        "&token=" + BaseSocket.getInstance().getToken();
                // Cleared so a reparse from showBabyView does not keep the previous page's title;
                // each inner case sets its own.
                title = "";
                switch (type) {
                    case "web_contribution":
                        url = ApiConfig.accountUrl("/Pay/Devote") + param;
                        title = getString(R.string.contribution);
                        break;
                    case "web_anchor_level":
                        // The anchor level page replaces the base query entirely, so it carries no
                        // chkcode.
                        param = "?menuType=2"
                                + "&useridx=" + useridx
                                + "&token=" + BaseSocket.getInstance().getToken();
                        url = ApiConfig.accountUrl("/H5/User/AnchorLevel") + param;
                        title = getString(R.string.anchor_level);
                        break;
                    case "web_red_deposit":
                        // Red deposit and earn both load /Pay/ExChange and differ only by
                        // apiversion, 3 and 1. Room management uses apiversion 2 on the anchor
                        // level path. All three keep the chkcode base query.
                        param += "&menuType=0" + "&apiversion=3";
                        url = ApiConfig.accountUrl("/Pay/ExChange") + param;
                        title = getString(R.string.red_deposit);
                        break;
                    case "web_grade":
                        param += "&menuType=0";
                        url = ApiConfig.accountUrl("/H5/user/MyLevel") + param;
                        title = getString(R.string.user_grade);
                        break;
                    case "web_earn":
                        param += "&menuType=0" + "&apiversion=1";
                        url = ApiConfig.accountUrl("/Pay/ExChange") + param;
                        title = getString(R.string.earn);
                        break;
                    case "live_room_manage":
                        param += "&menuType=0" + "&apiversion=2";
                        url = ApiConfig.accountUrl("/H5/User/AnchorLevel") + param;
                        title = getString(R.string.anchor_live_room_manager);
                }
                break;
            case "web_privacy_protect":
                // The three agreement types load the same path and differ only in title.
                url = ApiConfig.accountUrl("/about/privacy");
                title = getString(R.string.privacy_protect);
                break;
            case "web_anchor_specification":
                url = ApiConfig.accountUrl("/about/privacy");
                title = getString(R.string.anchor_specification);
                break;
            case "web_user_agreement":
                url = ApiConfig.accountUrl("/about/privacy");
                title = getString(R.string.user_agreement);
                break;
        }
    }

    /**
     * Passed to H5WebViewClient as its retry action; it shows the tourist bind dialog rather than
     * reloading.
     */
    private void retryLoad() {
        TouristBindDialog.showTouristBind(this);
    }

    public static void start(Context context, String url) {
        // start, open, openUrl and startWithUrl all end in startWithTitle; openPage ends in
        // startWithType.
        startWithTitle(context, url, "");
    }

    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_type", "");
        intent.putExtra("web_url", url);
        intent.putExtra("web_title", title);
        context.startActivity(intent);
    }

    public static void startWithType(Context context, String type) {
        Intent intent = new Intent(context, WebActivity.class);
        // When the type is empty the extra is left out. parseIntent then gets null, which it
        // treats like an empty string: plain mode with a null URL and title.
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("web_type", type);
        }
        context.startActivity(intent);
    }

    public static void open(Context context, String url, String title) {
        startWithTitle(context, url, title);
    }

    public static void openPage(Context context, String type) {
        startWithType(context, type);
    }

    public static void openUrl(Context context, String url) {
        start(context, url);
    }

    public static void startWithUrl(Context context, String url) {
        start(context, url);
    }

    @Override
    protected void onActivityResult(int resultCode, int requestCode, Intent data) {
        // Android passes the request code first. 10000 is the code openFileChooser uses, and the
        // second argument, the result code, goes to onFileChosen. QQ share results are forwarded
        // first for every request.
        super.onActivityResult(resultCode, requestCode, data);
        ShareCallbackHelper.INSTANCE.onQqActivityResult(resultCode, requestCode, data);
        if (resultCode == 10000 && chromeHandler != null) {
            chromeHandler.onFileChosen(requestCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // For game ads the page's onCloseJsAndroid function is called first. Back then still goes
        // through history or finishes as usual.
        if ("web_ad".equals(type) && gameId != -1) {
            if (webView != null) {
                webView.loadUrl("javascript:onCloseJsAndroid()");
            }
        }

        // Back walks the WebView history first and leaves the activity only when there is none
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        ActivityLifecycleHelper.register(this);
        // Must run before loadUrl below, because it sets url.
        parseIntent();
        setContentView(getLayoutId());
        webView = findViewById(R.id.web);
        // A missing network only shows a toast; loading still goes ahead.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showResource(R.string.network_error);
        }
        // Debugging of page contents is turned on only for debuggable builds on API 19 and up.
        if (Build.VERSION.SDK_INT >= 19) {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        AgreementUtil.configureWebView(webView);
        webView.setDownloadListener(this);
        jsInjection = new JsInjection(this);
        // The bridge is registered before loadUrl, so the first page's scripts can already reach
        // it as "android".
        webView.addJavascriptInterface(jsInjection, "android");
        webView.loadUrl(url);
        chromeHandler = new WebChromeHandler();
        webView.setWebChromeClient(chromeHandler);

        // retryLoad is the retry action. The override rebuilds the options menu only when the page
        // reports a different menu type.
        webView.setWebViewClient(new H5WebViewClient(this, this::retryLoad) {
            @Override
            public void onMenuTypeChanged(String menuType) {
                if (WebActivity.this.menuType.equals(menuType)) {
                    return;
                }
                WebActivity.this.menuType = menuType;
                WebActivity.this.invalidateOptionsMenu();
            }
        });
        ActionBar bar = getSupportActionBar();
        // The action bar is hidden for the two gift-star rank types.
        if (("web_rank".equals(type)
                || "web_week_star_rank".equals(type))
                && bar != null) {
            bar.hide();
        }

        jsInjection.setCallback(new JsInjection.JsCallback() {
            @Override
            public void openUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void setAspectRatio(float ratio) {
                JsCallbackNoOps.emptyAspectRatio(this, ratio);
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void close() {
                JsCallbackNoOps.emptyClose(this);
            }

            @Override
            public void showBabyView(String s) {
                // Rewrites the intent's type to "web_earn" and reparses, so url and title now
                // point at the earn page, which is loaded in this same WebView.
                getIntent().putExtra("web_type", "web_earn");
                parseIntent();
                webView.loadUrl(url);
            }

            @Override
            public void onPayment(String money, String payOrderNumber) {
                // Passes the money to onJsCallback as its first argument and the order number as
                // its second.
                onJsCallback(money, payOrderNumber);
            }

            @Override
            public void onSendGift() {
                JsCallbackNoOps.emptySendGift(this);
            }

            @Override
            public void onShare() {
                int useridx = User.get().getIdx();
                String shareUrl = url;
                // On gift star rank pages the user's idx in the shared link becomes 0; for
                // example, with idx 123, "useridx=123" becomes "useridx=0". It works on the parsed
                // url field, not on the page currently shown.
                if (url.contains("/Rank/giftStarRank")) {
                    shareUrl = url.replace("useridx=" + useridx, "useridx=0");
                }
                shareDialog = new ShareDialog(useridx, 2, shareUrl, title);
                shareDialog.showDialog(getSupportFragmentManager());
            }

            @Override
            public void onFansGroup(int uid) {
                JsCallbackNoOps.emptyFansGroup(this, uid);
            }

            @Override
            public void onWheat() {
                JsCallbackNoOps.emptyWheat(this);
            }

            @Override
            public void onPhoneBind() {
                JsCallbackNoOps.emptyPhoneBind(this);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu type "1" gives share, "2" the anchor level menu, "3" help and "4" explain. Anything
        // else falls back to the base menu.
        if ("1".equals(menuType)) {
            getMenuInflater().inflate(R.menu.share, menu);
        } else if ("2".equals(menuType)) {
            getMenuInflater().inflate(R.menu.anchor_level, menu);
        } else if ("3".equals(menuType)) {
            getMenuInflater().inflate(R.menu.menu_help, menu);
        } else if ("4".equals(menuType)) {
            getMenuInflater().inflate(R.menu.menu_explain, menu);
        } else {
            return super.onCreateOptionsMenu(menu);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, then the activity is removed from the
        // lifecycle helper it joined in onCreate.
        if (webView != null) {
            webView.destroy();
        }
        ActivityLifecycleHelper.unregister(this);
    }

    @Override
    public void onDownloadStart(String downloadUrl, String userAgent, String disposition, String mimeType, long length) {
        Uri uri = Uri.parse(downloadUrl);
        // The file name comes from the URL's filename query parameter and defaults to "third";
        // disposition and MIME type are not used. JsInjection.downFile performs the download.
        String fileName = uri.getQueryParameter("filename");
        if (TextUtils.isEmpty(fileName)) {
            fileName = "third";
        }
        jsInjection.downFile(downloadUrl, fileName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventShare event) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_share:
                // The idx stays 0 when there is no user object.
                int useridx = 0;
                User user = User.get();
                if (user != null) {
                    useridx = user.getIdx();
                }
                // An empty title is replaced by the app name, and the field keeps that value for
                // later shares.
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.app_name);
                }
                // Shares the URL currently shown, unlike the JS onShare, which uses the parsed
                // url. On fans rank pages the viewer's curuseridx is set to 0 in the link.
                String url = this.webView.getUrl();
                String shareUrl = url;
                if (url.contains("/H5/Ranking/FansRank")) {
                    shareUrl = shareUrl.replace("curuseridx=" + User.get().getIdx(), "curuseridx=0");
                }

                shareDialog = new ShareDialog(useridx, 2, shareUrl, title);
                shareDialog.showDialog(getSupportFragmentManager());
                break;
            case R.id.menu_help:
                // Opens the VIP content page in a new WebActivity with a fixed title.
                WebActivity.startWithTitle(this, ApiConfig.payApiUrl("/vip/vipcontent.html"), "星光VIP");
                break;
            case R.id.anchor_level_explicate:
                start(this,
                        ApiConfig.accountUrl("/Pages/Anchor/level_explicate.html") + "?menuType=0");
                break;
            case R.id.menu_explain:
                String url2 = "https://live.streaming.example/Pages/DrivingExplain.html?" +
                        "menuType=0";
                // Loads the explanation page in this WebView rather than in a new activity.
                webView.loadUrl(url2);
                break;
            default:
                break;
        }
        // Every item, unknown ones included, is reported as handled.
        return true;
    }

    protected int getLayoutId() {
        return R.layout.web_activity;
    }

    /**
     * Empty by default. onPayment routes here, so a subclass can act on payments started from the
     * page.
     */
    protected void onJsCallback(String status, String message) {

    }

    public class WebChromeHandler extends WebChromeClient {

        /**
         * Set by openFileChooser and answered by onFileChosen; it holds the callback from the
         * latest picker request.
         */
        private ValueCallback<Uri> fileCallback;

        public void onFileChosen(int requestCode, Intent data) {
            if (fileCallback != null) {
                // This parameter receives the result code from onActivityResult. Only RESULT_OK
                // with data yields a Uri; anything else answers the page with null.
                Uri result = (data == null || requestCode != Activity.RESULT_OK) ? null : data.getData();
                if (result != null) {
                    // The picked content Uri is turned into a file path and then a file Uri. If no
                    // path resolves, the page receives null.
                    String filePath = FileUtils.getPathFromUri(getApplicationContext(), result);
                    result = filePath != null ? Uri.fromFile(new File(filePath)) : null;
                    fileCallback.onReceiveValue(result);
                } else {
                    fileCallback.onReceiveValue(null);
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // On recharge pages, alerts are confirmed at once and shown as a toast instead of a
            // dialog.
            if ("web_recharge".equals(type)) {
                result.confirm();
                ToastUtil.show(message);
                return true;
            } else {
                return super.onJsAlert(view, url, message, result);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            String titleToSet;
            // An empty page title falls back to the parsed title. A URL containing the configured
            // game center Android URL is titled with the game name instead.
            titleToSet = TextUtils.isEmpty(receivedTitle) ? title : receivedTitle;
            GameCenterInfo info = ConfigManager.getInstance().getGameCenterInfo();
            if (info != null && view.getUrl().contains(info.getAndroidurl())) {
                titleToSet = info.getGameName();
            }
            setTitle(titleToSet);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileCallback = uploadMsg;
            // Picks from external image storage; the result returns through onActivityResult with
            // request code 10000.
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 10000);
        }

    }

}
