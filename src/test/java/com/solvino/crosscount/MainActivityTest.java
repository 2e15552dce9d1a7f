/*
 * Robolectric tests drive MainActivity through its views and check the strings it shows. Each test
 * starts from a freshly set-up activity, taps the counter and team buttons, and presses buttons
 * found by their visible label. Saving appends to CrossCount_History.txt in the app's files
 * directory, which the tests read directly and compare with what HistoryActivity shows.
 * HistoryActivity is opened by taking the intent MainActivity started and building an activity
 * from it, so each openHistory call shows the file as it stands then.
 */
package com.solvino.crosscount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void tap(int id, int times) {
		for (int i = 0; i < times; i++) {
			activity.findViewById(id).performClick();
		}
	}

	/**
	 * Searches the whole decor view for the label and requires exactly one match, so a second view
	 * with the same text fails the test instead of getting the click.
	 */
	private static void press(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	/**
	 * Robolectric only records the started intent without launching anything, so the test checks
	 * its target and builds and sets up HistoryActivity from that intent itself.
	 */
	private HistoryActivity openHistory() {
		press(activity, "History");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
	}

	private static String history(HistoryActivity screen) {
		return ((TextView) screen.findViewById(R.id.history_text)).getText().toString();
	}

	/**
	 * The zero state has the counter padded to four digits, empty throw lists on the team buttons
	 * and a total of 0 for each team.
	 */
	private void assertStart() {
		assertEquals("0000", text(R.id.counter));
		for (int id : new int[] {R.id.team_one_button, R.id.team_two_button, R.id.team_three_button}) {
			assertEquals("", text(id));
		}
		for (int id : new int[] {R.id.one_text, R.id.two_text, R.id.three_text}) {
			assertEquals("0", text(id));
		}
	}

	@Test
	public void startsWithActionBarZeroedFieldsAndMenu() {
		assertNotNull(activity.getActionBar());
		assertStart();
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}

	@Test
	public void counterAdvancesWithFourDigits() {
		tap(R.id.counter, 12);
		assertEquals("0012", text(R.id.counter));
	}

	/**
	 * Every team tap takes the next value of the shared count. Red gets 1, Blue gets 2, and Red
	 * gets 3 and 4, so its total is 8. Green's seven taps take values 5 to 11 and the counter
	 * reaches 0011, but Green keeps only the first five, 5 to 9, which sum to 35.
	 */
	@Test
	public void teamTapsAddSharedCountUpToFiveThrows() {
		tap(R.id.team_one_button, 1);
		tap(R.id.team_two_button, 1);
		tap(R.id.team_one_button, 2);
		assertEquals("1+3+4", text(R.id.team_one_button));
		assertEquals("8", text(R.id.one_text));
		assertEquals("2", text(R.id.two_text));

		tap(R.id.team_three_button, 7);
		assertEquals("0011", text(R.id.counter));
		assertEquals("5+6+7+8+9", text(R.id.team_three_button));
		assertEquals("35", text(R.id.three_text));
	}

	@Test
	public void clearResetsEverything() {
		tap(R.id.team_one_button, 2);
		tap(R.id.team_two_button, 1);
		tap(R.id.team_three_button, 1);
		press(activity, "Clear");
		assertStart();
		tap(R.id.team_one_button, 1);
		assertEquals("1", text(R.id.team_one_button));
	}

	@Test
	public void saveAppendsTimestampAndTeamLines() throws Exception {
		tap(R.id.team_one_button, 1);
		tap(R.id.team_two_button, 1);
		press(activity, "Save");
		assertEquals("Saved to results.", ShadowToast.getTextOfLatestToast());
		press(activity, "Save");

		List<String> lines = Files.readAllLines(new File(activity.getFilesDir(), "CrossCount_History.txt").toPath());
		// Each save writes a timestamp line followed by one line per team. Nothing changes between
		// the two saves, so the second block repeats the first. A team with no throws shows an
		// empty list and =0.
		assertEquals(8, lines.size());
		assertTrue(lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d-\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("     Red  : 1=1", lines.get(1));
		assertEquals("     Blue : 2=2", lines.get(2));
		assertEquals("     Green: =0", lines.get(3));
		assertEquals(lines.subList(1, 4), lines.subList(5, 8));
	}

	@Test
	public void historyShowsSavedLinesOrPlaceholder() throws Exception {
		assertEquals("No results found.", history(openHistory()));

		tap(R.id.team_three_button, 1);
		press(activity, "Save");
		tap(R.id.team_three_button, 1);
		press(activity, "Save");
		// The whole file is read as one string so its newlines stay in place for the exact
		// comparison with the history text.
		String saved = new String(Files.readAllBytes(new File(activity.getFilesDir(), "CrossCount_History.txt").toPath()));
		assertTrue(saved.contains("     Green: 1=1\n"));
		assertTrue(saved.contains("     Green: 1+2=3\n"));
		assertEquals(saved, history(openHistory()));
	}

	@Test
	public void clearHistoryEmptiesFile() {
		// Saving first puts content in the file, so the zero length checked afterwards comes from
		// Clear. The open screen and a newly opened one must both show the placeholder.
		press(activity, "Save");
		HistoryActivity screen = openHistory();
		press(screen, "Clear");
		assertEquals("No results found.", history(screen));
		assertEquals(0, new File(activity.getFilesDir(), "CrossCount_History.txt").length());
		assertEquals("No results found.", history(openHistory()));
	}

	@Test
	public void upGoesToMainActivity() {
		HistoryActivity screen = openHistory();
		// Up navigation needs MainActivity as the declared parent, the home item handled by
		// HistoryActivity, and home-as-up turned on in its action bar.
		assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(screen).getComponent().getClassName());
		assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}
}
