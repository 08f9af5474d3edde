/*
 * Smoothly scrolls a RecyclerView so that the target child ends up centred in the container,
 * whatever the snap preference. The speed per pixel comes from the screen density and the span
 * between two static offsets held by CenterLayoutManager.
 */
package app.clip;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.syvavan.clip.module.view.CenterLayoutManager;

// 扩展 LinearSmoothScroller 来实现目标 view 定位在 RecyclerView 中间
public final class CenterSmoothScroller extends LinearSmoothScroller {

    public CenterSmoothScroller(Context context) {
        super(context);
    }

    /**
     * For a box of 0 to 1000 and a view of 800 to 1000, this returns 500 minus 900, which is -400.
     * Integer division truncates the halves of odd widths.
     */
    @Override
    public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // 需要滑动的距离 = 容器中间点 - 目标 view 中间点
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 完全移动的时间
        final float totalTimeMs = 30.0F / displayMetrics.densityDpi;
        // 完全移动需要移动的距离
        final float totalPixels = Math.abs(CenterLayoutManager.centerOffsetEnd - CenterLayoutManager.centerOffsetStart);
        // Time divided by distance gives milliseconds per pixel, so a wider offset span scrolls
        // faster per pixel.
        return totalTimeMs / totalPixels;
    }

    @Override
    public final int calculateTimeForScrolling(int dx) {
        return super.calculateTimeForScrolling(dx);
    }
}
