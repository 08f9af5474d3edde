// Stand-in for MagicIndicator's CommonNavigator
// (net.lucode.hackware.magicindicator.buildins.commonnavigator, not served): a row of the
// adapter's title views, sharing the width; the title of the selected page is told onSelected, the
// others onDeselected, and the titles of scrolling pages onLeave/onEnter.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's CommonNavigator, this stub only splits the width equally among the titles,
 * with no scrolling and no indicator drawn under them.
 */
public class CommonNavigator extends LinearLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            addView((View) title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        onPageSelected(selectedIndex);
    }

    private IPagerTitleView title(int index) {
        return index >= 0 && index < getChildCount() ? (IPagerTitleView) getChildAt(index) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        IPagerTitleView leaving = title(position);
        IPagerTitleView entering = title(position + 1);
        if (positionOffset == 0f || leaving == null || entering == null) return;
        boolean leftToRight = position >= selectedIndex;
        leaving.onLeave(position, getChildCount(), positionOffset, leftToRight);
        entering.onEnter(position + 1, getChildCount(), positionOffset, leftToRight);
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                title(i).onSelected(i, getChildCount());
            } else {
                title(i).onDeselected(i, getChildCount());
            }
        }
    }

    /**
     * The body is empty in this stub, while the library's CommonNavigator passes the state on to
     * its indicator.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
