package app.clip.editor;

/**
 * Empty defaults let a subclass override only the menus it needs. onMenu09, onMenu12, onMenu13 and
 * onMenu14 must always be implemented.
 */
public abstract class MenuCallbackAdapter {

    public void onMenu00() {

    }

    public void onMenu01() {

    }

    public void onMenu02() {

    }

    public void onMenu03() {

    }
    public abstract void onMenu09() ;
    public abstract void onMenu12() ;

    public abstract void onMenu13() ;
    public abstract void onMenu14() ;

    public void onMenu15() {

    }
    public void onMenu05(){

    }

    public void onMenu06() {

    }

    public void onMenu07() {

    }

    public void onMenu08() {

    }

    public void onMenu10() {

    }

    public void onMenu11() {

    }

    public void onMenu04() {

    }

}
