/*
 * A task that stores each label as a row in LabStore, opening the store if it is not already open
 * and closing it once every label is written. Each row is keyed by the current millisecond count
 * as text and carries empty fields and the value 2.
 */
package com.calvovio.view.fragment;

import com.calvovio.labcache.LabStore;

class UploadLabelFragment$4 implements Runnable
{

	UploadLabelFragment$4(UploadLabelFragment fragment, String[] labels)
	{
		owner = fragment;
		this.labels = labels;
	}

	@Override
	public void run()
	{
		LabStore databaseHandle = new LabStore(owner.getAppContext());
		if (!databaseHandle.isOpen())
			databaseHandle.open();
		for (String s : labels)
		{
			databaseHandle.insertRow((new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString(), s, "", "", "", "", 2);
		}
		databaseHandle.close();
	}

	final UploadLabelFragment owner;
	final String labels[];
}
