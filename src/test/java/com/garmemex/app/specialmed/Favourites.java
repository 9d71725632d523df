package com.garmemex.app.specialmed;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

/** Long-presses a list row and picks "Aggiungi ai Preferiti" in the context menu that opens. */
final class Favourites {

	private Favourites() {
	}

	static void add(ListView list, int position) {
		// Scrolling first makes sure the row has a view. getChildAt counts only visible rows,
		// hence the subtraction.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 0 of the context menu is "Aggiungi ai Preferiti".
		shadowOf(menu.getListView()).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
