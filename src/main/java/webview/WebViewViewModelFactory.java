package webview;

import dagger.internal.Factory;

/**
 * Builds WebViewViewModel with no dependencies.
 */
public final class WebViewViewModelFactory implements Factory<WebViewViewModel> {
  @Override
  public WebViewViewModel get() {
    return new WebViewViewModel();
  }

  public static WebViewViewModelFactory create() {
    // One shared factory, built lazily by the holder class on first use.
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    private static final WebViewViewModelFactory INSTANCE = new WebViewViewModelFactory();
  }
}
