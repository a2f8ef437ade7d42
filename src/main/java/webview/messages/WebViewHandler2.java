/*
 * Routes each Flutter BasicMessageChannel message to one of two static WebViewHostApi methods,
 * chosen by an integer fixed at construction. It never answers the reply itself; it only passes
 * the host API, the message and the reply on unchanged.
 */
package webview.messages;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;

public final class WebViewHandler2 implements BasicMessageChannel.MessageHandler {
    /**
     * A value of 0 takes the first branch; any other value, such as 1 or -1, takes the default
     * branch.
     */
    public final int selector;
    public final GeneratedAndroidWebView.WebViewHostApi hostApi;

    public WebViewHandler2(GeneratedAndroidWebView.WebViewHostApi webViewHostApi, int i) {
        this.selector = i;
        this.hostApi = webViewHostApi;
    }

    @Override // io.flutter.plugin.common.BasicMessageChannel.MessageHandler
    public final void onMessage(Object obj, BasicMessageChannel.Reply reply) {
        // The selector picks which host API handler receives the message.
        switch (this.selector) {
            case 0:
                GeneratedAndroidWebView.WebViewHostApi.o(hostApi, obj, reply);
                break;
            default:
                GeneratedAndroidWebView.WebViewHostApi.i(hostApi, obj, reply);
                break;
        }
    }
}
