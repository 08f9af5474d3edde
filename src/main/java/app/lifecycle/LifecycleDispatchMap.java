/*
 * Lookup table from Lifecycle.Event ordinals to case numbers 1 to 7, in the order ON_DESTROY,
 * ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_ANY.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

// Ordinal lookup table for switch statements over Lifecycle.Event.
public abstract class LifecycleDispatchMap {
   public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

   static {
      // One slot per event, taken from values(); unset slots keep 0 and fall to a switch's default
      // branch.
      int[] mapping = new int[Lifecycle.Event.values().length];

      try {
         // ON_DESTROY has ordinal 5, so slot 5 becomes 1; a NoSuchFieldError is swallowed, and
         // that slot is left at 0.
         mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[Lifecycle.Event.ON_CREATE.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[Lifecycle.Event.ON_START.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[Lifecycle.Event.ON_STOP.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         mapping[Lifecycle.Event.ON_ANY.ordinal()] = 7;
      } catch (NoSuchFieldError ignored) {
      }

      $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
   }
}
