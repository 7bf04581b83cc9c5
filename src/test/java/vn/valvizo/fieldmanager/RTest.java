/*
 * Checks under Robolectric that the generated R class and the packaged resources agree. Every R
 * field is resolved back to its resource name, and drawables and raw files are loaded. The
 * manifest's label, icon and theme are compared with R ids, and styles are layered on one theme so
 * a later style overrides an earlier one.
 */
package vn.valvizo.fieldmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources resources = context.getResources();

  @Test
  public void everyIdNamesItsOwnResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        // Style fields use underscores where resource names use dots, so Theme_App_SplashScreen
        // must resolve to style/Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
        assertEquals("vn.valvizo.fieldmanager:" + type.getSimpleName() + "/" + name, resources.getResourceName(id));
        if (type == R.drawable.class || type == R.mipmap.class) assertNotNull(name, context.getDrawable(id));
        // Opening then closing the stream proves the raw file exists; a missing one throws and
        // fails the test.
        if (type == R.raw.class) resources.openRawResource(id).close();
      }
    }
  }

  @Test
  public void applicationComesFromTheManifest() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals("fieldmanager", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void valuesReadThroughR() {
    assertEquals("localhost", context.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    // Colors come back as ARGB ints, so the 0xff prefix requires a fully opaque colour.
    assertEquals(0xff023c69, context.getColor(R.color.colorPrimary));
  }

  @Test
  public void themesGiveTheirAttributes() {
    int[] attrs = {android.R.attr.windowBackground, android.R.attr.editTextBackground};
    Resources.Theme theme = resources.newTheme();
    theme.applyStyle(R.style.AppTheme, true);
    TypedArray app = theme.obtainStyledAttributes(attrs);
    assertEquals(R.color.activityBackground, app.getResourceId(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, app.getResourceId(1, 0));
    // Passing true as the force flag lets the splash style replace the windowBackground that
    // AppTheme set.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    assertEquals(R.color.splashscreen_background, theme.obtainStyledAttributes(attrs).getResourceId(0, 0));
  }
}
