/*
 * Fetches labels from the labels URL through the activity's HTTP client and stores them in a
 * LabStore, replacing any stored label that has the same id.
 */
package com.calvovio.task;

import com.calvovio.activity.MainActivity;
import com.calvovio.model.Label;
import com.calvovio.labcache.LabStore;
import com.calvovio.util.AppConstants;

import java.util.ArrayList;

public class LabUpdateTask{
	private LabStore database;
	MainActivity activity;
	
	public LabUpdateTask(MainActivity activity){
		this.activity = activity;
	}
	
	public void loadLabs(){
		activity.cascadePath().get(activity, AppConstants.ApiUrls.getLabsUrl(), new LabUpdateCallback(this));
	}
	
	final void saveLabs(ArrayList<Label> list) {
		database = new LabStore(activity);
		try {
			if(!database.isOpen()) database.open();
			for(Label label : list){
				// Deleting before inserting makes each label replace its stored copy by id instead
				// of duplicating it.
				database.deleteById(label.id);
				database.insert(label);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the catch, so the store is closed even when a write fails.
		database.close();		
	}
}
