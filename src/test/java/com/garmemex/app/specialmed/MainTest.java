/*
 * Checks what the launcher does at start-up depending on device state. With every bank file
 * present, it stays open as main with six visible menu buttons. Without the bank, it finishes and
 * starts the download screen. With storage unmounted, it finishes with a toast. A last test
 * follows the Info button to the info screen and reads its text.
 */
package com.garmemex.app.specialmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void setUp() {
		Device.prepare();
	}

	@Test
	public void startWithBankShowsSixButtons() throws Exception {
		Device.writeBank(3);
		Activity start = Device.launch().get();

		assertTrue(start instanceof main);
		assertFalse(start.isFinishing());
		int[] buttons = {R.id.ImageView01, R.id.ImageView02, R.id.ImageView03, R.id.ImageView04,
				R.id.ImageView05, R.id.ImageView06};
		for (int id : buttons) {
			assertEquals(View.VISIBLE, start.findViewById(id).getVisibility());
		}
		assertEquals("Info", ((TextView) start.findViewById(R.id.TextView06)).getText().toString());
	}

	@Test
	public void startWithoutBankOpensDownload() throws Exception {
		// No writeBank here, so the files folder lacks the bank and main must hand over to
		// scaricadatabase.
		Activity start = Device.launch().get();

		assertTrue(start.isFinishing());
		assertEquals(scaricadatabase.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startWithoutStorageEnds() throws Exception {
		// Set after prepare, which mounts storage, so the unmounted state is what the launch sees.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Activity start = Device.launch().get();

		assertTrue(start.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Impossibile leggere la scheda di memoria"));
	}

	@Test
	public void infoButtonOpensInfo() throws Exception {
		Device.writeBank(3);
		Activity start = Device.launch().get();

		start.findViewById(R.id.ImageView06).performClick();
		info screen = Device.follow(start, info.class);

		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		// The content frame's first child is the layout root, and that root's first child is the
		// text view read here.
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("SpecialMed"));
		assertTrue(text.getText().toString().contains("Quiz"));
	}
}
