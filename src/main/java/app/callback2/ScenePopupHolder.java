/*
 * Holds one scene popup reference, fixed at construction and publicly readable.
 */
package app.callback2;

import com.syvavan.clip.module.widget.ScenePopup;

public final class ScenePopupHolder {
    public final ScenePopup popup;

    public ScenePopupHolder(ScenePopup scenePopup) {
        this.popup = scenePopup;
    }
}
