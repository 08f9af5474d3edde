/*
 * Maps each Lifecycle.Event ordinal to a case number, from ON_DESTROY as 1 through ON_ANY as 7, so
 * switch statements over lifecycle events can branch on a plain int.
 */
package app.clip.ui;

import androidx.lifecycle.Lifecycle;

// Ordinal lookup table for switch statements over Lifecycle.Event.
public abstract class LifecycleEventSwitchMap {
   public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

   static {
      // The array is sized from values(), so every event has a slot; a slot that is never assigned
      // stays 0, which matches no case.
      int[] mapping = new int[Lifecycle.Event.values().length];

      try {
         // ON_DESTROY is ordinal 5 of the seven events, so slot 5 holds 1; the catch lets
         // initialization finish if the constant is absent at runtime.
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
