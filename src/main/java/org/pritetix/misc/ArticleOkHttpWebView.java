/*
 * A WebView that loads every page resource through one shared OkHttp client with a 512 MiB disk
 * cache, so articles fetched in advance can be shown from that cache later. initHttpClient must
 * run first to build the static client. downloadPage then fetches an HTML page and asynchronously
 * requests its images, link targets, scripts and any url() references inside CSS, only so that the
 * responses fill the cache. While a page is displayed, the inner delegating client answers
 * resource requests through the same client, and forwards every other WebViewClient callback to
 * the client the caller set, or to default behaviour when none is set.
 */
package org.pritetix.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.pritetix.RfeApplication;
import org.pritetix.utils.ConnectivityUtils;
import org.pritetix.utils.DeviceInfo;
import org.pritetix.utils.proxy.ProxyUtils;

import logging.Logger;

public class ArticleOkHttpWebView extends WebView {
    /**
     * Bypasses interception only while a delegate client is also set; see shouldInterceptRequest.
     */
    private boolean disableCaching;
    /**
     * Shared by all instances and by the static prefetch methods; it stays null until
     * initHttpClient runs.
     */
    private static OkHttpClient client;
    private static Cache cache;
    /**
     * Group 1 captures the target of a CSS url(...) with optional single or double quotes, so
     * url('img/a.png') and url(img/a.png) both yield img/a.png.
     */
    private static final Pattern CSS_URL_PATTERN = Pattern.compile("url\\([\"']?([^\"'()]+?)[\"']?\\)");
    /**
     * The client the caller supplied through setWebViewClient; null means each callback falls back
     * to the base WebViewClient behaviour.
     */
    private WebViewClient delegateClient;

    public ArticleOkHttpWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed through super so that the overridden setWebViewClient does not record the
        // delegating client as its own delegate.
        installDelegatingClient();
    }

    /**
     * Blocks the calling thread for the page request and throws IOException for a non-2xx status
     * or a non-HTML body; the sub-resource requests it starts return before they complete.
     */
    public static void downloadPage(String url) throws IOException {

        Response response = FirebasePerfOkHttpClient.execute(client.newCall(new Request.Builder().url(url).get().build()));

        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Response was not succesfull. Got HTTP code " + response.code());
        }
        // Only the subtype is checked, so "text/html; charset=utf-8" passes, while a missing
        // content type or any other subtype is rejected.
        if (response.body().contentType() == null || !response.body().contentType().subtype().equalsIgnoreCase("html")) {
            response.close();
            throw new IOException("Content type to download must be HTML!");
        }
        // ResponseBody.string() reads the whole body and closes it, so the success path needs no
        // explicit close.
        Element doc = Jsoup.parse(response.body().string());
        for (Element e : doc.select("img")) {
            if (e.hasAttr("src")) {
                downloadResource(url, e.attr("src"));
            }
        }
        for (Element e : doc.select("link")) {
            if (e.hasAttr("href")) {
                downloadResource(url, e.attr("href"));
            }
        }
        // Inline scripts carry no src and are skipped; only external ones are fetched.
        for (Element e : doc.select("script")) {
            if (e.hasAttr("src")) {
                downloadResource(url, e.attr("src"));
            }
        }
    }

    /**
     * Resolves res against the page URL, so "img/x.png" on a page at "/news/a.html" becomes
     * "/news/img/x.png" on the same host, while an absolute res is kept unchanged. The request is
     * queued asynchronously, and its result matters only for what the client's cache keeps.
     */
    private static void downloadResource(final String baseUrl, String res) {
        try {
            // Both URI.create and OkHttp's Request.Builder.url throw IllegalArgumentException, for
            // a malformed string or a non-HTTP scheme respectively; the catch below logs these and
            // skips the resource.
            String realUrl = URI.create(baseUrl).resolve(res).toString();
            FirebasePerfOkHttpClient.enqueue(client.newCall(new Request.Builder().url(realUrl).get().build()), new Callback() {

                @Override
                public void onResponse(Call call, Response response) {
                    MediaType contentType = response.body().contentType();
                    try {
                        // A non-CSS body is read to the end and discarded, because OkHttp commits
                        // a cache entry only once its body has been fully consumed.
                        if (contentType == null || !contentType.type().equalsIgnoreCase("text")
                                || !contentType.subtype().equalsIgnoreCase("css")) {
                            InputStream stream = response.body().byteStream();
                            byte[] buffer = new byte[8196];
                            while (stream.read(buffer) > 0) {
                            }
                            stream.close();
                        }
                        else {
                            // A stylesheet is read whole and scanned for url() references, each
                            // fetched through this same method. Relative paths resolve against the
                            // page URL passed in as baseUrl, not against the stylesheet's own URL.
                            String css = response.body().string();
                            Matcher m = CSS_URL_PATTERN.matcher(css);
                            while (m.find()) {
                                String resInCss = m.group(1);
                                // data: URIs already embed their content, so no request is made
                                // for them.
                                if (resInCss != null && !resInCss.startsWith("data:")) {
                                    downloadResource(baseUrl, resInCss);
                                }
                            }
                        }

                    }
                    catch (IOException e) {
                        Logger.logError(e);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logError(e);
                }
            });
        }
        catch (IllegalArgumentException e) {
            Logger.logErrorWithMessage(e, "Unable to create URI from url %s, resource name %s", baseUrl, res);
        }
    }


    /**
     * Fetches synchronously through the cached client and wraps a successful, typed response for
     * the WebView. Returning null makes the WebView load the request itself.
     */
    private WebResourceResponse buildWebResponse(String url) {
        try {
            Response cachedResponse = FirebasePerfOkHttpClient.execute(client.newCall(new Request.Builder().url(url).build()));

            if (cachedResponse.isSuccessful() && cachedResponse.body().contentType() != null) {
                MediaType type = cachedResponse.body().contentType();
                // For "text/html; charset=utf-8" this gives mime type "text/html" and encoding
                // "UTF-8"; when no charset is declared, the platform default charset is used.
                return new WebResourceResponse(
                        type.type() + "/" + type.subtype(),
                        type.charset(Charset.defaultCharset()).name(),
                        cachedResponse.code(),
                        DeviceInfo.isBlank(cachedResponse.message()) ? "OK" : cachedResponse.message(),
                        toHeaderMap(cachedResponse.headers()),
                        cachedResponse.body().byteStream());
            }
            // Only responses that are not handed to the WebView are closed here; a returned
            // response's body stream is left open for the WebView to read.
            cachedResponse.close();
        }
        catch (Throwable e) {
        }
        // Reached on any failure, since every Throwable is swallowed, as well as on non-success or
        // untyped responses.
        return null;
    }

    /**
     * Must run before any download or page load, because client is otherwise null. The proxy is
     * decided once, here: later connectivity or proxy changes take effect only if this method runs
     * again.
     */
    public static void initHttpClient(Context context) {
        File httpCacheDirectory = new File(context.getFilesDir(), ArticleOkHttpWebView.class.getName());
        if (!httpCacheDirectory.exists()) {
            httpCacheDirectory.mkdirs();
        }
        // 512 * 1024 * 1024 = 536,870,912 bytes, which still fits in an int.
        cache = new Cache(httpCacheDirectory, 512 * 1024 * 1024);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new OfflineCacheInterceptor())
                .addNetworkInterceptor(new NetworkRequestInterceptor())
                .addNetworkInterceptor(new CacheInterceptor());

        // Add proxy
        if (ConnectivityUtils.isNetworkAvailable(context) && ProxyUtils.needsProxy()) {
            builder.proxy(RfeApplication.getInstance().getProxyManager().getProxy());
        }

        client = builder.build();
    }

    /**
     * OkHttp's Headers.get returns the last value for a name, so repeated headers such as several
     * Set-Cookie lines collapse to one entry.
     */
    private HashMap<String, String> toHeaderMap(Headers headers) {
        HashMap<String, String> headerMap = new HashMap<>();
        for (String name : headers.names()) {
            headerMap.put(name, headers.get(name));
        }
        return headerMap;
    }

    /**
     * Replaces the delegating client outright and also records the same client as delegate. From
     * then on, requests are no longer intercepted, because DelegatingWebViewClient is no longer
     * installed.
     */
    public void setSuperWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        setWebViewClient(client);
    }

    private void installDelegatingClient() {
        super.setWebViewClient(new DelegatingWebViewClient());
    }

    public void setDisableCaching(boolean disable) {
        disableCaching = disable;
    }

    /**
     * Each callback forwards to delegateClient when it is set, and otherwise to the default
     * WebViewClient implementation. Only shouldInterceptRequest adds its own logic.
     */
    private class DelegatingWebViewClient extends WebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (delegateClient != null) {
                delegateClient.doUpdateVisitedHistory(view, url, isReload);
            }
            else {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            if (delegateClient != null) {
                delegateClient.onFormResubmission(view, dontResend, resend);
            }
            else {
                super.onFormResubmission(view, dontResend, resend);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (delegateClient != null) {
                delegateClient.onLoadResource(view, url);
            }
            else {
                super.onLoadResource(view, url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (delegateClient != null) {
                delegateClient.onPageCommitVisible(view, url);
            }
            else {
                super.onPageCommitVisible(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegateClient != null) {
                delegateClient.onPageFinished(view, url);
            }
            else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegateClient != null) {
                delegateClient.onPageStarted(view, url, favicon);
            }
            else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            if (delegateClient != null) {
                delegateClient.onReceivedClientCertRequest(view, request);
            }
            else {
                super.onReceivedClientCertRequest(view, request);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (delegateClient != null) {
                delegateClient.onReceivedError(view, request, error);
            }
            else {
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            if (delegateClient != null) {
                delegateClient.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
            else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (delegateClient != null) {
                delegateClient.onReceivedHttpError(view, request, errorResponse);
            }
            else {
                super.onReceivedHttpError(view, request, errorResponse);
            }
        }

        @Override
        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
            if (delegateClient != null) {
                delegateClient.onReceivedLoginRequest(view, realm, account, args);
            }
            else {
                super.onReceivedLoginRequest(view, realm, account, args);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (delegateClient != null) {
                delegateClient.onReceivedSslError(view, handler, error);
            }
            else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            if (delegateClient != null) {
                delegateClient.onScaleChanged(view, oldScale, newScale);
            }
            else {
                super.onScaleChanged(view, oldScale, newScale);
            }
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            if (delegateClient != null) {
                delegateClient.onUnhandledKeyEvent(view, event);
            }
            else {
                super.onUnhandledKeyEvent(view, event);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The base implementation returns null, so the WebView loads the request directly; the
            // delegate's own shouldInterceptRequest is not consulted. With caching disabled but no
            // delegate, requests are still intercepted.
            if (disableCaching && delegateClient != null) {
                return super.shouldInterceptRequest(view, request);
            }
            // The WebView calls this on a background thread, so the blocking fetch in
            // buildWebResponse does not stall the UI.
            return buildWebResponse(request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return delegateClient != null ? delegateClient.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return delegateClient != null ? delegateClient.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Ordinary callers therefore keep the interception: the installed client stays in place, and
     * the given client only becomes the delegate.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        delegateClient = client;
    }

}
