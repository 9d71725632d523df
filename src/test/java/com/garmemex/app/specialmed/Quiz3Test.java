/*
 * Checks the results screen built directly from an intent carrying elapsed time and the right,
 * wrong and total counts. quizmain.Simulazione is set first because the line appended to quiz.txt
 * records it as true or false.
 */
package com.garmemex.app.specialmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Quiz3Test {

	@Before
	public void setUp() {
		Device.prepare();
		Device.files().mkdirs();
	}

	private static quiz3 results(boolean simulation, int right, int wrong, int total) {
		quizmain.Simulazione = simulation;
		Intent intent = new Intent(Device.context(), quiz3.class);
		intent.putExtra("tempo", "12:34");
		intent.putExtra("giuste", right);
		intent.putExtra("sbagliate", wrong);
		intent.putExtra("totali", total);
		return Robolectric.buildActivity(quiz3.class, intent).setup().get();
	}

	@Test
	public void resultsScoreAndAppendToTheDiary() throws Exception {
		quiz3 first = results(true, 30, 8, 60);
		results(false, 2, 1, 5);

		assertEquals("Hai eseguito un test di 60 domande\nTempo trascorso 12:34",
				((TextView) first.findViewById(R.id.TextViewInizio)).getText().toString());
		// 30 right give 30.0 and 8 wrong give -2.0, so each wrong answer costs 0.25; the 60 - 30 -
		// 8 = 22 unanswered score 0, for a total of 28.0.
		assertEquals("30 risposte corrette (30.0 punti)\n8 risposte errate (-2.0 punti)\n"
				+ "22 risposte non date (0 punti)\n\nTotale: 28.0 punti",
				((TextView) first.findViewById(R.id.TextViewRisultati)).getText().toString());
		// The -1 limit keeps the trailing empty string, showing that each entry ends with CRLF and
		// that the two runs appended two lines.
		String[] lines = Device.read("quiz.txt").split("\r\n", -1);
		assertEquals(3, lines.length);
		assertTrue(lines[0], lines[0].endsWith("|true|28.0/60"));
		// 2 right minus 0.25 for 1 wrong gives 1.75 out of 5.
		assertTrue(lines[1], lines[1].endsWith("|false|1.75/5"));
		assertEquals("", lines[2]);
	}
}
