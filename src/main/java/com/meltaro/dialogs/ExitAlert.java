/*
 * Shows a non-cancelable confirmation as soon as it is constructed. Yes ends the process and No
 * calls the overridable cancelClickListener hook.
 */
package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ExitAlert extends AlertDialog.Builder {

	public ExitAlert(Context context) {
		super(context);
		setTitle("I Love You Gallery");
		setMessage("Confirm to close application?");
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {				
				// Terminates the whole process at once rather than finishing an activity.
				System.exit(0);
			}
		});
		setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				cancelClickListener();
			}
		});
		setCancelable(false);
		show();
	}
	public void okClickListener() {
	}

	public void cancelClickListener() {
	}
	public void okClickListener(int position) {
	}
}
