package com.garmemex.app.specialmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SfogliaTest {

	private Activity start;
	private sfoglia screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		Device.writeBank(50);
		start = Device.launch().get();
		start.findViewById(R.id.ImageView01).performClick();
		screen = Device.follow(start, sfoglia.class);
		list = (ListView) screen.findViewById(R.id.personListView2);
		// Rows load in the background, so each test waits until all 50 rows written above are in
		// the list.
		Device.waitFor(() -> list.getCount() == 50);
	}

	@Test
	public void browseListsAllergologiaRowByRow() {
		Spinner spinner = (Spinner) screen.findViewById(R.id.Spinner02);
		// Position 1 is the selection the allergologia rows below come from.
		assertEquals(1, spinner.getSelectedItemPosition());
		Person first = (Person) list.getItemAtPosition(0);
		assertEquals("Domanda allergologia.csv 0", first.getName());
		assertEquals("C* tre", first.getName2());
		assertEquals("E cinque", ((Person) list.getItemAtPosition(49)).getIndex2());

		TextView option = (TextView) list.getChildAt(0).findViewById(R.id.personSurname2);
		assertEquals("D quattro", option.getText().toString());
	}

	@Test
	public void buttonsMoveTwentyRows() {
		screen.findViewById(R.id.Button02).performClick();
		// Button02 moves forward 20 rows and Button01 moves back 20, so with 50 rows it goes 0,
		// 20, 40, then back.
		assertEquals(20, firstVisible());
		screen.findViewById(R.id.Button02).performClick();
		assertEquals(40, firstVisible());
		screen.findViewById(R.id.Button01).performClick();
		assertEquals(20, firstVisible());
		screen.findViewById(R.id.Button01).performClick();
		assertEquals(0, firstVisible());
	}

	private int firstVisible() {
		// Scrolling is queued on the main looper, so it must run before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getFirstVisiblePosition();
	}

	@Test
	public void trialLoadsNoOtherSpecialty() {
		// Clears earlier dialogs so the null check below sees only what this selection opened.
		ShadowDialog.reset();
		((Spinner) screen.findViewById(R.id.Spinner02)).setSelection(34);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Nella versione di prova è disponibile solo l'Allergologia clinica",
				ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("Domanda allergologia.csv 0", ((Person) list.getItemAtPosition(0)).getName());
	}

	@Test
	public void missingFileClosesTheWaitDialog() throws Exception {
		new File(Device.files(), "allergologia.csv").delete();
		start.findViewById(R.id.ImageView01).performClick();
		ListView empty = (ListView) Device.follow(start, sfoglia.class).findViewById(R.id.personListView2);
		// The wait dialog must close even when loading fails.
		Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		assertEquals(0, empty.getCount());
	}

	@Test
	public void longPressAddsTheRowToFavourites() throws Exception {
		Favourites.add(list, 2);
		Favourites.add(list, 3);

		String saved = Device.read("preferiti.txt");
		// Each favourite is saved as its own CRLF-ended line, in the order it was added.
		assertEquals(Device.row("allergologia.csv 2") + "\r\n" + Device.row("allergologia.csv 3") + "\r\n", saved);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("La domanda è stata aggiunta"));
	}
}
