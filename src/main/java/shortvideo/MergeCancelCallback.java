/*
 * Kotlin one-argument callback for a cancelled video merge. It logs a warning under the view
 * model's tag and returns Unit.
 */
package shortvideo;

import com.syvavan.clip.module.module.shortvideo.ShortVideoViewModel;
import com.cynevel.lib.utils.LogUtil;

/**
 * 视频合并取消回调 Lambda 实现类
 */
public final class MergeCancelCallback implements kotlin.jvm.functions.Function1 {
    public final ShortVideoViewModel model;

    public MergeCancelCallback(ShortVideoViewModel model) {
        this.model = model;
    }

    @Override
    public final Object invoke(Object throwableObj) {
        // The argument must be a Throwable or null, otherwise this cast throws ClassCastException.
        Throwable error = (Throwable) throwableObj;
        LogUtil.w(model.getTAG(), "视频合并操作被取消");
        return kotlin.Unit.INSTANCE;
    }
}
