/*
 * Dialog builders that configure and immediately show an alert from inside their constructors, so
 * creating an instance is all a caller does. Each constructor picks a layout by its signature:
 * Yes/No, single OK, OK with a numeric input field, titled Yes/No, or a tappable item list. Button
 * and cancel events are routed to the okClickListener overloads and cancelClickListener, which are
 * empty here and meant to be overridden, typically in an anonymous subclass at the call site.
 */
package com.meltaro.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AppAlert extends AlertDialog.Builder {
	public static final String APP_NAME = "I Love You Gallery";
	public static final String TYPE_INPUT_NUMBER = "Numeric";
	EditText input = null;
	/**
	 * Yes goes to okClickListener() and No to cancelClickListener(); since the dialog is not
	 * cancelable, back or an outside tap cannot close it, so one of the two hooks runs.
	 */
	public AppAlert(Context context, String message, boolean isActionBtn) {		
		super(context);
		setTitle(APP_NAME);
		setMessage(message);
			setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							okClickListener();
						}
					});
			setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							cancelClickListener();
						}
					});
		
		setCancelable(false);
		show();
	}
	/**
	 * A single OK button and setCancelable(false), so the only way out is okClickListener().
	 */
	public AppAlert(Context context, String message) {
		super(context);
		setTitle(APP_NAME);
		setMessage(message);
		setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						okClickListener();
					}
				});
		setCancelable(false);
		show();
	}
	/**
	 * inputType.equals throws NullPointerException when inputType is null; any value other than
	 * "Numeric" gives a plain message dialog with OK.
	 */
	public AppAlert(Context context, String message, String inputType) {
		super(context);
		setTitle(APP_NAME);
		setMessage(message);
		if(inputType.equals(TYPE_INPUT_NUMBER)){
			 input = new EditText(context);
			 input.setInputType(InputType.TYPE_CLASS_NUMBER );
			 // Digits only and at most 5 characters, so the largest enterable value is 99999.
			 setEditTextMaxLength(input, 5);
			 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			            LinearLayout.LayoutParams.MATCH_PARENT,
			            LinearLayout.LayoutParams.WRAP_CONTENT);
			 // The field is wrapped in a LinearLayout so the 20-pixel left and right padding
			 // insets it from the dialog edges.
			 LinearLayout linearLayout = new LinearLayout(context);	 
			 linearLayout.setPadding(20, 0, 20, 0);
			 input.setLayoutParams(lp);
			 linearLayout.addView(input);
			 setView(linearLayout);
		}
		setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// input is non-null only when the numeric branch ran, so the typed text is
						// delivered only in that case.
						if(input!= null){
							okClickListener(input.getText().toString());
						}else{
							okClickListener();
						}
					}
				});
		// Cancelable, but no cancel listener is set here, so dismissing by back or an outside tap
		// calls no hook.
		setCancelable(true);
		show();
	}

	public AppAlert(Context context, String title, String message,
			boolean dummy) {
		super(context);
		// The title becomes the app name, a colon and the given title, e.g. "I Love You Gallery :
		// Delete".
		setTitle(APP_NAME + " : " + title);
		setMessage(message);
		setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				okClickListener();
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

	/**
	 * The title is used as given, without the app name.
	 */
	public AppAlert(Context context, String title, String[] items) {
		super(context);
		setTitle(title);
		setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					// which is the zero-based index of the tapped entry in items, e.g. 2 for the
					// third item.
					okClickListener(which);
			}
		});
		// Back or an outside tap reaches cancelClickListener() through this cancel listener.
		setOnCancelListener(new DialogInterface.OnCancelListener() {			
			public void onCancel(DialogInterface dialog) {
				cancelClickListener();			
			}
		});
		
		setCancelable(true);
		show();
	}	
	
	/**
	 * Replaces every existing filter on the field with a single LengthFilter, so extra characters
	 * beyond length are rejected as they are typed.
	 */
	public void setEditTextMaxLength(EditText editText, int length) {
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(length);
		editText.setFilters(filterArray);
	}

	public void okClickListener() {
	}
	
	public void okClickListener(int position) {
	}
	
	public void okClickListener(String inputStr) {
	}
	public void cancelClickListener() {
	}
}
