package util;

import android.app.AlertDialog;
import android.content.Context;

public class Util {

	/**
	 * A dialog with the title, the message and one button that closes it; the caller shows it.
	 */
	public static AlertDialog confirmDialog(Context context, String title, String message) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
