/*
 * Lists note entities as notes_item rows, all drawn on the background Constant.Show[itemColor]
 * chosen at construction. Tapping a row opens a dialog with view, delete and share options. View
 * starts Notes_Detail_FragmentActivity with the note's text and date ID. Delete opens the database
 * and then asks for confirmation in deleteSecret, which removes the entry from listdata, calls
 * notifyDataSetChanged on the static NotesFragment_New.adp, and deletes the note by date ID. Share
 * opens a preview dialog that sends the text through a chooser. The dialog field holds whichever
 * dialog was opened last.
 */
package br.velritix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.velritix.fragments.NotesFragment_New;
import br.velritix.fragments.Notes_Detail_FragmentActivity;

import com.database.DatabaseHandler;
import com.entity.Bill_Notes_Entity;
import com.almelix.billsreminder.R;
import com.utils.Constant;
import com.utils.SavedSharedPrefrence;

import java.io.IOException;
import java.util.ArrayList;

public class NotesAdapter extends BaseAdapter {
	/**
	 * The activity passed to this adapter's constructor. Dialogs and intents open against it.
	 */
	private Activity activity;
	private LayoutInflater mLayoutInflater = null;

	private String name;
	private String cat_id;
	Dialog dialog;
	int start;
	int total;
	private TransactionAddDropViewHolder holder;
	DatabaseHandler databaseHandler;

	/**
	 * Only the list reference is stored, so the remove in deleteSecret shortens the caller's list
	 * as well.
	 */
	public NotesAdapter(Activity activity, ArrayList<Bill_Notes_Entity> listdata) {
		this.activity = activity;
		this.listdata = listdata;
		/* Get the selected item colour */
		SavedSharedPrefrence sharedpreference = new SavedSharedPrefrence();
		// itemColor indexes Constant.Show for every row background, so the stored colour must be a
		// valid index into that table.
		itemColor = sharedpreference.getitemcolor(activity);
		mLayoutInflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
	}

	boolean get = true;

	Integer[] Show = { R.drawable.green_card_normal,
			R.drawable.blue_card_normal, R.drawable.blue_green_card_normal,
			R.drawable.yellow_card_normal, R.drawable.red_card_normal,
			R.drawable.green_card_normal, R.drawable.pink_card_normal,
			R.drawable.green_card_normal, R.drawable.green_rounded_bg,
			R.drawable.list_blue_single, R.drawable.list_green_single,
			R.drawable.list_red_single, R.drawable.list_white_single,
			R.drawable.list_yellow_down };
	int i = 0;
	int itemColor = 0;
	ArrayList<Bill_Notes_Entity> listdata;

	@Override
	public int getCount() {
		// The row count follows listdata, so a deleted note drops out once the adapter is
		// notified.
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {

		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only for
		// newly inflated rows.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.notes_item, null);
			holder = new ViewHolder();
			holder.txt_desc = (TextView) convertView
					.findViewById(R.id.txt_desc);
			holder.txt_date_item_time = (TextView) convertView
					.findViewById(R.id.txt_timenrr);
			holder.txt_delete = (TextView) convertView
					.findViewById(R.id.txt_delete_item_time);
			holder.lnCover = (RelativeLayout) convertView
					.findViewById(R.id.rl_main_note);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row gets the same background, because itemColor is fixed in the constructor and
		// position plays no part in the choice.
		holder.lnCover.setBackgroundResource(Constant.Show[itemColor]);
		// The description is padded with one leading space. The date ID fills the time field as
		// plain text.
		holder.txt_desc.setText(" " + listdata.get(position).getDescription());
		holder.txt_date_item_time.setText(""
				+ listdata.get(position).getDate_id());

		// A new listener replaces the old one on each bind, so on a recycled row the captured
		// position matches the note currently shown.
		holder.lnCover.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ShowDateDialog(position);
			}
		});

		return convertView;

	}

	public static final class TransactionAddDropViewHolder {

		HorizontalScrollView scroll;
		public View rootView = null;
		public TextView txt_desc;
		public TextView txt_delete;
		TextView txt_date_item_time;
		public ImageView imgg;
		public RelativeLayout lnCover;

		public void swipeButtons() {

		}

	}

	private class ViewHolder {
		public TextView txt_desc;
		public TextView txt_delete;
		TextView txt_date_item_time;
		public ImageView imgg;
		public RelativeLayout lnCover;

	}

	@SuppressLint("NewApi")
	protected void deleteSecret(final int position) {
		AlertDialog.Builder alert;
		// From API 11 the Holo light theme is passed in, because the two-argument Builder
		// constructor does not exist below that level.
		if (Build.VERSION.SDK_INT >= 11) {
			alert = new AlertDialog.Builder(activity,
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			alert = new AlertDialog.Builder(activity);
		}
		alert.setTitle("Delete Notes");
		alert.setMessage("Are you sure to delete this notes?");

		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				DatabaseHandler db;
				// The date ID is read before remove, because after removal the same index points
				// at the next note or past the end of the list.
				String dateId = listdata.get(position).getDate_id();
				listdata.remove(position);
				// A failed create is rethrown as an Error and a failed open as the same
				// SQLException. Either one leaves the click handler after the entry has already
				// been taken out of listdata.
				try {
					db = new DatabaseHandler(activity);
					db.createdatabase();
				} catch (IOException e) {
					throw new Error("Unable to create database");
				}
				try {
					db.opendatabase();

				} catch (SQLException sqle) {
					throw sqle;

				}
				// The static adapter is told to redraw from the shortened list before deleteNotes
				// removes the stored note by its date ID.
				NotesFragment_New.adp.notifyDataSetChanged();

				db.deleteNotes(dateId);
			}
		});
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();

	}

	/**
	 * Each of the three options dismisses this dialog before acting on row i, which is captured
	 * when the row is tapped.
	 */
	protected void ShowDateDialog(final int i) {
		dialog = new Dialog(activity);
		dialog.getWindow();
		// The no-title feature is requested before setContentView, because Android refuses window
		// feature requests once content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_edit_delete);
		dialog.setCancelable(true);
		dialog.show();
		TextView txt_notes_view = (TextView) dialog
				.findViewById(R.id.txt_notes_view);
		TextView txt_notes_delete = (TextView) dialog
				.findViewById(R.id.txt_notes_delete);
		TextView txt_notes_share = (TextView) dialog
				.findViewById(R.id.txt_notes_share);

		txt_notes_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The detail screen receives the note text under "detail" and its date ID under
				// "date_id".
				Intent in = new Intent(activity,
						Notes_Detail_FragmentActivity.class);
				in.putExtra("detail", listdata.get(i).getDescription());
				in.putExtra("date_id", listdata.get(i).getDate_id());
				activity.startActivity(in);
			}
		});

		txt_notes_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The database is created and opened into the databaseHandler field before the
				// confirmation appears; deleteSecret later opens its own handler for the actual
				// delete.
				try {
					databaseHandler = new DatabaseHandler(activity);
					databaseHandler.createdatabase();
				} catch (IOException e) {
					throw new Error("Unable to create database");
				}
				try {
					databaseHandler.opendatabase();

				} catch (SQLException sqle) {
					throw sqle;

				}
				deleteSecret(i);
			}
		});

		txt_notes_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ShowDialogShare(i);
			}
		});

	}

	/**
	 * Replaces the dialog field with a preview that shows the note's description. Cancel only
	 * dismisses; share hands the text to another app.
	 */
	protected void ShowDialogShare(final int i) {
		dialog = new Dialog(activity);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.share_notes_dialog);
		dialog.setCancelable(true);
		dialog.show();
		TextView textVinotesshare = (TextView) dialog
				.findViewById(R.id.textVinotesshare);
		textVinotesshare.setText("" + listdata.get(i).getDescription());
		TextView btn_d_cancel_nt = (TextView) dialog
				.findViewById(R.id.btn_d_cancel_nt);
		TextView txt_notes_share = (TextView) dialog
				.findViewById(R.id.btn_dialog_share);

		btn_d_cancel_nt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		txt_notes_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The text is sent as a plain-text ACTION_SEND with subject "Notes". createChooser
				// makes the user pick the receiving app each time, and the clear-when-task-reset
				// flag drops that app's screen from this task when the task is reset.
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Notes");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, ""
						+ listdata.get(i).getDescription());
				activity.startActivity(Intent.createChooser(intent, "Share via"));
			}
		});
	}
}
