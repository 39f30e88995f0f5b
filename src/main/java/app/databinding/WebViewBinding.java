/*
 * Holds the single WebView of a layout, stored by the constructor after it forwards the binding
 * component, root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

    @NonNull
    public final WebView webView;

    protected WebViewBinding(Object bindingComponent, View root, int fieldCount, WebView webView) {
        super(bindingComponent, root, fieldCount);
        this.webView = webView;
    }

}
