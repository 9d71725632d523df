/*
 * Checks the download screen, reached because main finds no bank after Device.prepare. The success
 * test serves a zip of all 54 bank files from a local HttpServer. It clicks download, waits for
 * the screen to finish, and checks the extracted files and the return to main. The failure test
 * clicks without starting any server and expects the error toast, no files and no further
 * activity.
 */
package com.garmemex.app.specialmed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScaricadatabaseTest {

	private scaricadatabase screen;

	@Before
	public void setUp() throws Exception {
		Device.prepare();
		Activity start = Device.launch().get();
		screen = Device.follow(start, scaricadatabase.class);
	}

	@Test
	public void downloadFillsTheBankAndReturnsToMain() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (String name : Device.BANK) {
				out.putNextEntry(new ZipEntry(name));
				out.write((Device.row(name) + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
		}
		URL url = new URL(screen.getString(R.string.urldatabase));
		// Binding to the host, port and path of the resource URL lets the app's own URL reach this
		// server.
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext(url.getPath(), exchange -> {
			// Sending the exact length lets the client read the body to its end.
			exchange.sendResponseHeaders(200, zip.size());
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(zip.toByteArray());
			}
		});
		server.start();
		try {
			screen.findViewById(R.id.Buttonavviadownload).performClick();
			// The worker runs on a background thread, so the main looper is idled repeatedly until
			// the handler finishes the screen.
			Device.waitFor(screen::isFinishing);
		} finally {
			// Stopping in finally frees the port even when waiting times out.
			server.stop(0);
		}

		assertEquals(54, Device.files().list((dir, name) -> name.endsWith(".csv")).length);
		assertEquals(Device.row("urologia.csv") + "\r\n", Device.read("urologia.csv"));
		main back = Device.follow(screen, main.class);
		assertFalse(back.isFinishing());
		// The returning main sees the full bank, so it must not start the download again.
		assertNull(shadowOf(back).getNextStartedActivity());
	}

	@Test
	public void failedDownloadShowsToastAndStays() throws Exception {
		screen.findViewById(R.id.Buttonavviadownload).performClick();
		// No server is started here, so opening the URL fails and the test waits for the handler's
		// toast.
		Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Impossibile scaricare il database"));
		assertFalse(screen.isFinishing());
		// The folder exists but stays empty, because the worker creates it before connecting.
		assertEquals(0, Device.files().list().length);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertNull(next);
	}
}
