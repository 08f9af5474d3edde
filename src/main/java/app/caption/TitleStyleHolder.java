package app.caption;

/**
 * 持有所属 CaptionEditor 引用的标题样式实体。
 */
final class TitleStyleHolder {

    /**
     * This is the only state kept here; no title style values are stored.
     */
    private final CaptionEditor owner;

    TitleStyleHolder(CaptionEditor owner) {
        this.owner = owner;
    }
}
