/*
 * Robolectric tests that change one setting at a time on the Settings screen, drawer row 11, and
 * then check the place that reads it: the totals, the add form, the alarm receiver or the bill
 * rows. Controls are driven as a user would: pickers in dialog fragments, radio buttons in plain
 * dialogs and spinners that save on selection. Tests that check another screen open it afterwards,
 * so the saved value must outlive the settings screen.
 */
package br.velritix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.almelix.billsreminder.AppTest;
import com.almelix.billsreminder.NavigationMain;
import com.almelix.billsreminder.R;
import com.almelix.billsreminder.SampleAlarmReceiver;
import com.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Each setting saved by its control on the Settings screen and read where it is used. */
public class SettingsTest extends AppTest {

	/**
	 * Starts the drawer activity and opens the settings row; the returned activity is the one that
	 * holds the settings views.
	 */
	NavigationMain settings() {
		NavigationMain activity = start();
		open(activity, 11);
		return activity;
	}

	@Test
	public void currencyFromTheCountryPickerShowsOnTheTotals() throws Exception {
		saveBill("Rent", "500", 3, "id-1");
		NavigationMain activity = settings();
		TextView country = (TextView) activity.findViewById(R.id.edttxt_selectcountry_settinglayout);
		country.performClick();
		idle();
		SettingFragment screen = (SettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The country picker is a child of the settings fragment, so it is found in that
		// fragment's child manager, not the activity's.
		DialogFragment picker = (DialogFragment) screen.getChildFragmentManager().findFragmentByTag("COUNTRY_PICKER");
		ListView countries = (ListView) picker.getView();
		int germany = 0;
		while (!countries.getAdapter().getItem(germany).equals("Germany")) germany++;
		countries.performItemClick(null, germany, germany);
		idle();
		// The chosen country is shown with its currency sign after a slash.
		assertEquals("Germany/€", country.getText().toString());

		open(activity, 1);
		// Drawer row 1 shows the bill total with the chosen currency sign before the amount.
		assertEquals("€500", ((TextView) activity.findViewById(R.id.txtFragmentRoutekkkprice)).getText().toString());
	}

	@Test
	public void remindBeforeIsPresetOnTheAddForm() {
		NavigationMain activity = settings();
		((Spinner) activity.findViewById(R.id.spinnedduedatbeff)).setSelection(4);
		idle();
		AddFragmentActivity form = Robolectric.buildActivity(AddFragmentActivity.class).setup().get();
		// The remind-before choice saved here, position 4, is already selected on a newly built
		// add form.
		assertEquals(4, ((Spinner) form.findViewById(R.id.spinnerduebeforedate)).getSelectedItemPosition());
	}

	@Test
	public void advancePickerStyleOpensTheRadialPicker() {
		NavigationMain activity = settings();
		activity.findViewById(R.id.lndatpicksettings).performClick();
		Dialog style = dialog();
		((RadioButton) style.findViewById(R.id.rd_date_btn_2)).setChecked(true);
		style.findViewById(R.id.btn_dialog_submit).performClick();
		// The second radio button is the Advance style, and its name is shown on the settings row
		// after submit.
		assertEquals("Advance", ((TextView) activity.findViewById(R.id.txt_date_pick_set)).getText().toString());

		AddFragmentActivity form = Robolectric.buildActivity(AddFragmentActivity.class).setup().get();
		form.findViewById(R.id.img_calender_duedate_addfragment).performClick();
		idle();
		// With the Advance style saved, tapping the due-date icon shows the radial date picker
		// under DATEPICKER_TAG.
		assertTrue(form.getSupportFragmentManager().findFragmentByTag(AddFragmentActivity.DATEPICKER_TAG)
				instanceof com.fourmob.datetimepicker.date.DatePickerDialog);
	}

	@Test
	public void customNotificationVibratesForTheChosenSeconds() throws Exception {
		NavigationMain activity = settings();
		activity.findViewById(R.id.ln_settings_notification).performClick();
		Dialog dialog = dialog();
		((RadioButton) dialog.findViewById(R.id.radio_notofication_2)).setChecked(true);
		((CheckBox) dialog.findViewById(R.id.check_box_vibrate_kk)).setChecked(true);
		((Spinner) dialog.findViewById(R.id.time_notification)).setSelection(2);
		dialog.findViewById(R.id.btn_dialog_submit_n).performClick();

		Context app = RuntimeEnvironment.getApplication();
		Intent alarm = new Intent(app, SampleAlarmReceiver.class).putExtra("id", "510")
				.putExtra("item", "Rent").putExtra("type", "normal").putExtra("date", "2030-01-05").putExtra("amount", "5");
		// The receiver is called directly with the extras of a due alarm, so it reads the saved
		// notification settings as a real alarm would.
		new SampleAlarmReceiver().onReceive(app, alarm);
		assertEquals(3000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void rowColourIsSavedAndUsedByTheRows() throws Exception {
		saveBill("Rent", "500", 3, "id-1");
		NavigationMain activity = settings();
		activity.findViewById(R.id.imgsetcolor).performClick();
		idle();
		// Turning the screen brings the dialog back on the new activity.
		activity = main.recreate().get();
		idle();
		DialogFragment colours = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
		GridView grid = (GridView) colours.getView().findViewById(R.id.grid1);
		grid.performItemClick(null, 3, 3);
		idle();
		// Choosing grid item 3 sets the swatch on the settings screen to the drawable at
		// Constant.Show[3].
		assertEquals(Constant.Show[3].intValue(),
				shadowOf(activity.findViewById(R.id.imgsetcolor).getBackground()).getCreatedFromResId());

		open(activity, 1);
		ListView list = (ListView) activity.findViewById(R.id.l_list_unpaid);
		// The unpaid list rows use the same saved colour as their background.
		assertEquals(Constant.Show[3].intValue(),
				shadowOf(list.getAdapter().getView(0, null, list).findViewById(R.id.rl111).getBackground()).getCreatedFromResId());
	}

	@Test
	public void languageSpinnerListsTheLanguages() {
		NavigationMain activity = settings();
		// With nothing saved, the language spinner starts on English.
		assertEquals("English", ((Spinner) activity.findViewById(R.id.spinnerlang)).getSelectedItem());
	}
}
