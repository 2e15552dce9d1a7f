/*
 * Shows the saved game results that MainActivity appends to the private file
 * CrossCount_History.txt. onCreate reads the whole file into historyText and displays it in the
 * history_text view. When the file is missing, unreadable or empty, it shows "No results found."
 * instead. clear_click blanks both the view and the file.
 */
package com.solvino.crosscount;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class HistoryActivity extends Activity {

	private TextView historyView;
	private String historyText;
	private String historyFileName;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void enableHomeAsUp() {
		// The action bar Up arrow exists only from Honeycomb on, so the call is guarded by the
		// runtime SDK level and does nothing on older devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	public void clear_click(View view) {
		historyText = "No results found.";
		historyView.setText(historyText);

		try {
			FileOutputStream file;
			// Opening in MODE_PRIVATE replaces any earlier content, so writing zero bytes leaves
			// an empty file, which the next onCreate turns into the "No results found." text.
			file = openFileOutput(historyFileName, MODE_PRIVATE);
			file.write("".getBytes());
			file.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		enableHomeAsUp();

		historyText = "";
		// This name must match the one MainActivity.save_click appends to, or saved games would
		// not appear here.
		historyFileName = "CrossCount_History.txt";

		//Read file
		try {
			FileInputStream file;
			file = openFileInput(historyFileName);
			InputStreamReader fileReader = new InputStreamReader(file);
			BufferedReader bufferReader = new BufferedReader(fileReader);
			String str = "";
			while ((str = bufferReader.readLine())  != null) {
				// readLine strips line endings, so each line is re-terminated with a newline; a
				// four-line saved block comes back as four newline-ended lines.
				historyText = historyText + str + '\n';
			}
			file.close();
		} catch (FileNotFoundException e) {
			historyText = "No results found.";
		} catch (IOException e) {
			historyText = "No results found.";
		}
		// When no line was read, historyText still refers to the literal assigned above, so this
		// reference comparison matches; any appended line produces a new string.
		if (historyText == "") {
			historyText = "No results found.";
		}

		//Show file
		historyView = (TextView) findViewById(R.id.history_text);
		historyView.setText(historyText);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// This ID represents the Home or Up button. In the case of this
				// activity, the Up button is shown. Use NavUtils to allow users
				// to navigate up one level in the application structure.
				NavUtils.navigateUpFromSameTask(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
