/*
 * Recolors the tab labels of RoleNicknameDialog when the ViewPager selects a page. The tab whose
 * map key equals the selected position gets color_1865E2, and every other tab turns white. The
 * scroll callbacks do nothing.
 */
package app.role2;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.databinding.TabItemBinding;
import com.cynevel.lib.Global;

import java.util.Map;

/**
 * Tab页监听
 */
public final class TabPageListener implements ViewPager.OnPageChangeListener {

    public final RoleNicknameDialog host;

    public TabPageListener(RoleNicknameDialog host) {
        this.host = host;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Walks every entry of host.tabBindings, whose keys are compared to page indices. If no
        // key equals position, all tabs turn white.
        for (Map.Entry<Integer, TabItemBinding> integerTabNicknameBindingEntry : host.tabBindings.entrySet()) {
//            修正文本颜色：选中项高亮，其余为白色
            int index = integerTabNicknameBindingEntry.getKey();
            if (position != index) {
                {
                    // Colors are resolved through Global.getContext(), not the dialog's own
                    // context.
                    integerTabNicknameBindingEntry.getValue().tabText.setTextColor(ContextCompat.getColor(Global.getContext(), R.color.white));
                }
            } else {
                {
                    integerTabNicknameBindingEntry.getValue().tabText.setTextColor(ContextCompat.getColor(Global.getContext(), R.color.color_1865E2));
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
