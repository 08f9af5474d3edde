package androidx.databinding;

/**
 * The app's data-binding mapper, which the Android build generates and DataBindingUtil loads: it
 * joins the mappers of the modules that have data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.syvavan.clip.module.DataBinderMapperImpl");
    }
}
