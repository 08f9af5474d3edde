/*
 * When the engine reports it is prepared, copies the translation and rotation of the currently
 * mounted caption into the owner's subtitle scale bean, and those of the current title into its
 * title scale bean. Each value is set to null when the engine has no caption or title, so every
 * prepare overwrites all four fields.
 */
package app.caption;

import com.syvavan.clip.module.manager.nvssteam.NvsSteamManager;
import com.meicam.sdk.NvsTimelineCaption;

/**
 * 引擎准备就绪时，记录当前字幕与标题的平移量和旋转角度。
 */
final class CaptionStateListener implements NvsSteamManager.OnNvsSteamStateListener {

    private final CaptionEditor owner;

    CaptionStateListener(CaptionEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepare() {
        // Record translation and rotation of the currently mounted caption and title.
        NvsTimelineCaption currentCaption = NvsSteamManager.Companion.getInstance().getCurrentCaption();
        owner.subtitleScaleBean.translateCaptionPf =
                currentCaption != null
                        ? currentCaption.getCaptionTranslation()
                        : null;
        // The caption is fetched again for the rotation rather than reusing the earlier reference,
        // so the angle is null whenever this lookup finds no caption.
        NvsTimelineCaption rotatedCaption = NvsSteamManager.Companion.getInstance().getCurrentCaption();
        owner.subtitleScaleBean.angle =
                rotatedCaption != null
                        ? rotatedCaption.getRotationZ()
                        : null;

        NvsTimelineCaption currentTitle = NvsSteamManager.Companion.getInstance().getCurrentTitle();
        owner.titleScaleBean.translateCaptionPf =
                currentTitle != null
                        ? currentTitle.getCaptionTranslation()
                        : null;
        NvsTimelineCaption rotatedTitle = NvsSteamManager.Companion.getInstance().getCurrentTitle();
        owner.titleScaleBean.angle =
                rotatedTitle != null
                        ? rotatedTitle.getRotationZ()
                        : null;
    }
}
