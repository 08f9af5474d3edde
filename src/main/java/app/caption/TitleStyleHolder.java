/*
 * Holds a fixed reference to the CaptionEditor it belongs to.
 */
package app.caption;

/**
 * 持有所属 CaptionEditor 引用的标题样式实体。
 */
public final class TitleStyleHolder {

    public final CaptionEditor owner;

    public TitleStyleHolder(CaptionEditor owner) {
        this.owner = owner;
    }
}
