/*
 * Hosts one WebView that loads a fixed feedback form with JavaScript enabled, takes its title from
 * a string resource and shows an up arrow in the action bar.
 */
package zalteria.dass.lockmeout.presentation.ui.feedback

import android.os.Bundle
import android.webkit.WebViewClient
import app.databinding.WebViewBinding
import presentation.ui.baseclasses.BaseActivity
import zalteria.dass.lockmeout.BR
import zalteria.dass.lockmeout.R
import webview.WebViewViewModel

class WebViewActivity : BaseActivity<WebViewBinding, WebViewViewModel>(R.layout.activity_web_view) {


    override fun getViewModelClass(): Class<WebViewViewModel> = WebViewViewModel::class.java

    override fun getVariableId() = BR.viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWebView()
    }

    private fun setupWebView() {
        // With a WebViewClient set, links the page follows load inside this WebView instead of
        // being passed to an external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings ?. javaScriptEnabled = true
        title = getString(R.string.feedback_link)
        supportActionBar ?. setDisplayHomeAsUpEnabled(true)
        binding.webView.loadUrl("https://feedback.example/form")
    }

}
