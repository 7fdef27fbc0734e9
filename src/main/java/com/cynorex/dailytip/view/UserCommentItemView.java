/*
 * Shows one comment row: the avatar, the nickname, the time since posting, an optional "@nickname"
 * reply line and the comment text. The view fields start out null and are filled only by the
 * UserCommentItemView_ subclass once it has inflated item_user_comment, so setComment works only
 * on an instance built through UserCommentItemView_.build.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.Comment;
import com.cynorex.dailytip.utils.Options;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.utils.TimeUtils;
import com.cynorex.dailytip.wedget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_user_comment)
public class UserCommentItemView extends LinearLayout{
	private static final String TAG = UserCommentItemView.class.getSimpleName();

    protected Context context;
	@ViewById(R.id.tvUserNickName)
    TextView tvUserNickName;
	@ViewById(R.id.tvTipComment)
    TextView tvTipComment;
	@ViewById(R.id.civUserAvatar)
    CircleImageView civUserAvatar;
	@ViewById(R.id.tvReplyUserNickName)
    TextView tvReplyUserNickName;
	@ViewById(R.id.llCommentReplyerZone)
    LinearLayout llCommentReplyerZone;
	@ViewById(R.id.tvCreateTime)
    TextView tvCreateTime;
	
    /**
     * Both values are read once per row view, when the view is created; options comes from
     * Options.getListOptions.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options = Options.getListOptions();

	public UserCommentItemView(Context context) {
		super(context);
	}
    
	/**
	 * The comment must not be null. Each branch sets the avatar and the reply zone's visibility,
	 * so calling this again with another comment leaves nothing over from the previous one.
	 */
	public void setComment(Comment comment){
		// A blank profile URL falls back to the bundled round default head instead of starting an
		// image load.
		if (StringUtils.isBlank(comment.commentUserProfile)) {
            civUserAvatar.setImageResource(R.drawable.default_round_head);
        } else {
            imageLoader.displayImage(comment.commentUserProfile, civUserAvatar, options);
        }                  
		tvUserNickName.setText(comment.commentUserNickname);
		tvCreateTime.setText(TimeUtils.formatDuring(comment.createTime));
		// The reply line depends on replyUserId being non-blank, not on the nickname, so a reply
		// with a blank nickname still shows as "@".
		if(StringUtils.isBlank(comment.replyUserId)){
			llCommentReplyerZone.setVisibility(View.GONE);
		} else {
			llCommentReplyerZone.setVisibility(View.VISIBLE);
			tvReplyUserNickName.setText("@"+comment.replyUserNickname);
		}
		tvTipComment.setText(comment.content);
	}
}
