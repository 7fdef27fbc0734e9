/*
 * Feedback form with a contact field, a feedback text field and a submit button, acting as the
 * view for a FeedbackPresenter. The button only calls presenter.feedBack(). The IFeedbackView
 * methods return the trimmed text of both fields, clear them, and show toasts for success,
 * failure, network error and empty content.
 */
package com.cynorex.dailytip.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseFragment;
import com.cynorex.dailytip.base.BaseItemPager;
import com.cynorex.dailytip.iview.IFeedbackView;
import com.cynorex.dailytip.presenter.FeedbackPresenter;

public class FeedBackPagerFragment extends BaseFragment implements IFeedbackView {

    private static final String TAG = FeedBackPagerFragment.class.getSimpleName();
    private Button btnFeedback;
    private EditText etContactMethod;
    private EditText etFeedback;

    private FeedbackPresenter presenter;

    /**
     * The presenter is built in the constructor with this view, so it already exists when
     * onCreateView wires the button to it.
     */
    public FeedBackPagerFragment() {
        presenter = new FeedbackPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        etContactMethod = (EditText) view.findViewById(R.id.etContactMethod);
        etFeedback = (EditText) view.findViewById(R.id.etFeedback);
        btnFeedback = (Button) view.findViewById(R.id.btnFeedback);
        btnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading and validating the fields is left to the presenter, through the getters
                // below.
                presenter.feedBack();
            }
        });
        return view;
    }

    @Override
    public String getFeedbackContent() {
        // Because of trim(), input made only of spaces comes back as an empty string.
        return etFeedback.getText().toString().trim();
    }

    @Override
    public String getContactMethod() {
        return etContactMethod.getText().toString().trim();
    }

    @Override
    public void clearFeedbackContent() {
        // Empties the feedback text and puts the cursor back into it. The contact field is cleared
        // only through clearContactMethod.
        etFeedback.setText("");
        etFeedback.requestFocus();

    }

    @Override
    public BaseItemPager getCurrentPager() {
        return null;
    }

    @Override
    public void clearContactMethod() {
        etContactMethod.setText("");
    }

    @Override
    public void showFeedbackSuccess() {
        Toast.makeText(getActivity(), "反馈成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFeedbackFailure() {
        Toast.makeText(getActivity(), "反馈失败，请稍后重试", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showConnectServerFailed() {
        Toast.makeText(getActivity(), "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showEditSomething() {
        Toast.makeText(getActivity(), "反馈内容不能为空", Toast.LENGTH_SHORT).show();

    }

}
