/*
 * Copies the app's database file into a backup folder and lists that folder's files for
 * BackupRestoreAdapter, which restores and deletes them. The click handler runs Backup and then
 * ShowData. ShowData refills the same files list that the static adpt was built on, so the list
 * view sees new backups only through that shared list and notifyDataSetChanged.
 */
package br.velritix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import br.velritix.adapter.BackupRestoreAdapter;

import com.almelix.billsreminder.R;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Backups of the database: the button copies the database file into Bills_Reminder/Dbdirectry,
 * named by the date and time; the list shows the backups there, to restore or delete.
 */
public class BackupRestoreDb extends Fragment {

	/**
	 * Static, and replaced each time this fragment's view is created.
	 */
	public static BackupRestoreAdapter adpt;
	ListView list_backup;
	/**
	 * Shared with adpt, so ShowData must change it in place; assigning a new list would leave the
	 * adapter showing the old one.
	 */
	List<File> files = new ArrayList<File>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.backup_fragment, container, false);
		list_backup = (ListView) rootView.findViewById(R.id.list_backup);
		Button btn_backup = (Button) rootView.findViewById(R.id.btn_backup);
		btn_backup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Backup();
					Toast.makeText(getActivity(), "Backup saved", Toast.LENGTH_SHORT).show();
				} catch (IOException e) {
					Toast.makeText(getActivity(), "Backup failed", Toast.LENGTH_SHORT).show();
				}
				ShowData();
			}
		});
		adpt = new BackupRestoreAdapter(getActivity(), files);
		list_backup.setAdapter(adpt);
		ShowData();
		return rootView;
	}

	/**
	 * Uses external storage when it is writable and the app's internal storage otherwise. The
	 * backup folder is created before every use, so it exists before the first backup is written.
	 */
	private Storage getStorage() {
		Storage storage;
		if (SimpleStorage.isExternalStorageWritable()) {
			storage = SimpleStorage.getExternalStorage();
		} else {
			storage = SimpleStorage.getInternalStorage(getActivity());
		}
		storage.createDirectory("Bills_Reminder/Dbdirectry");
		return storage;
	}

	private void Backup() throws IOException {
		// Seconds resolution: a backup at 14:05:09 ends in "14-05-09.sqlite", and two backups in
		// the same second get the same name, the later one overwriting the earlier. Hyphens keep
		// colons out of the file name.
		String name = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date()) + ".sqlite";
		InputStream in = new FileInputStream(getActivity().getDatabasePath("reminderbills.sqlite"));
		OutputStream out = new FileOutputStream(getStorage().getFile("Bills_Reminder/Dbdirectry", name));
		byte[] buffer = new byte[1024];
		int length;
		// Copies in chunks of 1024 bytes until read reports end of stream with -1.
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	private void ShowData() {
		File[] found = getStorage().getFile("Bills_Reminder", "Dbdirectry").listFiles();
		files.clear();
		// listFiles gives null when the path is not a readable directory, and the list is then
		// left empty.
		if (found != null) {
			// Files compare by path text, so rows come in text order of the names, which begin
			// with the day of the month.
			Arrays.sort(found);
			files.addAll(Arrays.asList(found));
		}
		adpt.notifyDataSetChanged();
	}
}
