/*
 * Checks the diary screen, opened from the main menu's ImageView04 button. Each test prepares a
 * phone with a three-row bank and launches the app. Where entries are needed, preferiti.txt and
 * quiz.txt are written before the diary opens. Clicking ImageViewDomande toggles the favourites
 * list on or off and hides the scores list and its button while it is on; ImageViewPunteggi does
 * the same for scores. Empty or malformed files must give a toast instead of entries.
 */
package com.garmemex.app.specialmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiarioTest {

	private Activity start;

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		Device.writeBank(3);
		start = Device.launch().get();
	}

	/**
	 * Clicks the diary button and builds the activity from the intent it started; follow fails if
	 * any other activity was started.
	 */
	private diario open() {
		start.findViewById(R.id.ImageView04).performClick();
		return Device.follow(start, diario.class);
	}

	@Test
	public void diaryListsFavouritesThenScores() throws Exception {
		// A favourite is stored as a whole bank row; the second one carries a subject prefix,
		// which stays part of the question name.
		Device.write("preferiti.txt", Device.row("uno") + "\r\n" + "(Gener) " + Device.row("due") + "\r\n");
		// Each score line is date, simulation flag and score separated by bars; the list shows
		// true as Simul. and false as Pers.
		Device.write("quiz.txt", "Dec 13, 2026|true|28.0/60\r\nDec 14, 2026|false|1.75/5\r\n");
		diario diary = open();
		ListView favourites = (ListView) diary.findViewById(R.id.ListViewDomande);
		ListView scores = (ListView) diary.findViewById(R.id.ListViewPunteggi);

		diary.findViewById(R.id.ImageViewDomande).performClick();
		assertEquals(2, favourites.getCount());
		Person second = (Person) favourites.getItemAtPosition(1);
		assertEquals("(Gener) Domanda due", second.getName());
		// The expected value E cinque is the last option of the stored row.
		assertEquals("E cinque", second.getIndex2());
		assertEquals(View.INVISIBLE, scores.getVisibility());
		assertEquals(View.INVISIBLE, diary.findViewById(R.id.ImageViewPunteggi).getVisibility());

		// A second click empties the list again and brings the scores button back.
		diary.findViewById(R.id.ImageViewDomande).performClick();
		assertEquals(0, favourites.getCount());
		assertEquals(View.VISIBLE, diary.findViewById(R.id.ImageViewPunteggi).getVisibility());

		diary.findViewById(R.id.ImageViewPunteggi).performClick();
		assertEquals(2, scores.getCount());
		assertEquals("Dec 13, 2026 - Simul.\nPunteggio: 28.0/60", scores.getItemAtPosition(0));
		assertEquals("Dec 14, 2026 - Pers.\nPunteggio: 1.75/5", scores.getItemAtPosition(1));
		assertEquals(View.INVISIBLE, favourites.getVisibility());
		diary.findViewById(R.id.ImageViewPunteggi).performClick();
		assertEquals(0, scores.getCount());
		assertEquals(View.VISIBLE, favourites.getVisibility());
		// Neither file was empty, so no toast may have appeared.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyDiaryTellsSo() throws Exception {
		assertEmpty(open());

		// files left empty, or a line too short, read as no entries
		Device.write("preferiti.txt", "");
		Device.write("quiz.txt", "Dec 13, 2026|true\r\n");
		assertEmpty(open());
	}

	/**
	 * Both buttons must toast, and the favourites list must still be visible, so an empty click
	 * does not switch lists.
	 */
	private static void assertEmpty(diario diary) {
		diary.findViewById(R.id.ImageViewDomande).performClick();
		assertEquals("Non hai ancora aggiunto nulla ai Preferiti", ShadowToast.getTextOfLatestToast());
		diary.findViewById(R.id.ImageViewPunteggi).performClick();
		assertEquals("Non hai ancora svolto alcun Quiz", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, diary.findViewById(R.id.ListViewDomande).getVisibility());
	}
}
