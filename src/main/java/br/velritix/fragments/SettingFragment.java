/*
 * Settings screen that shows stored preferences in its views and writes the user's choices back
 * through SavedSharedPrefrence. onActivityCreated loads the banner, then inItUi finds the views
 * and shows the saved date and time picker types, and initAction attaches the listeners. The
 * picker-type and notification choices open plain Dialogs. Their radio buttons report to this
 * fragment's onCheckedChanged, which sets the shared fields radiobutton and notification_value
 * that each dialog's Done button reads. The item background is chosen in FragmentDialog, a
 * two-page pager with a grid and a list, and the country picker saves a currency symbol, a
 * currency code and a country name.
 */
package br.velritix.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import br.velritix.adapter.GridAdapter;
import br.velritix.adapter.ListAdapter;

import com.countrypicker.CountryPicker;
import com.countrypicker.CountryPickerListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.almelix.billsreminder.R;
import com.utils.Constant;
import com.utils.ListConstant;
import com.utils.SavedSharedPrefrence;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

/**
 * Implements OnCheckedChangeListener so that one handler serves the radio buttons of both dialog
 * kinds; onCheckedChanged tells them apart by view id.
 */
public class SettingFragment extends Fragment implements OnCheckedChangeListener {

	private TextView txtFragmentRoute;
	private boolean searchCheck;
	TextView txtchangeitemback, txttimepickercl, txtdatepickercl;
	Spinner spinnedduedatbeff, spinnerlang;
	SavedSharedPrefrence preferences;
	ImageView imgsetcolor;
	/**
	 * Holds whichever dialog was opened last; showNotificationDialog and ShowDateDialog both
	 * overwrite it, and their Cancel and Done handlers dismiss through this field.
	 */
	Dialog dialog;
	/**
	 * 1 means simple and 2 means advance; it is set when the date/time dialog opens and changed by
	 * onCheckedChanged, and stays 0 until that dialog has been opened once.
	 */
	int radiobutton = 0;
	ArrayAdapter<String> countadp;
	TextView txt_date_pick_set, txt_time_pick_set, txt_selectcountry;
	/**
	 * 1 for the date dialog and 2 for the time dialog, kept so the Done listener knows which
	 * preference to write.
	 */
	int flagpickertype;
	LinearLayout lndatpicksettings, lntimepicksettings,
			ln_settings_notification;
	/**
	 * Falls back to "$" when the currency lookup in the country picker fails.
	 */
	String symbol; // Currency
	/**
	 * 1 for the default notification and 2 for custom; reset to 1 every time the notification
	 * dialog opens.
	 */
	int notification_value = 1;
	/**
	 * Kept as fields because onCheckedChanged, outside showNotificationDialog, shows and hides
	 * these dialog views.
	 */
	LinearLayout ln_notification_check, ln_notification_spinner;
	CheckBox check_box_vibrate;
	Spinner time_notification;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.setting_layout, container,
				false);
		rootView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		// Load banner ad
		AdView adView = (AdView) getActivity().findViewById(R.id.adViewnn);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// inItUi must run before initAction, because initAction uses the views and preferences that
		// inItUi assigns. Both look views up on the activity, which works here because
		// onActivityCreated runs after onCreateView has inflated the layout.
		inItUi();
		initAction();
	}

	// Init all actions
	private void initAction() {
		SavedSharedPrefrence pref = new SavedSharedPrefrence();
		// The stored value is the row position saved by SimpleFragment or Secondfragment, used
		// directly as an index into Constant.Show.
		int colpos = pref.getitemcolor(getActivity());
		imgsetcolor.setBackgroundResource(Constant.Show[colpos]);

		// Set item background
		txtchangeitemback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showTheDialog();
			}
		});

		// Open notification settings
		ln_settings_notification.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showNotificationDialog();
			}
		});

		// Set item background
		imgsetcolor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showTheDialog();
			}
		});

		// Select date picker
		lndatpicksettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The argument selects the preference: 1 edits the date picker type, 2 edits the
				// time picker type.
				ShowDateDialog(1);
			}
		});

		// Select Time Picker
		lntimepicksettings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDateDialog(2);
			}
		});

		// Set Duebefore Spinner
		ArrayList<String> duebefore = ListConstant.getListDue();
		ArrayAdapter<String> dataAdaptedate = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, duebefore);
		dataAdaptedate.setDropDownViewResource(R.layout.spinner_item);
		spinnedduedatbeff.setAdapter(dataAdaptedate);
		// The stored value is a list position, so the order of getListDue must stay stable;
		// choosing the third entry stores 2 and restores that same entry next time.
		spinnedduedatbeff.setSelection(preferences
				.get_default_remindbefore(getActivity()));
		spinnedduedatbeff.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				preferences.insertdefault_remindbefore(getActivity(), arg2);

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Set language Spinner
		ArrayList<String> lang = ListConstant.getLangList();
		ArrayAdapter<String> langadp = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, lang);
		langadp.setDropDownViewResource(R.layout.spinner_item);
		spinnerlang.setAdapter(langadp);
		spinnerlang.setSelection(0);

		// Country Picker
		txt_selectcountry.setText(preferences.getCountryName(getActivity()) + "/"
				+ preferences.getCurrency(getActivity()));
		txt_selectcountry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new picker is built on every click, and each one gets its own listener.
				final CountryPicker picker = CountryPicker
						.newInstance("Select Country");
				picker.setListener(new CountryPickerListener() {
					@Override
					public void onSelectCountry(String name, String code) {
						try {
							// An unsupported country code makes Currency.getInstance throw, and a
							// territory without a currency yields null so getSymbol throws; the
							// catch below handles both by saving "$".
							Locale locale = new Locale("en", code);
							Currency currency = Currency.getInstance(locale);

							symbol = currency.getSymbol();
							// The symbol, the currency code reported by CountryPicker and the
							// country name are saved together in one call.
							preferences.saveCurrency(getActivity(), symbol,
									"" + CountryPicker.getCurrencyCode(code),
									name);

						} catch (Exception ed) {
							ed.printStackTrace();
							symbol = "$";
							preferences.saveCurrency(getActivity(), symbol, ""
									+ CountryPicker.getCurrencyCode(code), name);

						}
						picker.dismiss();
						txt_selectcountry.setText(name + "/" + symbol);
					}
				});

				// Shown with the child fragment manager, so the picker is tied to this fragment.
				picker.show(getChildFragmentManager(), "COUNTRY_PICKER");
			}
		});

	}

	private void inItUi() {
		// Created before anything else because initAction reads and writes preferences through
		// this instance.
		preferences = new SavedSharedPrefrence();
		spinnedduedatbeff = (Spinner) getActivity().findViewById(
				R.id.spinnedduedatbeff);
		spinnerlang = (Spinner) getActivity().findViewById(R.id.spinnerlang);

		txt_selectcountry = (TextView) getActivity().findViewById(
				R.id.edttxt_selectcountry_settinglayout);

		txtchangeitemback = (TextView) getActivity().findViewById(
				R.id.txtchangeitemback);
		txtdatepickercl = (TextView) getActivity().findViewById(
				R.id.txtdatepickercl);
		txttimepickercl = (TextView) getActivity().findViewById(
				R.id.txttimepickercl);
		imgsetcolor = (ImageView) getActivity().findViewById(R.id.imgsetcolor);

		txt_date_pick_set = (TextView) getActivity().findViewById(
				R.id.txt_date_pick_set);
		lndatpicksettings = (LinearLayout) getActivity().findViewById(
				R.id.lndatpicksettings);
		lntimepicksettings = (LinearLayout) getActivity().findViewById(
				R.id.lntimepicksettings);
		ln_settings_notification = (LinearLayout) getActivity().findViewById(
				R.id.ln_settings_notification);

		// Check Previoud Add DatePickerType
		SavedSharedPrefrence pref = new SavedSharedPrefrence();
		// Only the exact stored string "simple" shows Simple; any other stored value shows
		// Advance.
		if (pref.get_date_picker(getActivity()).equals("simple")) {
			txt_date_pick_set.setText("Simple");
		} else {
			txt_date_pick_set.setText("Advance");
		}

		txt_time_pick_set = (TextView) getActivity().findViewById(
				R.id.txt_time_pick_set);
		if (pref.get_time_picker(getActivity()).equals("simple")) {
			txt_time_pick_set.setText("Simple");
		} else {
			txt_time_pick_set.setText("Advance");
		}

	}

	// show Dialog for Select Indicator Color
	protected void showTheDialog() {
		// Added under TAG; SimpleFragment and Secondfragment later find it by the literal
		// "fragment_dialog", which must stay equal to TAG.
		FragmentDialog f = new FragmentDialog();
		FragmentTransaction ft = getActivity().getSupportFragmentManager()
				.beginTransaction();
		ft.add(f, FragmentDialog.TAG);
		ft.commit();
	}

	// Show notification settings dialog
	protected void showNotificationDialog() {
		dialog = new Dialog(getActivity());
		dialog.getWindow();
		// requestWindowFeature has to come before setContentView, because window features must be
		// requested before content is set.
		dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
		dialog.setContentView(R.layout.notification_settings);
		dialog.setCancelable(true);
		dialog.show();

		TextView dialogTitle = (TextView) dialog.findViewById(R.id.txtdatepick);
		RadioButton rd_date_btn_1 = (RadioButton) dialog
				.findViewById(R.id.radio_notofication_1);
		// Checked before the listeners are attached further down, so this call does not reach
		// onCheckedChanged; the value is therefore set by hand, and the dialog always opens on the
		// default option.
		rd_date_btn_1.setChecked(true);
		notification_value = 1;
		RadioButton rd_date_btn_2 = (RadioButton) dialog
				.findViewById(R.id.radio_notofication_2);

		// Custom Notification Layout
		ln_notification_check = (LinearLayout) dialog
				.findViewById(R.id.ln_notification_check);
		ln_notification_spinner = (LinearLayout) dialog
				.findViewById(R.id.ln_notification_spinner);
		time_notification = (Spinner) dialog
				.findViewById(R.id.time_notification);
		check_box_vibrate = (CheckBox) dialog
				.findViewById(R.id.check_box_vibrate_kk);

		ArrayList<String> countlist = ListConstant.getListCount();
		// Kept in a field because the check box listener attaches it to the spinner only when the
		// box is ticked.
		countadp = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, countlist);
		countadp.setDropDownViewResource(R.layout.spinner_item);

		// CheckBox Action
		check_box_vibrate
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Ticking the box shows the count spinner and attaches its adapter;
						// unticking hides it again.
						if (isChecked) {
							ln_notification_spinner.setVisibility(View.VISIBLE);
							time_notification.setAdapter(countadp);
						} else {
							ln_notification_spinner.setVisibility(View.GONE);
						}
					}
				});

		SavedSharedPrefrence pref = new SavedSharedPrefrence();
		String picker = pref.get_date_picker(getActivity());

		// Both radio buttons report to this fragment's onCheckedChanged, which updates
		// notification_value and the visibility of the custom rows.
		rd_date_btn_1.setOnCheckedChangeListener(this);
		rd_date_btn_2.setOnCheckedChangeListener(this);

		Button btn_dialog_submit = (Button) dialog
				.findViewById(R.id.btn_dialog_submit_n);
		Button btn_d_cancel = (Button) dialog.findViewById(R.id.btn_d_cancel_n);
		// Cancel
		btn_d_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// DOne
		btn_dialog_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SavedSharedPrefrence pref = new SavedSharedPrefrence();
				// Default saves "no" for both custom and vibrate. Custom saves "yes" and stores a
				// vibrate time of the spinner position plus one, so the second entry (position 1)
				// stores 2. With the box unticked it saves vibrate "no" and a fixed 5.
				if (notification_value == 1) {
					pref.save_notification_default_or_custom(getActivity(),
							"no");
					pref.vibrate_on_off(getActivity(), "no");
				} else {
					pref.save_notification_default_or_custom(getActivity(),
							"yes");
					if (check_box_vibrate.isChecked()) {
						pref.vibrate_on_off(getActivity(), "yes");
						pref.save_notification_vibrate_time(getActivity(),
								time_notification.getSelectedItemPosition() + 1);
					} else {
						pref.vibrate_on_off(getActivity(), "no");
						pref.save_notification_vibrate_time(getActivity(), 5);
					}
				}

			}
		});

	}

	// SHow Date Picker dialog
	protected void ShowDateDialog(int i) {
		// Stored so the Done listener, which runs later, knows whether this was the date or the
		// time dialog.
		flagpickertype = i;
		dialog = new Dialog(getActivity());
		dialog.getWindow();
		dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
		dialog.setContentView(R.layout.datedialog);
		dialog.setCancelable(true);
		dialog.show();

		TextView dialogTitle = (TextView) dialog.findViewById(R.id.txtdatepick);
		RadioButton rd_date_btn_1 = (RadioButton) dialog
				.findViewById(R.id.rd_date_btn_1);
		RadioButton rd_date_btn_2 = (RadioButton) dialog
				.findViewById(R.id.rd_date_btn_2);
		SavedSharedPrefrence pref = new SavedSharedPrefrence();
		String picker;
		if (i == 1) {
			picker = pref.get_date_picker(getActivity());
			dialogTitle.setText("Date Picker Dialog");

		} else {
			picker = pref.get_time_picker(getActivity());
			dialogTitle.setText("Time Picker Dialog");
		}

		// The matching radio button is checked before the listeners are attached, so radiobutton
		// is set directly here rather than through onCheckedChanged.
		if (picker.equals("simple")) {
			rd_date_btn_1.setChecked(true);
			radiobutton = 1;
		} else {
			rd_date_btn_2.setChecked(true);
			radiobutton = 2;
		}

		rd_date_btn_1.setOnCheckedChangeListener(this);
		rd_date_btn_2.setOnCheckedChangeListener(this);

		Button btn_dialog_submit = (Button) dialog
				.findViewById(R.id.btn_dialog_submit);
		Button btn_d_cancel = (Button) dialog.findViewById(R.id.btn_d_cancel);
		btn_d_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btn_dialog_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Writes "simple" or "advance" to the preference chosen by flagpickertype and
				// updates the matching label; for example, the time dialog with the second button
				// saves the time type "advance" and shows Advance.
				if (radiobutton == 1) {
					SavedSharedPrefrence pref = new SavedSharedPrefrence();
					if (flagpickertype == 1) {
						pref.savedate_picker_type(getActivity(), "simple");
						txt_date_pick_set.setText("Simple");
					} else {
						pref.savetime_picker_type(getActivity(), "simple");
						txt_time_pick_set.setText("Simple");
					}

				} else {
					SavedSharedPrefrence pref = new SavedSharedPrefrence();
					if (flagpickertype == 1) {
						pref.savedate_picker_type(getActivity(), "advance");
						txt_date_pick_set.setText("Advance");
					} else {
						pref.savetime_picker_type(getActivity(), "advance");
						txt_time_pick_set.setText("Advance");
					}
				}
			}
		});
	}

	// Class For Show Item Back
	@SuppressLint("ValidFragment")
	public static class FragmentDialog extends DialogFragment {
		public static final String TAG = "fragment_dialog";

		final int[] images = {
				com.countrypicker.R.drawable.ic_launcher,
				com.countrypicker.R.drawable.ic_launcher };

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.simple_tabs, container);

			// The window is set to full width and a height of 250 pixels.
			getDialog().setTitle("Select Item Background");
			getDialog().getWindow().setLayout(LayoutParams.FILL_PARENT, 250);

			ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
			// Uses the child fragment manager so the pager pages belong to this dialog and not to
			// the activity.
			MyFragmentAdapter adapter = new MyFragmentAdapter(
					getChildFragmentManager());
			pager.setAdapter(adapter);

			return view;
		}

		public void Dismiss() {
			getDialog().dismiss();

		}

		public class MyFragmentAdapter extends FragmentPagerAdapter {

			public MyFragmentAdapter(FragmentManager fm) {
				super(fm);
			}

			@Override
			public Fragment getItem(int position) {
				// getCount returns 2, so the pager asks only for positions 0 and 1; the null
				// return is reached only for any other position.
				Log.d("pos", "AA " + position);
				if (position == 0) {
					return new SimpleFragment();
				} else if (position == 1) {
					return new Secondfragment();
				}
				return null;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {

				// Titles follow the same order as getItem: 0 is the grid page and 1 is the list
				// page.
				String title = null;

				switch (position) {

				case 0:
					title = "Grid";
					break;

				case 1:
					title = "List";
					break;

				}
				return title;
			}

		}
	}

	// Select Item Back grid in Dialog
	@SuppressLint("ValidFragment")
	public static class SimpleFragment extends Fragment {
		int id;
		public static final String ID_BUNDLE = "bundle";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.similey, container, false);

			GridView colorGrid = (GridView) v.findViewById(R.id.grid1);
			colorGrid.setAdapter(new GridAdapter(getActivity()));
			colorGrid.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The dialog is found by tag because this page holds no reference to it or to
					// SettingFragment.
					Fragment prev = getActivity()
							.getSupportFragmentManager().findFragmentByTag(
									"fragment_dialog");

					if (prev != null) {
						DialogFragment df = (DialogFragment) prev;
						df.dismiss();
					}
					SavedSharedPrefrence pref = new SavedSharedPrefrence();
					// The position is saved and used as an index into Constant.Show, so the grid
					// must not have more cells than that array has entries.
					pref.saveitemcolor(getActivity(), position);
					// Updates the swatch by searching the activity for R.id.imgsetcolor, which
					// works only while the settings layout is on screen.
					getActivity().findViewById(R.id.imgsetcolor)
							.setBackgroundResource(Constant.Show[position]);

				}
			});

			return v;
		}

	}

	// Select Item Back List in Dialog
	@SuppressLint("ValidFragment")
	public static class Secondfragment extends Fragment {
		int id;
		public static final String ID_BUNDLE = "bundle";

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.listcolor, container, false);

			ListView colorList = (ListView) v.findViewById(R.id.listcoit);
			colorList.setAdapter(new ListAdapter(getActivity()));
			colorList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Does the same job as the grid page; both pages write the same item-colour
					// preference, so whichever was clicked last wins.
					Fragment prev = getActivity()
							.getSupportFragmentManager().findFragmentByTag(
									"fragment_dialog");

					if (prev != null) {
						DialogFragment df = (DialogFragment) prev;
						df.dismiss();
					}
					SavedSharedPrefrence pref = new SavedSharedPrefrence();
					pref.saveitemcolor(getActivity(), position);
					// The list position is used as an index into Constant.Show in the same way as
					// the grid, so the list must not have more rows than that array either.
					getActivity().findViewById(R.id.imgsetcolor)
							.setBackgroundResource(Constant.Show[position]);

				}
			});

			return v;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Calls with isChecked false are ignored, so only the button being turned on sets a value;
		// switching from the first button to the second sets the value to 2.
		switch (buttonView.getId()) {
		case R.id.rd_date_btn_1:

			if (isChecked)
				radiobutton = 1;
			break;
		case R.id.rd_date_btn_2:

			if (isChecked)
				radiobutton = 2;
			break;
		// These notification ids exist only in the notification dialog, whose views are stored in
		// the fields when that dialog opens.
		case R.id.radio_notofication_1:

			if (isChecked) {
				notification_value = 1;
				// Unticking the box also fires the check box listener, which hides the spinner;
				// the two rows are then hidden here as well.
				check_box_vibrate.setChecked(false);
				ln_notification_check.setVisibility(View.GONE);
				ln_notification_spinner.setVisibility(View.GONE);
			}
			break;
		case R.id.radio_notofication_2:
			if (isChecked) {
				// Custom shows only the check box row; the spinner row stays hidden until the box
				// is ticked.
				notification_value = 2;
				ln_notification_check.setVisibility(View.VISIBLE);
			}
			break;
		}

	}

}
