/*
 * The title is kept from construction until XPopup calls addInnerContent, which inflates the
 * layout and shows the title there.
 */
package com.syvavan.libcore.util;

import android.content.Context;
import android.view.LayoutInflater;

import com.lxj.xpopup.core.CenterPopupView;
import com.syvavan.libcore.databinding.PopCenterLoadingGifBinding;

/**
 * A centred loading popup: a spinner above the title (pop_center_loading_gif).
 */
public class FyLoadingPopupView extends CenterPopupView {
    private final CharSequence title;

    public FyLoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void addInnerContent() {
        // Inflating with attach set to true puts the layout inside centerPopupContainer, the
        // popup's centred frame.
        PopCenterLoadingGifBinding binding =
                PopCenterLoadingGifBinding.inflate(LayoutInflater.from(getContext()), centerPopupContainer, true);
        binding.tvTitle.setText(title);
    }
}
