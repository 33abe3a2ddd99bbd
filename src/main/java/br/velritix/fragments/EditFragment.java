/*
 * Shows one saved bill reminder for editing. onCreate fills the form from Intent extras,
 * InitAction selects spinner rows and wires the buttons, and the update button copies the form
 * back into fields, cancels the old alarm, schedules new ones through SetReminder and writes the
 * row with DatabaseHandler. Dates come from either a framework picker fragment or a library
 * dialog, chosen by a stored preference, and both report through the shared flag field. Due dates
 * stay in the text views as dd-MM-yyyy, and every later step splits them on "-" in that order. A
 * dialog calculator edits an expression in calc through addText, evaluates it with Expression and
 * can copy the result into the amount field.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own listener for the repeat radio buttons, text changes and the library date and
 * time dialogs, so onCheckedChanged, onTextChanged, onDateSet and onTimeSet all run against this
 * activity's fields.
 */
public class EditFragment extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher,
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

	EditText edt_notes, edt_payeeitem, edtamountt, duetime_addfragment,
			edtbeforedate, edt_repeatevery;
	TextView txt_duedate;
	Button btn_save, btn_cancel, btn_delete_addfragment, btn_update;
	ImageView img_calender_duedate, img_calender_repeate,img_time_duedate_addfragment;
	String str_amountt = "", str_notes = "", str_payeeitem = "",
			str_duedate = "", str_repeatevery = "", str_beforedate;
	RadioButton radioNoRepeat, radioRepeat;
	LinearLayout rlrepeatn;
	Spinner spinnerdmy, spinnerduebeforedate, spinnserss, spinnsersstype,
			spinnerdmycount;
	private TextView txtadddnns,textv_paiddatenkk;
	DatePickerDialog datePickerDialog;
	TimePickerDialog timePickerDialog;
	DatabaseHandler databaseHandler;
	ArrayList<String>countlist;
	public static final String DATEPICKER_TAG = "datepicker";
	public static final String TIMEPICKER_TAG = "timepicker";
	public static int Hourl = 0;
	/**
	 * CALCULATOR
	 * **/
	Dialog dialog;
	Double doubleEditTextMsg;
	Float floatEditTextMsg;
	EditText editText, editTextQ;
	LinearLayout linearlayout1;
	Button button0, button1, button2, button3, button4, button5, button6,
			button7, button8, button9, buttonPlus, buttonMinus, buttonMultiply,
			buttonDivide, buttonEqual, buttonPoint, buttonReset, button_del,
			buttonok, buttoncancel;
	Button button_dec, button_bin, button_squared_2, button_root, button_sin,
			button_cos, button_tan, button_pi;
	String one, two, three, four, five, six, sixAgain, seven, eight, nine,
			zero, minus, del, divide, equal, sum = "", plus1, multiply, point;
	private boolean searchCheck;
	String oneAgain = "", twoAgain = "", threeAgain = "", fourAgain = "",
			fiveAgain = "", sevenAgain = "", eightAgain = "", nineAgain = "";
	String dec_string = "", hex_string = "", bin_num, oct_num, reset;
	Integer dec_num, unicode_value;
	String hex_num;
	int i, sumZero;
	String pi = "3.14159265359";
	/**
	 * Expression text the calculator edits; addText and the delete key rebuild it and push it into
	 * editText, and the equals key replaces it with the evaluated result.
	 */
	String calc = "";
	Integer countOne = 0;
	/**
	 * Only the reset key changes this (back to 0), so its text "0.0" is what the display shows
	 * whenever the dialog opens or is reset.
	 */
	Float result = 0.0f;
	Float result_mul = 1.0f;
	Float result_div = 1.0f;
	/**
	 * Last operator key, or '=' after a successful evaluation; addText checks for '=' to decide
	 * whether the next key starts over or continues the result.
	 */
	char press;
	int c, pressCount = 1;
	Double afterSin, after_cos, after_tan, after_qube, after_root,
			after_squared_2, toRadian_doubleEditTextMsg;
	int dec_flag = 0;
	int pl = 0, cursor, hour, minute;
	private String precision_str = "10";
	/**
	 * Decimal places used by the custom division, the trig functions and SQRT; with 5, 1/3
	 * evaluates to 0.33333.
	 */
	private int precision = 5;
	private static int precision_default = 10;
	/**
	 * Stays "degrees", so every trig function added in Calculator takes its degree branch.
	 */
	private String angle_type = "degrees";
	private String angle_settings;
	int sdk = Build.VERSION.SDK_INT;
	String EditTextMsg;
	/**
	 * no_calc is true until the first key after opening or reset; while it is true addText keeps
	 * calc as it is instead of reloading it from the display.
	 */
	boolean wrong = false, firsttime = true, visbutton = false, vs = false,
			js = false, r = false, b = false, no_calc = true;
	Vibrator vibrator;
	int Dayl = 1;
	int Weakl = 2;
	int Monthl = 3;
	int Yearl = 4;
	/**
	 * Row of the repeat-unit spinner, copied by the update handler only while repeating is on; the
	 * switch in SetReminder maps rows 0 to 5 to interval lengths.
	 */
	int repeatUnit = 0;
	String txt_duedateid, str_spinnerdmy, str_spinnerduebeforedate,
			str_spinnser_category, str_repeatstatus = "", str_spinnsersstype,
			reminder_time, left_menutype, paiddate;
	/**
	 * idold is the request code of the alarm already scheduled for this bill, read from the
	 * reminder_id extra; SetReminder writes the newly built code into id before Update_billd_indB
	 * stores it.
	 */
	int numberofdaysbefore = 0, id, idold;
	String mydateid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfragment);
		textv_paiddatenkk=(TextView)findViewById(R.id.textv_paiddatenkk);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setIcon(R.drawable.back);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		
		
		// Both library dialogs start at the current date and time; their choices come back through
		// onDateSet and onTimeSet.
		final Calendar calendar = Calendar.getInstance();
		datePickerDialog = DatePickerDialog.newInstance(EditFragment.this,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), true);
		timePickerDialog = TimePickerDialog.newInstance(EditFragment.this,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), false, false);
		// Initui must run before the extras are applied: it binds the views and getCurrentTym
		// fills them with today's date and time, which the setText calls below then overwrite.
		Initui();
		Intent in = getIntent();
		str_amountt = in.getStringExtra("amount");
		str_spinnser_category = in.getStringExtra("category");
		mydateid = in.getStringExtra("dateid");

		// The duedate extra is split on "-" and its three parts reversed, so a year-first string
		// becomes the day-first dd-MM-yyyy form that SetReminder and the date callbacks split
		// again; fewer than three parts makes the indexing throw.
		String[] changestr = in.getStringExtra("duedate").split("-");
		str_duedate = changestr[2] + "-" + changestr[1] + "-" + changestr[0];
		reminder_time = in.getStringExtra("duedatehms");
		str_payeeitem = in.getStringExtra("itemname");
		str_notes = in.getStringExtra("notes");
		str_spinnerduebeforedate = in.getStringExtra("remindbeforedate");
		idold = Integer.parseInt(in.getStringExtra("reminder_id"));
		// This later read replaces the value taken from duedatehms. The text is expected as H:mm,
		// e.g. "9:05" gives hour 9 and minute 5, which SetReminder uses unless a time picker
		// changes them.
		reminder_time = in.getStringExtra("reminder_time");
		hour = Integer.parseInt(reminder_time.split(":")[0]);
		minute = Integer.parseInt(reminder_time.split(":")[1]);

		str_repeatstatus = in.getStringExtra("repeat");
		str_repeatevery = in.getStringExtra("repeat_count");
		str_spinnerdmy = in.getStringExtra("repeat_type");
		str_beforedate = in.getStringExtra("repeat_upto");

		str_spinnsersstype = in.getStringExtra("type");
		left_menutype = in.getStringExtra("left_menutype");
		paiddate=in.getStringExtra("paiddate");
		Log.d("left_menutype_edit", "AA  " + left_menutype);

		// Paid bills get only a delete button and the paid date; unpaid ones get the update button
		// instead. A missing left_menutype extra makes equals throw a NullPointerException.
		if (left_menutype.equals("paid")) {
			btn_delete_addfragment.setVisibility(View.VISIBLE);
			btn_update.setVisibility(View.GONE);
			textv_paiddatenkk.setVisibility(View.VISIBLE);
			textv_paiddatenkk.setText("Paid On "+paiddate);
			
		} else {
			btn_delete_addfragment.setVisibility(View.GONE);
			btn_update.setVisibility(View.VISIBLE);
			textv_paiddatenkk.setVisibility(View.GONE);
		
		}
		// Concatenating with "" shows a missing extra as the text "null" rather than throwing.
		edt_payeeitem.setText("" + str_payeeitem);
		edtamountt.setText("" + str_amountt);
		txt_duedate.setText("" + str_duedate);
		duetime_addfragment.setText("" + reminder_time);
		edt_notes.setText("" + str_notes);
		edtbeforedate.setText("" + str_beforedate);
		// The handler is created and opened after the form is filled and is then shared by the
		// delete and update buttons; an IOException while creating the database is rethrown as an
		// Error.
		try {
			databaseHandler = new DatabaseHandler(EditFragment.this);
			databaseHandler.createdatabase();
		} catch (IOException e1) {
			throw new Error("Unable to create database");
		}

		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		// Deletes by the dateid extra, not by the reminder id, then closes the screen.
		btn_delete_addfragment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				databaseHandler.deletebills("" + mydateid);
				finish();
			}
		});

		// Runs last because it parses the repeat, category, type and days-before extras read above
		// into spinner positions.
		InitAction();

	}

	/**
	 * Selects each spinner row from the string extras and attaches every click handler; each extra
	 * it parses must be a decimal integer or Integer.parseInt throws.
	 */
	private void InitAction() {

		// A repeating bill shows the repeat section with its unit and count; otherwise the repeat
		// radio is hidden, so the bill cannot be switched to repeating on this screen.
		if (str_repeatstatus.equals("yes")) {
			rlrepeatn.setVisibility(View.VISIBLE);
			radioRepeat.setChecked(true);
			Log.d("Hello", ">>>" + Integer.parseInt(str_spinnerdmy));

			ArrayList<String> dmyarrlist = ListConstant.getListDmy();

			ArrayAdapter<String> dmyadp = new ArrayAdapter<String>(
					EditFragment.this, android.R.layout.simple_spinner_item,
					dmyarrlist);
			dmyadp.setDropDownViewResource(R.layout.spinner_item);
			spinnerdmy.setAdapter(dmyadp);
			// repeat_type is a 0-based row of the unit list and is used unchanged.
			spinnerdmy.setSelection(Integer.parseInt(str_spinnerdmy));
			Log.d("Hello", "33>>>" + Integer.parseInt(str_spinnerdmy)
					+ "<Size>" + dmyarrlist.size());

			countlist = ListConstant.getListCount();

			ArrayAdapter<String> countadp = new ArrayAdapter<String>(
					EditFragment.this, android.R.layout.simple_spinner_item,
					countlist);
			countadp.setDropDownViewResource(R.layout.spinner_item);
			spinnerdmycount.setAdapter(countadp);
			// repeat_count is stored 1-based, matching the listener below that saves position + 1,
			// so a stored "3" selects row 2.
			spinnerdmycount.setSelection((Integer.parseInt(str_repeatevery)
					- 1));
			Log.d("Hello", "44>>>" + (Integer.parseInt(str_repeatevery))
					+ "<Size>" + countlist.size());

		} else {
			rlrepeatn.setVisibility(View.GONE);
			radioNoRepeat.setChecked(true);
			radioRepeat.setVisibility(View.GONE);

		}

		// cat
		String[] strarycat = getResources().getStringArray(R.array.category);
		ArrayAdapter<String> catadapter = new ArrayAdapter<String>(
				EditFragment.this, android.R.layout.simple_spinner_item,
				strarycat);
		catadapter.setDropDownViewResource(R.layout.spinner_item);
		spinnserss.setAdapter(catadapter);
		// category is a 0-based row, the same value the update handler saves from
		// getSelectedItemPosition.
		spinnserss.setSelection(Integer.parseInt(str_spinnser_category));
		Log.d("Hello", "55>>>" + Integer.parseInt(str_spinnser_category));

		// type
		String[] strarytype = getResources().getStringArray(R.array.typeary);
		ArrayAdapter<String> typeadapter = new ArrayAdapter<String>(
				EditFragment.this, android.R.layout.simple_spinner_item,
				strarytype);
		typeadapter.setDropDownViewResource(R.layout.spinner_item);
		spinnsersstype.setAdapter(typeadapter);
		// type is likewise a 0-based row saved back from getSelectedItemPosition.
		spinnsersstype.setSelection(Integer.parseInt(str_spinnsersstype));
		Log.d("Hello", "66>>>" + Integer.parseInt(str_spinnsersstype)
				+ "<Size>" + strarytype.length);

		// due before
		ArrayList<String> duebefore = ListConstant.getListDue();
		ArrayAdapter<String> duebeforeadapter = new ArrayAdapter<String>(
				EditFragment.this, android.R.layout.simple_spinner_item,
				duebefore);
		duebeforeadapter.setDropDownViewResource(R.layout.spinner_item);
		spinnerduebeforedate.setAdapter(duebeforeadapter);
		// remindbeforedate is 1-based because the update handler saves position + 1, so a stored
		// "1" selects the first row.
		spinnerduebeforedate
				.setSelection((Integer.parseInt(str_spinnerduebeforedate) - 1));
		Log.d("Hello", "77>>>" + Integer.parseInt(str_spinnerduebeforedate)
				+ "<Size>" + duebefore.size());

		// Keeps str_repeatevery as a 1-based count string, e.g. row 0 becomes "1"; SetReminder
		// parses it as the repeat multiplier.
		spinnerdmycount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long rowId) {
				str_repeatevery = "" + (position + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Uses the framework time picker fragment; the library dialog path is
		// showTimePicker_standard.
		img_time_duedate_addfragment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTimePicker();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txtadddnns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calculator();
			}
		});
		
		
		// Sets flag before a picker opens so the shared date callbacks fill the repeat-until
		// field; the stored date_picker preference "simple" selects the framework fragment,
		// anything else the library dialog.
		img_calender_repeate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = "repeat";
				SavedSharedPrefrence pref=new SavedSharedPrefrence();
				if(pref.get_date_picker(EditFragment.this).equals("simple")){
					showDatePicker();
				}else{
					showDatePicker_standard();
				}
			}
		});
		
		// Same choice of picker as above, with flag set so the callbacks fill the due date
		// instead.
		img_calender_duedate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flag = "duedate";
				
				SavedSharedPrefrence pref=new SavedSharedPrefrence();
				if(pref.get_date_picker(EditFragment.this).equals("simple")){
					showDatePicker();
				}else{
					showDatePicker_standard();
				}
				
			}
		});
		
		

		
		// Collects the form, cancels the old alarm, validates, then schedules and saves; the
		// screen closes only when validation passes.
		btn_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("update", "uppppp");

				// Reads the current form back into the string fields that SetReminder and
				// Update_billd_indB consume.
				str_amountt = edtamountt.getText().toString();
				str_notes = edt_notes.getText().toString();
				str_payeeitem = edt_payeeitem.getText().toString();
				str_duedate = txt_duedate.getText().toString();

				
				Log.d("updatedueeeee", "uppppp   " + str_duedate);

				// Runs before validation. The cancel matches any alarm set for SampleAlarmReceiver
				// with request code idold, because extras are ignored when PendingIntents are
				// compared.
				CancelNotification(EditFragment.this, idold);
				
				
				str_spinnsersstype = "" + spinnsersstype.getSelectedItemPosition();
				// numberofdaysbefore is set only here; SetReminder subtracts this many days from
				// the due time, e.g. the first row gives 1 and moves the alarm 86,400,000 ms
				// earlier.
				numberofdaysbefore = spinnerduebeforedate
						.getSelectedItemPosition() + 1;
				str_spinnerduebeforedate = "" + numberofdaysbefore;
				
				str_spinnser_category = "" + spinnserss.getSelectedItemPosition();

				// Repeat unit and until-date are read only when repeating is on; otherwise the
				// values loaded in onCreate are passed on unchanged.
				if (radioRepeat.isChecked()) {
					str_spinnerdmy = ""
							+ spinnerdmy.getSelectedItemPosition();
					repeatUnit = spinnerdmy.getSelectedItemPosition();
					str_beforedate = edtbeforedate.getText().toString();

					str_repeatstatus = "yes";
					if (str_repeatevery.equals("")) {
						Toast.makeText(EditFragment.this,
								"Please fill Repeat Every!", Toast.LENGTH_LONG)
								.show();
					}
				} else {
					str_repeatstatus = "no";
					
				}

				// Payee, amount and notes are checked in that order and only the first empty one
				// is reported; nothing is scheduled or saved until all three are filled.
				if (str_payeeitem.equals("")) {
					Toast.makeText(EditFragment.this, "Please fill Payee Item!",
							Toast.LENGTH_LONG).show();
				} else if (str_amountt.equals("")) {
					Toast.makeText(EditFragment.this, "Please fill Bill Amonut!",
							Toast.LENGTH_LONG).show();
				} else if (str_notes.equals("")) {
					Toast.makeText(EditFragment.this, "Please fill Notes!",
							Toast.LENGTH_LONG).show();

				} else {
					Log.d(">>.", "Else>>" + str_payeeitem);
					// Must run before the update because it computes the new request code into the
					// field passed as id.
					SetReminder();
					databaseHandler.Update_billd_indB(str_amountt,
							str_notes, str_payeeitem, str_spinnsersstype,
							str_spinnerduebeforedate, str_spinnser_category,
							str_repeatstatus, str_repeatevery, str_spinnerdmy,
							str_beforedate, str_duedate, id,duetime_addfragment.getText().toString(),mydateid,left_menutype);
					finish();
				}

				Log.d(">>", "OnClicksaveee>>" + "Amount>" + str_amountt
						+ " <Notes>" + str_notes + " <PayeeItem>"
						+ str_payeeitem + " <SPINNERtYPE>" + str_spinnsersstype
						+ " <dueBeforeDate>" + str_spinnerduebeforedate
						+ " <SpinCate>" + str_spinnser_category + "<RepeatStatus>"
						+ str_repeatstatus + " <RepeatEvery>" + str_repeatevery
						+ "<SpinRepeatEvery>" + str_spinnerdmy + "<BedoreDate>"
						+ str_beforedate + "<Duedate>" + str_duedate);

			}
		});
	}
	
	/**
	 * Opens the library date dialog built in onCreate within a fixed year range; the chosen date
	 * returns through onDateSet.
	 */
	protected void showDatePicker_standard() {
	
		datePickerDialog.setVibrate(true);
		datePickerDialog.setYearRange(1985, 2028);
		datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
		
	}
	
	
	/**
	 * Opens the library time dialog, closing on a single minute tap; the chosen time returns
	 * through onTimeSet, which updates hour and minute.
	 */
	protected void showTimePicker_standard() {
		timePickerDialog.setVibrate(true);
		timePickerDialog.setCloseOnSingleTapMinute(true);
		timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
		
	}

	/**
	 * Asks for a count in a numeric-only text box and echoes the entered text in a toast.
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
			         // Only a value above zero changes countlist and the count spinner's
			         // selection.
			         if (number > 0) {
						countlist.add(26, "" + number);
						spinnerdmycount.setSelection(25);
			         }
			   
			  Toast.makeText(EditFragment.this, srt, Toast.LENGTH_LONG).show();
		  }
		  });

		  alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		    // Canceled.
		    dialog.cancel();
		  }
		  });

		  AlertDialog alertDialog = alert.create();
		  alertDialog.show();
		
	}

	/**
	 * Opens the framework time picker at the current clock time, not the stored reminder time,
	 * passing hour and minute as fragment arguments; the result arrives through ontime.
	 */
	private void showTimePicker() {
		TimePickerFragment date = new TimePickerFragment();
		/**
		 * Set Up Current Time Into dialog
		 */
		Calendar calender = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("hour", calender.get(Calendar.HOUR_OF_DAY));
		args.putInt("minute", calender.get(Calendar.MINUTE));

		date.setArguments(args);
		/**
		 * Set Call back to capture selected time
		 */
		date.setCallBack(ontime);
		date.show(getSupportFragmentManager(), "Date Picker");
	}

	/**
	 * Opens the framework date picker at today's date, passed as year, month and day arguments;
	 * the result arrives through ondate, which reads flag.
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
	 * Binds every form view, routes both repeat radios to onCheckedChanged and hides the save
	 * button, because updates go through btn_update; it ends by writing today's defaults through
	 * getCurrentTym.
	 */
	private void Initui() {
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
		duetime_addfragment=(EditText)findViewById(R.id.duetime_addfragment);

		radioNoRepeat = (RadioButton) findViewById(R.id.radiooption1);
		radioRepeat = (RadioButton) findViewById(R.id.radiooption2);
		rlrepeatn = (LinearLayout) findViewById(R.id.rlrepeatn);
		// Hidden by default; InitAction shows it again for a repeating bill.
		rlrepeatn.setVisibility(View.GONE);
		txt_duedate = (TextView) findViewById(R.id.duedate_addfragment);
		img_calender_duedate = (ImageView) findViewById(R.id.img_calender_duedate_addfragment);
		img_calender_repeate = (ImageView) findViewById(R.id.img_repeate_upto_addfragment);
		img_time_duedate_addfragment = (ImageView) findViewById(R.id.img_time_duedate_addfragment);
		radioNoRepeat.setOnCheckedChangeListener(this);
		radioRepeat.setOnCheckedChangeListener(this);
		btn_save = (Button) findViewById(R.id.btn_save_addfragment);
		btn_cancel = (Button) findViewById(R.id.btn_cancel_addfragment);
		btn_update = (Button) findViewById(R.id.btn_updatee_addfragment);
		btn_delete_addfragment = (Button) findViewById(R.id.btn_delete_addfragment);
		btn_save.setVisibility(View.GONE);

		getCurrentTym();

	}

	/**
	 * Fills the due date and repeat-until fields with today as dd-MM-yyyy and the time as H:mm
	 * with only the minute padded, e.g. 9:05; txt_duedateid gets the same date reordered as
	 * yyyyMMdd.
	 */
	private void getCurrentTym() {
		Time today = new Time();
		Calendar c = Calendar.getInstance();
		System.out.println("Current time000 => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		String formattedDate = df.format(c.getTime());

		// formattedDate holds the current date
		System.out.println("Current time => " + formattedDate);
		txt_duedate.setText("" + formattedDate);
		edtbeforedate.setText("" + formattedDate);
		duetime_addfragment.setText("" + c.get(Calendar.HOUR_OF_DAY) + ":"
				+ setpading("" + c.get(Calendar.MINUTE)));
		txt_duedateid = formattedDate.split("-")[2]
				+ formattedDate.split("-")[1] + formattedDate.split("-")[0];

	}

	/**
	 * Left-pads a one-digit number with 0 by concatenating the int 0 with the text, e.g. "7"
	 * becomes "07" while "12" is unchanged; non-numeric input makes parseInt throw.
	 */
	private String setpading(String string) {
		if (Integer.parseInt(string) < 10) {
			return 0 + string;
		}

		return string;
	}

	/**
	 * Home closes the screen; every item counts as handled because the method always returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_search: {
			searchCheck = true;
		}
		default:
			break;
		}

		return true;

	}


	/**
	 * Builds the calculator dialog and binds its keys: digits and operators go through addText,
	 * delete and reset edit calc directly, equals evaluates the display with Expression, and OK
	 * copies a numeric result into the amount field. calc, press, no_calc and result are fields,
	 * so they outlive the dialog and only the reset key restores their starting values.
	 */
	protected void Calculator() {
		dialog = new Dialog(EditFragment.this);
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

		// The display opens showing result with the caret at the end, and the soft keyboard is
		// kept hidden so input comes from the buttons.
		editText.setText(result.toString());
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		editText.setSelection(editText.getText().length());

		// Long-pressing the display only hides the keyboard and returns true to consume the event;
		// a plain tap below does the same, so the caret can be moved without typing.
		editText.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);

				return true;
			}
		});

		editText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}
		});

		// Validates the display text as a number before anything leaves the dialog.
		buttonok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only text that Double.parseDouble accepts reaches the amount field.
				try {
					Double.parseDouble(editText.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(dialog.getContext(), "Input Error", Toast.LENGTH_SHORT).show();
					return;
				}
				// After a successful parse the dialog closes and the display text, e.g. "12.5",
				// replaces the amount.
				dialog.dismiss();
				edtamountt.setText("");
				edtamountt.setText("" + editText.getText().toString());

			}
		});
		buttoncancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		// Digits are neither functions nor operators, so right after a result they start a new
		// expression in addText.
		button0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addText("0", false, false);
			}
		});

		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addText("1", false, false);
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addText("2", false, false);
			}
		});
		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addText("3", false, false);
			}
		});

		button4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addText("4", false, false);
			}
		});

		button5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addText("5", false, false);
			}
		});

		button6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addText("6", false, false);
			}
		});

		button7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addText("7", false, false);
			}
		});

		button8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				addText("8", false, false);
			}
		});

		button9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				addText("9", false, false);

			}
		});

		// press is overwritten before addText runs, so addText takes its insert-at-caret branch;
		// with the caret at the end after equals, result "12" then + gives "12+".
		buttonPlus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				press = '+';
				addText("+", false, true);

			}
		});

		buttonMinus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				press = '-';
				addText("-", false, true);

			}
		});

		buttonMultiply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				press = '*';
				addText("*", false, true);

			}
		});

		buttonDivide.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				press = '/';
				addText("/", false, true);

			}
		});

		// Scans sum for a '.' and shows a toast instead of inserting when one is found; otherwise
		// the point goes through addText like a digit.
		buttonPoint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				boolean error = false;

				if (sum != null) {
					for (int i = 0; i < sum.length(); i++) {
						if (sum.charAt(i) == '.') {
							error = true;
							CharSequence text = "Only one point allowed.";
							int duration = Toast.LENGTH_SHORT;
							Toast toast = Toast.makeText(EditFragment.this, text,
									duration);
							toast.show();
							break;
						}
					}
				}
				if (error == false) {
					if (sum == null) {
						calc += "0.1";
					} else {
						addText(".", false, false);
					}
				}

			}
		});

		// Deletes the character before the caret, or the selected range; with the caret at 0 and
		// no selection nothing happens. It indexes calc with the display's caret, so calc must
		// match the display text.
		button_del.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				System.out.println("ja");
				if ((editText.getSelectionStart() > 0)
						| (editText.getSelectionEnd() > 0)) {
					if (editText.getSelectionStart() == editText
							.getSelectionEnd()) {
						if (calc.length() != 0) {
							cursor = editText.getSelectionStart();
							calc = calc.substring(0, cursor - 1)
									+ calc.substring(cursor);
							editText.setText(calc);

							// After removing one character the caret steps back one, e.g. deleting
							// at caret 3 of "123" leaves "12" with the caret at 2.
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
						// A selection is removed as a whole and the caret placed where it began,
						// e.g. selecting 1 to 3 in "1234" leaves "14" with the caret at 1.
						int begin = editText.getSelectionStart();
						int end = editText.getSelectionEnd();
						calc = calc.substring(0, begin) + calc.substring(end);
						editText.setText(calc);
						editText.setSelection(begin);
					}
				}
			}
		});

		// Restores every calculator field to its starting value and shows "0.0" again, so the next
		// key replaces that text.
		buttonReset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sum = "";
				countOne = 0;
				result = (float) 0;
				result_mul = (float) 1;
				result_div = (float) 1;
				press = ' ';
				c = 0;
				editText.setText(result.toString());
				editText.setSelection(editText.getText().length());
				no_calc = true;
				calc = "";

			}
		});

		// Evaluates what the display shows, registering custom division and functions first; any
		// exception leaves the display and calc unchanged.
		buttonEqual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				calc = (editText.getText().toString());

				try {
					Expression e = new Expression(calc).setPrecision(0);

					// Division operator, rounded to the configured precision
					e.addOperator(e.new Operator("/", 30, true) {
						@Override
						public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
							// Quotients are rounded half-up to precision places, e.g. 2/3 gives
							// 0.66667; dividing by zero throws and lands in the catch, leaving the
							// display unchanged.
							BigDecimal answer = v1.divide(v2, precision, BigDecimal.ROUND_HALF_UP);
							return answer;
						}
					});
					
					
					
					// Additional function: asin() - use this for calculating
					// arcsin
					e.addFunction(e.new Function("asin", 1) {
						// This method determines whether we need to return
						// degrees or radians based on the
						// angle_type variable.
						// If it is set to degrees, return answer
						// in degrees.
						@Override
						public BigDecimal eval(List<BigDecimal> parameters) {
							BigDecimal parameter = parameters.get(0);

							String parameter_str = parameter.toString();
							double parameter_dbl = Double
									.parseDouble(parameter_str);
							// With angle_type at "degrees" the result is converted, e.g. asin(1)
							// gives 90.00000; the argument passes through a double, so digits
							// beyond double precision are lost.
							double answer = Math.asin(parameter_dbl);
							double answer_final;
							if (angle_type == "radians") {
								answer_final = answer;
							} else {
								answer_final = Math.toDegrees(answer);
							}
							// new BigDecimal(double) keeps the exact binary value, so setScale is
							// what trims it to precision places.
							BigDecimal answer_bd = new BigDecimal(answer_final);
							return answer_bd.setScale(precision,
									BigDecimal.ROUND_HALF_UP);
						}
					});

					// Additional function: acos() - use this for calculating
					// arccos - same as above
					e.addFunction(e.new Function("acos", 1) {
						@Override
						public BigDecimal eval(List<BigDecimal> parameters) {
							BigDecimal parameter = parameters.get(0);
							String parameter_str = parameter.toString();
							double parameter_dbl = Double
									.parseDouble(parameter_str);
							double answer = Math.acos(parameter_dbl);
							double answer_final;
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

					// Additional function: atan() - use this for calculating
					// arctan - same as above
					e.addFunction(e.new Function("atan", 1) {
						@Override
						public BigDecimal eval(List<BigDecimal> parameters) {
							BigDecimal parameter = parameters.get(0);
							String parameter_str = parameter.toString();
							double parameter_dbl = Double
									.parseDouble(parameter_str);
							double answer = Math.atan(parameter_dbl);
							double answer_final;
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

					// Additional function: sin() - same as above, except it
					// converts to radians first
					// as Java accepts value in radians.
					e.addFunction(e.new Function("sin", 1) {
						@Override
						public BigDecimal eval(List<BigDecimal> parameters) {
							BigDecimal parameter = parameters.get(0);
							String parameter_str = parameter.toString();
							double parameter_dbl = Double
									.parseDouble(parameter_str);
							System.out.println(angle_settings);
							double parameter_final;
							if (angle_type == "radians") {
								parameter_final = parameter_dbl;
							} else {
								parameter_final = Math
										.toRadians(parameter_dbl);
							}
							// e.g. sin(30): 30 becomes about 0.5236 rad, Math.sin returns
							// 0.49999999999999994, and rounding to 5 places gives 0.50000.
							double answer = Math.sin(parameter_final);
							System.out.println(answer);
							BigDecimal answer_bd = new BigDecimal(answer);
							return answer_bd.setScale(precision,
									BigDecimal.ROUND_HALF_UP);
						}
					});

					// Additional function: cos() - same as above
					e.addFunction(e.new Function("cos", 1) {
						@Override
						public BigDecimal eval(List<BigDecimal> parameters) {
							BigDecimal parameter = parameters.get(0);
							String parameter_str = parameter.toString();
							double parameter_dbl = Double
									.parseDouble(parameter_str);
							double parameter_final;
							if (angle_type == "radians") {
								parameter_final = parameter_dbl;
							} else {
								parameter_final = Math
										.toRadians(parameter_dbl);
							}
							double answer = Math.cos(parameter_final);
							System.out.println(answer);
							BigDecimal answer_bd = new BigDecimal(answer);
							return answer_bd.setScale(precision,
									BigDecimal.ROUND_HALF_UP);
						}
					});

					// Additional function: tan() - same as above
					e.addFunction(e.new Function("tan", 1) {
						@Override
						public BigDecimal eval(List<BigDecimal> parameters) {
							BigDecimal parameter = parameters.get(0);
							String parameter_str = parameter.toString();
							double parameter_dbl = Double
									.parseDouble(parameter_str);
							double parameter_final;
							if (angle_type == "radians") {
								parameter_final = parameter_dbl;
							} else {
								parameter_final = Math
										.toRadians(parameter_dbl);
							}
							// Near 90 degrees the tangent grows very large and is still rounded to
							// precision places.
							double answer = Math.tan(parameter_final);
							System.out.println(answer);
							BigDecimal answer_bd = new BigDecimal(answer);
							return answer_bd.setScale(precision,
									BigDecimal.ROUND_HALF_UP);
						}
					});

					// Additional function: SQRT()
					e.addFunction(e.new Function("SQRT", 1) {
						// Need to use biginteger with some extra code because
						// floats and doubles cannot handle very
						// big numbers.
						@Override
						public BigDecimal eval(List<BigDecimal> parameters) {
							final BigDecimal x = parameters.get(0);
							// Zero returns early because the first guess would be 0 and
							// n.divide(ix) would divide by zero.
							if (x.compareTo(BigDecimal.ZERO) == 0) {
								return new BigDecimal(0);
							}
							// Scale x so the integer root keeps the wanted precision
							final BigInteger n = x.movePointRight(
									precision << 1).toBigInteger();
							// Initial guess: n shifted right by half its bit length
							int bits = n.bitLength() + 1 >> 1;
							// n is x scaled by 10^(2·precision) and truncated, so the integer root
							// of n is the root of x with precision decimals. bits is (bitLength +
							// 1) >> 1 because + binds before >>, and shifting n right by it gives
							// a starting guess. E.g. x = 2: n = 20000000000 (35 bits), bits = 18,
							// first guess 76293.
							BigInteger ix = n.shiftRight(bits);
							BigInteger ixPrev;
							// Keep going until ix doesn't change or goes up by one, which it does
							// back and forth when n is one less than a square
							do {
								ixPrev = ix;
								// Each pass is an integer Newton step, (ix + n / ix) / 2; for x =
								// 2 the loop settles on 141421.
								ix = ix.add(n.divide(ix))
										.shiftRight(1);
								Thread.yield();
							} while (ix.compareTo(ixPrev) != 0 && !ix.equals(ixPrev.add(BigInteger.ONE)));
							// The integer root is read with scale precision, e.g. 141421 becomes
							// 1.41421.
							return new BigDecimal(ix, precision);
						}
					});

					// Execute the string and store the answer.
					BigDecimal result_bd = e.eval();

					// Convert the answer to a plain string.
					final String tmp_result = result_bd.toPlainString();

					// toPlainString avoids exponent form, so a value like 1E+3 shows as 1000 and
					// the OK key can parse it.
					editText.setText(tmp_result);
					calc = editText.getText().toString();

					// Marks the display as a finished result, so the next digit typed at the end
					// replaces it in addText.
					no_calc = false;
					press = '=';
					editText.setSelection(editText.getText().length());

				} catch (Exception e) {
					// Invalid expressions are ignored
				}

			}
		});

	}

	/**
	 * Inserts text into calc at the caret or over the selection and mirrors calc into the display.
	 * After a result, a digit typed with the caret at the end starts a new expression, e.g. result
	 * "12" then 5 gives "5". With function true a closing parenthesis is appended after the text;
	 * the keys in Calculator always pass false.
	 */
	public void addText(String text, Boolean function, Boolean operator) {
		int length = text.length();
		// Reloads calc from the display except on the first key after opening or reset, so the
		// "0.0" shown then is discarded, e.g. the first 7 shows "7".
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
				calc = calc + text + ")";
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
					// When the insert landed at the end the caret goes to the new end; otherwise
					// it moves just past the inserted text.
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
					calc = calc.substring(0, begin) + text
							+ calc.substring(end);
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
			// press is cleared so only the first key after a result gets this handling.
			press = ' ';
			cursor = editText.getSelectionStart();
			// Starting over needs the caret at the end of the result with no selection; any other
			// caret position inserts into the result as usual.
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
					calc = calc.substring(0, begin) + text
							+ calc.substring(end);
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
	 * Shows the repeat section only while the repeat radio is checked; the unchecked event of the
	 * other radio is ignored.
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
	 * Warns with a toast when the watched text becomes "0" or empty; it does not block or change
	 * the input.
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
	 * Schedules the due alarm for the date in txt_duedate at the hour and minute fields, after
	 * cancelling the alarm under idold. The request code comes from month, day, padded hour and
	 * padded minute, and nothing is scheduled when the due time is not in the future.
	 */
	protected void SetReminder() {

		Calendar c = Calendar.getInstance();
		String mydate = DateFormat.getDateTimeInstance().format(
				c.getTime());
		Log.d("Setdate", "AAA " + mydate);

		String seldate = txt_duedate.getText().toString();

		// txt_duedate holds dd-MM-yyyy, so part 0 is the day and part 2 the year.
		String[] alarmDateParts = seldate.split("-");
		String date = alarmDateParts[0];
		String month = alarmDateParts[1];
		String year = alarmDateParts[2];

		Log.d("year", "AA " + Integer.parseInt(alarmDateParts[2]));
		Log.d("month", "AA " + Integer.parseInt(alarmDateParts[1]));
		Log.d("date", "AA " + Integer.parseInt(alarmDateParts[0]));
		Log.d("hour", "AA " + hour);
		Log.d("minute", "AA " + minute);
		Log.d("timestatus", "AA am");
		CancelCurrentReminder(idold);
		// Calendar months are 0-based, so "03" becomes 2.
		int monthsub = Integer.parseInt(alarmDateParts[1]) - 1;
		Log.d("monthsubb", "AA " + monthsub);
		AlarmManager objAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Calendar objCalendar = Calendar.getInstance();

		objCalendar.set(Calendar.YEAR, Integer.parseInt(alarmDateParts[2]));
		objCalendar.set(Calendar.MONTH, monthsub);
		objCalendar.set(Calendar.DAY_OF_MONTH,
				Integer.parseInt(alarmDateParts[0]));
		objCalendar.set(Calendar.HOUR_OF_DAY, hour);
		objCalendar.set(Calendar.MINUTE, minute);
		// Seconds and milliseconds are zeroed so the trigger falls exactly on the chosen minute.
		objCalendar.set(Calendar.SECOND, 0);
		objCalendar.set(Calendar.MILLISECOND, 0);

		String remindertime = year + "," + month + "," + date + "," + hour + ","
				+ minute + "," + "am";
		// e.g. month "03", day "05", 9:07 give "03050907", parsed as 3050907. Every part has two
		// digits, so each month, day, hour and minute gives a different code.
		String idstring = month + date + setpading("" + hour) + setpading("" + minute);
		idstring = idstring.replace(" ", "");
		id = Integer.parseInt(idstring);
		// A repeating bill also gets a second alarm of type "cancel" on the repeat-until date,
		// scheduled before the main one.
		if (str_repeatstatus.equals("yes"))
			SetReminderforCancel(id);
		Log.d("idd", "AA " + id + "    " + remindertime);

		Intent alarmShowIntent = new Intent(EditFragment.this,
				SampleAlarmReceiver.class);
		alarmShowIntent.putExtra("id", "" + idstring);
		alarmShowIntent.putExtra("type", "normal");
		alarmShowIntent.putExtra("item", str_payeeitem);

		String[] split = seldate.split("-");
		// The day-first text is reversed back to the year-first order of the duedate extra read in
		// onCreate.
		String finaleduedate = split[2] + "-" + split[1] + "-" + split[0];
		Log.d("Kill_final", "HR " + finaleduedate);
		alarmShowIntent.putExtra("date", finaleduedate);
		alarmShowIntent.putExtra("amount", str_amountt);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
		// request code, so rescheduling the same slot carries the new item, date and amount.
		PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, id,
				alarmShowIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Log.d("objCalendar.getTimeInMillis", "A"
				+ objCalendar.getTimeInMillis());
		Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());

		Calendar systemcalender = Calendar.getInstance();
		long systemtimesinmillisecond = systemcalender.getTimeInMillis();
		long calendertimeinmsec = objCalendar.getTimeInMillis();
		Log.d("calendertimeinmsec", "B" + calendertimeinmsec);
		Log.d("systemtimesinmillisecond", "B" + systemtimesinmillisecond);

		// The check uses the due time itself, not the earlier trigger time left after subtracting
		// the days-before.
		if (calendertimeinmsec > systemtimesinmillisecond) {
			// Current tme is smaller than chosen time

			if (str_repeatstatus.equals("yes")) {
				Log.d("iff", "yess");
				int count = Integer.parseInt(str_repeatevery);
				long numberofdaysbeforen = numberofdaysbefore;
				// The interval is count times the unit chosen by repeatUnit: 0 a minute, 1 an
				// hour, 2 a day, 3 seven days, 4 thirty days, 5 365 days. E.g. count 2 with unit 3
				// gives 1,209,600,000 ms. Any other unit schedules nothing.
				switch (repeatUnit) {
				case 0:
					// numberofdaysbeforen is a long, so the days-before offset is computed in long
					// arithmetic; the first trigger is the due time minus that many days.
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- (numberofdaysbeforen * 24 * 60 * 60 * 1000),
							60 * 1000 * count, // Milliseconds
							alarmPendingIntent);

					break;
				case 1:
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- (numberofdaysbeforen * 24 * 60 * 60 * 1000),
							count * (60 * 60 * 1000L), // Milliseconds
							alarmPendingIntent);

					break;
				case 2:
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- (numberofdaysbeforen * 24 * 60 * 60 * 1000),
							count * (24 * 60 * 60 * 1000L), // Milliseconds
							alarmPendingIntent);
					break;
				case 3:
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- (numberofdaysbeforen * 24 * 60 * 60 * 1000),
							count * 7 * (24 * 60 * 60 * 1000L), // Milliseconds
							alarmPendingIntent);

					break;
				case 4:
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- (numberofdaysbeforen * 24 * 60 * 60 * 1000),
							count * 30 * (24 * 60 * 60 * 1000L), // Milliseconds
							alarmPendingIntent);
					break;
				case 5:
					objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
							objCalendar.getTimeInMillis()
									- (numberofdaysbeforen * 24 * 60 * 60 * 1000),
							count * 365 * (24 * 60 * 60 * 1000L), // Milliseconds
							alarmPendingIntent);
					break;

				default:
					break;
				}
			} else {
				Log.d("else", "no " + numberofdaysbefore + "     "
						+ calendertimeinmsec);
				// The L suffix keeps this product in long; one day before moves the single alarm
				// 86,400,000 ms earlier.
				long remainingtime = objCalendar.getTimeInMillis()
						- (numberofdaysbefore * 24 * 60 * 60 * 1000L);
				Log.d("remainingtime", "A " + remainingtime);
				objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime,
						alarmPendingIntent);

			}

		}

	}

	/**
	 * Cancels any alarm for SampleAlarmReceiver with the given request code; exceptions are only
	 * printed, so the caller always continues.
	 */
	private void CancelCurrentReminder(int reminderId) {
		try {
			Intent intent = new Intent(this, SampleAlarmReceiver.class);
			PendingIntent sender = PendingIntent.getBroadcast(this, reminderId,
					intent, 0);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Schedules a one-shot alarm of type "cancel" on the repeat-until date in str_beforedate
	 * (dd-MM-yyyy), carrying the main alarm's code as its id extra.
	 */
	private void SetReminderforCancel(int reminderId) {

		String seldate = str_beforedate;

		String[] alarmDateParts = seldate.split("-");
		String date = alarmDateParts[0];
		String month = alarmDateParts[1];
		String year = alarmDateParts[2];

		Log.d("year", "AA " + Integer.parseInt(alarmDateParts[2]));
		Log.d("month", "AA " + Integer.parseInt(alarmDateParts[1]));
		Log.d("date", "AA " + Integer.parseInt(alarmDateParts[0]));
		Log.d("hour", "AA " + hour);
		Log.d("minute", "AA " + minute);
		Log.d("timestatus", "AA am");

		// The main code prefixed with "2", e.g. 3050907 becomes 23050907. Main codes stay below
		// 12312360 and prefixed ones are at least 20000000, so this PendingIntent never replaces
		// the main one.
		String idstringcancel = "2" + reminderId;

		idstringcancel = idstringcancel.replace(" ", "");
		int idcancel = Integer.parseInt(idstringcancel);
		int monthsub = Integer.parseInt(alarmDateParts[1]) - 1;
		Log.d("monthsubb", "AA " + monthsub);
		AlarmManager objAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Calendar objCalendar = Calendar.getInstance();

		objCalendar.set(Calendar.YEAR, Integer.parseInt(alarmDateParts[2]));
		objCalendar.set(Calendar.MONTH, monthsub);
		objCalendar.set(Calendar.DAY_OF_MONTH,
				Integer.parseInt(alarmDateParts[0]));
		// A fixed hour and minute are used here instead of the due time.
		objCalendar.set(Calendar.HOUR_OF_DAY, 22);
		objCalendar.set(Calendar.MINUTE, 10);
		objCalendar.set(Calendar.SECOND, 0);
		objCalendar.set(Calendar.MILLISECOND, 0);

		Intent alarmShowIntent = new Intent(EditFragment.this,
				SampleAlarmReceiver.class);
		alarmShowIntent.putExtra("id", "" + reminderId);
		alarmShowIntent.putExtra("item", str_payeeitem);
		alarmShowIntent.putExtra("type", "cancel");
		PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this,
				idcancel, alarmShowIntent, 0);

		Log.d("objCalendar.getTimeInMillis", "A"
				+ objCalendar.getTimeInMillis());
		Log.d("System.currentTimeMillis()", "AA" + System.currentTimeMillis());

		Calendar systemcalender = Calendar.getInstance();
		long systemtimesinmillisecond = systemcalender.getTimeInMillis();
		long calendertimeinmsec = objCalendar.getTimeInMillis();
		Log.d("calendertimeinmsec", "B" + calendertimeinmsec);
		Log.d("systemtimesinmillisecond_rit", "B" + systemtimesinmillisecond);

		// Scheduled only when that moment is still in the future; otherwise nothing is set.
		if (calendertimeinmsec > systemtimesinmillisecond) {

			long remainingtime = objCalendar.getTimeInMillis();
			Log.d("remainingtime_Rit", "A " + remainingtime);
			objAlarmManager.set(AlarmManager.RTC_WAKEUP, remainingtime,
					alarmPendingIntent);

		}

	}

	/**
	 * Library time dialog result: shows H:mm with a padded minute, e.g. 9 and 5 show "9:05", and
	 * stores hour and minute for SetReminder.
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minuten) {
		Toast.makeText(this, "standard"+hourOfDay + "-" + minuten,
				Toast.LENGTH_LONG).show();
		duetime_addfragment.setText(hourOfDay + ":" + setpading("" + minuten));
		hour = hourOfDay;
		minute = minuten;
	}

	/**
	 * Library date dialog result, routed by flag. "repeat" accepts only a date later than the
	 * current due date and writes it to the repeat-until field; "duedate" accepts only a date
	 * later than now. Both write zero-padded dd-MM-yyyy, the form SetReminder splits.
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int monthOfYear, int dayOfMonth) {

		// monthOfYear is 0-based, so 1 is added for display while the calendars below use it as
		// given.
		int month = monthOfYear + 1;

		if (flag.equals("repeat")) {
			String[] splitdate = txt_duedate.getText().toString().split("-");

			Calendar calenderduedate = Calendar.getInstance();
			calenderduedate.set(Integer.parseInt(splitdate[2]),
					Integer.parseInt(splitdate[1]) - 1,
					Integer.parseInt(splitdate[0]));

			// Both calendars keep the current time of day and differ in date, so the comparison is
			// effectively by date.
			Calendar currentcalcalender = Calendar.getInstance();
			currentcalcalender.set(year, monthOfYear, dayOfMonth);

			long systemtimesinmillisecond = currentcalcalender
					.getTimeInMillis();
			long calendertimeinmsec = calenderduedate.getTimeInMillis();

			if (systemtimesinmillisecond > calendertimeinmsec) {

				String datef, monthf;

				if (dayOfMonth > 9) {
					datef = String.valueOf(dayOfMonth);
				} else {
					datef = "0" + String.valueOf(dayOfMonth);
				}
				if (month > 9) {
					monthf = String.valueOf(month);
				} else {
					monthf = "0" + String.valueOf(month);
				}
				edtbeforedate.setText(new StringBuilder().append(datef)
						.append("-").append(monthf).append("-")
						.append(String.valueOf(year)));
			} else {
				Toast.makeText(this, "Please add a date after due date",
						Toast.LENGTH_LONG).show();
			}

		}

		if (flag.equals("duedate")) {
			Calendar calender = Calendar.getInstance();
			// The picked date keeps the current time of day and is created before systemcalender,
			// so picking today is rejected.
			calender.set(year, monthOfYear, dayOfMonth);

			Calendar systemcalender = Calendar.getInstance();

			long systemtimesinmillisecond = systemcalender.getTimeInMillis();
			long calendertimeinmsec = calender.getTimeInMillis();

			if (calendertimeinmsec > systemtimesinmillisecond) {

				String datef, monthf;

				if (dayOfMonth > 9) {
					datef = String.valueOf(dayOfMonth);
				} else {
					datef = "0" + String.valueOf(dayOfMonth);
				}
				if (month > 9) {
					monthf = String.valueOf(month);
				} else {
					monthf = "0" + String.valueOf(month);
				}
				txt_duedate.setText(new StringBuilder().append(datef)
						.append("-").append(monthf).append("-")
						.append(String.valueOf(year)));

				txt_duedateid = "" + year + month + datef;

			} else {
				Toast.makeText(this, "Please add future date",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Set to "repeat" or "duedate" by the two calendar icons before a picker opens; both date
	 * callbacks read it, and any other value makes them do nothing.
	 */
	String flag = "";

	/**
	 * Callback received when a date is picked
	 */
	android.app.DatePickerDialog.OnDateSetListener ondate = new android.app.DatePickerDialog.OnDateSetListener() {
		// Framework picker counterpart of onDateSet with the same routing, checks and dd-MM-yyyy
		// output.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			int month=monthOfYear+1;

			if (flag.equals("repeat")) {
				String[] splitdate = txt_duedate.getText().toString()
						.split("-");

				Calendar calenderduedate = Calendar.getInstance();
				calenderduedate.set(Integer.parseInt(splitdate[2]),
						Integer.parseInt(splitdate[1]) - 1,
						Integer.parseInt(splitdate[0]));

				Calendar currentcalcalender = Calendar.getInstance();
				currentcalcalender.set(year, monthOfYear, dayOfMonth);

				long systemtimesinmillisecond = currentcalcalender
						.getTimeInMillis();
				long calendertimeinmsec = calenderduedate.getTimeInMillis();

				if (systemtimesinmillisecond > calendertimeinmsec) {

					String datef, monthf;

					if (dayOfMonth > 9) {
						datef = String.valueOf(dayOfMonth);
					} else {
						datef = "0" + String.valueOf(dayOfMonth);
					}
					if (month > 9) {
						monthf = String.valueOf(month);
					} else {
						monthf = "0" + String.valueOf(month);
					}
					edtbeforedate.setText(new StringBuilder().append(datef)
							.append("-").append(monthf).append("-")
							.append(String.valueOf(year)));
				} else {
					Toast.makeText(EditFragment.this,
							"Please add a date after due date",
							Toast.LENGTH_LONG).show();
				}

			}

			if (flag.equals("duedate")) {
				Calendar calender = Calendar.getInstance();
				calender.set(year, monthOfYear, dayOfMonth);

				Calendar systemcalender = Calendar.getInstance();

				long systemtimesinmillisecond = systemcalender
						.getTimeInMillis();
				long calendertimeinmsec = calender.getTimeInMillis();

				if (calendertimeinmsec > systemtimesinmillisecond) {

					String datef, monthf;

					if (dayOfMonth > 9) {
						datef = String.valueOf(dayOfMonth);
					} else {
						datef = "0" + String.valueOf(dayOfMonth);
					}
					if (month > 9) {
						monthf = String.valueOf(month);
					} else {
						monthf = "0" + String.valueOf(month);
					}
					txt_duedate.setText(new StringBuilder().append(datef)
							.append("-").append(monthf).append("-")
							.append(String.valueOf(year)));

					txt_duedateid = "" + year + month + datef;

				} else {
					Toast.makeText(EditFragment.this,
							"Please add future date", Toast.LENGTH_LONG)
							.show();
					// Unlike the library callback, a rejected due date reopens the framework
					// picker.
					showDatePicker();
				}

			}

		}
	};

	/**
	 * Callback received when TimePicker time is selected
	 */
	android.app.TimePickerDialog.OnTimeSetListener ontime = new android.app.TimePickerDialog.OnTimeSetListener() {
		// Framework time picker result with the same effect as onTimeSet: the field shows H:mm and
		// hour and minute are stored for SetReminder.
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minuten) {
			Toast.makeText(
					EditFragment.this,
					new StringBuilder().append(hourOfDay).append("-")
							.append(minuten), Toast.LENGTH_LONG).show();
			duetime_addfragment.setText(hourOfDay + ":" + setpading("" + minuten));
			hour = hourOfDay;
			minute = minuten;

		}

		
	};

	/**
	 * Same cancellation as CancelCurrentReminder but against a given Context; the update handler
	 * calls it with idold before validating.
	 */
	public void CancelNotification(Context ctx, int notifyId) {
		try {
			Intent intent = new Intent(ctx, SampleAlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx,
					notifyId, intent, 0);
			final AlarmManager alarmManager = (AlarmManager) ctx
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
