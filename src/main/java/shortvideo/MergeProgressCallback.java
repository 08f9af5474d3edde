/*
 * Kotlin one-argument callback for merge progress. Each value is posted through the view model's
 * video LiveData as a loading message with a percent.
 */
package shortvideo;

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel;

/**
 * 视频合并进度监听 Lambda 实现类
 */
public final class MergeProgressCallback implements kotlin.jvm.functions.Function1 {
    public final ShortVideoViewModel model;

    public MergeProgressCallback(ShortVideoViewModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke(Object progressObj) {
        // Any Number is accepted, and intValue truncates, so 42.7 shows as 42%.
        int progress = ((Number) progressObj).intValue();
        model.getVideoLiveData().postLoading("合并视频：" + progress + "%");
        return kotlin.Unit.INSTANCE;
    }
}
