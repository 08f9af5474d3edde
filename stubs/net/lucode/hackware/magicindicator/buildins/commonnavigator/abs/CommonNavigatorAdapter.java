// Stand-in for MagicIndicator's CommonNavigator adapter
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs, not served): the number of
// tabs and the title view of each.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);
}
