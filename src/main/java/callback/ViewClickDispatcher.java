package callback;

import android.view.View;

/**
 * Click listener the bindings create once per clickable view (what the data-binding compiler generates as
 * {@code generated.callback.OnClickListener}): forwards the click with the view's source id to the binding.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    private final ClickCallback mListener;
    private final int mSourceId;

    public ViewClickDispatcher(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickCallback {
        void onClick(int sourceId, View callbackArg_0);
    }
}
