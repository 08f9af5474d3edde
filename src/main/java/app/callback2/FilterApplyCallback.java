/*
 * Receives a chosen filter config with two flags; applyFilter sends the config with both flags
 * false.
 */
package app.callback2;

import com.syvavan.clip.module.bean.FilterConfig;

public interface FilterApplyCallback {
    static void applyFilter(FilterApplyCallback callback, FilterConfig config) {
        callback.onFilterApply(config, false, Boolean.FALSE);
    }

    void onFilterApply(FilterConfig config, boolean isColdFilter, Boolean isLightEffect);
}
