package app.clip.editor;

/**
 * Empty defaults let a subclass override only the menus it needs. onTitle, onSubtitle, onMusic and
 * onSpeed must always be implemented.
 */
public abstract class MenuCallbackAdapter {

    public void onRemoveSubtitle() {

    }

    public void onElimination() {

    }

    public void onVoice() {

    }

    public void onReplace() {

    }
    public abstract void onTitle() ;
    public abstract void onSubtitle() ;

    public abstract void onMusic() ;
    public abstract void onSpeed() ;

    public void onMerge() {

    }
    public void onFilters(){

    }

    public void onSpecialEffects() {

    }

    public void onBorder() {

    }

    public void onBlur() {

    }

    public void onFrameExtraction() {

    }

    public void onBackground() {

    }

    public void onOption9() {

    }

}
