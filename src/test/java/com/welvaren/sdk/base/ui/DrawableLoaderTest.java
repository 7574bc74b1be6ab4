/*
 * Checks DrawableLoader, which turns asset file names into drawables after it has been given a
 * context through init. A name that exists decodes to a BitmapDrawable. A missing name yields a
 * transparent ColorDrawable instead of failing. loadSelector builds a StateListDrawable that shows
 * the second image while pressed and the first otherwise.
 */
package com.welvaren.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableLoaderTest {

	@Before
	public void setUp() {
		// load and dp are called statically, so the loader gets the application context before
		// each test.
		DrawableLoader.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void loadsNamedAssetImage() {
		Drawable d = DrawableLoader.load("point.png");
		assertTrue(d instanceof BitmapDrawable);
		// A positive bitmap width shows the asset was actually decoded, not just wrapped.
		assertTrue(((BitmapDrawable) d).getBitmap().getWidth() > 0);
	}

	@Test
	public void missingAssetGivesEmptyDrawableThatCanBeBounded() {
		Drawable d = DrawableLoader.load("no_such_image.png");
		assertTrue(d instanceof ColorDrawable);
		// A transparent ColorDrawable instead of null lets callers use the result without a null
		// check. The test passes only if setBounds does not throw.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) d).getColor());
		// SlideView sets bounds on whatever comes back
		d.setBounds(0, 0, DrawableLoader.dp(40), DrawableLoader.dp(15));
	}

	@Test
	public void selectorShowsPressedImageOnlyWhenPressed() {
		StateListDrawable s = (StateListDrawable) DrawableLoader.loadSelector(
				"base_login_btn_back.png", "base_login_btn_back_pressed.png");
		// Switching the state between pressed and empty selects the pressed image or the normal
		// image.
		s.setState(new int[]{android.R.attr.state_pressed});
		Drawable pressed = s.getCurrent();
		s.setState(new int[]{});
		Drawable normal = s.getCurrent();
		assertTrue(pressed instanceof BitmapDrawable);
		assertTrue(normal instanceof BitmapDrawable);
		assertNotSame(pressed, normal);
		s.setState(new int[]{android.R.attr.state_pressed});
		// Returning to pressed gives back the same instance, so the selector keeps both drawables
		// rather than loading them again.
		assertSame(pressed, s.getCurrent());
	}
}
