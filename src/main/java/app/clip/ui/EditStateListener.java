/*
 * Contract with three hooks, called when an edit begins, ends or changes.
 */
package app.clip.ui;

public interface EditStateListener {
   void onBegin();

   void onEnd();

   void onChange();
}
