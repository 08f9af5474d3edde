/*
 * Holds a single OtherMaterialInfo in a static field shared app-wide.
 */
package app.util;

import com.syvavan.clip.module.bean.OtherMaterialInfo;

public abstract class MaterialHolder {
    public static OtherMaterialInfo materialInfo;
}
