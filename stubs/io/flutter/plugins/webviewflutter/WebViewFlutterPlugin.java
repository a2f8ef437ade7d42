// Stand-in for the webview_flutter plugin (io.flutter.plugins.webviewflutter.WebViewFlutterPlugin),
// a Flutter plugin that no registry serves: it sets up the WebView and WebSettings host APIs over
// Android WebViews that it keeps by the instance ids the Dart side gives them. Other instances the
// host methods name (clients, channels, listeners) are made by host APIs that the project doesn't
// call, so a method that names one answers an error.
package io.flutter.plugins.webviewflutter;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebViews and their WebSettings share one map of ids, so instance() turns away an id whose object
 * is missing or of the wrong class by throwing, which answer() returns to the Dart side as an
 * error reply.
 */
public class WebViewFlutterPlugin implements FlutterPlugin {
    private final Map<Long, Object> instances = new HashMap<>();

    private <T> T instance(Long id, Class<T> type) {
        Object instance = instances.get(id);
        if (!type.isInstance(instance)) {
            throw new IllegalStateException("No " + type.getSimpleName() + " with the instance id " + id);
        }
        return type.cast(instance);
    }

    private WebView view(Long id) {
        return instance(id, WebView.class);
    }

    private WebSettings settings(Long id) {
        return instance(id, WebSettings.class);
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        GeneratedAndroidWebView.WebViewHostApi.setUp(binding.getBinaryMessenger(), new GeneratedAndroidWebView.WebViewHostApi() {
            public void create(Long instanceId) { instances.put(instanceId, new WebView(context)); }
            public void loadData(Long id, String data, String mimeType, String encoding) { view(id).loadData(data, mimeType, encoding); }
            public void loadDataWithBaseUrl(Long id, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
                view(id).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            }
            public void loadUrl(Long id, String url, Map<String, String> headers) { view(id).loadUrl(url, headers); }
            public void postUrl(Long id, String url, byte[] data) { view(id).postUrl(url, data); }
            public String getUrl(Long id) { return view(id).getUrl(); }
            public Boolean canGoBack(Long id) { return view(id).canGoBack(); }
            public Boolean canGoForward(Long id) { return view(id).canGoForward(); }
            public void goBack(Long id) { view(id).goBack(); }
            public void goForward(Long id) { view(id).goForward(); }
            public void reload(Long id) { view(id).reload(); }
            public void clearCache(Long id, Boolean includeDiskFiles) { view(id).clearCache(includeDiskFiles); }
            public void evaluateJavascript(Long id, String script, BasicMessageChannel.Reply result) { view(id).evaluateJavascript(script, result::reply); }
            public String getTitle(Long id) { return view(id).getTitle(); }
            public void scrollTo(Long id, Long x, Long y) { view(id).scrollTo(x.intValue(), y.intValue()); }
            public void scrollBy(Long id, Long x, Long y) { view(id).scrollBy(x.intValue(), y.intValue()); }
            public Long getScrollX(Long id) { return (long) view(id).getScrollX(); }
            public Long getScrollY(Long id) { return (long) view(id).getScrollY(); }
            public List<Long> getScrollPosition(Long id) { return Arrays.asList(getScrollX(id), getScrollY(id)); }
            public void setWebContentsDebuggingEnabled(Boolean enabled) { WebView.setWebContentsDebuggingEnabled(enabled); }
            public void setWebViewClient(Long id, Long clientId) { view(id).setWebViewClient(instance(clientId, android.webkit.WebViewClient.class)); }
            // The plugin adds a named channel to the WebView as a JavaScript interface; here
            // adding or removing a channel always answers an error.
            public void addJavaScriptChannel(Long id, Long channelId) { throw new IllegalStateException("No channel with the instance id " + channelId); }
            public void removeJavaScriptChannel(Long id, Long channelId) { throw new IllegalStateException("No channel with the instance id " + channelId); }
            public void setDownloadListener(Long id, Long listenerId) {
                view(id).setDownloadListener(listenerId == null ? null : instance(listenerId, android.webkit.DownloadListener.class));
            }
            public void setWebChromeClient(Long id, Long clientId) {
                view(id).setWebChromeClient(clientId == null ? null : instance(clientId, android.webkit.WebChromeClient.class));
            }
            public void setBackgroundColor(Long id, Long color) { view(id).setBackgroundColor(color.intValue()); }
        });
        GeneratedAndroidWebView.WebSettingsHostApi.setUp(binding.getBinaryMessenger(), new GeneratedAndroidWebView.WebSettingsHostApi() {
            public void create(Long instanceId, Long webViewId) { instances.put(instanceId, view(webViewId).getSettings()); }
            public void setDomStorageEnabled(Long id, Boolean flag) { settings(id).setDomStorageEnabled(flag); }
            public void setSupportZoom(Long id, Boolean support) { settings(id).setSupportZoom(support); }
            public void setLoadWithOverviewMode(Long id, Boolean overview) { settings(id).setLoadWithOverviewMode(overview); }
            public void setDisplayZoomControls(Long id, Boolean enabled) { settings(id).setDisplayZoomControls(enabled); }
            public void setBuiltInZoomControls(Long id, Boolean enabled) { settings(id).setBuiltInZoomControls(enabled); }
            public void setAllowFileAccess(Long id, Boolean enabled) { settings(id).setAllowFileAccess(enabled); }
            public void setTextZoom(Long id, Long textZoom) { settings(id).setTextZoom(textZoom.intValue()); }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        instances.clear();
    }
}
