/*
 * Holds one filter popup reference, fixed at construction and publicly readable.
 */
package app.callback2;

import com.syvavan.clip.module.widget.FilterPopup;

public final class FilterPopupHolder {
    public final FilterPopup popup;

    public FilterPopupHolder(FilterPopup popup) {
        this.popup = popup;
    }
}
