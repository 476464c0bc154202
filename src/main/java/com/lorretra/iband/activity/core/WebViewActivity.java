/*
 * Shows one web page chosen by an integer page code passed in the wbStatic extra. onCreate maps
 * the code to a URL and a title bar, then init sets up the WebView and loads the page. The
 * WebViewClient shows the progress bar while a page loads, calls the page's language() function
 * once loading ends, and passes URLs that StringUtil.isApkUrl accepts to SystemActUtils. The
 * WebChromeClient feeds load progress to the bar and shows script alerts as native dialogs. The
 * back key steps through web history before leaving, and the activity itself is exposed to page
 * script as "android".
 */
package com.lorretra.iband.activity.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.lorretra.iband.R;
import com.lorretra.iband.tool.BaseActivity;
import com.lorretra.manridyblelib.BleTool.LLogUtils;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.BleTool.SystemActUtils;

public class WebViewActivity extends BaseActivity{

    /**
     * Page codes 1 to 14 are all distinct: help uses 1 and 2, the privacy policy 3 to 6 and 14,
     * the user agreement 7 to 10 and 13, and media pages 11 and 12.
     */
    public static final int wbHelp = 1;
    public static final int wbHelpGoogle = 2;
    public static final String wbHelpUrl = "http://help.vendor.example/index.html";
    public static final String wbHelpGoogleUrl = "https://sites.google.com/view/example-help";
    /**
     * Intent extra key under which callers put one of the page codes above.
     */
    public static final String wbName = "wbStatic";
    public static final int wbPP_zh = 3;
    public static final int wbPP_en = 4;
    public static final int wbPP_de = 5;
    public static final int wbPP_ko = 6;
    public static final int wbUA_zh = 7;
    public static final int wbUA_en = 8;
    public static final int wbUA_de = 9;
    public static final int wbUA_ko = 10;
    public static final int wbMEDIA_MIGU = 11;
    public static final int wbMEDIA_XIMALAYA = 12;
    public static final int wbUA_jp = 13;
    public static final int wbPP_jp = 14;
    /**
     * The policy URLs all point to the same article and differ only in their language parameter;
     * the user agreement URLs below use a second article in the same way.
     */
    public static final String privacy_policy_zh = "https://open.vendor.example/index/article/getarticleinfo?id=59&language=zh";
    public static final String privacy_policy_en = "https://open.vendor.example/index/article/getarticleinfo?id=59&language=en";
    public static final String privacy_policy_jp = "https://open.vendor.example/index/article/getarticleinfo?id=59&language=jp";
    public static final String privacy_policy_ko = "https://open.vendor.example/index/article/getarticleinfo?id=59&language=ko";
    public static final String privacy_policy_de = "https://open.vendor.example/index/article/getarticleinfo?id=59&language=de";
    public static final String user_agreement_zh = "https://open.vendor.example/index/article/getarticleinfo?id=58&language=zh";
    public static final String user_agreement_en = "https://open.vendor.example/index/article/getarticleinfo?id=58&language=en";
    public static final String user_agreement_de = "https://open.vendor.example/index/article/getarticleinfo?id=58&language=de";
    public static final String user_agreement_jp = "https://open.vendor.example/index/article/getarticleinfo?id=58&language=jp";
    public static final String user_agreement_ko = "https://open.vendor.example/index/article/getarticleinfo?id=58&language=ko";
    public static final String MEDIA_MIGU = "https://m.music.migu.cn/migu/l/?s=157&p=475&c=13621&j=l";
    public static final String MEDIA_XIMALAYA = "https://open.ximalaya.com/site/index/288/XIMALAYA_APP_KEY";

    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Defaults to the help code until onCreate reads the extra.
     */
    private int wbStatic = 1;
    /**
     * Stays empty until onCreate picks a URL from the page code.
     */
    private String wbUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives wbHelp, and any unknown code reaches default, which also shows
            // help; for example, PermissionActivity under Japanese passes 13, which loads the
            // Japanese user agreement with the user agreement title.
            wbStatic = intent.getIntExtra(wbName, wbHelp);
            switch (wbStatic) {
                case wbHelp:
                    wbUrl = wbHelpUrl;
                    setTitleBar(getString(R.string.hint_menu_help), true);
                    break;
                case wbHelpGoogle:
                    wbUrl = wbHelpGoogleUrl;
                    setTitleBar(getString(R.string.hint_menu_help), true);
                    break;
                case wbPP_zh:
                    setTitleBar(getString(R.string.app_privacy_policy), true);
                    wbUrl = privacy_policy_zh;
                    break;
                case wbPP_en:
                    setTitleBar(getString(R.string.app_privacy_policy), true);
                    wbUrl = privacy_policy_en;
                    break;
                case wbPP_de:
                    setTitleBar(getString(R.string.app_privacy_policy), true);
                    wbUrl = privacy_policy_de;
                    break;
                case wbPP_ko:
                    setTitleBar(getString(R.string.app_privacy_policy), true);
                    wbUrl = privacy_policy_ko;
                    break;
                case wbUA_zh:
                    setTitleBar(getString(R.string.app_user_agreement), true);
                    wbUrl = user_agreement_zh;
                    break;
                case wbUA_en:
                    setTitleBar(getString(R.string.app_user_agreement), true);
                    wbUrl = user_agreement_en;
                    break;
                case wbUA_de:
                    setTitleBar(getString(R.string.app_user_agreement), true);
                    wbUrl = user_agreement_de;
                    break;
                case wbUA_ko:
                    setTitleBar(getString(R.string.app_user_agreement), true);
                    wbUrl = user_agreement_ko;
                    break;
                case wbMEDIA_MIGU:
                    setTitleBar(getString(R.string.text_media_entertainment_migu), true);
                    wbUrl = MEDIA_MIGU;
                    break;
                case wbMEDIA_XIMALAYA:
                    setTitleBar(getString(R.string.text_media_entertainment_ximalaya), true);
                    wbUrl = MEDIA_XIMALAYA;
                    break;
                case wbUA_jp:
                    setTitleBar(getString(R.string.app_user_agreement), true);
                    wbUrl = user_agreement_jp;
                    break;
                case wbPP_jp:
                    setTitleBar(getString(R.string.app_privacy_policy), true);
                    wbUrl = privacy_policy_jp;
                    break;
                default:
                    wbUrl = wbHelpUrl;
                    setTitleBar(getString(R.string.hint_menu_help), true);
                    break;
            }
            // init runs only here, after wbUrl is set, because it loads whatever wbUrl holds.
            init();
        } else {
            finish();
        }
    }

    public void init() {
        progressBar = $(R.id.progressBar);
        webView = $(R.id.webview);
        // Exposes this activity to page script under the name "android"; only methods marked
        // @JavascriptInterface, here getClient, can be called from the page.
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);         //支持javascript
        // No-cache mode plus clearCache and clearHistory below make each opening fetch the page
        // fresh, so back navigation starts from this page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // A wide viewport with overview mode scales the page to fit the screen width, and the zoom
        // controls stay usable as gestures with no buttons shown.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setDomStorageEnabled(true);
        // Lets a secure page load resources over plain http, and file URLs may read content from
        // any origin.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(wbUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history, and only when none is left does the
        // default handling, closing the activity, apply.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @JavascriptInterface
    public void getClient(String str) {
        Log.i("ansen", "html调用客户端:" + str);
    }
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LLogUtils.d("onReceivedError=" + error.getErrorCode());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The super call keeps the default SSL error handling, which cancels the load; the
            // error is only logged.
            super.onReceivedSslError(view, handler, error);
            LLogUtils.d("onReceivedSslError=" + error.getUrl());

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LLogUtils.d("onReceivedHttpError=" + errorResponse.getEncoding());

        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Such resources are also handed to SystemActUtils.gotoBrowser, and the page itself
            // keeps loading.
            if (StringUtil.isApkUrl(url)){
                LLogUtils.d("onLoadResource=" + url);
                SystemActUtils.gotoBrowser(WebViewActivity.this,url);
            }
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            super.onUnhandledKeyEvent(view, event);
            LLogUtils.d("onUnhandledKeyEvent=" + event.toString());

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar that onPageStarted showed.
            progressBar.setVisibility(View.GONE);
            // The app's Language string decides the argument: "zh" calls language(1) in the page,
            // and every other value calls language(0).
            switch (getString(R.string.Language)){
                case "zh":
                    webView.loadUrl("javascript:language(1)");
                    break;
                default:
                    webView.loadUrl("javascript:language(0)");
                    break;
            }
            LLogUtils.d("onPageFinished=" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            LLogUtils.d("onPageStarted=" + url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLogUtils.d("shouldOverrideUrlLoading=" + url);
            // Returns the default result, so the WebView follows the link itself and navigation
            // stays in this view.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
            LLogUtils.d("onReceivedTouchIconUrl=" + url);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Prompts, confirms and beforeunload dialogs are only logged and left to the default
            // handling.
            LLogUtils.d("onJsPrompt=" + url);
            //js输入框
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            LLogUtils.d("onJsConfirm=" + url);
            //js确认框
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            LLogUtils.d("onJsBeforeUnload=" + url);
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            LLogUtils.d("onJsAlert=" + url);
            // A non-cancelable native dialog with a single button that only dismisses it shows the
            // alert text.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // Confirming at once lets page script continue without waiting for the dialog, and
            // returning true stops the WebView from showing its own alert.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title is ignored, so the title bar set in onCreate stays.
            super.onReceivedTitle(view, title);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100 and drives the bar directly.
            progressBar.setProgress(newProgress);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView, and clearing the field drops the activity's reference to it.
        webView.destroy();
        webView = null;
    }
}
