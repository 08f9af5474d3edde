/*
 * Checks that MenuAdapter shows each menu's name and hands the tapped menu to its listener. The
 * test gives it a two-item list and builds a holder under a Robolectric FrameLayout. It binds the
 * holder to the second item and clicks the row, then binds the same holder again to the first
 * item.
 */
package app.clip.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import com.cynevel.lib.ui.CommonViewHolder;
import com.syvavan.clip.module.R;
import com.syvavan.clip.module.bean.BottomMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuAdapterTest {
  /** CommonAdapter inflates the row and binds the item at each position through onItemViewConvert. */
  @Test
  public void bindsEachMenuAndReportsTheTappedOne() {
    MenuAdapter adapter = new MenuAdapter();
    AtomicReference<BottomMenu> tapped = new AtomicReference<>();
    // Called from Java, the listener lambda has to return a value, so it returns null; only the
    // recorded menu is checked.
    adapter.listener = menu -> {
      tapped.set(menu);
      return null;
    };
    List<BottomMenu> menus = new ArrayList<>(Arrays.asList(
        new BottomMenu("music", R.mipmap.icon_play, "音乐"), new BottomMenu("subtitle", R.mipmap.icon_pause, "字幕")));
    adapter.setDataList(menus);
    // Clearing the caller's list after setDataList still leaves a count of 2, so the adapter keeps
    // a list of its own.
    menus.clear();
    assertEquals(2, adapter.getItemCount());

    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    CommonViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
    adapter.onBindViewHolder(holder, 1);
    assertEquals("字幕", holder.getTextView(R.id.tv_name).getText().toString());
    // The click has to report the item bound at position 1, "subtitle", not the first item in the
    // list.
    holder.itemView.performClick();
    assertEquals("subtitle", tapped.get().getKey());

    // Binding the same holder to position 0 must overwrite the name, and getTextView must return
    // the same view as getView.
    adapter.onBindViewHolder(holder, 0);
    assertEquals("音乐", holder.getTextView(R.id.tv_name).getText().toString());
    assertSame(holder.getView(R.id.tv_name), holder.getTextView(R.id.tv_name));
  }
}
