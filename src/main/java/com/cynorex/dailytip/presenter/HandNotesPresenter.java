/*
 * Loads the hand notes cached for a tip and hands them to the view, and deletes the notes an
 * adapter has marked, from both the cache and the adapter's list.
 */
package com.cynorex.dailytip.presenter;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.adapter.HandNoteAdapter;
import com.cynorex.dailytip.db.utils.ShouzhaCache;
import com.cynorex.dailytip.iview.IHandNotesView;

import de.greenrobot.daoexample.Shouzha;

import java.util.List;

public class HandNotesPresenter {
	private static final String TAG = HandNotesPresenter.class.getSimpleName();
	private IHandNotesView handNotesView;

	public HandNotesPresenter(IHandNotesView handNotesView) {
		this.handNotesView = handNotesView;
	}

	public void getUserHandNotes(long tipId) {
		List<Shouzha> shouzhaList = ShouzhaCache.getShouzhasByTipId(App_.getApp(),tipId);
		Log.e(TAG, "getUserHandNotes===="+shouzhaList.toString());
		handNotesView.setHandNotes(shouzhaList);
	}

	public void deleteHandNotes(HandNoteAdapter noteAdapter) {
		
		// With nothing marked the method does nothing; otherwise the cache is updated first, then
		// the same entries are removed from the adapter's list and the list is redrawn, so screen
		// and cache hold the same notes.
		if (noteAdapter.getDeleteNotes().size() != 0) {
			ShouzhaCache.deleteShouzhaList(App_.getApp(), noteAdapter.getDeleteNotes());
			noteAdapter.getHandNotes().removeAll(noteAdapter.getDeleteNotes());
			noteAdapter.notifyDataSetChanged();
		}
	}
}
