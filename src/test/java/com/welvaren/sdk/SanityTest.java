package com.welvaren.sdk;
import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SanityTest {
  @Test public void runs() throws Exception {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    assertEquals("Welvaren SDK", a.getString(R.string.app_name));
    androidx.cardview.widget.CardView c = new androidx.cardview.widget.CardView(a);
    assertNotNull(c);
    androidx.core.app.ActivityCompat.requestPermissions(a, new String[]{"android.permission.RECORD_AUDIO"}, 1);
  }
}
