/*
 * Runs the screen for adding a bill: it collects payee, amount, notes, category, type, reminder
 * lead days, due date and time, and optional repeat settings, then on save schedules an
 * AlarmManager broadcast to SampleAlarmReceiver and writes the record through
 * DatabaseHandler.SaveIndB. Dates and times come from either the picker fragments or the
 * third-party radial dialogs, chosen by a stored preference, and both routes fill the same fields:
 * txt_duedate, edtbeforedate, hour and minute. A calculator dialog builds an arithmetic
 * expression, evaluates it with Expression plus custom division, trigonometry and square root, and
 * copies a numeric result into the amount field. onCreate must run Initui before InitAction, and
 * the save handler must fill the str_ fields and repeatUnit before SetReminder reads them.
 */
package br.velritix.fragments;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.database.DatabaseHandler;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.pickers.DatePickerFragment;
import com.pickers.TimePickerFragment;
import com.almelix.billsreminder.R;
import com.almelix.billsreminder.SampleAlarmReceiver;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.utils.Expression;
import com.utils.ListConstant;
import com.utils.SavedSharedPrefrence;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own listener for the two repeat radio buttons and for both third-party
 * picker dialogs. It also implements TextWatcher, whose onTextChanged gives amount hints.
 * Calculator state such as calc, press and no_calc lives in fields, so it survives between
 * openings of the calculator dialog.
 */
public class AddFragmentActivity extends ActionBarActivity implements
		CompoundButton.OnCheckedChangeListener, TextWatcher,
		DatePickerDialog.OnDateSetListener,
		TimePickerDialog.OnTimeSetListener {

	LinearLayout rlrepeatn;
	RadioButton radioNoRepeat, radioRepeat;
	Button btn_save, btn_cancel, btn_update, btn_delete_addfragment;
	EditText edtamountt, edt_payeeitem, edt_notes, edt_repeatevery,
			edtbeforedate;
	String str_spinnser_category, str_spinnsersstype, str_spinnerdmy,
			str_spinnerduebeforedate;
	Spinner spinnserss, spinnsersstype, spinnerdmy, spinnerdmycount,
			spinnerduebeforedate;
	/**
	 * The str_ values are copied from the widgets when Save is pressed and then read by
	 * SetReminder and SaveIndB. str_repeatevery is the exception: the count spinner's listener
	 * sets it to the chosen position plus one.
	 */
	String str_amountt = "", str_repeatevery = "", str_payeeitem = "",
			str_notes = "", str_duedate, str_beforedate, txt_duedateid,
			hex_num, bin_num;
	DatePickerDialog datePickerDialog;
	TimePickerDialog timePickerDialog;
	/**
	 * These tags name the third-party dialogs when they are shown through the support fragment
	 * manager.
	 */
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";
	public static int Hourl = 0;
	private static int precision_default = 10;
	EditText duetime_addfragment;
	TextView txt_duedate;
	Button button9, button7, button6, button8, button4, buttonPlus,
			buttonMinus, buttonMultiply, buttonDivide, button1, button2,
			button3, buttonPoint, button0, buttonEqual, buttonDel, buttonReset,
			button_bin, button5, button_del, button_sin, button_tan,
			button_cos, button_dec, button_root, button_squared_2, button_pi,
			buttonok, buttoncancel;
	Float floatEditTextMsg;
	Double afterSin, doubleEditTextMsg, toRadian_doubleEditTextMsg,
			after_qube, after_cos, after_tan, after_squared_2, after_root;
	String EditTextMsg;
	ImageView img_calender_duedate, img_calender_repeate,
			img_time_duedate_addfragment;
	Dialog dialog;
	int i;
	Integer dec_num;
	String oct_num, duedateforcompare;
	EditText editText;
	EditText editTextQ;
	LinearLayout linearlayout1;
	/**
	 * Holds the last operator key pressed, or '=' after an evaluation. addText checks for '=' to
	 * decide whether the next key starts a new expression or continues from the result.
	 */
	char press;
	String point, equal, sixAgain, plus1, seven, eight, nine, del, one, two,
			three, four, five, six, zero;
	ArrayList<String> countlist;
	String minus;
	String divide;
	String multiply;
	String reset;
	private boolean searchCheck;
	Date current_date;
	int sumZero;
	private String theme_settings;
	private String angle_settings;
	private TextView txtadddnns;
	DatabaseHandler databaseHandler;
	Vibrator vibrator;
	int hour;
	int minute;
	int Dayl = 1;
	int Weakl = 2;
	int Monthl = 3;
	int Yearl = 4;
	/**
	 * Holds the position chosen in spinnerdmy. The switch in SetReminder uses it as the repeat
	 * unit.
	 */
	int repeatUnit = 0;
	/**
	 * Holds the reminder lead in days, which is the spinner position plus one. SetReminder
	 * subtracts this many days from the due time when it sets the trigger.
	 */
	int numberofdaysbefore = 0;
	boolean wrong = false;
	boolean firsttime = true;
	boolean visbutton = false;
	boolean vs = false;
	boolean js = false;
	boolean r = false;
	boolean b = false;
	/**
	 * While true, addText builds on calc as it stands; once false, each key press first reloads
	 * calc from the calculator display. Reset sets it back to true, so the "0.0" shown after a
	 * reset is not kept as part of the expression.
	 */
	boolean no_calc = true;
	String sum = "", oneAgain = "", twoAgain = "", threeAgain = "",
			fourAgain = "", fiveAgain = "", sevenAgain = "", eightAgain = "",
			nineAgain = "", dec_string = "", hex_string = "", oct_string = "";
	String pi = "3.14159265359";
	/**
	 * Holds the expression text that is mirrored in the calculator's edit text. The delete and
	 * insert code uses display cursor positions as indexes into this string, so the two must hold
	 * the same text.
	 */
	String calc = "";
	Integer countOne = 0;
	/**
	 * This is the first text shown in the calculator. The shown code only ever sets it to 0, so
	 * the display starts as "0.0".
	 */
	Float result = 0.0f;
	Float result_mul = 1.0f;
	Float result_div = 1.0f;
	int pressCount = 1;
	int dec_flag = 0;
	int cursor;
	int c;
	int pl = 0;
	private String precision_str = "10";
	/**
	 * Sets the scale used by custom division, every trigonometric result and SQRT. At 5, results
	 * carry five decimal places.
	 */
	private int precision = 5;
	/**
	 * Trigonometric functions treat their arguments or results as degrees unless this holds
	 * "radians".
	 */
	private String angle_type = "degrees";
	String str_repeatstatus = "", txt_duedatcomp;
	Integer unicode_value;
	int sdk = Build.VERSION.SDK_INT;
	/**
	 * Holds the alarm request code that SetReminder computes and that the save handler then passes
	 * to SaveIndB.
	 */
	int id;

	/**
	 * Records which field the next date-picker result belongs to: "repeat" for the repeat-until
	 * date or "duedate" for the due date. The image click handlers set it just before opening a
	 * picker.
	 */
	String flag = "";

	/**
	 * The radial dialogs are created once here with the current date and time. Initui must run
	 * before InitAction, because InitAction attaches adapters and listeners to the views that
	 * Initui looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfragment);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.back);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);

		Calendar calendar = Calendar.getInstance();
		datePickerDialog = DatePickerDialog.newInstance(this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		timePickerDialog = TimePickerDialog.newInstance(this,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false, false);

		Initui();

		// A failure to create the database is rethrown as an Error, so the activity cannot
		// continue without it. An SQLException from opening the database is passed on unchanged.
		try {
			databaseHandler = new DatabaseHandler(this);
			databaseHandler.createdatabase();

		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;

		}

		InitAction();
	}

	/**
	 * Inflates the shared menu but hides its add, update and search items. On this screen, saving
	 * goes through the Save button instead.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		menu.findItem(R.id.menu_add).setIcon(R.drawable.ic_action_accept)
				.setVisible(false);
		menu.findItem(R.id.menu_update).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * Fills every spinner from resources or ListConstant and wires up every click handler. Spinner
	 * positions, not their labels, are what the save handler later stores.
	 */
	private void InitAction() {

		/*
		 * Create an array adapter to populate dropdownlist
		 */
		String[] strarycat = getResources().getStringArray(
				R.array.category);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, strarycat);

		/*
		 * Drop down layout style - list view with radio button
		 */
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);

		/*
		 * attaching data adapter to spinner
		 */
		spinnserss.setAdapter(dataAdapter);

		String[] strarytype = getResources().getStringArray(R.array.typeary);
		// This list's positions become repeatUnit, which SetReminder reads as 0 for minutes
		// through 5 for years.
		ArrayList<String> dmyarrlist = ListConstant.getListDmy();

		ArrayAdapter<String> dataAdaptertype = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, strarytype);
		dataAdaptertype.setDropDownViewResource(R.layout.spinner_item);
		spinnsersstype.setAdapter(dataAdaptertype);

		ArrayList<String> duebefore = ListConstant.getListDue();
		ArrayAdapter<String> dataAdaptedate = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, duebefore);
		SavedSharedPrefrence preferences = new SavedSharedPrefrence();
		dataAdaptedate.setDropDownViewResource(R.layout.spinner_item);
		spinnerduebeforedate.setAdapter(dataAdaptedate);
		// The lead-time spinner starts at a stored preference position. Saving adds one to the
		// position, so position 0 means one day before the due date.
		spinnerduebeforedate.setSelection(preferences
				.get_default_remindbefore(AddFragmentActivity.this));

		ArrayAdapter<String> dmyadp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dmyarrlist);
		dmyadp.setDropDownViewResource(R.layout.spinner_item);
		spinnerdmy.setAdapter(dmyadp);

		countlist = ListConstant.getListCount();
		ArrayAdapter<String> countadp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, countlist);
		countadp.setDropDownViewResource(R.layout.spinner_item);
		spinnerdmycount.setAdapter(countadp);
		// Maps the count spinner position to the repeat count as text. Position 0 gives "1" and
		// position 4 gives "5", and SetReminder parses this text as the interval multiplier.
		spinnerdmycount
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						str_repeatevery = (position + 1) + "";
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		// The "simple" time-picker preference opens TimePickerFragment, which reports back through
		// ontime. Any other value opens the radial dialog, which reports back through onTimeSet.
		// Both set hour and minute the same way.
		img_time_duedate_addfragment
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						SavedSharedPrefrence pref = new SavedSharedPrefrence();
						if (pref.get_time_picker(AddFragmentActivity.this)
								.equals("simple")) {
							showTimePicker();
						}
						else{
							showTimePicker_standard();
						}
					}
				});

		// Tapping this text view opens the calculator, which can fill the amount field.
		txtadddnns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Calculator();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		img_calender_repeate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag must be set before the picker opens, because the date result comes back
				// asynchronously to a callback that is shared with the due-date picker.
				flag = "repeat";
				SavedSharedPrefrence pref = new SavedSharedPrefrence();
				if (pref.get_date_picker(AddFragmentActivity.this).equals(
						"simple")) {
					showDatePicker();
				}
				else{
					showDatePicker_standard();
				}
			}
		});

		img_calender_duedate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				flag = "duedate";
				SavedSharedPrefrence pref = new SavedSharedPrefrence();
				if (pref.get_date_picker(AddFragmentActivity.this).equals(
						"simple")) {
					showDatePicker();
				}
				else{
					showDatePicker_standard();
				}
			}
		});

		// Gathers every value from the widgets into fields, checks the required fields, and only
		// then schedules the alarm and saves. Nothing is stored when payee, amount or notes is
		// empty.
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				str_amountt = edtamountt.getText().toString();
				str_notes = edt_notes.getText().toString();
				str_payeeitem = edt_payeeitem.getText().toString();
				str_duedate = txt_duedate.getText().toString();
				Log.d("addfgfgdf", "SS " + str_duedate);
				// Type and category are stored as position numbers in text form, such as "0" for
				// the first entry.
				str_spinnsersstype = spinnsersstype.getSelectedItemPosition()
						+ "";
				numberofdaysbefore = spinnerduebeforedate
						.getSelectedItemPosition() + 1;
				str_spinnerduebeforedate = numberofdaysbefore + "";
				str_spinnser_category = (spinnserss.getSelectedItemPosition()
						+ "");
				// The repeat values are refreshed only when the repeat option is chosen. Otherwise
				// str_spinnerdmy and str_beforedate keep whatever they held before.
				if (radioRepeat.isChecked()) {
					str_spinnerdmy = (spinnerdmy.getSelectedItemPosition() + "");
					repeatUnit = spinnerdmy.getSelectedItemPosition();
					str_beforedate = edtbeforedate.getText().toString();
					str_repeatstatus = "yes";
					// This check only shows a message. The payee, amount and notes checks below
					// decide whether saving goes ahead.
					if(str_repeatevery.equals("")){
						Toast.makeText(AddFragmentActivity.this,
								"Please fill Repeat Every!", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					str_repeatstatus = "no";
				}

				
				// The checks run in this order: payee, then amount, then notes. Only the first
				// empty field is reported.
				if(str_payeeitem.equals("")){
					Toast.makeText(AddFragmentActivity.this,
							"Please fill Payee Item!", Toast.LENGTH_LONG)
							.show();
				}
				else if(str_amountt.equals("")){
					Toast.makeText(AddFragmentActivity.this,
							"Please fill Bill Amonut!", Toast.LENGTH_LONG)
							.show();
				}
				else if(str_notes.equals("")){
					Toast.makeText(AddFragmentActivity.this,
							"Please fill Notes!", Toast.LENGTH_LONG)
							.show();
				}
				else{
					Log.d(">>.", "Else>>"+str_payeeitem);
					// SetReminder must run before SaveIndB, because it assigns id, which is saved
					// with the record.
					SetReminder();
					// The formatted current date and time is passed to SaveIndB along with the
					// status "upcoming". It uses the default locale's formatter.
					String mydateid=DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

					databaseHandler.SaveIndB(str_amountt, str_notes,
							str_payeeitem, str_spinnsersstype,
							str_spinnerduebeforedate, str_spinnser_category,
							str_repeatstatus, str_repeatevery, str_spinnerdmy,
							str_beforedate, str_duedate, id,
							duetime_addfragment.getText().toString(),mydateid,"upcoming");
					// The screen closes only after a successful save. When a check fails, the user
					// stays on the form.
					finish();
				}

				Log.d(">>",
						"OnClicksaveee>>Amount>" + str_amountt + " <Notes>"
								+ str_notes + " <PayeeItem>" + str_payeeitem
								+ " <SPINNERtYPE>" + str_spinnsersstype
								+ " <dueBeforeDate>" + str_spinnerduebeforedate
								+ " <SpinCate>" + str_spinnser_category
								+ "<RepeatStatus>" + str_repeatstatus
								+ " <RepeatEvery>" + str_repeatevery
								+ "<SpinRepeatEvery>" + str_spinnerdmy
								+ "<BedoreDate>" + str_beforedate + "<Duedate>"
								+ str_duedate);
			}
		});

	}
	/**
	 * Shows the radial date dialog with vibration, and its years are limited to 1985 through 2028.
	 * The result arrives in onDateSet.
	 */
	protected void showDatePicker_standard() {
		datePickerDialog.setVibrate(true);
        datePickerDialog.setYearRange(1985, 2028);
        datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
	}

	protected void showTimePicker_standard() {
		timePickerDialog.setVibrate(true);
        timePickerDialog.setCloseOnSingleTapMinute(false);
        // The second call is the one that takes effect, so the dialog closes as soon as a minute
        // is tapped.
        timePickerDialog.setCloseOnSingleTapMinute(true);
        timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);		
	}

	/**
	 * Asks for a custom repeat count. A positive number is inserted at index 26 of countlist, so
	 * the list must already hold at least 26 entries, and the spinner then selects position 25.
	 */
	protected void ShowEnternumberDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Enter");
		alert.setMessage("Enter Count");

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		alert.setView(input);
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
				String srt = input.getEditableText().toString();
				long number = Long.parseLong(srt);
				if (number > 0) {
					countlist.add(26, number + "");
					spinnerdmycount.setSelection(25);
				}
				Toast.makeText(AddFragmentActivity.this, srt, Toast.LENGTH_LONG)
						.show();
			}
		});

		alert.setNegativeButton("CANCEL",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}

	/**
	 * Passes the current hour and minute to TimePickerFragment as its starting values. The chosen
	 * time comes back through ontime.
	 */
	private void showTimePicker() {
		TimePickerFragment date = new TimePickerFragment();
		// * Set Up Current Time Into dialog
		Calendar calender = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("hour", calender.get(Calendar.HOUR_OF_DAY));
		args.putInt("minute", calender.get(Calendar.MINUTE));
		date.setArguments(args);
		date.setCallBack(ontime);
		date.show(getSupportFragmentManager(), "Date Picker");
	}

	/**
	 * Passes today's year, zero-based month and day to DatePickerFragment as its starting values.
	 * The chosen date comes back through ondate, which reads flag.
	 */
	private void showDatePicker() {
		DatePickerFragment date = new DatePickerFragment();
		/**
		 * Set Up Current Date Into dialog
		 */
		Calendar calender = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", calender.get(Calendar.YEAR));
		args.putInt("month", calender.get(Calendar.MONTH));
		args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);
		/**
		 * Set Call back to capture selected date
		 */
		date.setCallBack(ondate);
		date.show(getSupportFragmentManager(), "Date Picker");
	}

	/**
	 * Initialize the all UI elements
	 */
	private void Initui() {
		// Looks up every form view and sets the starting state: the repeat section is hidden until
		// the repeat option is checked, update and delete are hidden, and only Save shows. It ends
		// by filling in today's date and the current time.
		spinnserss = (Spinner) findViewById(R.id.spinnserss);
		spinnsersstype = (Spinner) findViewById(R.id.spinnsersstype);
		spinnerduebeforedate = (Spinner) findViewById(R.id.spinnerduebeforedate);
		spinnerdmy = (Spinner) findViewById(R.id.spinnerdmy);
		spinnerdmycount = (Spinner) findViewById(R.id.spinnerdmycount);
		txtadddnns = (TextView) findViewById(R.id.txtadddnns);
		edtamountt = (EditText) findViewById(R.id.edtamountt);
		edtbeforedate = (EditText) findViewById(R.id.edtbeforedate);
		edt_payeeitem = (EditText) findViewById(R.id.edttxt_payeeitem_addfragment);
		edt_notes = (EditText) findViewById(R.id.edttxt_notes_addfragment);
		duetime_addfragment = (EditText) findViewById(R.id.duetime_addfragment);
		radioNoRepeat = (RadioButton) findViewById(R.id.radiooption1);
		radioRepeat = (RadioButton) findViewById(R.id.radiooption2);
		rlrepeatn = (LinearLayout) findViewById(R.id.rlrepeatn);
		rlrepeatn.setVisibility(View.GONE);

		txt_duedate = (TextView) findViewById(R.id.duedate_addfragment);
		img_calender_duedate = (ImageView) findViewById(R.id.img_calender_duedate_addfragment);
		img_calender_repeate = (ImageView) findViewById(R.id.img_repeate_upto_addfragment);
		img_time_duedate_addfragment = (ImageView) findViewById(R.id.img_time_duedate_addfragment);
		// Radio button for activity fragments
		radioNoRepeat.setOnCheckedChangeListener(this);
		radioRepeat.setOnCheckedChangeListener(this);

		btn_save = (Button) findViewById(R.id.btn_save_addfragment);
		btn_cancel = (Button) findViewById(R.id.btn_cancel_addfragment);

		btn_update = (Button) findViewById(R.id.btn_updatee_addfragment);
		btn_delete_addfragment = (Button) findViewById(R.id.btn_delete_addfragment);
		btn_delete_addfragment.setVisibility(View.GONE);
		btn_update.setVisibility(View.GONE);
		btn_save.setVisibility(View.VISIBLE);
		getCurrentTym();
	}

	/**
	 * Parses both strings as yyyy/MM/dd and returns 0 when date2 falls before date1, and 1
	 * otherwise. The same day counts as not before, because compareTo gives 0 and that maps to 1.
	 * Both inputs must parse in this format.
	 */
	protected int getCountaftersubstractdate(String date1, String date2) {

		Date previousdate = null;
		Date nextdate = null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		try {
			previousdate = formatter.parse(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		try {
			nextdate = formatter.parse(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		int counter = nextdate.compareTo(previousdate);

		return counter < 0 ? 0 : 1;

	}

	/**
	 * Sets the due date and repeat-until fields to today in dd-MM-yyyy, and the time field to H:mm
	 * with the minute padded, so 9:05 shows as "9:05". It reverses the date parts into
	 * txt_duedateid, so dd-MM-yyyy becomes yyyyMMdd with no separators.
	 */
	private void getCurrentTym() {
		new Time();
		Calendar c = Calendar.getInstance();
		System.out.println("Current time000 => " + c.getTime());
		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());
		System.out.println("Current time => " + formattedDate);
		txt_duedate.setText("" + formattedDate);
		edtbeforedate.setText("" + formattedDate);

		duetime_addfragment.setText(c.get(Calendar.HOUR_OF_DAY) + ":"
				+ setpading(c.get(Calendar.MINUTE) + ""));
		// keep the reminder time in line with the displayed default time
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		txt_duedateid = formattedDate.split("-")[2]
				+ formattedDate.split("-")[1] + formattedDate.split("-")[0];
	}

	/** for setting 2 digit format suppose 1 to 01 **/
	private String setpading(String string) {
		// The input must be integer text. Values below 10 gain a leading zero, so "7" becomes
		// "07", while "12" stays "12".
		int numberempty = Integer.parseInt(string);
		if (numberempty < 10)
			return "0" + string;
		else
			return string;
	}

	/**
	 * Home closes the screen and search only sets searchCheck. Every item is reported as handled,
	 * because the method always returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_search:
			searchCheck = true;
			break;
		default:
			break;

		}

		return true;
	}

	// calculator

	protected void Calculator() {
		// Each call builds a new dialog and rebinds the button fields to its views. calc, press
		// and the other calculator fields are not cleared, so reopening the calculator continues
		// from earlier state until Reset is pressed.
		dialog = new Dialog(this);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mainblue);
		dialog.setCancelable(true);
		dialog.show();

		editText = (EditText) dialog.findViewById(R.id.editText1);

		linearlayout1 = (LinearLayout) dialog.findViewById(R.id.linearLayout1);
		button0 = (Button) dialog.findViewById(R.id.button0);
		button1 = (Button) dialog.findViewById(R.id.button1);
		button2 = (Button) dialog.findViewById(R.id.button2);
		button3 = (Button) dialog.findViewById(R.id.button3);

		button4 = (Button) dialog.findViewById(R.id.button4);
		button5 = (Button) dialog.findViewById(R.id.button5);
		button6 = (Button) dialog.findViewById(R.id.button6);
		button7 = (Button) dialog.findViewById(R.id.button7);
		button8 = (Button) dialog.findViewById(R.id.button8);
		button9 = (Button) dialog.findViewById(R.id.button9);
		buttonPlus = (Button) dialog.findViewById(R.id.buttonPlus);
		buttonMinus = (Button) dialog.findViewById(R.id.buttonMinus);
		buttonMultiply = (Button) dialog.findViewById(R.id.buttonMultiply);
		buttonDivide = (Button) dialog.findViewById(R.id.buttonDivide);
		buttonPoint = (Button) dialog.findViewById(R.id.buttonPoint);
		buttonok = (Button) dialog.findViewById(R.id.buttonok);
		buttoncancel = (Button) dialog.findViewById(R.id.buttoncancel);
		buttonEqual = (Button) dialog.findViewById(R.id.buttonEqual);
		button_del = (Button) dialog.findViewById(R.id.button_del);
		buttonReset = (Button) dialog.findViewById(R.id.buttonReset);

		editText.setText(result.toString());
		// The soft keyboard is kept hidden so that input comes only from the dialog's buttons.
		// This keeps the display and calc in step.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		editText.setSelection(editText.getText().length());

		// Consuming the long click and hiding the keyboard stops the system editing tools from
		// opening on the display.
		editText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				return true;

			}
		});

		editText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

				mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);

			}
		});

		// Only text that parses as a number is copied into the amount field. An expression that
		// has not been evaluated, such as "2+3", fails the check and shows "Input Error", while
		// "5" passes.
		buttonok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean status = isNumeric(editText.getText().toString());
				if (status) {

					dialog.dismiss();
					edtamountt.setText("");
					edtamountt.setText(""
							+ editText.getText().toString());
				} else {
					Toast.makeText(dialog.getContext(), "Input Error",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		buttoncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Digit keys go through addText with both flags false. addText inserts them at the cursor,
		// or replaces the result after "=".
		button0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addText("0", false, false);
			}
		});

		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addText("1", false, false);
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addText("2", false, false);
			}
		});

		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addText("3", false, false);
			}
		});

		button4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				addText("4", false, false);
			}
		});

		button5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addText("5", false, false);
			}
		});

		button6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addText("6", false, false);
			}
		});

		button7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addText("7", false, false);
			}
		});

		button8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addText("8", false, false);

			}
		});

		button9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addText("9", false, false);
			}
		});

		// Operator keys record press and pass operator=true. After a result, this makes addText
		// append the operator to the result instead of replacing it.
		buttonPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press = '+';
				addText("+", false, true);
			}
		});

		buttonMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press = '-';
				addText("-", false, true);
			}
		});

		buttonMultiply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press = '*';
				addText("*", false, true);
			}
		});

		buttonDivide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press = '/';
				addText("/", false, true);
			}
		});

		// A point is refused with a toast when sum already contains one. Otherwise the point is
		// inserted at the cursor like a digit.
		buttonPoint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean error = false;
				if (sum != null) {
					for (int i = 0; i < sum.length(); i++) {
						if (sum.charAt(i) == '.') {
							error = true;
							Context context = getApplicationContext();
							CharSequence text = "Only one point allowed.";
							int duration = Toast.LENGTH_SHORT;
							Toast toast = Toast.makeText(context, text,
									duration);
							toast.show();
							break;
						}
					}
				}
				if (!error) {
					if (sum == null) {
						calc += "0.1";
					} else {
						addText(".", false, false);
					}
				}
			}
		});

		// Runs only when the selection start or end is past position 0, so a caret at the very
		// start deletes nothing. With a plain caret it removes the character before it: "12+3"
		// with the caret at 4 becomes "12+" with the caret at 3. With a range selected, it removes
		// the whole range.
		button_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("ja");
				boolean selection = editText.getSelectionStart() > 0;
				selection = editText.getSelectionEnd() > 0 | selection;
				if (selection) {
					if (editText.getSelectionStart() == editText
							.getSelectionEnd()) {
						if (calc.length() != 0) {
							cursor = editText.getSelectionStart();
							calc = calc.substring(0, cursor - 1)
									+ calc.substring(cursor);
							editText.setText(calc);
							if (cursor == editText.getText().length() + 1) {
								editText.setSelection(editText.getText()
										.length());
							} else {
								editText.setSelection(cursor - 1);
							}
							System.out.println("ksja");
						} else {
							editText.setText(calc);
						}
					} else {
						int begin = editText.getSelectionStart();
						int end = editText.getSelectionEnd();
						calc = calc.substring(0, begin) + calc.substring(end);
						editText.setText(calc);
						editText.setSelection(begin);
					}
				}
			}
		});

		// Puts every accumulator back to its starting value and shows "0.0". Because no_calc
		// becomes true and calc becomes empty, the next digit replaces the display: pressing 5
		// gives "5", not "0.05".
		buttonReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sum = "";
				countOne = 0;
				result = 0f;
				result_mul = 1f;
				result_div = 1f;
				press = ' ';
				c = 0;
				editText.setText(result.toString());
				editText.setSelection(editText.getText().length());
				no_calc = true;
				calc = "";
			}
		});

		buttonEqual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Equal_Method(1);

			}
		});
	}

	/**
	 * Evaluates the displayed text as an expression that has custom "/", asin, acos, atan, sin,
	 * cos, tan and SQRT. It shows the result in plain notation and sets press to '=' so the next
	 * key follows the after-result rules. Any failure, including a malformed expression, shows
	 * "Input error." and leaves the display unchanged.
	 */
	protected void Equal_Method(final int type) {
		calc = editText.getText().toString();
		try {
			Expression e = new Expression(calc).setPrecision(0);
			e.addOperator(e.new Operator("/", 30, true) {
				public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
					// Division rounds to precision (5) decimal places, half up. For example,
					// 1/3 gives 0.33333 and 10/3 gives 3.33333.
					BigDecimal answer = (v1.divide(v2, precision, BigDecimal.ROUND_HALF_UP));
					return answer;
				}
			});

			// The argument passes through its string form to a double. The arcsine is returned in
			// degrees unless angle_type is "radians", and it is rounded to precision places. With
			// degrees, asin(1) gives 90.00000.
			e.addFunction(e.new Function("asin", 1) {
				public BigDecimal eval(List<BigDecimal> parameters) {
					BigDecimal parameter = (parameters.get(0));
					String parameter_str = parameter.toString();
					double parameter_dbl = Double.parseDouble(parameter_str);
					double answer = Math.asin(parameter_dbl);
					double answer_final = 0;

					if (angle_type == "radians") {
						answer_final = answer;
					} else {
						answer_final = Math.toDegrees(answer);
					}
					// new BigDecimal(double) keeps the full binary expansion of the double, so
					// setScale is the step that trims the result to precision places.
					BigDecimal answer_bd = new BigDecimal(answer_final);
					return answer_bd.setScale(precision,
							BigDecimal.ROUND_HALF_UP);
				}
			});

			e.addFunction(e.new Function("acos", 1) {
				public BigDecimal eval(List<BigDecimal> parameters) {
					BigDecimal parameter = (parameters.get(0));
					String parameter_str = parameter.toString();
					double parameter_dbl = Double.parseDouble(parameter_str);
					double answer = Math.acos(parameter_dbl);
					double answer_final = 0;

					if (angle_type == "radians") {
						answer_final = answer;
					} else {
						answer_final = Math.toDegrees(answer);
					}
					BigDecimal answer_bd = new BigDecimal(answer_final);
					return answer_bd.setScale(precision,
							BigDecimal.ROUND_HALF_UP);
				}
			});

			// Works the same way as asin, but with the arctangent: in degrees mode atan(1) gives
			// 45.00000.
			e.addFunction(e.new Function("atan", 1) {
				public BigDecimal eval(List<BigDecimal> parameters) {
					BigDecimal parameter = (parameters.get(0));
					String parameter_str = parameter.toString();
					double parameter_dbl = Double.parseDouble(parameter_str);
					double answer = Math.atan(parameter_dbl);
					double answer_final = 0;

					if (angle_type == "radians") {
						answer_final = answer;
					} else {
						answer_final = Math.toDegrees(answer);
					}
					BigDecimal answer_bd = new BigDecimal(answer_final);
					return answer_bd.setScale(precision,
							BigDecimal.ROUND_HALF_UP);
				}
			});

			// Converts a degree argument to radians before calling Math.sin, then rounds the
			// result half up. sin(30) gives 0.49999999999999994 as a double, which rounds to
			// 0.50000.
			e.addFunction(e.new Function("sin", 1) {
				public BigDecimal eval(List<BigDecimal> parameters) {
					BigDecimal parameter = (parameters.get(0));
					String parameter_str = parameter.toString();
					double parameter_dbl = Double.parseDouble(parameter_str);
					System.out.println(angle_settings);

					double parameter_final = 0;

					if (angle_type == "radians") {
						parameter_final = parameter_dbl;
					} else {
						parameter_final = Math.toRadians(parameter_dbl);
					}

					double answer = Math.sin(parameter_final);
					System.out.println(answer);
					BigDecimal answer_bd = new BigDecimal(answer);
					return answer_bd.setScale(precision,
							BigDecimal.ROUND_HALF_UP);
				}
			});

			// Works the same way as sin: cos(60) gives 0.5000000000000001, which rounds to
			// 0.50000.
			e.addFunction(e.new Function("cos", 1) {
				public BigDecimal eval(List<BigDecimal> parameters) {

					BigDecimal parameter = (parameters.get(0));
					String parameter_str = parameter.toString();
					double parameter_dbl = Double.parseDouble(parameter_str);

					double parameter_final = 0;

					if (angle_type == "radians") {
						parameter_final = parameter_dbl;
					} else {
						parameter_final = Math.toRadians(parameter_dbl);
					}

					double answer = Math.cos(parameter_final);
					System.out.println(answer);
					BigDecimal answer_bd = new BigDecimal(answer);
					return answer_bd.setScale(precision,
							BigDecimal.ROUND_HALF_UP);
				}
			});

			// Works the same way as sin: tan(45) gives 0.9999999999999999, which rounds to
			// 1.00000.
			e.addFunction(e.new Function("tan", 1) {
				public BigDecimal eval(List<BigDecimal> parameters) {
					BigDecimal parameter = (parameters.get(0));
					String parameter_str = parameter.toString();
					double parameter_dbl = Double.parseDouble(parameter_str);

					double parameter_final = 0;

					if (angle_type == "radians") {
						parameter_final = parameter_dbl;
					} else {
						parameter_final = Math.toRadians(parameter_dbl);
					}
					double answer = Math.tan(parameter_final);
					System.out.println(answer);
					BigDecimal answer_bd = new BigDecimal(answer);
					return answer_bd.setScale(precision,
							BigDecimal.ROUND_HALF_UP);
				}
			});

			// integer square root by Newton iteration on the scaled value
			e.addFunction(e.new Function("SQRT", 1) {
				// Shifts x left by 2×precision decimal places and takes the integer square root of
				// the result, so the root carries precision decimals. For SQRT(2), n is
				// 20000000000, its integer root is 141421, and the result is 1.41421. Zero is
				// returned directly.
				@Override
				public BigDecimal eval(List<BigDecimal> parameters) {
					BigDecimal i;

					BigDecimal x = (parameters.get(0));
					if (x.compareTo(BigDecimal.ZERO) == 0) {
						i = new BigDecimal(0);
					} else {

						BigInteger n = x.movePointRight(precision << 1)
								.toBigInteger();

						// The first guess is n shifted right by half its bit length, which is near
						// the root. For n = 20000000000, the bit length is 35, so the shift is 18
						// bits and the guess is 76293. Values of x so small that n comes out as 0
						// or 1 give a zero guess, the division then throws, and Equal_Method
						// reports an input error.
						int bits = (n.bitLength() + 1) >> 1;
						BigInteger ix = n.shiftRight(bits);
						BigInteger ixPrev;

						do {
							ixPrev = ix;
							// This is the Newton step ix = (ix + n / ix) / 2 in integers. The loop
							// ends when a step no longer changes ix or raises it by one, as it does
							// back and forth when n is one less than a square.
							ix = ix.add(n.divide(ix)).shiftRight(1);
							Thread.yield();
						} while (ix.compareTo(ixPrev) != 0 && !ix.equals(ixPrev.add(BigInteger.ONE)));

						// The integer root becomes the unscaled value and precision becomes the
						// scale, which puts the decimal point back.
						i = new BigDecimal(ix, precision);

					}

					return i;

				}
			});

			BigDecimal result_bd = e.eval();
			// toPlainString shows results without exponent notation, so a value of 1E+3 is
			// displayed as 1000.
			String tmp_result = result_bd.toPlainString();
			editText.setText(tmp_result);
			// calc is read back from the display, and no_calc and press are updated. The next key
			// press then starts from the shown result.
			calc = editText.getText().toString();
			no_calc = false;
			press = '=';
			editText.setSelection(editText.getText().length());
		} catch (Exception err) {
			err.printStackTrace();
			Context context = getApplicationContext();
			CharSequence text = "Input error.";
			int duration = Toast.LENGTH_SHORT;
			Toast toast = Toast.makeText(context, text, duration);
			toast.show();
		}
	}

	/**
	 * Inserts text into calc and the display in one of three ways. With an empty calc, the text
	 * becomes the whole expression. Before any "=", it is inserted at the caret or replaces the
	 * selection. Right after "=", with the caret at the end, a digit replaces the result and an
	 * operator is appended to it. When function is true, a closing ")" is added and the caret
	 * stays before it. Every shown caller passes false for function.
	 */
	public void addText(String text, Boolean function, Boolean operator) {
		int length = text.length();

		// Once input has begun, the display is the source of truth, so calc is reloaded from it
		// before the cursor positions are used as indexes into calc.
		if (!no_calc) {
			calc = editText.getText().toString();
		}
		no_calc = false;

		if (calc.length() == 0) {
			if (!function) {
				calc += text;
				editText.setText(calc);
				editText.setSelection(length);
			} else {
				calc += text + ")";
				editText.setText(calc);
				editText.setSelection(length);
			}
		} else if (press != '=') {
			if (editText.getSelectionStart() == editText.getSelectionEnd()) {
				cursor = editText.getSelectionStart();
				if (!function) {
					calc = calc.substring(0, cursor) + text
							+ calc.substring(cursor);
					editText.setText(calc);
					// When the inserted character ends up last, the caret goes to the end.
					// Otherwise it goes just past the inserted text.
					if (cursor == editText.getText().length() - 1) {
						editText.setSelection(editText.getText().length());
					} else {
						editText.setSelection(cursor + length);
					}
				} else {
					calc = calc.substring(0, cursor) + text + ")"
							+ calc.substring(cursor);
					editText.setText(calc);
					editText.setSelection(cursor + length);
				}
			} else {
				int begin = editText.getSelectionStart();
				int end = editText.getSelectionEnd();
				if (!function) {
					calc = calc.substring(0, begin) + text + calc.substring(end);
					editText.setText(calc);
					editText.setSelection(begin + length);
				} else {
					calc = calc.substring(0, begin) + text + ")"
							+ calc.substring(end);
					editText.setText(calc);
					editText.setSelection(begin + length);
				}
			}
		} else if (press == '=') {
			// Clearing press means only the first key after a result gets the replace-or-append
			// treatment. Later keys use the normal insert path.
			press = ' ';
			cursor = editText.getSelectionStart();
			if (cursor == calc.length()
					&& editText.getSelectionStart() == editText
							.getSelectionEnd()) {
				if (!function) {
					if (!operator) {
						calc = text;
						editText.setText(calc);
						editText.setSelection(length);
					} else {
						calc += text;
						editText.setText(calc);
						editText.setSelection(calc.length());
					}
				} else {
					// Wraps the whole result in the function text. For a result "4" and the text
					// "sqrt(", this gives "sqrt(4)", with the caret after the 4.
					int result_length = calc.length();
					calc = text + calc + ")";
					editText.setText(calc);
					editText.setSelection(length + result_length);
				}
			} else if (editText.getSelectionStart() == editText
					.getSelectionEnd()) {
				cursor = editText.getSelectionStart();
				if (!function) {
					calc = calc.substring(0, cursor) + text
							+ calc.substring(cursor);
					editText.setText(calc);
					if (cursor == editText.getText().length() - 1) {
						editText.setSelection(editText.getText().length());
					} else {
						editText.setSelection(cursor + length);
					}
				} else {
					calc = calc.substring(0, cursor) + text + ")"
							+ calc.substring(cursor);
					editText.setText(calc);
					editText.setSelection(cursor + length);
				}
			} else {
				int begin = editText.getSelectionStart();
				int end = editText.getSelectionEnd();
				if (!function) {
					calc = calc.substring(0, begin) + text + calc.substring(end);
					editText.setText(calc);
					editText.setSelection(begin + length);
				} else {
					calc = calc.substring(0, begin) + text + ")"
							+ calc.substring(end);
					editText.setText(calc);
					editText.setSelection(begin + length);
				}
			}
		}
	}

	/**
	 * Only the checked event acts. Choosing option 2 shows the repeat settings and choosing option
	 * 1 hides them, so an unchecked event changes nothing.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.radiooption1:
			Log.d("Trong", "exam_rdbn_option1");
			if (isChecked) {
				rlrepeatn.setVisibility(View.GONE);
			}
			break;
		case R.id.radiooption2:
			Log.d("Trong", "exam_rdbn_option2");
			if (isChecked) {
				rlrepeatn.setVisibility(View.VISIBLE);

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Shows a hint when the text is exactly "0" or empty. Other zero forms such as "0.0" or "00"
	 * are not flagged.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d(">>", ">>ONtextChange" + s);
		if (s.toString().equals("0")) {
			Toast.makeText(this, "Please fill an amount grater than 0",
					Toast.LENGTH_LONG).show();
		}
		if (s.toString().equals("")) {
			Toast.makeText(this, "Please fill an amount grater than 0",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Schedules a single "cancel" broadcast at 22:10 on the repeat-until date, which
	 * str_beforedate holds as dd-MM-yyyy. Its request code is the reminder id with "2" in front,
	 * and it goes to SampleAlarmReceiver. The hour and minute fields are logged here but not used
	 * in the trigger time.
	 */
	private void SetReminderforCancel(int reminderId) {
		String[] alarmDateParts = str_beforedate.split("-");
		String date = alarmDateParts[0];
		String month = alarmDateParts[1];
		String year = alarmDateParts[2];
		Log.d("year", "AA " + Integer.parseInt(alarmDateParts[2]));
		Log.d("month", "AA " + Integer.parseInt(alarmDateParts[1]));
		Log.d("date", "AA " + Integer.parseInt(alarmDateParts[0]));
		Log.d("hour", "AA " + hour);
		Log.d("minute", "AA " + minute);
		Log.d("timestatus", "AA " + "am");
		// Prefixing "2" to the reminder id keeps this request code apart from every normal
		// reminder's code and from other reminders' cancel codes. Reminder 3050907 gives "23050907".
		String idstringcancel = "2" + reminderId;
		idstringcancel = idstringcancel.replace(" ", "");
		// The largest id SetReminder can form is 12312359, for 31 December at 23:59. With the
		// prefix it becomes 212312359, which is still within the int range.
		int idcancel = Integer.parseInt(idstringcancel);

		// The date text holds a one-based month while Calendar counts months from zero, so "03"
		// becomes 2.
		int monthsub = Integer.parseInt(alarmDateParts[1]) - 1;
		Log.d("monthsubb", "AA " + monthsub);

		AlarmManager objAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Calendar objCalendar = Calendar.getInstance();
		objCalendar.set(Calendar.YEAR, Integer.parseInt(alarmDateParts[2]));
		objCalendar.set(Calendar.MONTH, monthsub);
		objCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(alarmDateParts[0]));
		objCalendar.set(Calendar.HOUR_OF_DAY, 22);
		objCalendar.set(Calendar.MINUTE, 10);
		objCalendar.set(Calendar.SECOND, 0);
		objCalendar.set(Calendar.MILLISECOND, 0);

		Intent alarmShowIntent = new Intent(this, SampleAlarmReceiver.class);
		alarmShowIntent.putExtra("id", reminderId + "");
		alarmShowIntent.putExtra("item", str_payeeitem);
		alarmShowIntent.putExtra("type", "cancel");

		PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this,
				idcancel, alarmShowIntent, 0);

		Log.d("objCalendar.getTimeInMillis",
				"A" + objCalendar.getTimeInMillis());
		Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());
		Calendar systemcalender = Calendar.getInstance();
		long systemtimesinmillisecond = systemcalender.getTimeInMillis();
		long calendertimeinmsec = objCalendar.getTimeInMillis();
		// for checking current system time greater than set alarm time
		Log.d("calendertimeinmsec", "B" + calendertimeinmsec);
		Log.d("systemtimesinmillisecond_rit", "B" + systemtimesinmillisecond);
		// An alarm is set only when the cancel time is still in the future. A past repeat-until
		// date schedules nothing.
		if (calendertimeinmsec > systemtimesinmillisecond) {
			long remainingtime = (objCalendar.getTimeInMillis());
			Log.d("remainingtime_Rit", "A " + remainingtime);
			objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime,
					alarmPendingIntent);
		}
	}

	/**
	 * Schedules the due-date reminder with AlarmManager as a broadcast to SampleAlarmReceiver. It
	 * reads fields the save handler fills first: str_repeatstatus, str_repeatevery, repeatUnit,
	 * numberofdaysbefore, str_duedate, str_amountt and str_payeeitem. It also assigns id.
	 */
	protected void SetReminder() {
		String mydate = DateFormat.getDateTimeInstance().format(
				Calendar.getInstance().getTime());
		Log.d("Setdate", "AAA " + mydate);
		// The due date is read back from the display in dd-MM-yyyy, so part 0 is the day and part
		// 2 is the year.
		String[] alarmDateParts = txt_duedate.getText().toString().split("-");
		String date = alarmDateParts[0];
		String month = alarmDateParts[1];
		String year = alarmDateParts[2];

		Log.d("year", "AA " + Integer.parseInt(alarmDateParts[2]));
		Log.d("month", "AA " + Integer.parseInt(alarmDateParts[1]));
		Log.d("date", "AA " + Integer.parseInt(alarmDateParts[0]));
		Log.d("hour", "AA " + hour);
		Log.d("minute", "AA " + minute);
		Log.d("timestatus", "AA " + "am");
		int monthsub = Integer.parseInt(alarmDateParts[1]) - 1;
		Log.d("monthsubb", "AA " + monthsub);
		AlarmManager objAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Calendar objCalendar = Calendar.getInstance();
		objCalendar.set(Calendar.YEAR, Integer.parseInt(alarmDateParts[2]));
		objCalendar.set(Calendar.MONTH, monthsub);
		objCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(alarmDateParts[0]));
		// hour and minute come from getCurrentTym or from the latest time-picker callback.
		objCalendar.set(Calendar.HOUR_OF_DAY, hour);
		objCalendar.set(Calendar.MINUTE, minute);
		objCalendar.set(Calendar.SECOND, 0);
		objCalendar.set(Calendar.MILLISECOND, 0);

		// This string is used only for the log line below.
		String remindertime = year + "," + month + "," + date + "," + hour
				+ "," + minute + "," + "am";

		String idstring = (month + date).toString() + setpading("" + hour)
				+ setpading("" + minute);
		idstring = idstring.replace(" ", "");
		// The request code is the month and day text and the two-digit hour and minute run
		// together: 5 March at 9:07 gives "03050907", which parses to 3050907. It becomes the
		// PendingIntent request code and the "id" extra, and through the id field it is also the
		// id passed to SaveIndB.
		id = Integer.parseInt(idstring);
		// The cancel alarm is scheduled before the main reminder, and only for repeating bills.
		if (str_repeatstatus.equals("yes")) {
			SetReminderforCancel(id);
		}
		Log.d("idd", "AA " + id + "    " + remindertime);
		Intent alarmShowIntent = new Intent(this, SampleAlarmReceiver.class);
		alarmShowIntent.putExtra("id", idstring);
		alarmShowIntent.putExtra("item", str_payeeitem);
		alarmShowIntent.putExtra("type", "normal");

		// The extra reorders the due date to yyyy-MM-dd for the receiver.
		String[] split = str_duedate.split("-");
		String finaleduedate = split[2] + "-" + split[1] + "-" + split[0];
		alarmShowIntent.putExtra("date", finaleduedate);
		alarmShowIntent.putExtra("amount", str_amountt);
		// With FLAG_UPDATE_CURRENT, a second reminder that gets the same request code (the same
		// month, day, hour and minute) updates the extras of the existing PendingIntent instead of
		// creating a new one.
		PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, id,
				alarmShowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Log.d("objCalendar.getTimeInMillis",
				"A" + objCalendar.getTimeInMillis());
		Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());
		Calendar systemcalender = Calendar.getInstance();
		long systemtimesinmillisecond = systemcalender.getTimeInMillis();
		long calendertimeinmsec = objCalendar.getTimeInMillis();
		// for checking current system time greater than set alarm time
		Log.d("calendertimeinmsec", "B" + calendertimeinmsec);
		Log.d("systemtimesinmillisecond_rit", "B" + systemtimesinmillisecond);
		// The future check uses the due time itself. The lead days are subtracted only when the
		// trigger time is computed below.
		if (calendertimeinmsec > systemtimesinmillisecond) {

			if (str_repeatstatus.equals("yes")) {
				Log.d("iff", "yess");
				int count = Integer.parseInt(str_repeatevery);
				// The L suffix makes this product long. That keeps products such as count × 365 ×
				// MILIS_IN_A_DAY in long arithmetic.
				final long MILIS_IN_A_DAY = 24 * 60 * 60 * 1000L;

				final int MILIS_IN_A_MINUTE = 60000;
				// repeatUnit picks the unit of the repeat interval, and count multiplies it.
				// Position 0 is minutes, 1 hours, 2 days, 3 weeks, 4 30-day months and 5 365-day years. For
				// position 2 with count 2 the interval is 2 × 86400000 = 172800000 ms. Positions
				// outside 0 to 5 schedule nothing.
				switch (repeatUnit) {
				case 0:
					Log.d("iff00", "yess");
					// The first trigger is the due time minus the lead days. With a lead of 1, it
					// is the due time minus 86400000 ms, and the alarm then repeats every count
					// minutes.
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- MILIS_IN_A_DAY * numberofdaysbefore,
							MILIS_IN_A_MINUTE * count, alarmPendingIntent);
					break;
				case 1:
					Log.d("iff1111", "yess");
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- MILIS_IN_A_DAY * numberofdaysbefore,
							(count * 3600000L), alarmPendingIntent);
					break;
				case 2:
					Log.d("iff222", "yess");
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- MILIS_IN_A_DAY * numberofdaysbefore,
							(count * MILIS_IN_A_DAY), alarmPendingIntent);
					break;
				case 3:
					Log.d("iff333", "yess");
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- MILIS_IN_A_DAY * numberofdaysbefore,
							(count * 7 * MILIS_IN_A_DAY), alarmPendingIntent);
					break;
				case 4:
					Log.d("iff444", "yess");
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- MILIS_IN_A_DAY * numberofdaysbefore,
							(count * 30 * MILIS_IN_A_DAY), alarmPendingIntent);
					break;
				case 5:
					Log.d("iff555", "yess");
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- MILIS_IN_A_DAY * numberofdaysbefore,
							(count * 365 * MILIS_IN_A_DAY), alarmPendingIntent);
					break;

				default:
					break;
				}

			} else {

				// A non-repeating bill gets one alarm at the due time minus the lead days. With a
				// lead of 3, that is 3 × 86400000 ms before the due time.
				final long MILIS_IN_A_DAY = 24 * 60 * 60 * 1000L;
				Log.d("else_rts", "no " + numberofdaysbefore + "     "
						+ calendertimeinmsec);
				long remainingtime = objCalendar.getTimeInMillis()
						- MILIS_IN_A_DAY * numberofdaysbefore;

				Log.d("remainingtime_Rit", "A " + remainingtime);
				objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime,
						alarmPendingIntent);
			}

		}
	}

	/**
	 * Called by the radial time dialog. It shows the time as H:mm with the minute padded, so 9 and
	 * 5 give "9:05", and it stores hour and minute for SetReminder.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minuten) {
		duetime_addfragment.setText(hourOfDay + ":" + setpading("" + minuten));

		hour = hourOfDay;
		minute = minuten;

	}

	/**
	 * Called by the radial date dialog. It adds one to the zero-based month, then routes the date
	 * by flag. A repeat-until date is accepted only when it is on or after the due date, and a due
	 * date only when it is today or later. Accepted dates are shown as dd-MM-yyyy.
	 */
	@Override
	public void onDateSet(
			com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog,
			int year, int monthOfYear, int dayOfMonth) {
		monthOfYear = monthOfYear + 1;
		if (flag.equals("repeat")) {
			String duedate = txt_duedate.getText().toString();
			// Rebuilds the displayed due date as yyyy/MM/dd so getCountaftersubstractdate can
			// compare it with the chosen date.
			txt_duedatcomp = duedate.split("-")[2] + "/"
					+ duedate.split("-")[1] + "/" + duedate.split("-")[0];

			if (txt_duedatcomp == null) {
				Toast.makeText(AddFragmentActivity.this,
						"Please add due date first", Toast.LENGTH_LONG).show();
				return;
			} else {

				String datef;
				// Day and month are padded to two digits so that the yyyy/MM/dd comparison text
				// and the dd-MM-yyyy display keep a fixed width.
				if (dayOfMonth > 9) {
					datef = (String.valueOf(dayOfMonth));
				} else {
					datef = ("0" + String.valueOf(dayOfMonth));
				}
				String monthf;

				if (monthOfYear > 9) {
					monthf = (String.valueOf(monthOfYear));
				} else {
					monthf = ("0" + String.valueOf(monthOfYear));
				}

				duedateforcompare = String.valueOf(year) + "/" + monthf + "/"
						+ datef;

				Log.d("prevvvv", "AA " + txt_duedatcomp);
				Log.d("nextt", "AA " + duedateforcompare);
				int counter = getCountaftersubstractdate(txt_duedatcomp,
						duedateforcompare);
				if (counter > 0) {
					edtbeforedate.setText(datef + "-" + monthf + "-"
							+ String.valueOf(year));
				}

				else {
					Toast.makeText(AddFragmentActivity.this,
							"Please add a date after due date",
							Toast.LENGTH_LONG).show();
				}

			}

		}

		if (flag.equals("duedate")) {
			String datef;
			if (dayOfMonth > 9) {
				datef = (String.valueOf(dayOfMonth));
			} else {
				datef = ("0" + String.valueOf(dayOfMonth));
			}
			String monthf;

			if (monthOfYear > 9) {
				monthf = (String.valueOf(monthOfYear));
			} else {
				monthf = ("0" + String.valueOf(monthOfYear));
			}

			// Builds the chosen due date in yyyy/MM/dd and compares it with today's date in the
			// same format. A date equal to today is accepted.
			txt_duedatcomp = String.valueOf(year) + "/" + monthf + "/" + datef;

			Calendar c = Calendar.getInstance();
			System.out.println("Current time000 => " + c.getTime());
			SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
			String todaydate = df.format(c.getTime());

			Log.d("todat", "AA " + todaydate);
			Log.d("setdate", "AA " + txt_duedatcomp);

			int counter = getCountaftersubstractdate(todaydate, txt_duedatcomp);

			if (counter > 0) {
				txt_duedate.setText(datef + "-" + monthf + "-"
						+ String.valueOf(year));
				// The month is not padded in this id, so the 5th of March gives the year followed
				// by "305".
				txt_duedateid = String.valueOf(year) + monthOfYear + datef;
			}

			else {

				Toast.makeText(AddFragmentActivity.this,
						"Please add future date", Toast.LENGTH_LONG).show();
			}

		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Receives the time from TimePickerFragment. It does the same work as the radial onTimeSet, so
	 * both pickers leave the display, hour and minute in the same state.
	 */
	android.app.TimePickerDialog.OnTimeSetListener ontime = new android.app.TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minuten) {
			duetime_addfragment.setText(hourOfDay + ":" + setpading("" + minuten));

			hour = hourOfDay;
			minute = minuten;
		}
	};

	/**
	 * Receives the date from DatePickerFragment. It has the same repeat and due-date logic as the
	 * radial onDateSet, so a change to one of them must be made in both.
	 */
	android.app.DatePickerDialog.OnDateSetListener ondate = new android.app.DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			monthOfYear = monthOfYear + 1;
			if (flag.equals("repeat")) {
				String duedate = txt_duedate.getText().toString();
				txt_duedatcomp = duedate.split("-")[2] + "/"
						+ duedate.split("-")[1] + "/" + duedate.split("-")[0];

				if (txt_duedatcomp == null) {
					Toast.makeText(AddFragmentActivity.this,
							"Please add due date first", Toast.LENGTH_LONG)
							.show();
					return;
				} else {

					String datef;
					if (dayOfMonth > 9) {
						datef = (String.valueOf(dayOfMonth));
					} else {
						datef = ("0" + String.valueOf(dayOfMonth));
					}
					String monthf;

					if (monthOfYear > 9) {
						monthf = (String.valueOf(monthOfYear));
					} else {
						monthf = ("0" + String.valueOf(monthOfYear));
					}

					duedateforcompare = String.valueOf(year) + "/" + monthf
							+ "/" + datef;

					Log.d("prevvvv", "AA " + txt_duedatcomp);
					Log.d("nextt", "AA " + duedateforcompare);
					int counter = getCountaftersubstractdate(txt_duedatcomp,
							duedateforcompare);
					if (counter > 0) {
						edtbeforedate.setText(datef + "-" + monthf + "-"
								+ String.valueOf(year));
					}

					else {
						Toast.makeText(AddFragmentActivity.this,
								"Please add a date after due date",
								Toast.LENGTH_LONG).show();
					}

				}

			}

			if (flag.equals("duedate")) {
				String datef;
				if (dayOfMonth > 9) {
					datef = (String.valueOf(dayOfMonth));
				} else {
					datef = ("0" + String.valueOf(dayOfMonth));
				}
				String monthf;

				if (monthOfYear > 9) {
					monthf = (String.valueOf(monthOfYear));
				} else {
					monthf = ("0" + String.valueOf(monthOfYear));
				}

				txt_duedatcomp = String.valueOf(year) + "/" + monthf + "/"
						+ datef;

				Calendar c = Calendar.getInstance();
				System.out.println("Current time000 => " + c.getTime());
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
				String todaydate = df.format(c.getTime());

				Log.d("todat", "AA " + todaydate);
				Log.d("setdate", "AA " + txt_duedatcomp);

				int counter = getCountaftersubstractdate(todaydate,
						txt_duedatcomp);

				if (counter > 0) {
					txt_duedate.setText(datef + "-" + monthf + "-"
							+ String.valueOf(year));
					txt_duedateid = String.valueOf(year) + monthOfYear + datef;
				}

				else {

					Toast.makeText(AddFragmentActivity.this,
							"Please add future date", Toast.LENGTH_LONG).show();
				}

			}

		}
	};

	/**
	 * Returns true when Double.parseDouble accepts the text. That includes forms such as "1e3",
	 * "NaN" and text with surrounding spaces, and any text it rejects gives false.
	 */
	public boolean isNumeric(String str) {
		boolean valid = false;
		try {
			Double.parseDouble(str);
			valid = true;
		} catch (NumberFormatException e) {
		}
		return valid;
	}

}
