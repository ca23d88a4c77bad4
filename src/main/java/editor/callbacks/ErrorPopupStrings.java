/*
 * Singleton PopupConfig for the generic error popup that processLayer shows on failure. It has a
 * close button, a connectivity-error icon, an unknown-error title and body, and no secondary text.
 */
package editor.callbacks;

import popup.PopupConfig;

import ixvelio.app.remove.R;

public final class ErrorPopupStrings implements PopupConfig {
    public static final ErrorPopupStrings INSTANCE = new ErrorPopupStrings();

    @Override
    public final Integer buttonTextRes() {
        return Integer.valueOf(R.string.common_close);
    }

    @Override
    public final Integer iconRes() {
        return Integer.valueOf(R.drawable.ic_connectivity_error);
    }

    @Override
    public final Integer secondaryTextRes() {
        // Null means the popup has no secondary text.
        return null;
    }

    @Override
    public final Integer titleRes() {
        return Integer.valueOf(R.string.popup_error_unknown_title);
    }

    @Override
    public final Integer bodyRes() {
        return Integer.valueOf(R.string.popup_error_unknown_body);
    }
}
