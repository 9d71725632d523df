package com.garmemex.app.specialmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CercaTest {

	private cerca screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		// Each subject gets 3 rows, then generale.csv is replaced by three rows. Two of them
		// contain "anemia" in different case.
		Device.prepare();
		Device.writeBank(3);
		Device.write("generale.csv", Device.row("sull'anemia") + "\r\n" + Device.row("sul rene") + "\r\n"
				+ Device.row("sull'ANEMIA e altro"));
		Activity start = Device.launch().get();
		// ImageView02 on the start screen opens the search screen.
		start.findViewById(R.id.ImageView02).performClick();
		screen = Device.follow(start, cerca.class);
		list = (ListView) screen.findViewById(R.id.personListView);
		// Dialogs from the launch are cleared, so getLatestDialog is null until a search opens its
		// wait dialog.
		ShadowDialog.reset();
	}

	private void search(String text) {
		((EditText) screen.findViewById(R.id.EditText01)).setText(text);
		screen.findViewById(R.id.Button01).performClick();
	}

	@Test
	public void searchListsMatchingRowsTagged() throws Exception {
		search("anemia");
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		// Matching ignores case and skips "sul rene". Names gain the "(Gener) " tag, and getIndex2
		// holds the last option.
		assertEquals(2, list.getCount());
		Person first = (Person) list.getItemAtPosition(0);
		assertEquals("(Gener) Domanda sull'anemia", first.getName());
		assertEquals("E cinque", first.getIndex2());
		assertEquals("(Gener) Domanda sull'ANEMIA e altro", ((Person) list.getItemAtPosition(1)).getName());
	}

	@Test
	public void searchStopsAtOneHundredResults() throws Exception {
		StringBuilder many = new StringBuilder();
		// With 150 matching rows, only the first 100 in file order are listed, so position 99 is
		// "anemia 99".
		for (int i = 0; i < 150; i++) {
			many.append(Device.row("anemia " + i)).append("\r\n");
		}
		Device.write("generale.csv", many.toString());
		search("anemia");
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertEquals(100, list.getCount());
		assertEquals("(Gener) Domanda anemia 99", ((Person) list.getItemAtPosition(99)).getName());
	}

	@Test
	public void tropicaleReadsItsOwnFile() throws Exception {
		Device.write("tropicale.csv", Device.row("sull'amebiasi"));
		Device.write("tossicol.csv", Device.row("sull'amanita"));
		((Spinner) screen.findViewById(R.id.Spinner01)).setSelection(34);
		// Spinner position 34 searches tropicale.csv only; the tossicol.csv row also contains
		// "ame" but must not appear.
		search("ame");
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertEquals(1, list.getCount());
		assertEquals("(Tropic) Domanda sull'amebiasi", ((Person) list.getItemAtPosition(0)).getName());
	}

	@Test
	public void missingFileClosesTheWaitDialog() throws Exception {
		// Without the subject file, the wait dialog must still close, leaving an empty list.
		new File(Device.files(), "generale.csv").delete();
		search("anemia");
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertEquals(0, list.getCount());
	}

	@Test
	public void trialSearchMustStartWithA() {
		// In the trial a search not starting with 'a' is refused with a toast, before any wait
		// dialog opens.
		search("rene");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Nella versione di prova tutte le ricerche devono iniziare con la lettera 'a'",
				ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, list.getCount());
	}

	@Test
	public void shortSearchDoesNothing() {
		// A two-letter search is ignored silently, with no toast and no dialog.
		search("an");
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void longPressAddsAResultToFavourites() throws Exception {
		search("anemia");
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		Favourites.add(list, 1);

		String saved = Device.read("preferiti.txt");
		// The favourite is saved as the tag plus the raw row, ending in CRLF.
		assertEquals("(Gener) " + Device.row("sull'ANEMIA e altro") + "\r\n", saved);
	}
}
