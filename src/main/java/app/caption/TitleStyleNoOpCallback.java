package app.caption;

import app.callback2.MarkerInterface;

/**
 * 多样式标记空实现处理器。
 */
final class TitleStyleNoOpCallback implements MarkerInterface {

    /**
     * 接收所属 CaptionEditor，但不保存。
     */
    TitleStyleNoOpCallback(CaptionEditor owner) {
    }
}
