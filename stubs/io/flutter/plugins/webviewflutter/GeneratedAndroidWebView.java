// Stand-in for the webview_flutter plugin's generated host API (io.flutter.plugins.webviewflutter
// .GeneratedAndroidWebView), a Flutter plugin that no registry serves: the WebView and WebSettings
// host APIs with the members that webview.messages calls. setUp gives each method's channel
// ("dev.flutter.pigeon.WebViewHostApi.METHOD") its handler (a webview.messages class and its
// selector, as the plugin's compiled setUp builds them); the one-letter members decode a message
// (the list of arguments) for one host method and reply with [result], or [code, message, details]
// for an error. The letters follow the host methods in the order the API declares them.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import webview.messages.*;

/**
 * Each host call is decoded from its argument list by position, with ids widened from any Number
 * to Long and null kept, and its answer is a one-item list or a three-item error list.
 */
public final class GeneratedAndroidWebView {
    interface Call {
        Object run();
    }

    /**
     * An error reply here is [simple class name, message, null], and only a RuntimeException is
     * caught; Pigeon's generated Java catches any Throwable and, for an exception that is not a
     * FlutterError, replies [exception.toString(), simple class name, cause and stack trace].
     */
    static void answer(BasicMessageChannel.Reply reply, Call call) {
        try {
            reply.reply(Arrays.asList(call.run()));
        } catch (RuntimeException e) {
            reply.reply(Arrays.asList(e.getClass().getSimpleName(), e.getMessage(), null));
        }
    }

    static Object arg(Object message, int index) {
        return ((List<?>) message).get(index);
    }

    static Long id(Object message, int index) {
        Object value = arg(message, index);
        return value == null ? null : ((Number) value).longValue();
    }

    static void channel(BinaryMessenger messenger, String name, BasicMessageChannel.MessageHandler handler) {
        new BasicMessageChannel(messenger, "dev.flutter.pigeon." + name, StandardMessageCodec.INSTANCE).setMessageHandler(handler);
    }

    public interface WebViewHostApi {
        void create(Long instanceId);
        void loadData(Long instanceId, String data, String mimeType, String encoding);
        void loadDataWithBaseUrl(Long instanceId, String baseUrl, String data, String mimeType, String encoding, String historyUrl);
        void loadUrl(Long instanceId, String url, Map<String, String> headers);
        void postUrl(Long instanceId, String url, byte[] data);
        String getUrl(Long instanceId);
        Boolean canGoBack(Long instanceId);
        Boolean canGoForward(Long instanceId);
        void goBack(Long instanceId);
        void goForward(Long instanceId);
        void reload(Long instanceId);
        void clearCache(Long instanceId, Boolean includeDiskFiles);
        void evaluateJavascript(Long instanceId, String javascriptString, BasicMessageChannel.Reply result);
        String getTitle(Long instanceId);
        void scrollTo(Long instanceId, Long x, Long y);
        void scrollBy(Long instanceId, Long x, Long y);
        Long getScrollX(Long instanceId);
        Long getScrollY(Long instanceId);
        List<Long> getScrollPosition(Long instanceId);
        void setWebContentsDebuggingEnabled(Boolean enabled);
        void setWebViewClient(Long instanceId, Long webViewClientInstanceId);
        void addJavaScriptChannel(Long instanceId, Long javaScriptChannelInstanceId);
        void removeJavaScriptChannel(Long instanceId, Long javaScriptChannelInstanceId);
        void setDownloadListener(Long instanceId, Long listenerInstanceId);
        void setWebChromeClient(Long instanceId, Long clientInstanceId);
        void setBackgroundColor(Long instanceId, Long color);

        static void setUp(BinaryMessenger messenger, WebViewHostApi api) {
            channel(messenger, "WebViewHostApi.create", new WebViewHandler10(api, 1));
            channel(messenger, "WebViewHostApi.loadData", new WebViewHandler6(api, 1));
            channel(messenger, "WebViewHostApi.loadDataWithBaseUrl", new WebViewHandler7(api, 1));
            channel(messenger, "WebViewHostApi.loadUrl", new WebViewHandler3(api, 1));
            channel(messenger, "WebViewHostApi.postUrl", new WebViewHandler8(api, 0));
            channel(messenger, "WebViewHostApi.getUrl", new WebViewHandler4(api, 2));
            channel(messenger, "WebViewHostApi.canGoBack", new WebViewHandler10(api, 0));
            channel(messenger, "WebViewHostApi.canGoForward", new WebViewHandler8(api, 1));
            channel(messenger, "WebViewHostApi.goBack", new WebViewHandler2(api, 1));
            channel(messenger, "WebViewHostApi.goForward", new WebViewHandler4(api, 1));
            channel(messenger, "WebViewHostApi.reload", new WebViewHandler9(api, 0));
            channel(messenger, "WebViewHostApi.clearCache", new WebViewHandler3(api, 0));
            channel(messenger, "WebViewHostApi.evaluateJavascript", new WebViewHandler4(api, 0));
            channel(messenger, "WebViewHostApi.getTitle", new WebViewHandler1(api, 0));
            channel(messenger, "WebViewHostApi.scrollTo", new WebViewHandler2(api, 0));
            channel(messenger, "WebViewHostApi.scrollBy", new WebViewHandler5(api, 1));
            channel(messenger, "WebViewHostApi.getScrollX", new WebViewHandler1(api, 1));
            channel(messenger, "WebViewHostApi.getScrollY", new WebViewHandler7(api, 0));
            channel(messenger, "WebViewHostApi.getScrollPosition", new WebViewHandler1(api, 2));
            channel(messenger, "WebViewHostApi.setWebContentsDebuggingEnabled", new WebViewHandler11(api, 0));
            channel(messenger, "WebViewHostApi.setWebViewClient", new WebViewHandler5(api, 0));
            channel(messenger, "WebViewHostApi.addJavaScriptChannel", new WebViewHandler9(api, 1));
            channel(messenger, "WebViewHostApi.removeJavaScriptChannel", new WebViewHandler6(api, 0));
            channel(messenger, "WebViewHostApi.setDownloadListener", new WebViewHandler11(api, 1));
            channel(messenger, "WebViewHostApi.setWebChromeClient", new WebViewHandler5(api, 2));
            channel(messenger, "WebViewHostApi.setBackgroundColor", new WebViewHandler3(api, 2));
        }

        static void a(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.create(id(m, 0)); return null; }); }
        static void b(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.loadData(id(m, 0), (String) arg(m, 1), (String) arg(m, 2), (String) arg(m, 3)); return null; }); }
        static void c(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.loadDataWithBaseUrl(id(m, 0), (String) arg(m, 1), (String) arg(m, 2), (String) arg(m, 3), (String) arg(m, 4), (String) arg(m, 5)); return null; }); }
        @SuppressWarnings("unchecked")
        static void d(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.loadUrl(id(m, 0), (String) arg(m, 1), (Map<String, String>) arg(m, 2)); return null; }); }
        static void e(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.postUrl(id(m, 0), (String) arg(m, 1), (byte[]) arg(m, 2)); return null; }); }
        static void f(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> api.getUrl(id(m, 0))); }
        static void g(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> api.canGoBack(id(m, 0))); }
        static void h(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> api.canGoForward(id(m, 0))); }
        static void i(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.goBack(id(m, 0)); return null; }); }
        static void j(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.goForward(id(m, 0)); return null; }); }
        static void k(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.reload(id(m, 0)); return null; }); }
        static void l(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.clearCache(id(m, 0), (Boolean) arg(m, 1)); return null; }); }
        static void m(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { api.evaluateJavascript(id(m, 0), (String) arg(m, 1), v -> r.reply(Arrays.asList(v))); }
        static void n(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> api.getTitle(id(m, 0))); }
        static void o(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.scrollTo(id(m, 0), id(m, 1), id(m, 2)); return null; }); }
        static void p(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.scrollBy(id(m, 0), id(m, 1), id(m, 2)); return null; }); }
        static void q(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> api.getScrollX(id(m, 0))); }
        static void r(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> api.getScrollY(id(m, 0))); }
        static void s(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> api.getScrollPosition(id(m, 0))); }
        static void t(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setWebContentsDebuggingEnabled((Boolean) arg(m, 0)); return null; }); }
        static void u(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setWebViewClient(id(m, 0), id(m, 1)); return null; }); }
        static void v(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.addJavaScriptChannel(id(m, 0), id(m, 1)); return null; }); }
        static void w(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.removeJavaScriptChannel(id(m, 0), id(m, 1)); return null; }); }
        static void x(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setDownloadListener(id(m, 0), id(m, 1)); return null; }); }
        static void y(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setWebChromeClient(id(m, 0), id(m, 1)); return null; }); }
        static void z(WebViewHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setBackgroundColor(id(m, 0), id(m, 1)); return null; }); }
    }

    public interface WebSettingsHostApi {
        void create(Long instanceId, Long webViewInstanceId);
        void setDomStorageEnabled(Long instanceId, Boolean flag);
        void setSupportZoom(Long instanceId, Boolean support);
        void setLoadWithOverviewMode(Long instanceId, Boolean overview);
        void setDisplayZoomControls(Long instanceId, Boolean enabled);
        void setBuiltInZoomControls(Long instanceId, Boolean enabled);
        void setAllowFileAccess(Long instanceId, Boolean enabled);
        void setTextZoom(Long instanceId, Long textZoom);

        static void setUp(BinaryMessenger messenger, WebSettingsHostApi api) {
            channel(messenger, "WebSettingsHostApi.create", new WebSettingsHandler4(api, 1));
            channel(messenger, "WebSettingsHostApi.setDomStorageEnabled", new WebSettingsHandler2(api, 1));
            channel(messenger, "WebSettingsHostApi.setSupportZoom", new WebSettingsHandler4(api, 0));
            channel(messenger, "WebSettingsHostApi.setLoadWithOverviewMode", new WebSettingsHandler1(api, 1));
            channel(messenger, "WebSettingsHostApi.setDisplayZoomControls", new WebSettingsHandler1(api, 0));
            channel(messenger, "WebSettingsHostApi.setBuiltInZoomControls", new WebSettingsHandler3(api, 1));
            channel(messenger, "WebSettingsHostApi.setAllowFileAccess", new WebSettingsHandler2(api, 0));
            channel(messenger, "WebSettingsHostApi.setTextZoom", new WebSettingsHandler3(api, 0));
        }

        static void a(WebSettingsHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.create(id(m, 0), id(m, 1)); return null; }); }
        static void b(WebSettingsHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setDomStorageEnabled(id(m, 0), (Boolean) arg(m, 1)); return null; }); }
        static void h(WebSettingsHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setSupportZoom(id(m, 0), (Boolean) arg(m, 1)); return null; }); }
        static void i(WebSettingsHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setLoadWithOverviewMode(id(m, 0), (Boolean) arg(m, 1)); return null; }); }
        static void k(WebSettingsHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setDisplayZoomControls(id(m, 0), (Boolean) arg(m, 1)); return null; }); }
        static void l(WebSettingsHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setBuiltInZoomControls(id(m, 0), (Boolean) arg(m, 1)); return null; }); }
        static void m(WebSettingsHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setAllowFileAccess(id(m, 0), (Boolean) arg(m, 1)); return null; }); }
        static void n(WebSettingsHostApi api, Object m, BasicMessageChannel.Reply r) { answer(r, () -> { api.setTextZoom(id(m, 0), id(m, 1)); return null; }); }
    }
}
