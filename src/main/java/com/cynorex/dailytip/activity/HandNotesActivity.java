/*
 * Shows the hand notes (Shouzha entries) for the tip whose id arrives in the "tipId" extra, loaded
 * by HandNotesPresenter into HandNoteAdapter through setHandNotes. Tapping a note, or the add
 * button, opens EditHandNoteActivity_ for a result, and any result reloads the list. The right
 * title-bar button switches between an edit label and a delete label, and that label is the only
 * record of the mode. The first tap puts the adapter into delete state; the second asks the
 * presenter to delete through the adapter, then leaves that state.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.HandNoteAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IHandNotesView;
import com.cynorex.dailytip.presenter.HandNotesPresenter;

import de.greenrobot.daoexample.Shouzha;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 用户的手札
 */

@EActivity(R.layout.activity_handnotes)
public class HandNotesActivity extends BaseActivity implements IHandNotesView {

    private static final int REQUEST_UPDATE = 200;
    /**
     * Both adding and editing use this code, so one handler reloads after either.
     */
    private static final int REQUEST_EDIT = 300;
    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvTitle;

    @ViewById(R.id.tvCommonTitleBarLeft)
    TextView tvCancell;

    @ViewById(R.id.tvCommonTitleBarRight)
    TextView tvDelete;

    @ViewById(R.id.mListView)
    ListView mListView;

    @ViewById(R.id.btnAddHandNote)
    Button btnAddHandNote;

    private long tipId;
    private HandNotesPresenter presenter = new HandNotesPresenter(this);
    private HandNoteAdapter noteAdapter = new HandNoteAdapter(this);


    @AfterViews
    protected void initViews() {
        // Without the extra the id is 0.
        tipId = getIntent().getLongExtra("tipId",0);
        tvTitle.setText("手札");
        tvCancell.setText("取消");
        tvDelete.setText("编辑");
        tvDelete.setVisibility(View.VISIBLE);

        mListView.setAdapter(noteAdapter);
        // The adapter is attached before loading, so setHandNotes fills a list that is already
        // shown.
        presenter.getUserHandNotes(tipId);
    }

    @ItemClick(R.id.mListView)
    protected void noteItemClick(Shouzha shouzha) {
//        进入修改页面
        Intent intent = new Intent(this, EditHandNoteActivity_.class);
        // The note goes into the intent whole, which requires Shouzha to be Serializable or
        // Parcelable.
        intent.putExtra("handNote", shouzha);
        startActivityForResult(intent, REQUEST_EDIT);
    }


    @Click(R.id.tvCommonTitleBarLeft)
    protected void goback() {
        finish();
    }

    @Click(R.id.tvCommonTitleBarRight)
    protected void deleteHandNotes() {
        // The mode is read from the displayed text, so these literals must match the labels set in
        // initViews and below.
        if (tvDelete.getText().equals("编辑")) {
            noteAdapter.setDeleteState(true);
            tvDelete.setText("删除");
            tvDelete.setTextColor(Color.parseColor("#FF0000"));
        } else if (tvDelete.getText().equals("删除")) {
            tvDelete.setText("编辑");
            tvDelete.setTextColor(getResources().getColor(R.color.white));
            // The presenter gets the adapter while it is still in delete state; the state is reset
            // only afterwards.
            presenter.deleteHandNotes(noteAdapter);
            noteAdapter.setDeleteState(false);
        }
    }

    @Click(R.id.btnAddHandNote)
    protected void addHandNote() {
        Intent intent = new Intent(this, EditHandNoteActivity_.class);
        intent.putExtra("tipId",tipId);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @OnActivityResult(REQUEST_EDIT)
    void onResultOfEdit(Intent data) {
        presenter.getUserHandNotes(tipId);
    }

    @OnActivityResult(REQUEST_UPDATE)
    void onResultOfUpdate(Intent data) {
        presenter.getUserHandNotes(tipId);
    }


    @Override
    public boolean isSupportSlide() {
        return false;
    }

    @Override
    public void showDeleteSuccess() {
        showShortToast("删除成功！");
    }

    @Override
    public void setHandNotes(List<Shouzha> handNotes) {
        // Replaces the adapter's content with whatever the presenter loaded for tipId.
        noteAdapter.setHandNotes(handNotes);
    }
}
