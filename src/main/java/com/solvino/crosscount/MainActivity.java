/*
 * Scores a throwing game for three teams, red, blue and green, against one shared running count.
 * Every press of the counter or of a team button raises clickCount by one. A team press also adds
 * the new count to that team's score, up to five throws per team, and shows the values added so
 * far. onCreate and clear_click reset all state, save_click appends a timestamped summary to
 * CrossCount_History.txt, and history_click opens HistoryActivity to read that file.
 */
package com.solvino.crosscount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity {

	// Running count shown on the counter button
	private int clickCount;

	/**
	 * Each score is the sum of the count values added for that team; it is kept in step with the
	 * matching Throws counter and Sequence string by the team click handlers.
	 */
	private int redScore;
	private int blueScore;
	private int greenScore;

	/**
	 * Throws per team, capped at five by the click handlers.
	 */
	private int redThrows;
	private int blueThrows;
	private int greenThrows;

	private Button counterButton;

	private Button teamOneButton;
	private Button teamTwoButton;
	private Button teamThreeButton;

	private TextView redScoreText;
	private TextView blueScoreText;
	private TextView greenScoreText;

	/**
	 * The values added so far, joined with "+", for example "3+4"; each is empty until the team's
	 * first throw and is shown on its team button.
	 */
	private String redSequence;
	private String blueSequence;
	private String greenSequence;
	private String saveMessage;

	public void clear_click(View view) {
		greenScore = 0;
		blueScore = 0;
		redScore = 0;
		clickCount = 0;

		greenSequence = "";
		blueSequence = "";
		redSequence = "";

		greenThrows = 0;
		blueThrows = 0;
		redThrows = 0;

		// %04d pads to four digits, so 0 shows as 0000 and 12 as 0012.
		counterButton.setText(String.format("%04d", clickCount));

		teamOneButton.setText(redSequence);
		teamTwoButton.setText(blueSequence);
		teamThreeButton.setText(greenSequence);

		redScoreText.setText(Integer.toString(redScore));
		blueScoreText.setText(Integer.toString(blueScore));
		greenScoreText.setText(Integer.toString(greenScore));
	}

	public void counter_click(View view) {
		clickCount = clickCount + 1;
		counterButton.setText(String.format("%04d", clickCount));
	}

	public void history_click(View view) {
		Intent intent = new Intent(this, HistoryActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		greenScore = 0;
		blueScore = 0;
		redScore = 0;
		clickCount = 0;

		greenSequence = "";
		blueSequence = "";
		redSequence = "";

		greenThrows = 0;
		blueThrows = 0;
		redThrows = 0;

		counterButton = (Button) findViewById(R.id.counter);
		teamOneButton = (Button) findViewById(R.id.team_one_button);
		teamTwoButton = (Button) findViewById(R.id.team_two_button);
		teamThreeButton = (Button) findViewById(R.id.team_three_button);
		redScoreText = (TextView) findViewById(R.id.one_text);
		blueScoreText = (TextView) findViewById(R.id.two_text);
		greenScoreText = (TextView) findViewById(R.id.three_text);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void one_click(View view) {
		// The count rises even once red has five throws, so later presses still advance the shared
		// count. Example: at count 2 a press gives count 3, red score 3 and sequence "3"; a second
		// press gives count 4, score 7 and sequence "3+4".
		clickCount = clickCount + 1;
		counterButton.setText(String.format("%04d", clickCount));

		if (redThrows < 5) {
			redScore = redScore + clickCount;
			redThrows = redThrows + 1;

			// The first value gets no leading "+".
			if (redSequence.length() < 1) {
				redSequence = Integer.toString(clickCount);
			} else {
				redSequence = redSequence + "+" + Integer.toString(clickCount);
			}
			teamOneButton.setText(redSequence);

			redScoreText.setText(Integer.toString(redScore));
		}
	}

	public void save_click(View view) {
		Time now = new Time();
		now.setToNow();
		String stringTime = now.format("%Y-%m-%d-%H:%M:%S");
		// Each save writes a four-line block: the time, then one indented line per team such as "
		// Red  : 3+4=7".
		String scoreSummary = stringTime + '\n';
		scoreSummary = scoreSummary + "     Red  : " + redSequence + "=" + Integer.toString(redScore) + '\n';
		scoreSummary = scoreSummary + "     Blue : " + blueSequence + "=" + Integer.toString(blueScore) + '\n';
		scoreSummary = scoreSummary + "     Green: " + greenSequence + "=" + Integer.toString(greenScore) + '\n';
		try {
			FileOutputStream file;
			// MODE_APPEND keeps earlier summaries, so the file grows by one block per save until
			// HistoryActivity's clear empties it.
			file = openFileOutput("CrossCount_History.txt", Context.MODE_APPEND);
			file.write(scoreSummary.getBytes());
			file.close();
			saveMessage = "Saved to results.";
		} catch (FileNotFoundException e) {
			saveMessage = "Failed to save.";
		} catch (IOException e) {
			saveMessage = "Failed to save.";
		}
		// The toast reports whichever outcome the try/catch above set.
		Toast.makeText(this, saveMessage, Toast.LENGTH_SHORT).show();
	}

	public void three_click(View view) {
		clickCount = clickCount + 1;
		counterButton.setText(String.format("%04d", clickCount));

		// Green is scored the same way as red in one_click: add the new count, count the throw,
		// extend the sequence, all only below five throws.
		if (greenThrows < 5) {
			greenScore = greenScore + clickCount;
			greenThrows = greenThrows + 1;

			if (greenSequence.length() < 1) {
				greenSequence = Integer.toString(clickCount);
			} else {
				greenSequence = greenSequence + "+" + Integer.toString(clickCount);
			}
			teamThreeButton.setText(greenSequence);

			greenScoreText.setText(Integer.toString(greenScore));
		}
	}

	public void two_click(View view) {
		clickCount = clickCount + 1;
		counterButton.setText(String.format("%04d", clickCount));

		// Blue is scored the same way as red in one_click, with the same five-throw cap.
		if (blueThrows < 5) {
			blueScore = blueScore + clickCount;
			blueThrows = blueThrows + 1;

			if (blueSequence.length() < 1) {
				blueSequence = Integer.toString(clickCount);
			} else {
				blueSequence = blueSequence + "+" + Integer.toString(clickCount);
			}
			teamTwoButton.setText(blueSequence);

			blueScoreText.setText(Integer.toString(blueScore));
		}
	}

}
