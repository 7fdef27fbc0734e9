/*
 * List adapter for hand notes with a delete mode. setDeleteState shows or hides a checkbox on
 * every row, checking a row adds its note to deleteNotes, and callers read getDeleteNotes to act
 * on the selection. Switching delete mode and calling setHandNotes both empty the selection, so it
 * only ever holds notes from the list currently shown.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.cynorex.dailytip.view.HandNoteItemView;
import com.cynorex.dailytip.view.HandNoteItemView_;

import de.greenrobot.daoexample.Shouzha;

import java.util.ArrayList;
import java.util.List;

public class HandNoteAdapter extends BaseAdapter {

	private boolean isDeleteState = false;
	private List<Shouzha> handNotes = new ArrayList<>();
	/**
	 * Selection is tracked by note object; contains and remove depend on Shouzha's equals.
	 */
	private List<Shouzha> deleteNotes = new ArrayList<Shouzha>();
	private Context context;

	public HandNoteAdapter(Context context) {
		this.context = context;
	}

	public void setDeleteState(boolean isDeleteState) {
		// The selection is cleared before the redraw so every row comes back unchecked in the new
		// mode.
		deleteNotes.clear();
		this.isDeleteState = isDeleteState;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return handNotes.size();
	}

	@Override
	public Shouzha getItem(int position) {
		return handNotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HandNoteItemView noteItemView;
		if (convertView == null) {
			noteItemView = HandNoteItemView_.build(context);
		} else {
			noteItemView = (HandNoteItemView) convertView;
		}
		noteItemView.setHandNote(handNotes.get(position));

		if (isDeleteState) {
			noteItemView.setCheckBoxVisible();
		} else {
			noteItemView.setCheckBoxGone();
		}
		// The previous listener is detached and the checkbox restored from the selection before
		// the new listener is attached, so a recycled row does not fire the previous row's
		// listener or carry its check over.
		noteItemView.getCheckBox().setOnCheckedChangeListener(null);
		noteItemView.getCheckBox().setChecked(deleteNotes.contains(handNotes.get(position)));
		noteItemView.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// position is captured when the row is bound, and the listener is replaced at
					// each bind, so the note added or removed always belongs to the row's current
					// position.
					deleteNotes.add(handNotes.get(position));
				} else {
					deleteNotes.remove(handNotes.get(position));
				}
			}
		});

		return noteItemView;
	}

	public List<Shouzha> getDeleteNotes() {
		return deleteNotes;
	}

	/**
	 * Both getters return the adapter's own lists, so changes a caller makes to them change the
	 * adapter's state.
	 */
	public List<Shouzha> getHandNotes() {
		return handNotes;
	}

	public void setHandNotes(List<Shouzha> handNotes) {
		this.handNotes.clear();
		deleteNotes.clear();
		// The notes are copied into the adapter's own list, so later changes to the argument do
		// not show up here; the selection is cleared first because the old notes are gone.
		this.handNotes.addAll(handNotes);
		this.notifyDataSetChanged();
	}

}
