/*
 * Handles the three title slider steps. Each step reads the title config stored for the owner's
 * local id, changes one property, saves it back under that id, and pushes it to the title along
 * with the owner's title scale bean. The first and third steps both set the font size, and the
 * second sets alpha. A null local id is treated as 0 for both the read and the write.
 */
package app.caption;

import app.callback2.ThreeStepCallback;

import com.syvavan.clip.module.bean.SrtConfig;
import com.syvavan.clip.module.util.PersistStore;

/**
 * 标题样式多步滑块响应实现，统一处理第一、第二与第三步数值变化。
 *
 * <p>每次变化都会写入本地配置并刷新标题。</p>
 */
final class TitleStyleListener implements ThreeStepCallback {

    private final CaptionEditor owner;

    TitleStyleListener(CaptionEditor owner) {
        this.owner = owner;
    }

    /**
     * 处理标题第一步滑块变化，更新字体大小并写入本地配置。
     */
    @Override
    public void onFirstValue(int value) {
        Long localId = owner.viewModel.getLocalId();
        SrtConfig fontValue = PersistStore.INSTANCE.getCartoonTitleConfig(localId != null ? localId : 0L);
        fontValue.setFontSize(value);
        Long savedLocalId = owner.viewModel.getLocalId();
        PersistStore.INSTANCE.setCartoonTitleConfig(fontValue, savedLocalId != null ? savedLocalId : 0L);
        // The title is redrawn from the same config object that was just saved.
        owner.nvsSteamViewModel.updateTitle(fontValue, owner.titleScaleBean);
    }

    /**
     * 处理标题第二步滑块变化，更新透明度并写入本地配置。
     */
    @Override
    public void onSecondValue(int value) {
        Long localId = owner.viewModel.getLocalId();
        SrtConfig alphaValue = PersistStore.INSTANCE.getCartoonTitleConfig(localId != null ? localId : 0L);
        // The slider value is treated as a percentage, so 75 becomes an alpha of 0.75.
        alphaValue.setAlpha(value / 100F);
        Long savedLocalId = owner.viewModel.getLocalId();
        PersistStore.INSTANCE.setCartoonTitleConfig(alphaValue, savedLocalId != null ? savedLocalId : 0L);
        owner.nvsSteamViewModel.updateTitle(alphaValue, owner.titleScaleBean);
    }

    /**
     * 处理标题第三步滑块变化，更新字体大小并写入本地配置。
     */
    @Override
    public void onThirdValue(int value) {

        Long localId = owner.viewModel.getLocalId();
        SrtConfig fontValue = PersistStore.INSTANCE.getCartoonTitleConfig(localId != null ? localId : 0L);
        fontValue.setFontSize(value);
        Long savedLocalId = owner.viewModel.getLocalId();
        PersistStore.INSTANCE.setCartoonTitleConfig(fontValue, savedLocalId != null ? savedLocalId : 0L);
        owner.nvsSteamViewModel.updateTitle(fontValue, owner.titleScaleBean);
    }
}
