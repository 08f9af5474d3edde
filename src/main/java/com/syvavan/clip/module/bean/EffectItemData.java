/*
 * Plain mutable holder for one effect option: an int image value, a display name and a type.
 */
package com.syvavan.clip.module.bean;

public class EffectItemData {

    /**
     * Values meant for mType; setType stores any int unchecked, so values other than 1 and 2 can
     * also be held.
     */
    public static final int TYPE_MOSAIC = 1;
    public static final int TYPE_BLUR = 2;

    /**
     * 资源的图片
     */
    private int mImagePath;

    /**
     * 名称
     */
    private String mName;

    /**
     * 类型
     */
    private int mType;

    public int getImagePath() {
        return mImagePath;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public void setImagePath(int path) {
        this.mImagePath = path;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setType(int type) {
        this.mType = type;
    }

}
