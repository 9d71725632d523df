/*
 * Exercises the quiz flow from the setup screen in quizmain through quiz2 to the results in quiz3.
 * Before each test, every bank file gets 20 rows and generale.csv gets 40. The test then launches
 * main and follows the ImageView03 button, so each test starts on setup. A simulation combines the
 * general questions with one specialty, and the SpinnerDomande spinner switches between them. A
 * personalised quiz takes the typed count from each ticked subject.
 */
package com.garmemex.app.specialmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	private quizmain setup;

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		// Args is static, so it is cleared to keep subject choices from an earlier test out of
		// this one.
		Arrays.fill(quizmain.Args, null);
		// every file holds exactly as many rows as a simulation asks of it
		Device.writeBank(20);
		StringBuilder general = new StringBuilder();
		for (int r = 0; r < 40; r++) {
			general.append(Device.row("generale " + r)).append("\r\n");
		}
		// Replaces the 20-row generale.csv from writeBank with 40 rows, the general share of a
		// 60-question simulation.
		Device.write("generale.csv", general.toString());
		Activity start = Device.launch().get();
		start.findViewById(R.id.ImageView03).performClick();
		setup = Device.follow(start, quizmain.class);
	}

	private quiz2 startSimulation() {
		((Spinner) setup.findViewById(R.id.SpinnerSimulazione2)).setSelection(33); // Medicina Tropicale
		setup.findViewById(R.id.ButtonAvviaQuiz).performClick();
		return Device.follow(setup, quiz2.class);
	}

	private static View row(quiz2 quiz, int position) {
		ListView list = (ListView) quiz.findViewById(R.id.ListViewQuiz);
		// A ListView only has child views for laid-out positions, so the row is scrolled into view
		// and the looper idled before the child index is taken relative to the first visible
		// position.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static Set<String> questions(quiz2 quiz) {
		ListView list = (ListView) quiz.findViewById(R.id.ListViewQuiz);
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each item is a Person2 whose name is the question text.
			shown.add(((Person2) list.getItemAtPosition(i)).getName());
		}
		return shown;
	}

	private static String counter(quiz2 quiz) {
		return ((TextView) quiz.findViewById(R.id.TextViewContatore)).getText().toString();
	}

	@Test
	public void simulationAsksEveryRowOfGeneralAndTheSpecialty() {
		quiz2 quiz = startSimulation();

		assertTrue(quizmain.Simulazione);
		// 60 = 40 general rows + 20 tropicale.csv rows, all of them asked.
		assertEquals("Risposte: 0 / 60", counter(quiz));
		assertEquals(40, questions(quiz).size());
		assertTrue(questions(quiz).contains("Domanda generale 39"));
		((Spinner) quiz.findViewById(R.id.SpinnerDomande)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1 switches the list to the specialty's 20 questions.
		assertEquals(20, questions(quiz).size());
		assertTrue(questions(quiz).contains("Domanda tropicale.csv 19"));
		// The option text drops the asterisk that marks C* as the right answer in the row.
		assertEquals("C tre", ((RadioButton) row(quiz, 0).findViewById(R.id.radio3)).getText().toString());
	}

	@Test
	public void answeringMovesTheCounterAndTappingAgainClears() {
		quiz2 quiz = startSimulation();

		row(quiz, 0).findViewById(R.id.radio2).performClick();
		assertEquals("Risposte: 1 / 60", counter(quiz));
		row(quiz, 0).findViewById(R.id.radio4).performClick();
		// Changing the answer in a row that is already answered leaves the count at 1.
		assertEquals("Risposte: 1 / 60", counter(quiz));
		row(quiz, 1).findViewById(R.id.radio1).performClick();
		assertEquals("Risposte: 2 / 60", counter(quiz));
		// Tapping the checked option again clears it and lowers the count.
		row(quiz, 1).findViewById(R.id.radio1).performClick();
		assertEquals("Risposte: 1 / 60", counter(quiz));
		// Stored answers for the first section: row 0 holds 4 from radio4, while the cleared row 1
		// and the untouched row 2 hold 0.
		assertEquals(Arrays.asList(4, 0, 0), quiz2.ArrayRisposteDate.get(0).subList(0, 3));
	}

	@Test
	public void answerStaysCheckedWhenItsRowComesBack() {
		quiz2 quiz = startSimulation();
		row(quiz, 0).findViewById(R.id.radio2).performClick();
		// Scrolling to the last row moves row 0 off screen, so its check must be restored from the
		// stored answers when it returns.
		row(quiz, 39);

		assertTrue(((RadioButton) row(quiz, 0).findViewById(R.id.radio2)).isChecked());
	}

	@Test
	public void consegnaColoursTheRowsAndOpensTheResults() {
		quiz2 quiz = startSimulation();
		row(quiz, 0).findViewById(R.id.radio3).performClick();
		row(quiz, 1).findViewById(R.id.radio1).performClick();

		// Row 0 answered C is right, row 1 answered A is wrong, and row 2 is unanswered.
		quiz.findViewById(R.id.ButtonConsegna).performClick();

		assertFalse(quiz.findViewById(R.id.ButtonConsegna).isEnabled());
		assertEquals(0xFF99FF99, background(row(quiz, 0)));
		assertEquals(0xFFFF9999, background(row(quiz, 1)));
		assertEquals(0xFFEEEEEE, background(row(quiz, 2)));
		// The correct option of a wrongly answered row is shown in dark green text.
		assertEquals(0xFF008800, ((RadioButton) row(quiz, 1).findViewById(R.id.radio3)).getCurrentTextColor());
		assertFalse(row(quiz, 2).findViewById(R.id.radio1).isEnabled());
		Intent results = shadowOf(quiz).getNextStartedActivity();
		assertEquals(quiz3.class.getName(), results.getComponent().getClassName());
		assertEquals(1, results.getIntExtra("giuste", -1));
		assertEquals(1, results.getIntExtra("sbagliate", -1));
		assertEquals(60, results.getIntExtra("totali", -1));
		// 1 right minus 0.25 for 1 wrong gives 0.75.
		quiz3 score = Robolectric.buildActivity(quiz3.class, results).setup().get();
		assertTrue(((TextView) score.findViewById(R.id.TextViewRisultati)).getText().toString()
				.endsWith("Totale: 0.75 punti"));
	}

	private static int background(View row) {
		return ((ColorDrawable) row.findViewById(R.id.RelativeLayoutRow2).getBackground()).getColor();
	}

	@Test
	public void trialQuizIsSubmittedAfterFiveMinutes() {
		quiz2 quiz = startSimulation();
		row(quiz, 0).findViewById(R.id.radio3).performClick();

		// Clears earlier toasts so the assertion below can only see the time-limit toast.
		ShadowToast.reset();
		// the timer reads the wall clock: the quiz started 4:50 ago, then 5:01 ago
		quiz.mStartTime -= 290000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Still under five minutes, so the timer must not have submitted yet.
		assertNull(shadowOf(quiz).getNextStartedActivity());
		quiz.mStartTime -= 11000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		assertEquals("Nella versione di prova, il Quiz può durare al massimo 5 minuti", ShadowToast.getTextOfLatestToast());
		assertFalse(quiz.findViewById(R.id.ButtonConsegna).isEnabled());
		Intent results = shadowOf(quiz).getNextStartedActivity();
		// The answer given before time ran out is still counted when the timer submits.
		assertEquals(1, results.getIntExtra("giuste", -1));
		assertEquals(60, results.getIntExtra("totali", -1));
	}

	@Test
	public void trialQuizLeftWithBackIsNotSubmitted() {
		setup.findViewById(R.id.ButtonAvviaQuiz).performClick();
		ActivityController<quiz2> controller = Robolectric.buildActivity(quiz2.class,
				shadowOf(setup).getNextStartedActivity()).setup().visible();
		// Leaving with back and destroying the activity must stop its timer, so moving its start
		// past five minutes afterwards starts nothing.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();

		controller.get().mStartTime -= 301000;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	private ListViewMultipleChoiceExample chooseSubjects() {
		((Spinner) setup.findViewById(R.id.SpinnerSimulazione)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1 of SpinnerSimulazione is the mode with a subject list, and choosing it reveals
		// ButtonArgomenti.
		assertEquals(View.VISIBLE, setup.findViewById(R.id.ButtonArgomenti).getVisibility());
		setup.findViewById(R.id.ButtonArgomenti).performClick();
		return Device.follow(setup, ListViewMultipleChoiceExample.class);
	}

	private void start(String number) {
		((EditText) setup.findViewById(R.id.EditTextNumDomande)).setText(number);
		setup.findViewById(R.id.ButtonAvviaQuiz).performClick();
	}

	@Test
	public void personalisedQuizAsksTheTickedSubjects() {
		ListView subjects = (ListView) chooseSubjects().findViewById(R.id.ListView01);
		shadowOf(subjects).performItemClick(34);
		// Ticked out of order, yet the quiz lists them in list order: Anatomia Patologica before
		// Medicina Tropicale.
		shadowOf(subjects).performItemClick(2);

		// Reopening the chooser must show the same ticks, so they outlive the previous chooser
		// activity.
		ListView again = (ListView) chooseSubjects().findViewById(R.id.ListView01);
		assertTrue(again.isItemChecked(2));
		assertTrue(again.isItemChecked(34));
		assertFalse(again.isItemChecked(1));
		// 20 per subject times 2 subjects gives 40 questions.
		start("20");
		quiz2 quiz = Device.follow(setup, quiz2.class);

		assertFalse(quizmain.Simulazione);
		assertEquals("Risposte: 0 / 40", counter(quiz));
		Spinner subject = (Spinner) quiz.findViewById(R.id.SpinnerDomande);
		assertEquals("Anatomia Patologica", subject.getItemAtPosition(0));
		assertEquals("Medicina Tropicale", subject.getItemAtPosition(1));
		assertTrue(questions(quiz).contains("Domanda anatomia pat.csv 19"));
	}

	@Test
	public void missingSubjectFileLeavesThatSubjectEmpty() {
		// With tropicale.csv gone, the simulation has only the 40 general rows, and the total sent
		// to the results shrinks to match.
		new File(Device.files(), "tropicale.csv").delete();
		quiz2 simulation = startSimulation();
		assertEquals("Risposte: 0 / 40", counter(simulation));
		simulation.findViewById(R.id.ButtonConsegna).performClick();
		assertEquals(40, shadowOf(simulation).getNextStartedActivity().getIntExtra("totali", -1));

		shadowOf((ListView) chooseSubjects().findViewById(R.id.ListView01)).performItemClick(34);
		shadowOf((ListView) chooseSubjects().findViewById(R.id.ListView01)).performItemClick(2);
		// The count applies per subject: 5 from anatomia pat.csv plus none from the missing file
		// gives 5.
		start("5");
		quiz2 quiz = Device.follow(setup, quiz2.class);
		assertEquals("Risposte: 0 / 5", counter(quiz));
		assertEquals(5, questions(quiz).size());
		((Spinner) quiz.findViewById(R.id.SpinnerDomande)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, questions(quiz).size());
	}

	@Test
	public void setupRefusesNoSubjectOrABadNumber() {
		((Spinner) setup.findViewById(R.id.SpinnerSimulazione)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// With no subject ticked, a valid count of 10 is still refused.
		start("10");
		assertEquals("Selezionare almeno un argomento", ShadowToast.getTextOfLatestToast());

		ListView subjects = (ListView) chooseSubjects().findViewById(R.id.ListView01);
		shadowOf(subjects).performItemClick(1);
		// 0 and 101 fall outside 1 to 100 and dieci is not a number; each must get the same toast.
		for (String bad : new String[] {"0", "101", "dieci"}) {
			ShadowToast.reset();
			start(bad);
			assertEquals("Indicare un numero di domande compreso tra 1 e 100", ShadowToast.getTextOfLatestToast());
		}
		// None of the refused attempts may start the quiz.
		assertNull(shadowOf(setup).getNextStartedActivity());
	}
}
