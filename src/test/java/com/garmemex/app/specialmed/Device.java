package com.garmemex.app.specialmed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** What the phone would have: mounted storage, a device id, a question bank; and the launcher. */
final class Device {

	/** The 54 files that main.DatabaseCheck() requires. */
	static final String[] BANK = {"aliment.csv", "allergologia.csv", "anatomia pat.csv", "anestesia.csv",
			"audiologia.csv", "biochimica.csv", "cardio.csv", "cardiochir.csv", "chidig.csv", "chigen.csv",
			"chimax.csv", "chiped.csv", "chipla.csv", "chitor.csv", "chivasc.csv", "comunita.csv", "dermato.csv",
			"emato.csv", "emergenze.csv", "endocr.csv", "farmaco.csv", "gastro.csv", "generale.csv",
			"genetica.csv", "geriatria.csv", "gineco.csv", "igiene.csv", "infettive.csv", "interna.csv",
			"lavoro.csv", "legale.csv", "microb.csv", "nefro.csv", "neuroch.csv", "neurofis.csv",
			"neurolog.csv", "neuropsic.csv", "nucleare.csv", "oftalm.csv", "oncol.csv", "ortop.csv",
			"otorino.csv", "patologia.csv", "pediatria.csv", "pneumo.csv", "psichiatria.csv", "radiodiagn.csv",
			"radioterap.csv", "reumato.csv", "riabil.csv", "sport.csv", "tossicol.csv", "tropicale.csv",
			"urologia.csv"};

	private Device() {
	}

	/** Storage mounted and a device id, as a phone has them; the app stays unregistered. */
	static void prepare() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		// RegistraTest hashes this same literal, so the two must stay equal.
		shadowOf(tm).setDeviceId("356938035643809");
		// Registrato is static. Setting it here gives every test the same starting value, which
		// RegistraTest also expects after a refused licence.
		main.Registrato = 100000;
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static File files() {
		// This must match the folder scaricadatabase extracts into.
		return new File(Environment.getExternalStorageDirectory(), "Android/data/com.garmemex.app.specialmed/files");
	}

	/** Writes every bank file with the given number of rows; a row's right answer is C. */
	static void writeBank(int rows) throws IOException {
		for (String name : BANK) {
			StringBuilder csv = new StringBuilder();
			for (int r = 0; r < rows; r++) {
				// Each row names its file and index, e.g. writeBank(3) gives "Domanda cardio.csv
				// 0" to "Domanda cardio.csv 2". QuizTest looks up names of that form.
				csv.append(row(name + " " + r)).append("\r\n");
			}
			write(name, csv.toString());
		}
	}

	static String row(String question) {
		// The star after C marks the right answer. QuizTest shows the option as "C tre", so the
		// star is not displayed.
		return "Domanda " + question + "|A uno|B due|C* tre|D quattro|E cinque";
	}

	static void write(String name, String text) throws IOException {
		files().mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(files(), name))) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	static String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(files(), name).toPath()), StandardCharsets.UTF_8);
	}

	/** Starts the launcher activity from the launcher intent, as Android does. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		// The activity is resolved from the manifest's launcher entry, so tests start whatever
		// Android would start.
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().visible();
	}

	/** Starts the activity that the given one started last. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// getNextStartedActivity consumes the intent, so each started activity can be followed
		// only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		// The test fails with the intent actually started, or null, rather than building the wrong
		// screen.
		if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(cls, next).setup().visible().get();
	}

	/** Runs the UI thread until the background work has brought the condition about. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// This sets a 20-second limit for background work such as the download.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Work that other threads posted to the UI looper, such as handler messages, runs only
			// when the looper is idled here.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The sleep gives the background thread time to progress between checks.
			Thread.sleep(20);
		}
	}
}
