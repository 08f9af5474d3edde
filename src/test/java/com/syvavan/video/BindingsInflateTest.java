/*
 * Robolectric test that loads every compiled binding class in four packages, inflates it against
 * the app theme and checks that its root and every public instance field are non-null.
 * Data-binding classes are built through bindImpl when the generated mapper is absent, and through
 * their static inflate method otherwise. Failures are collected rather than thrown, so one run
 * reports every broken binding.
 */
package com.syvavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every binding class in the build inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
  @Test
  public void everyBindingInflatesAndBinds() throws Exception {
    // as the module's start does: views read dimensions through Global
    com.cynevel.lib.Global.init(RuntimeEnvironment.getApplication(), false);
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        com.syvavan.clip.module.R.style.Theme_MyApplication));
    List<String> failed = new ArrayList<>();
    int bound = 0;
    for (String pkg : new String[] {"com/syvavan/clip/module", "com/syvavan/libcore", "com/syvavan/live", "com/syvavan/photoedit"}) {
      // File(URI) only accepts file URIs, so the classes must sit in a directory on disk, not
      // inside a jar.
      File dir = new File(getClass().getClassLoader().getResource(pkg + "/databinding").toURI());
      for (String file : dir.list()) {
        // Skips FooBindingImpl.class and inner classes such as FooBinding$1.class.
        if (!file.endsWith("Binding.class")) continue;
        // For example, com/syvavan/live/databinding/ItemBinding.class becomes
        // com.syvavan.live.databinding.ItemBinding.
        Class<?> type = Class.forName((pkg + "/databinding/" + file).replace('/', '.').replace(".class", ""));
        try {
          Object binding = ViewDataBinding.class.isAssignableFrom(type) && !mapperInBuild()
              ? bindImpl(type, inflater) : type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
          View root = binding instanceof ViewBinding ? ((ViewBinding) binding).getRoot() : ((ViewDataBinding) binding).getRoot();
          if (binding instanceof ViewDataBinding) {
            // the data-binding mapper picked the Impl class by the root's layout tag
            assertEquals(type.getName() + "Impl", binding.getClass().getName());
            ((ViewDataBinding) binding).executePendingBindings();
          }
          assertTrue(root != null);
          // Catches views the layout lacks, which leave their fields null.
          for (Field f : type.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && f.get(binding) == null) failed.add(type.getSimpleName() + "." + f.getName() + " is null");
          }
          bound++;
        } catch (Throwable e) {
          // Reflective calls wrap the real error in InvocationTargetException, so the cause is
          // recorded; assertion failures land here too.
          Throwable cause = e.getCause() != null ? e.getCause() : e;
          failed.add(type.getSimpleName() + ": " + cause);
        }
      }
    }
    // Comparing with an empty list puts every failure in the assertion message.
    assertEquals(new ArrayList<String>(), failed);
    // Guards against a scan that found no classes and passed vacuously.
    assertTrue("bindings checked: " + bound, bound > 0);
  }

  /**
   * Reports whether the generated data-binding mapper class is on the classpath.
   */
  private static boolean mapperInBuild() {
    try {
      Class.forName("androidx.databinding.DataBinderMapperImpl");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }

  /** Until every data-binding class compiles, the mapper is out of the build: build the Impl as it would. */
  private static Object bindImpl(Class<?> type, LayoutInflater inflater) throws Exception {
    // For example, ActivityMainBinding becomes ActivityMain, then Activity_Main, then
    // activity_main.
    String layout = type.getSimpleName().replace("Binding", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    // An unknown name gives identifier 0, so inflate throws and the binding is recorded as failed.
    View root = inflater.inflate(inflater.getContext().getResources().getIdentifier(layout, "layout", "com.syvavan.video"), null);
    // Data-binding layouts tag their root as layout/<name>_0.
    assertEquals("layout/" + layout + "_0", root.getTag());
    return Class.forName(type.getName() + "Impl").getConstructor(androidx.databinding.DataBindingComponent.class, View.class)
        .newInstance(null, root);
  }
}
