/*
 * A list row that shows a Shouzha record's content and its creation time formatted by
 * TimeUtils.formatDate. It keeps the record so callers can read it back from the row, and exposes
 * a checkbox for selection mode.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.utils.TimeUtils;

import de.greenrobot.daoexample.Shouzha;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_handnote)
public class HandNoteItemView extends LinearLayout {

	@ViewById(R.id.tvNoteCotent)
	TextView tvNoteContent;

	@ViewById(R.id.tvCreateTime)
	TextView tvCreateTime;

	@ViewById(R.id.cb_select)
	CheckBox cbNoteItemCheckBox;

	private Shouzha handNote;

	public HandNoteItemView(Context context) {
		super(context);
	}

	public void setCheckBoxVisible() {
		cbNoteItemCheckBox.setVisibility(View.VISIBLE);
	}

	public void setCheckBoxGone() {
		cbNoteItemCheckBox.setVisibility(View.GONE);
	}

	public Shouzha getHandNote() {
		return handNote;
	}

	/**
	 * The record is stored before the texts are set, so getHandNote returns the last record passed
	 * here. A null argument throws NullPointerException at getContent.
	 */
	public void setHandNote(Shouzha handNote) {
		this.handNote = handNote;
		tvNoteContent.setText(handNote.getContent());
		tvCreateTime
				.setText(TimeUtils.formatDate(handNote.getCreateTime()));
	}

	public CheckBox getCheckBox() {
		return cbNoteItemCheckBox;
	}
}
