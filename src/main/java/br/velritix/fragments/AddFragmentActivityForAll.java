/*
 * Screen for adding one bill reminder: it fills a form of spinners, text fields and date and time
 * fields, checks it, schedules alarms and writes the row. onCreate sets the layout, finds the
 * views, opens the database through DatabaseHandler and only then wires the listeners. Date and
 * time pickers come in two styles chosen from SavedSharedPrefrence, and both styles write the same
 * text fields and the shared hour, minute and flag state. A calculator dialog edits an expression
 * through addText, evaluates it in Equal_Method with com.utils.Expression, and copies a numeric
 * result into the amount field. On save, SetReminder builds the alarm request code and registers
 * AlarmManager broadcasts to SampleAlarmReceiver, and that code is stored with the row through
 * SaveIndB.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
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
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity is itself the listener for the two radio buttons and for the library date and time
 * pickers, so onCheckedChanged, onDateSet and onTimeSet below serve those widgets directly.
 */
public class AddFragmentActivityForAll extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener, TextWatcher,
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener{
	
	private boolean searchCheck;
	EditText edtamountt,edtbeforedate,edt_payeeitem,edt_notes,edt_repeatevery,duetime_addfragment;
	TextView txt_duedate;
	private TextView txtadddnns;
	Spinner spinnserss,spinnsersstype,spinnerduebeforedate,spinnerdmy,spinnerdmycount;
	RadioButton radioNoRepeat,radioRepeat;
	LinearLayout linearlayout1,rlrepeatn;
	Button btn_save,btn_cancel,btn_update,btn_delete_addfragment;
	ImageView img_calender_duedate,img_calender_repeate,img_time_duedate_addfragment;
	
	
	/**
	 * Form values copied from the views on save. str_repeatevery is set by the count spinner as it
	 * changes, not on save. str_spinnerdmy and str_beforedate are read only when repeat is
	 * checked, so they stay null until a repeat save. flag is "repeat" or "duedate" and tells the
	 * date callbacks which field a pick fills.
	 */
	String str_amountt="",str_repeatevery="",str_payeeitem="",str_notes="",flag="",
			str_spinnser_category,str_repeatstatus="",str_spinnsersstype,str_spinnerdmy,str_spinnerduebeforedate,
			str_beforedate,str_duedate;
	int Dayl = 1;
	int Weakl = 2;
	int Monthl = 3;
	int Yearl = 4;
	public static int Hourl = 0;
	/**
	 * repeatUnit is the spinnerdmy position and numberofdaysbefore is the remind-before position
	 * plus one; both are set on save and read by SetReminder.
	 */
	int repeatUnit=0,numberofdaysbefore=0;
	/**
	 * txt_duedatcomp and duedateforcompare hold dates as yyyy/MM/dd for
	 * getCountaftersubstractdate; txt_duedateid joins year, month and day digits.
	 */
	String txt_duedateid,txt_duedatcomp,duedateforcompare;
	/**
	 * Alarm request code computed by SetReminder and passed to SaveIndB with the row.
	 */
	int id;
	/**
	 * Reminder time of day on a 24-hour clock; getCurrentTym sets it to now and either time picker
	 * replaces it.
	 */
	int hour,minute;
	TimePickerDialog timePickerDialog;
	public static final String TIMEPICKER_TAG = "timepicker";
	DatePickerDialog datePickerDialog;
	public static final String DATEPICKER_TAG = "datepicker";
	/**
	 * Items of the repeat-count spinner; the selected position plus one becomes the repeat count.
	 */
	ArrayList<String> countlist;
	Date current_date;
	Vibrator vibrator;
	String EditTextMsg;

	//For DataBase
		DatabaseHandler databaseHandler;	
		//For Calculation
		Dialog dialog;
		Button buttonPlus, buttonMinus, buttonMultiply, buttonDivide, 
		button1, button2, button3, button4, button5, button6, button7, button8, button9, button0, 
		buttonok, buttonEqual, buttonPoint, buttonReset, buttoncancel, button_del;
		/**
		 * calc is the expression text that addText and the delete key edit. It can fall behind
		 * editText, so addText reloads it from editText whenever no_calc is false.
		 */
		EditText editText, editTextQ;
		int i;
		boolean wrong = false;
		boolean firsttime = true;
		/**
		 * press holds the last operator key, or '=' after a good evaluation; addText checks for
		 * '=' to decide whether a digit starts a new expression.
		 */
		char press;
		int sumZero,c;
		boolean visbutton = false;
		boolean vs = false;
		boolean js = false;
		boolean r = false;
		boolean b = false;
		/**
		 * While no_calc is true, calc is empty on purpose, as after reset, and the "0.0" shown
		 * must not be read back as the start of the expression.
		 */
		boolean no_calc = true;
		int cursor;
		String sum = "";
		String oneAgain = "", twoAgain = "", threeAgain = "", fourAgain = "", fiveAgain = "", sevenAgain = "", eightAgain = "", nineAgain = "";
		// dec to hex
		String dec_string = "", hex_string = "", oct_string = "";
		Integer dec_num;
		Integer unicode_value;
		Double doubleEditTextMsg;
		Float floatEditTextMsg;

		 Button button_dec, button_bin, button_cos, button_sin, button_tan, button_root, button_squared_2;
			String bin_num, hex_num, oct_num;
			 String divide;
			 String point;
			 String eight;
			 String six;
			 Button buttonDel,button_pi;
			 String two;
			 String zero;
			 String plus1;
			 String minus;
			 Double afterSin, after_cos;
			 String one;
			 String reset;
			 String nine;
			 String four;
			 String multiply;
			 String three;
			 Double after_tan;
			 Double after_squared_2;
			 Integer countOne = 0;
			 Double after_root;
			 String sixAgain;

			 String equal;
			 String five;
			 String seven;
			 String del;
			 Double toRadian_doubleEditTextMsg;
			 Double after_qube;
			 String calc = "";
			 String pi = "3.14159265359";
			 /**
			  * Calculator shows result when the dialog opens, so the display starts as "0.0".
			  */
			 Float result = (float) 0;
			 Float result_mul = (float) 1;
			 Float result_div = (float) 1;
			 int pressCount = 1;
				private static int precision_default = 10;  
				private String precision_str = Integer.toString(precision_default);
				/**
				 * Scale used by division, the trig functions and SQRT in Equal_Method.
				 */
				private int precision = 5;					// precision variable init to 5
				private String angle_settings;
				private String theme_settings;
				/**
				 * Equal_Method converts trig angles to and from degrees unless this reads
				 * "radians".
				 */
				private String angle_type = "degrees";
				
				int dec_flag = 0;
			int sdk=Build.VERSION.SDK_INT;

			int pl = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set first, or the findViewById calls in Initui return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfragment);
		
		ActionBar actionBar = getSupportActionBar();
		 actionBar.setIcon(R.drawable.back);
		 actionBar.setHomeButtonEnabled(true);
	 actionBar.setDisplayShowTitleEnabled(true);
		  
		  	
	       // Both library pickers start on the current date and time; these instances are kept and
	       // shown again by the _standard methods.
	       final Calendar calendar = Calendar.getInstance();
	       datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
	               calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
	       timePickerDialog = TimePickerDialog.newInstance(this,
	               calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);
		
		
		// Initui must run before InitAction, which sets adapters and listeners on the views Initui
		// finds; in the other order those fields are still null.
		Initui();
		// A failure to create the database becomes an Error and stops the activity rather than
		// running without storage; an SQLException from opening is rethrown unchanged.
		try {
			databaseHandler= new DatabaseHandler(this);
			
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
	 * Inflates the shared menu but hides the add, update and search items; the home icon is
	 * handled in onOptionsItemSelected.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		menu.findItem(R.id.menu_add).setIcon(R.drawable.ic_action_accept).setVisible(false);
		menu.findItem(R.id.menu_update).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
	
	private void InitAction() {
		
		// The save handler stores spinner positions, not labels, so the order of these arrays
		// fixes what a saved category or type value means.
		String[] strarycat = getResources().getStringArray(R.array.category);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, strarycat);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		spinnserss.setAdapter(dataAdapter);
		
		
		String[] strarytype = getResources().getStringArray(R.array.typeary);
		ArrayList<String> dmyarrlist=ListConstant.getListDmy();
		ArrayAdapter<String> dataAdaptertype = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, strarytype);
		dataAdaptertype.setDropDownViewResource(R.layout.spinner_item);
		spinnsersstype.setAdapter(dataAdaptertype);
		
		
		
		ArrayList<String> duebefore=ListConstant.getListDue();
		ArrayAdapter<String> dataAdaptedate = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, duebefore);
		SavedSharedPrefrence preferences=new SavedSharedPrefrence();
		dataAdaptedate.setDropDownViewResource(R.layout.spinner_item);
		spinnerduebeforedate.setAdapter(dataAdaptedate);
		// The remind-before spinner starts at the position saved in preferences; the save handler
		// adds one, so position 0 means 1 day.
		spinnerduebeforedate.setSelection(preferences.get_default_remindbefore(this));
		
		
		ArrayAdapter<String> dmyadp = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, dmyarrlist);
		dmyadp.setDropDownViewResource(R.layout.spinner_item);
		spinnerdmy.setAdapter(dmyadp);
		
		
		countlist=ListConstant.getListCount();
		ArrayAdapter<String> countadp = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, countlist);
		countadp.setDropDownViewResource(R.layout.spinner_item);
		spinnerdmycount.setAdapter(countadp);
		
		// The count spinner updates state as soon as it changes: position 0 gives str_repeatevery
		// "1", position 4 gives "5".
		spinnerdmycount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				str_repeatevery=""+(position+1);
				
			}
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
				
		});
		
		img_time_duedate_addfragment.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				SavedSharedPrefrence pref=new SavedSharedPrefrence();
				
				// The "simple" setting opens TimePickerFragment with the ontime callback; any
				// other value opens the library radial picker, which calls this activity's
				// onTimeSet. Both set the same text, hour and minute.
				if(pref.get_time_picker(AddFragmentActivityForAll.this).equals("simple")){
				showTimePicker();
				}else{
					showTimePicker_standard();
				}
				
			}
			
		});
		
		
		// Tapping the amount label opens the calculator dialog, whose OK button writes into
		// edtamountt.
		txtadddnns.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calculator();
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			finish();
			}
		});
		
		img_calender_repeate.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// flag must be set before the picker opens, because the date callbacks read it to
				// decide whether the pick is the repeat end date or the due date.
				flag="repeat";
				SavedSharedPrefrence pref=new SavedSharedPrefrence();
				
				if(pref.get_date_picker(AddFragmentActivityForAll.this).equals("simple")){
				showDatePicker();
				}else{
					showDatePicker_standard();
				}
				
			}
			
		});
		
		img_calender_duedate.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Same pickers as the repeat icon; the "duedate" flag makes the callback fill
				// txt_duedate instead.
				flag="duedate";
				SavedSharedPrefrence pref=new SavedSharedPrefrence();
				
				if(pref.get_date_picker(AddFragmentActivityForAll.this).equals("simple")){
				showDatePicker();
				}else{
					showDatePicker_standard();
				}
			}
			
		});
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// SetReminder reads several of these fields, such as str_duedate, str_amountt and
				// str_repeatstatus, so they are filled here before it runs.
				str_amountt=edtamountt.getText().toString();
				str_notes=edt_notes.getText().toString();
				str_payeeitem=edt_payeeitem.getText().toString();
				str_duedate=txt_duedate.getText().toString();
				Log.d("addfgfgdf","SS "+str_duedate);
				str_spinnsersstype=""+spinnsersstype.getSelectedItemPosition();
				// The stored remind-before value is one more than the spinner position: position 2
				// gives 3 days, which SetReminder subtracts from the due time.
				numberofdaysbefore=spinnerduebeforedate.getSelectedItemPosition()+1;
				
				str_spinnerduebeforedate=""+numberofdaysbefore;
				str_spinnser_category=""+spinnserss.getSelectedItemPosition();
				// Repeat settings are read only when the repeat radio is checked; repeatUnit
				// chooses the interval case in SetReminder.
				if(radioRepeat.isChecked()){
					str_spinnerdmy=""+spinnerdmy.getSelectedItemPosition();
					repeatUnit=spinnerdmy.getSelectedItemPosition();
					str_beforedate=edtbeforedate.getText().toString();
					str_repeatstatus="yes";

					if(str_repeatevery.equals("")){
						Toast.makeText(AddFragmentActivityForAll.this, "Please fill Repeat Every!", Toast.LENGTH_LONG).show();	
					}
				}else{
					str_repeatstatus="no";
				}

				   // Checks run in the order payee, amount, notes; the first empty one shows a
				   // toast, nothing is scheduled or saved, and the screen stays open.
				   if(str_payeeitem.equals("")){
						Toast.makeText(AddFragmentActivityForAll.this, "Please fill Payee Item!", Toast.LENGTH_LONG).show();	
					   }else if(str_amountt.equals("")){
						   Toast.makeText(AddFragmentActivityForAll.this, "Please fill Bill Amonut!", Toast.LENGTH_LONG).show();
					   }else if(str_notes.equals("")){
						   Toast.makeText(AddFragmentActivityForAll.this, "Please fill Notes!", Toast.LENGTH_LONG).show();
					   }else{
						  Log.d(">>.", "Else>>"+str_payeeitem);
						  // SetReminder must run before SaveIndB, because it computes id, the
						  // alarm request code stored with the row.
						  SetReminder();
							// Locale-formatted timestamp of the moment of saving, stored with the
							// row.
							String mydateid = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
							
						databaseHandler.SaveIndB(str_amountt, str_notes, str_payeeitem, str_spinnsersstype, str_spinnerduebeforedate, str_spinnser_category, str_repeatstatus, str_repeatevery, str_spinnerdmy, str_beforedate, str_duedate,id,duetime_addfragment.getText().toString(),mydateid,"upcoming");
						 finish();
					   }
				
				Log.d(">>", "OnClicksaveee>>Amount>"+str_amountt+" <Notes>"+str_notes+" <PayeeItem>"+str_payeeitem+" <SPINNERtYPE>"+str_spinnsersstype+" <dueBeforeDate>"+str_spinnerduebeforedate+" <SpinCate>"+str_spinnser_category+"<RepeatStatus>"+str_repeatstatus+" <RepeatEvery>"+str_repeatevery+"<SpinRepeatEvery>"+str_spinnerdmy+"<BedoreDate>"+str_beforedate+"<Duedate>"+str_duedate);
             
			}
		});
	}
	
	 /**
	  * Library date picker, used when the date-picker preference is not "simple"; its pick arrives
	  * in onDateSet(DatePickerDialog, ...).
	  */
	 protected void showDatePicker_standard() {
	        datePickerDialog.setVibrate(true);
	        datePickerDialog.setYearRange(1985, 2028);
	        datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
	    }


	 /**
	  * Of the two setCloseOnSingleTapMinute calls the later one holds, so the dialog gets true.
	  */
	 protected void showTimePicker_standard() {
	        timePickerDialog.setVibrate(true);
	        timePickerDialog.setCloseOnSingleTapMinute(false);
	        timePickerDialog.setCloseOnSingleTapMinute(true);
	        timePickerDialog.show(getSupportFragmentManager(), TIMEPICKER_TAG);
	    }

	 /**
	  * Asks for a count in a number-only field. A positive value is inserted into countlist at
	  * index 26 and spinner position 25 is selected; for zero or a negative value nothing is
	  * added, but the toast still echoes the text.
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
		  long number=Long.parseLong(srt);
		  
		  if(number>0){
			  countlist.add(26,""+number);
			  spinnerdmycount.setSelection(25);
		  }
		  Toast.makeText(AddFragmentActivityForAll.this, srt , Toast.LENGTH_LONG).show();
		  }
		  });

		  alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
		  dialog.cancel();
		  }
		  });

		  AlertDialog alertDialog = alert.create();
		  alertDialog.show();

		  }
	/**
	 * Callback for TimePickerFragment; hourOfDay arrives as 0 to 23, the form SetReminder puts
	 * into HOUR_OF_DAY.
	 */
	final android.app.TimePickerDialog.OnTimeSetListener ontime=new android.app.TimePickerDialog.OnTimeSetListener(){

		

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minuten) {
			// The minute is padded, e.g. "9:05". SetReminder reads hour and minute, not this
			// text.
			duetime_addfragment.setText(hourOfDay+":"+setpading(""+minuten));
			hour=hourOfDay;
			minute=minuten;
				
		}
		
	};
	
 /**
  * Puts the current hour and minute under the keys "hour" and "minute" and registers ontime as the
  * callback before showing.
  */
 private void showTimePicker(){
		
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
	 * Callback for DatePickerFragment. Android's DatePicker counts monthOfYear from 0, so one is
	 * added first: March arrives as 2 and is written as "03".
	 */
	final android.app.DatePickerDialog.OnDateSetListener ondate=new android.app.DatePickerDialog.OnDateSetListener(){


		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			monthOfYear=monthOfYear+1;
			if(flag.equals("repeat")){
				// The due date text is dd-MM-yyyy; splitting on '-' and reversing the parts gives
				// yyyy/MM/dd, the form getCountaftersubstractdate parses.
				String duedate=txt_duedate.getText().toString();
				txt_duedatcomp=duedate.split("-")[2]+"/"+duedate.split("-")[1]+"/"+duedate.split("-")[0];
				if(txt_duedatcomp==null){
					Toast.makeText(AddFragmentActivityForAll.this, "Please add due date first", Toast.LENGTH_LONG).show();
				}else{
					String datef,monthf;	
					// Day and month are zero-padded to two digits: 7 becomes "07", 12 stays "12".
					if(dayOfMonth>9){
					datef=String.valueOf(dayOfMonth);
					}else{
						datef="0"+String.valueOf(dayOfMonth);
					}
					if(monthOfYear>9){
					monthf=String.valueOf(monthOfYear);
					}else{
						monthf="0"+String.valueOf(monthOfYear);
					}
					 duedateforcompare=String.valueOf(year)+"/"+monthf+"/"+datef;
					Log.d("prevvvv","AA "+txt_duedatcomp);
					Log.d("nextt","AA "+duedateforcompare);
					// counter is 1 when the picked end date is the same day as the due date or
					// later and 0 when it is earlier; only a 1 replaces edtbeforedate.
					int counter=getCountaftersubstractdate(txt_duedatcomp,duedateforcompare);
					
					if(counter>0){
						edtbeforedate.setText(datef+"-"+monthf+"-"+String.valueOf(year));
					}else{
						Toast.makeText(AddFragmentActivityForAll.this, "Please add a date after due date", Toast.LENGTH_LONG).show();
						
					}
				}
			}
			
			if(flag.equals("duedate")){
				String datef,monthf;	
				if(dayOfMonth>9){
				datef=String.valueOf(dayOfMonth);
				}else{
					datef="0"+String.valueOf(dayOfMonth);
				}
				if(monthOfYear>9){
				monthf=String.valueOf(monthOfYear);
				}else{
					monthf="0"+String.valueOf(monthOfYear);
				}
				// The due date must be today or later: it is compared with today's yyyy/MM/dd
				// text, and a past day leaves txt_duedate unchanged and shows a toast.
				txt_duedatcomp=String.valueOf(year)+"/"+monthf+"/"+datef;
				
				 Calendar c = Calendar.getInstance(); 
			        System.out.println("Current time000 => " + c.getTime());

				    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
				    String todaydate= df.format(c.getTime());
				    Log.d("todat","AA "+todaydate);
					Log.d("setdate","AA "+txt_duedatcomp);
					int counter=getCountaftersubstractdate(todaydate,txt_duedatcomp);
					
					if(counter>0){
						txt_duedate.setText(datef+"-"+monthf+"-"+String.valueOf(year));
							// Here the month is not padded, so month 3 and day 7 give the year
							// followed by "307"; getCurrentTym fills the same field with a padded
							// month.
							txt_duedateid=String.valueOf(year)+String.valueOf(monthOfYear)+datef;
					}else{
						Toast.makeText(AddFragmentActivityForAll.this, "Please add future date", Toast.LENGTH_LONG).show();
					}
			}
			
		}
		
	};
	
	
	
	/**
	 * Simple date picker: passes today's year, 0-based month and day as arguments and ondate as
	 * the callback.
	 */
	private void showDatePicker(){
		DatePickerFragment date = new DatePickerFragment();
		Calendar calender = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", calender.get(Calendar.YEAR));
		args.putInt("month", calender.get(Calendar.MONTH));
		args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);
		date.setCallBack(ondate);
		date.show(getSupportFragmentManager(), "Date Picker");
	}
	
	
	/**
	 * Finds the views, hides the repeat panel until the repeat radio is checked, shows only the
	 * save button, and fills the date and time defaults through getCurrentTym, which needs the
	 * views found above.
	 */
	private void Initui() {
		
		spinnserss=(Spinner)findViewById(R.id.spinnserss);
		spinnsersstype=(Spinner)findViewById(R.id.spinnsersstype);
		spinnerduebeforedate=(Spinner)findViewById(R.id.spinnerduebeforedate);
		spinnerdmy=(Spinner)findViewById(R.id.spinnerdmy);
		spinnerdmycount=(Spinner)findViewById(R.id.spinnerdmycount);
		txtadddnns=(TextView)findViewById(R.id.txtadddnns);
		edtamountt=(EditText)findViewById(R.id.edtamountt);
		edtbeforedate=(EditText)findViewById(R.id.edtbeforedate);
		edt_payeeitem=(EditText)findViewById(R.id.edttxt_payeeitem_addfragment);
		edt_notes=(EditText)findViewById(R.id.edttxt_notes_addfragment);
		duetime_addfragment=(EditText)findViewById(R.id.duetime_addfragment);
		radioNoRepeat=(RadioButton)findViewById(R.id.radiooption1);
		radioRepeat=(RadioButton)findViewById(R.id.radiooption2);
		rlrepeatn=(LinearLayout)findViewById(R.id.rlrepeatn);
		rlrepeatn.setVisibility(View.GONE);
		txt_duedate=(TextView)findViewById(R.id.duedate_addfragment);
		img_calender_duedate=(ImageView)findViewById(R.id.img_calender_duedate_addfragment);
		img_calender_repeate=(ImageView)findViewById(R.id.img_repeate_upto_addfragment);
		img_time_duedate_addfragment=(ImageView)findViewById(R.id.img_time_duedate_addfragment);
		// The activity's onCheckedChanged shows or hides rlrepeatn for these two radios.
		radioNoRepeat.setOnCheckedChangeListener(this);
		radioRepeat.setOnCheckedChangeListener(this);
		
		btn_save=(Button)findViewById(R.id.btn_save_addfragment);
		btn_cancel=(Button)findViewById(R.id.btn_cancel_addfragment);
		btn_update=(Button)findViewById(R.id.btn_updatee_addfragment);
		btn_delete_addfragment=(Button)findViewById(R.id.btn_delete_addfragment);
		
			btn_delete_addfragment.setVisibility(View.GONE);
			btn_update.setVisibility(View.GONE);
			btn_save.setVisibility(View.VISIBLE);
			
			getCurrentTym();
			
	}
	
	/**
	 * Returns 1 when date2 is on or after date1 and 0 when it is earlier, both read as yyyy/MM/dd.
	 * Comparing a date with itself gives 1; a date2 one day before date1 gives 0.
	 */
	protected int getCountaftersubstractdate(String date1, String date2) {
		Date previousdate = null;
		Date nextdate = null;
		int counter;
		 SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
		try {
			previousdate = formatter.parse(date1);
		} catch (ParseException e1) {
			e1.printStackTrace();
		} 
		try {
			nextdate = formatter.parse(date2);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		if(nextdate.compareTo(previousdate)<0){
			
			counter=0;
		}else{
			counter=1;
		}
		return counter;
	}
	/**
	 * Defaults the due date and the repeat end to today ("dd-MM-yyyy") and the time text to now,
	 * e.g. "9:05", and hour and minute to now.
	 */
	private void getCurrentTym() {
		Time today = new Time();
		Calendar c = Calendar.getInstance(); 
	        System.out.println("Current time000 => " + c.getTime());

		    SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
		    String formattedDate = df.format(c.getTime());

	        System.out.println("Current time => " + formattedDate);
	        
	         // The repeat end date starts equal to the due date, which the repeat-date check
	         // accepts because equal days count.
	         txt_duedate.setText(""+formattedDate);
	         edtbeforedate.setText(""+formattedDate);
				duetime_addfragment.setText(c.get(Calendar.HOUR_OF_DAY)+":"+setpading(""+c.get(Calendar.MINUTE)));
				hour=c.get(Calendar.HOUR_OF_DAY);
				minute=c.get(Calendar.MINUTE);
	         // txt_duedateid becomes yyyyMMdd from the formatted text, so month and day keep their
	         // zero padding.
	         txt_duedateid=formattedDate.split("-")[2]+formattedDate.split("-")[1]+formattedDate.split("-")[0];
	}
	
	
	/**
	 * Zero-pads a number below 10 given as text: "5" gives "05", "12" stays "12". The text must
	 * parse as an int, or parseInt throws.
	 */
	private String setpading(String string) {
		int ln=Integer.parseInt(string);
		if(ln<10){
		 string="0"+string;
		}
		return string;
	}
	/**
	 * Home closes the screen; every item returns true, so it counts as handled here.
	 */
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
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
	
	//Calculator
		protected void Calculator() {
			// A new dialog is built on each open and every button field is bound to it again, so
			// the listeners act on the current dialog's views.
			dialog = new Dialog(AddFragmentActivityForAll.this);
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.mainblue);
			dialog.setCancelable(true);
			dialog.show();

			editText = (EditText) dialog.findViewById(R.id.editText1);
			linearlayout1 = (LinearLayout) dialog
					.findViewById(R.id.linearLayout1);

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
			buttonMultiply = (Button) dialog
					.findViewById(R.id.buttonMultiply);
			buttonDivide = (Button) dialog.findViewById(R.id.buttonDivide);
			buttonPoint = (Button) dialog.findViewById(R.id.buttonPoint);
			buttonok = (Button) dialog.findViewById(R.id.buttonok);
			buttoncancel = (Button) dialog.findViewById(R.id.buttoncancel);
			buttonEqual = (Button) dialog.findViewById(R.id.buttonEqual);
			button_del = (Button) dialog.findViewById(R.id.button_del);
			buttonReset = (Button) dialog.findViewById(R.id.buttonReset);

			// While no_calc is true, the first key replaces this starting text instead of
			// extending it.
			editText.setText(result.toString());
			// to hide keyboard
			dialog.getWindow().setSoftInputMode(
					LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


			// The cursor goes to the end so the first insertion lands after the text.
			editText.setSelection(editText.getText().length());

			// Input comes only from the dialog's buttons: the keyboard is kept hidden and both tap
			// and long tap hide it again, while the EditText still holds the cursor and selection
			// that addText inserts at. Returning true consumes the long tap.
			editText.setOnLongClickListener(new OnLongClickListener() {

				public boolean onLongClick(View v) {

					InputMethodManager mgr = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);

					return true;
				}
			});
			
			editText.setOnClickListener(new OnClickListener() {
				

				@Override
				public void onClick(View v) {
					InputMethodManager mgr = (InputMethodManager) getSystemService(
							INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			});

			// Only text that Double.parseDouble accepts is copied into the amount field, so an
			// unevaluated "12+3" gives "Input Error" until = turns it into "15".
			buttonok.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					boolean status=isNumeric(editText.getText().toString());
					if(status){
					dialog.dismiss();
					edtamountt.setText("");
					edtamountt.setText(""+editText.getText().toString());
					
					}else{
						Toast.makeText(dialog.getContext(), "Input Error",Toast.LENGTH_SHORT).show();
					}
					
				}
			});

			buttoncancel.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					dialog.dismiss();

				}
			});

			// Digit keys pass function and operator as false, so after = a digit replaces the
			// shown result instead of extending it.
			button0.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {



					addText("0", false, false);

				}
			});

			button1.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {



					addText("1", false, false);

				}
			});

			button2.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {



					addText("2", false, false);



				}
			});

			button3.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {



					addText("3", false, false);


				}
			});

			button4.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {


					addText("4", false, false);

				}
			});

			button5.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					addText("5", false, false);

				}
			});

			button6.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {


					addText("6", false, false);


				}
			});

			button7.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {


					addText("7", false, false);



				}
			});

			button8.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {


					addText("8", false, false);



				}
			});
			button9.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {


					addText("9", false, false);




				}
			});

			// Operator keys set press before addText runs, so addText sees the operator, not '=',
			// and inserts the sign at the cursor: after a result "15", + gives "15+".
			buttonPlus.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					press = '+';

					addText("+", false, true);

				}
			});

			buttonMinus.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					press = '-';

					addText("-", false, true);

				}
			});
			buttonMultiply.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					press = '*';

					addText("*", false, true);

				}
			});

			buttonDivide.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					press = '/';


					addText("/", false, true);





				}
			});

			// The point key scans sum for a '.', and on finding one shows a toast instead of
			// inserting; otherwise it inserts '.' through addText like a digit.
			buttonPoint.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					int error = 0;

						if (sum != null) {
							for (int i = 0; i < sum.length(); i++) {
								if (sum.charAt(i) == '.') {
									error = 1;

									Context context = getApplicationContext();
									CharSequence text = "Only one point allowed.";
									int duration = Toast.LENGTH_SHORT;

									Toast toast = Toast.makeText(context, text, duration);
									toast.show();

									break;
								}
							}
						}
						if (error == 0) {
							if (sum == null) {
								calc += "0.1";

							} else {

								addText(".", false, false);

							}
						}
					}
			});
			// Delete works on calc: with no selection it removes the character before the cursor,
			// with a selection it removes the selected range. Nothing happens when both selection
			// ends are at 0.
			button_del.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {


					System.out.println("ja");



						if (editText.getSelectionStart() > 0 | editText.getSelectionEnd() > 0) {
							if (editText.getSelectionStart() == editText.getSelectionEnd()) {

								if (calc.length() != 0) {

									cursor = editText.getSelectionStart();

									// Example: calc "123" with the cursor at 2 becomes "13" and
									// the cursor moves to 1.
									calc = calc.substring(0, cursor - 1) + calc.substring(cursor);

									editText.setText(calc);

									// After one character is removed, the old end position is one
									// past the new length; both branches put the cursor one place
									// left of where it was.
									if (cursor == (editText.getText().length() + 1)) {

										editText.setSelection(editText.getText().length());

									} else {
										editText.setSelection(cursor - 1);

									}
									System.out.println("ksja");

								} else {
									editText.setText(calc);

								}

							} else {

								// Selection case: calc "12345" with 1 to 3 selected becomes "145"
								// and the cursor sits at 1.
								int begin = editText.getSelectionStart();
								int end = editText.getSelectionEnd();

								calc = calc.substring(0, begin) + calc.substring(end);
								editText.setText(calc);
								editText.setSelection(begin);

							}
						}


				}
			});

			// Reset sets calc to "" with no_calc true, so the "0.0" shown is not read back:
			// pressing 5 next gives "5", not "0.05".
			buttonReset.setOnClickListener(new OnClickListener() {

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


			buttonEqual.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					// = evaluates the shown text through Equal_Method.
					Equal_Method(1);

				}
			});

		}
		
		//Equals Method
				protected void Equal_Method(int valueEqualOrResult)
				{
				
					// Reads the display rather than calc, so what the user sees is what gets
					// evaluated.
					calc = editText.getText().toString();
					
					
						try {
							// The Expression is built again on every evaluation, and the custom
							// operator and functions below are registered on it before eval().
							Expression e = new Expression(calc).setPrecision(0);

							// Division is registered with its own eval so that it rounds to
							// precision places HALF_UP; 1/3 gives 0.33333.
							e.addOperator(e.new Operator("/", 30, true) {
									public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
								// Division keeps precision decimal places, so a large amount keeps
								// its units: 123456/7 gives 17636.57143. Division by zero throws and
								// ends in the "Input error." toast.
								BigDecimal answer = v1.divide(v2, precision, RoundingMode.HALF_UP);

								return answer;
									}
								});

							// Inverse trig: the argument goes to double through its decimal text,
							// and the radian answer from Math turns into degrees unless angle_type
							// reads "radians". asin(1) gives 90.00000; an argument outside -1..1
							// gives NaN, and new BigDecimal(NaN) throws, ending in the error
							// toast.
							e.addFunction(e.new Function("asin", 1) {
									public BigDecimal eval(List<BigDecimal> parameters) {

										BigDecimal parameter = parameters.get(0);

										// convert 'BigDecimal' number to String then to double
										String parameter_str = parameter.toString();
										double parameter_dbl = Double.parseDouble(parameter_str);

										double answer = Math.asin(parameter_dbl);

										double answer_final;

										if (angle_type == "radians")
											answer_final = answer;
										else
											answer_final = Math.toDegrees(answer);



										// convert to double to 'BigDecimal' number with specified rounding
										BigDecimal answer_bd = new BigDecimal(answer_final);
										// new BigDecimal(double) keeps the full binary value, so
										// setScale is what cuts it to precision places.
										return answer_bd.setScale(precision, RoundingMode.HALF_UP);
									}
								});
							
							// Same steps as asin: acos(0) gives 90.00000 in degrees.
							e.addFunction(e.new Function("acos", 1) {
								public BigDecimal eval(List<BigDecimal> parameters) {

									BigDecimal parameter = parameters.get(0);

									// convert 'BigDecimal' number to String then to double
									String parameter_str = parameter.toString();
									double parameter_dbl = Double.parseDouble(parameter_str);

									double answer = Math.acos(parameter_dbl);

									double answer_final;

									if (angle_type == "radians")
										answer_final = answer;
									else
										answer_final = Math.toDegrees(answer);



									// convert to double to 'BigDecimal' number with specified rounding
									BigDecimal answer_bd = new BigDecimal(answer_final);
									return answer_bd.setScale(precision, RoundingMode.HALF_UP);
								}
							});

							// atan takes any argument: atan(1) gives 45.00000 in degrees.
							e.addFunction(e.new Function("atan", 1) {
								public BigDecimal eval(List<BigDecimal> parameters) {

									BigDecimal parameter = parameters.get(0);

									// convert 'BigDecimal' number to String then to double
									String parameter_str = parameter.toString();
									double parameter_dbl = Double.parseDouble(parameter_str);

									double answer = Math.atan(parameter_dbl);

									double answer_final;

									if (angle_type == "radians")
										answer_final = answer;
									else
										answer_final = Math.toDegrees(answer);



									// convert to double to 'BigDecimal' number with specified rounding
									BigDecimal answer_bd = new BigDecimal(answer_final);
									return answer_bd.setScale(precision, RoundingMode.HALF_UP);
								}
							});
							
							// Forward trig turns the argument from degrees into radians first.
							// sin(30) comes out of Math as 0.49999999999999994 and rounds to
							// 0.50000.
							e.addFunction(e.new Function("sin", 1) {
									public BigDecimal eval(List<BigDecimal> parameters) {

										BigDecimal parameter = parameters.get(0);
										
										// convert 'BigDecimal' number to String then to double
										String parameter_str = parameter.toString();
										double parameter_dbl = Double.parseDouble(parameter_str);

										
										System.out.println(angle_settings);
										
										
										double parameter_final;
										if (angle_type == "radians")
											parameter_final = parameter_dbl;
										else
											parameter_final = Math.toRadians(parameter_dbl);
										
										
										double answer = Math.sin(parameter_final);										
										
										System.out.println(answer);
										
										// convert to double back to a 'BigDecimal' number with specified rounding
										BigDecimal answer_bd = new BigDecimal(answer);
										return answer_bd.setScale(precision, RoundingMode.HALF_UP);
									}
								});
							
							// cos(60) comes out of Math as 0.5000000000000001 and rounds to
							// 0.50000.
							e.addFunction(e.new Function("cos", 1) {
								public BigDecimal eval(List<BigDecimal> parameters) {

									BigDecimal parameter = parameters.get(0);
									
									// convert 'BigDecimal' number to String then to double
									String parameter_str = parameter.toString();
									double parameter_dbl = Double.parseDouble(parameter_str);

									
									double parameter_final;
									if (angle_type == "radians")
										parameter_final = parameter_dbl;
									else
										parameter_final = Math.toRadians(parameter_dbl);
									
										
									double answer = Math.cos(parameter_final);										
									
									System.out.println(answer);
									
									// convert to double back to a 'BigDecimal' number with specified rounding
									BigDecimal answer_bd = new BigDecimal(answer);
									return answer_bd.setScale(precision, RoundingMode.HALF_UP);
								}
							});
							
							// tan(45) is 0.9999999999999999 from Math and rounds to 1.00000;
							// tan(90) gives a very large finite number, not an error, because the
							// radian value of 90 degrees is not exact.
							e.addFunction(e.new Function("tan", 1) {
								public BigDecimal eval(List<BigDecimal> parameters) {

									BigDecimal parameter = parameters.get(0);
									
									// convert 'BigDecimal' number to String then to double
									String parameter_str = parameter.toString();
									double parameter_dbl = Double.parseDouble(parameter_str);
									
									double parameter_final;
									if (angle_type == "radians")
										parameter_final = parameter_dbl;
									else
										parameter_final = Math.toRadians(parameter_dbl);
									
										
									double answer = Math.tan(parameter_final);										
									
									System.out.println(answer);
									
									// convert to double back to a 'BigDecimal' number with specified rounding
									BigDecimal answer_bd = new BigDecimal(answer);
									return answer_bd.setScale(precision, RoundingMode.HALF_UP);
								}
							});
							
							
							// Integer square root of x scaled by 10 to the power 2·precision,
							// scaled back by 10 to the power precision. With precision 5, x = 2
							// gives n = 20000000000, whose root truncates to 141421. Returning 0
							// for zero at once also keeps the first guess from being 0 and
							// n.divide(ix) from dividing by zero.
							e.addFunction(e.new Function("SQRT", 1) {
								public BigDecimal eval(List<BigDecimal> parameters) {

									BigDecimal answer;
									BigDecimal x = parameters.get(0);									
									
									if (x.compareTo(BigDecimal.ZERO)==0) {
										answer = new BigDecimal(0);
									} else {
										//sqrt(x): using the "Babylonian Method"
							            BigInteger n = x.movePointRight(precision<<1).toBigInteger();
							            // The first guess is n shifted right by half its bit
							            // length, about the size of the root: 20000000000 has 35
							            // bits, so bits is 18 and the guess is 76293.
							            int bits = (n.bitLength()+1)>>1;
							            BigInteger ix = n.shiftRight(bits);
							            BigInteger ixPrev;
							            do {
							                ixPrev = ix;
							                
							                // Newton step (ix + n/ix)/2 with integer division; the
							                // first step jumps above the root and later ones fall
							                // toward it: 76293, 169220, 143704, and on down to
							                // 141421.
							                ix = ix.add(n.divide(ix)).shiftRight(1);
							                
							                // Lets other threads run between steps of a long loop.
							                Thread.yield();
							            // A step up by one ends it too: when n is one less than a square the
							            // steps go back and forth between two values.
							            } while (ix.compareTo(ixPrev)!=0 && !ix.equals(ixPrev.add(BigInteger.ONE)));
							            // ix is read with precision decimal places: 141421 becomes
							            // 1.41421.
							            answer = new BigDecimal(ix,precision);
									}
									return answer;
								}
							});							
					
							// and now evaluate the expression
							BigDecimal result_bd = e.eval();

							// convert to string
							
							String tmp_result=new String(result_bd.toPlainString());
						
							// The text comes from toPlainString, so a value such as 1E+3 shows as
							// 1000 and can be parsed and edited further.
							editText.setText(tmp_result);
							calc = editText.getText().toString();
							// no_calc false makes addText reload calc from the display, and press
							// '=' makes the next digit start a new expression while an operator or
							// function builds on the result.
							no_calc = false;
							press = '=';
							editText.setSelection(editText.getText().length());
							

						} catch (Exception err) {
							// Bad syntax or a NaN from a function ends here too: the display stays
							// as it was and a toast appears.
							err.printStackTrace();
							Context context = getApplicationContext();
							CharSequence text = "Input error.";
							int duration = Toast.LENGTH_SHORT;

							Toast toast = Toast.makeText(context, text, duration);
							toast.show();
						}
						
				}
				
				
				/**
				 * Inserts text into calc at the cursor or over the selection and keeps editText
				 * and calc equal. With function true a ")" follows the text and the cursor stays
				 * just before it, inside the parentheses. After = with the cursor at the end, a
				 * plain key replaces the result, an operator appends to it, and a function wraps
				 * it: "sin(" with result "30" gives "sin(30)".
				 */
				public void addText(String text, Boolean function, Boolean operator) {
					int length = text.length();
					int result_length;

					// calc is reloaded from the display unless no_calc says it was cleared on
					// purpose; setting no_calc false afterwards makes every later call reload it.
					if(!no_calc){
						calc = editText.getText().toString();
					}
					no_calc=false;

					// An empty expression just takes the text, with the cursor placed after it.
					if(calc.length()==0){
						if (!function) {
							calc+=text;
							editText.setText(calc);
							editText.setSelection(length);

						}
						else {
							calc+=text+")";
							editText.setText(calc);
							editText.setSelection(length);

						}
					}
					else{
						// Normal case with no fresh result on display: insert at the cursor, or
						// replace the selection.
						if(press!='='){

							if (editText.getSelectionStart() == editText.getSelectionEnd()) {


								cursor = editText.getSelectionStart();

								if (!function){
									calc = calc.substring(0, cursor)+text+calc.substring(cursor);
									editText.setText(calc);
									// For one character the cursor ends right after it in both
									// branches: inserting "5" at the end of "12" gives "125" with
									// the cursor at 3.
									if (cursor == (editText.getText().length()-1)) {
										editText.setSelection(editText.getText().length());
									}
									else {
										editText.setSelection(cursor+length);}

								}
								else{
									calc = calc.substring(0, cursor)+text+")"+calc.substring(cursor);
									editText.setText(calc);
									editText.setSelection(cursor+length);
								}
							}
							else
							{
								int begin = editText.getSelectionStart();
								int end = editText.getSelectionEnd();

								if(!function)
								{
									calc = calc.substring(0, begin)+text+calc.substring(end);
									editText.setText(calc);
									editText.setSelection(begin+length);	
								}
								else{
									calc = calc.substring(0, begin)+text+")"+calc.substring(end);
									editText.setText(calc);
									editText.setSelection(begin+length);
								}
							}
						}
						else if (press=='=') {
							// press is cleared here, so only the first key after = gets the result
							// handling.
							press = ' ';

							cursor = editText.getSelectionStart();
							// The result handling applies only when the cursor is at the end with
							// nothing selected; otherwise the key is inserted as in the normal
							// case.
							if (cursor==calc.length() && editText.getSelectionStart() == editText.getSelectionEnd()) {
								if (!function){
									if(!operator){
										// Example: result "15", then 7, gives "7".
										calc = text;
										editText.setText(calc);
										editText.setSelection(length);
									}
									else{
										// Example: result "15" with "+" passed as an operator
										// gives "15+".
										calc+=text;
										editText.setText(calc);
										editText.setSelection(calc.length());
									}
								}

								else {
									result_length = calc.length();
									calc = text+calc+")";
									editText.setText(calc);
									editText.setSelection(length+result_length);
								}
							}
							else if (editText.getSelectionStart() == editText.getSelectionEnd()) {
								cursor = editText.getSelectionStart();

								if (!function){
									calc = calc.substring(0, cursor)+text+calc.substring(cursor);
									editText.setText(calc);
									if (cursor == (editText.getText().length()-1)) {
										editText.setSelection(editText.getText().length());
									}
									else {
										editText.setSelection(cursor+length);
									}


								}
								else{
									calc = calc.substring(0, cursor)+text+")"+calc.substring(cursor);
									editText.setText(calc);
									editText.setSelection(cursor+length);
								}
							}

							else
							{
								int begin = editText.getSelectionStart();
								int end = editText.getSelectionEnd();

								if(!function)
								{
									calc = calc.substring(0, begin)+text+calc.substring(end);
									editText.setText(calc);
									editText.setSelection(begin+length);	
								}
								else{
									calc = calc.substring(0, begin)+text+")"+calc.substring(end);
									editText.setText(calc);
									editText.setSelection(begin+length);
								}


							}


						}
					}

				}


			/**
			 * Only the radio that becomes checked acts; the uncheck event of the other radio is
			 * ignored, so each switch sets the panel once.
			 */
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switch (buttonView.getId()) {
				case R.id.radiooption1:
					 Log.d("Trong","exam_rdbn_option1");
						if(isChecked){
							
							rlrepeatn.setVisibility(View.GONE);		
					
								
						}
						
						break;
				case R.id.radiooption2:
					Log.d("Trong","exam_rdbn_option2");
					if(isChecked){
					rlrepeatn.setVisibility(View.VISIBLE);
						

						

					}
					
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
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
				Log.d(">>", ">>ONtextChange"+s);
				
				// Warns on an empty text or "0"; it only shows a toast and changes nothing.
				if(s.toString().equals("0")){
					Toast.makeText(AddFragmentActivityForAll.this, "Please fill an amount grater than 0", Toast.LENGTH_LONG).show();	
				}if(s.toString().equals("")){
					Toast.makeText(AddFragmentActivityForAll.this, "Please fill an amount grater than 0", Toast.LENGTH_LONG).show();	
				}
				
				
			}
			
			/**
			 * Schedules the one-shot "cancel" broadcast for the repeat end date in str_beforedate,
			 * written dd-MM-yyyy; it is set only when that moment is still in the future.
			 */
			private void SetReminderforCancel(int reminderId) {
				
				String alarmDateParts[]=str_beforedate.split("-");
				String date=alarmDateParts[0];
				String month=alarmDateParts[1];
				String year=alarmDateParts[2];
				Log.d("year","AA "+Integer.parseInt(alarmDateParts[2]));
				Log.d("month","AA "+Integer.parseInt(alarmDateParts[1]));
				Log.d("date","AA "+Integer.parseInt(alarmDateParts[0]));
				Log.d("hour","AA "+hour);
				Log.d("minute","AA "+minute);
				Log.d("timestatus","AA "+"am");
			
				// The request code is "2" + the reminder id, e.g. "23070905" for reminder 3070905.
				// This keeps it apart from every normal alarm and from other reminders' cancel
				// alarms. At most 9 digits, so it always fits an int.
				String idstringcancel = "2"+reminderId;
				idstringcancel = idstringcancel.replace(" ", "");
				int idcancel=Integer.parseInt(idstringcancel);
				// Calendar months start at 0, so the month text is lowered by one: "03" becomes 2.
				int monthsub=Integer.parseInt(alarmDateParts[1])-1;
				Log.d("monthsubb","AA "+monthsub);
				
				AlarmManager objAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
				
				// getInstance starts from now, but every field from year down to millisecond is
				// set below, so none of the current time stays.
				Calendar objCalendar = Calendar.getInstance();
				objCalendar.set(Calendar.YEAR, Integer.parseInt(alarmDateParts[2]));
				objCalendar.set(Calendar.MONTH, monthsub);
				objCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(alarmDateParts[0]));
				
				// The cancel alarm always fires at 22:10 on the end date, whatever hour and minute
				// were picked.
				objCalendar.set(Calendar.HOUR_OF_DAY, 22);
				objCalendar.set(Calendar.MINUTE, 10);
				objCalendar.set(Calendar.SECOND, 0);
				objCalendar.set(Calendar.MILLISECOND, 0);
			
				
				Intent alarmShowIntent = new Intent(this, SampleAlarmReceiver.class);
					alarmShowIntent.putExtra("id", reminderId+"");
				alarmShowIntent.putExtra("item",str_payeeitem);
				alarmShowIntent.putExtra("type", "cancel");
					
				// With flags 0, if a PendingIntent with this request code and an equal intent
				// already exists, getBroadcast returns it and the extras it already holds stay.
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, idcancel, alarmShowIntent, 0);
				
				Log.d("objCalendar.getTimeInMillis","A"+objCalendar.getTimeInMillis());
				Log.d("System.currentTimeMillis()","AA"+System.currentTimeMillis());
				
				Calendar systemcalender=Calendar.getInstance();
				long systemtimesinmillisecond=systemcalender.getTimeInMillis();
				long calendertimeinmsec=objCalendar.getTimeInMillis();
				Log.d("calendertimeinmsec","B"+calendertimeinmsec);
				Log.d("systemtimesinmillisecond_rit","B"+systemtimesinmillisecond);
				
				
				// A past end time schedules nothing.
				if(calendertimeinmsec>systemtimesinmillisecond){
				
				long diff=objCalendar.getTimeInMillis();
				Log.d("remainingtime_Rit","A "+diff);
				
				// set, not setRepeating, so the cancel broadcast is delivered once.
				objAlarmManager.set(AlarmManager.RTC_WAKEUP,diff,alarmPendingIntent);
				}
			}

			/**
			 * Schedules the due-date broadcast at the picked hour and minute, earlier by the
			 * remind-before days, repeating when str_repeatstatus is "yes". It also sets id, which
			 * the save handler stores, and for a repeat it first calls SetReminderforCancel with
			 * that id. It reads txt_duedate and the fields the save handler has just filled.
			 */
			protected void SetReminder() {
				String mydate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
				Log.d("Setdate","AAA "+mydate);
				
				// The due date text is dd-MM-yyyy, so parts 0, 1 and 2 are day, month and year.
				String alarmDateParts[]=txt_duedate.getText().toString().split("-");
				String date=alarmDateParts[0];
				String month=alarmDateParts[1];
				String year=alarmDateParts[2];
				Log.d("year","AA "+Integer.parseInt(alarmDateParts[2]));
				Log.d("month","AA "+Integer.parseInt(alarmDateParts[1]));
				Log.d("date","AA "+Integer.parseInt(alarmDateParts[0]));
				Log.d("hour","AA "+hour);
				Log.d("minute","AA "+minute);
				Log.d("timestatus","AA "+"am");
				String timestatus="am";
				int monthsub=Integer.parseInt(alarmDateParts[1])-1;
				Log.d("monthsubb","AA "+monthsub);
				
				AlarmManager objAlarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
				
				Calendar objCalendar = Calendar.getInstance();
				objCalendar.set(Calendar.YEAR, Integer.parseInt(alarmDateParts[2]));
				objCalendar.set(Calendar.MONTH, monthsub);
				objCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(alarmDateParts[0]));
				
				objCalendar.set(Calendar.HOUR_OF_DAY, hour);
				objCalendar.set(Calendar.MINUTE, minute);
				objCalendar.set(Calendar.SECOND, 0);
				objCalendar.set(Calendar.MILLISECOND, 0);
				String remindertime=year+","+month+","+date+","+hour+","+minute+","+timestatus;
				
				// The request code joins the month and day text and the two-digit hour and minute.
				// 7 March at 9:05 gives "03070905", which parses to 3070905, so reminders on other
				// months or times get other ids.
				String idstring = String.valueOf(month)+date+setpading(""+hour)+setpading(""+minute);
				idstring = idstring.replace(" ", "");
				// Leading zeros drop when parsing, so a January reminder has a 7-digit id and a
				// December one 8 digits.
				id=Integer.parseInt(idstring);
				// The cancel alarm is scheduled before this one and uses "2" followed by this id
				// as its own request code.
				if(str_repeatstatus.equals("yes")){
					SetReminderforCancel(id);
				}
				Log.d("idd","AA "+id+"    "+remindertime);
				Intent alarmShowIntent = new Intent(this, SampleAlarmReceiver.class);
				alarmShowIntent.putExtra("id", idstring);
				alarmShowIntent.putExtra("item",str_payeeitem);
				alarmShowIntent.putExtra("type", "normal");
				// The date extra is the due date reordered from day-month-year to year-month-day.
				String[] split=str_duedate.split("-");
				String finaleduedate=split[2]+"-"+split[1]+"-"+split[0];
				alarmShowIntent.putExtra("date",finaleduedate);
				alarmShowIntent.putExtra("amount", str_amountt);
				// FLAG_UPDATE_CURRENT: a second reminder with the same id puts its own extras in the
				// existing PendingIntent, and AlarmManager replaces the earlier alarm with it.
				PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, id, alarmShowIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				
				Log.d("objCalendar.getTimeInMillis","A"+objCalendar.getTimeInMillis());
				Log.d("System.currentTimeMillis()","AA"+System.currentTimeMillis());
				
				Calendar systemcalender=Calendar.getInstance();
				long systemtimesinmillisecond=systemcalender.getTimeInMillis();
				long calendertimeinmsec=objCalendar.getTimeInMillis();
				Log.d("calendertimeinmsec","B"+calendertimeinmsec);
				Log.d("systemtimesinmillisecond_rit","B"+systemtimesinmillisecond);
				// Only the due time itself is tested against now; once the remind-before days are
				// subtracted the trigger can already be past, and AlarmManager delivers a past
				// trigger right away.
				if(calendertimeinmsec>systemtimesinmillisecond){
				if(str_repeatstatus.equals("yes")){
					Log.d("iff","yess");
					// count is the repeat number from the count spinner, such as "2"; it
					// multiplies the base interval.
					int count=Integer.parseInt(str_repeatevery);
					long numberofdaysbeforen=numberofdaysbefore;
					
					// repeatUnit is the spinnerdmy position. With count = c, the repeat interval
					// is: 0 is c minutes, 1 is c hours, 2 is c days, 3 is 7·c days, 4 is 30·c
					// days, 5 is 365·c days. Any other position schedules nothing. For example,
					// position 4 with count 2 gives 5,184,000,000 ms.
					switch (repeatUnit) {

					// The first trigger is the due time less numberofdaysbefore days; 3 days is
					// 259,200,000 ms earlier.
					case 0:
						Log.d("iff00","yess");
						// numberofdaysbeforen is a long, so numberofdaysbeforen*24*60*60*1000 is
						// long arithmetic and 25 days or more don't wrap around.
						objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis()-numberofdaysbeforen*24*60*60*1000,60*1000*count,alarmPendingIntent);
					break;
					case 1:
						Log.d("iff1111","yess");
						objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis()-numberofdaysbeforen*24*60*60*1000,60*60*1000L*count,alarmPendingIntent);
						
						break;
						
					case 2:
						Log.d("iff222","yess");
						objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,objCalendar.getTimeInMillis()-numberofdaysbeforen*24*60*60*1000,24 * 60 * 60 * 1000L*count,alarmPendingIntent);
						
						break;
						
					case 3:
						Log.d("iff333","yess");
						objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis()-numberofdaysbeforen*24*60*60*1000,7 * 24 * 60 * 60 * 1000L*count,alarmPendingIntent);				
						break;
						
					case 4:
						Log.d("iff444","yess");
						objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis()-numberofdaysbeforen*24*60*60*1000,30 * 24 * 60 * 60 * 1000L*count,alarmPendingIntent);
						
						break;
									
					case 5:
						Log.d("iff555","yess");
						objAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, objCalendar.getTimeInMillis()-numberofdaysbeforen*24*60*60*1000,365* 24 * 60 * 60 * 1000L*count,alarmPendingIntent);
						break;
									
					}					
					
				}else{
					// With 1 day before, the alarm fires 86,400,000 ms ahead of the due time.
					long num=numberofdaysbefore;
					Log.d("else_rts","no "+num+"     "+calendertimeinmsec);
					
					// A one-shot reminder fires numberofdaysbefore days before the due time, with
					// the same long product as the repeating case.
					long diff=objCalendar.getTimeInMillis()-(num*24*60*60*1000);
					Log.d("remainingtime_Rit","A "+diff);
					objAlarmManager.set(AlarmManager.RTC_WAKEUP,diff,alarmPendingIntent);
						
				}
				
			}
			}
			
	

			/**
			 * Callback of the library radial time picker; it sets the same text, hour and minute
			 * as ontime.
			 */
			@Override
			public void onTimeSet(RadialPickerLayout view, int hourOfDay,int minuten) {
				duetime_addfragment.setText(hourOfDay+":"+setpading(""+minuten));
				hour=hourOfDay;
				minute=minuten;
				
			}


			/**
			 * Callback of the library date picker, with the same steps as ondate: one is added to
			 * monthOfYear, flag picks the field, an end date must be on or after the due date, and
			 * a due date must be today or later.
			 */
			@Override
			public void onDateSet(DatePickerDialog datePickerDialog, int year,
					int monthOfYear, int dayOfMonth) {
				

				monthOfYear=monthOfYear+1;
				
				
				if(flag.equals("repeat")){
					String duedate=txt_duedate.getText().toString();
					txt_duedatcomp=duedate.split("-")[2]+"/"+duedate.split("-")[1]+"/"+duedate.split("-")[0];
					if(txt_duedatcomp==null){
						Toast.makeText(AddFragmentActivityForAll.this, "Please add due date first", Toast.LENGTH_LONG).show();
					}else{
						String datef,monthf;	
						if(dayOfMonth>9){
						datef=String.valueOf(dayOfMonth);
						}else{
							datef="0"+String.valueOf(dayOfMonth);
						}
						if(monthOfYear>9){
						monthf=String.valueOf(monthOfYear);
						}else{
							monthf="0"+String.valueOf(monthOfYear);
						}
						 duedateforcompare=String.valueOf(year)+"/"+monthf+"/"+datef;
						Log.d("prevvvv","AA "+txt_duedatcomp);
						Log.d("nextt","AA "+duedateforcompare);
						int counter=getCountaftersubstractdate(txt_duedatcomp,duedateforcompare);
						
						if(counter>0){
							edtbeforedate.setText(datef+"-"+monthf+"-"+String.valueOf(year));
						}else{
							Toast.makeText(AddFragmentActivityForAll.this, "Please add a date after due date", Toast.LENGTH_LONG).show();
							
						}
					}
				}
				
				if(flag.equals("duedate")){
					String datef,monthf;	
					if(dayOfMonth>9){
					datef=String.valueOf(dayOfMonth);
					}else{
						datef="0"+String.valueOf(dayOfMonth);
					}
					if(monthOfYear>9){
					monthf=String.valueOf(monthOfYear);
					}else{
						monthf="0"+String.valueOf(monthOfYear);
					}
					txt_duedatcomp=String.valueOf(year)+"/"+monthf+"/"+datef;
					
					 Calendar c = Calendar.getInstance(); 
				        System.out.println("Current time000 => " + c.getTime());

					    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
					    String todaydate= df.format(c.getTime());
					    Log.d("todat","AA "+todaydate);
						Log.d("setdate","AA "+txt_duedatcomp);
						int counter=getCountaftersubstractdate(todaydate,txt_duedatcomp);
						
						if(counter>0){
							txt_duedate.setText(datef+"-"+monthf+"-"+String.valueOf(year));
								txt_duedateid=String.valueOf(year)+String.valueOf(monthOfYear)+datef;
						}else{
							Toast.makeText(AddFragmentActivityForAll.this, "Please add future date", Toast.LENGTH_LONG).show();
						}
				}
				
			
			}
			
			/**
			 * Back just closes the screen; nothing is saved or scheduled.
			 */
			@Override
			public void onBackPressed() {
				finish();
			}
			/**
			 * True when Double.parseDouble accepts the text, which includes forms such as "1e3", "
			 * 12 " and "NaN", so those pass the calculator's OK check.
			 */
			public boolean isNumeric(String str)
			{
			    boolean parsed = false;
			    try
			    {
			        Double.parseDouble(str);
			        parsed = true;
			    }
			    catch(NumberFormatException e){}
			
			    return parsed;

			}
		}
