/*
 * Binds Speak items to the item_nickname2 row. The row shows a display name chosen by fallback and
 * tints the rounded llChoseRole background with the item's color. A tap on the row is forwarded to
 * speakSelectListener.
 */
package app.role2;

import android.graphics.Color;
import android.widget.TextView;

import com.syvavan.clip.module.R;
import com.syvavan.clip.module.bean.Speak;
import com.syvavan.clip.module.view.RoundedLinearLayout;
import com.cynevel.lib.ui.CommonAdapter;
import com.cynevel.lib.ui.CommonViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 角色列表适配器
 */
public final class SpeakNicknameAdapter extends CommonAdapter<Speak> {

    public Function1<Speak, Unit> speakSelectListener;

    @Override
    public final Object getItemView(int type) {
        return R.layout.item_nickname2;
    }

    @Override
    public final void onItemViewConvert(CommonViewHolder holder, Speak item, int position) {
        bindSpeak(holder, item);
    }

    public final void bindSpeak(CommonViewHolder viewHolder, Speak speak) {
        if (viewHolder == null || speak == null) return;

        TextView textView = viewHolder.getTextView(R.id.tvNickname);
        // Fallback order is nickname, then name, then id. An empty nickname is not null, so it
        // shows as blank instead of falling back.
        String nick = speak.getSpeakNickName();
        if (nick == null) {
            nick = speak.getSpeakName();
            if (nick == null) {
                nick = speak.getSpeakId();
            }
        }
        textView.setText(nick);

        // The cast assumes llChoseRole in item_nickname2 is a RoundedLinearLayout.
        RoundedLinearLayout layout = (RoundedLinearLayout) viewHolder.getView(R.id.llChoseRole);
        String color = speak.getColor();
        // A missing color defaults to white. A non-null string that Color.parseColor cannot read,
        // such as "red1", throws IllegalArgumentException during binding.
        color = color == null ? "#FFFFFF" : color;
        layout.setRoundedBackgroundColor(Color.parseColor(color));
        viewHolder.itemView.setOnClickListener(v -> {
            // Checked at tap time, so rows bound before the listener was set still report taps.
            if (speakSelectListener != null) {
                speakSelectListener.invoke(speak);
            }

        });
    }
}
