package com.cynevel.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {
  /** A row whose getItemView is a ready view; it shows "position:item". */
  static class LabelAdapter extends CommonAdapter<String> {
    int created;

    @Override
    public Object getItemView(int viewType) {
      TextView label = new TextView(RuntimeEnvironment.getApplication());
      label.setId(1);
      return label;
    }

    @Override
    public void onItemViewCreated(CommonViewHolder holder) {
      created++;
    }

    @Override
    public void onItemViewConvert(CommonViewHolder holder, String item, int position) {
      holder.getTextView(1).setText(position + ":" + item);
    }
  }

  @Test
  public void bindsTheItemAtEachPositionFromACopyOfTheList() {
    LabelAdapter adapter = new LabelAdapter();
    List<String> items = new ArrayList<>(Arrays.asList("intro", "scene", "outro"));
    adapter.setDataList(items);
    items.clear();
    assertEquals(3, adapter.getItemCount());

    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    CommonViewHolder holder = adapter.onCreateViewHolder(parent, 0);
    assertEquals(1, adapter.created);
    assertSame(parent.getContext(), adapter.context);
    adapter.onBindViewHolder(holder, 1);
    assertEquals("1:scene", holder.getTextView(1).getText().toString());
    adapter.onBindViewHolder(holder, 2);
    assertEquals("2:outro", ((TextView) holder.getView(1)).getText().toString());

    adapter.setDataList(null);
    assertEquals(0, adapter.getItemCount());
  }
}
