/*
 * Binds one tip record to a list row, showing its title, description, a round column icon, a
 * five-star rating strip, and a line with the praise and learn counts. The icon is loaded from
 * columnIconUrl through the shared ImageLoader. When that URL is blank, one of ten bundled images
 * is chosen from the last digit of the tip id. The layout is inflated and the @ViewById fields are
 * assigned by the subclass CommonTipItemView_, so rows should be created with
 * CommonTipItemView_.build before setTipData or the checkbox methods are called. The checkbox is
 * shown or hidden by the caller when the list switches selection mode.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.utils.Options;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.wedget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_common_tip)
public class CommonTipItemView extends LinearLayout {

	protected Context context;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * List display options apply only when the icon comes from a URL, not to the bundled fallback
	 * images.
	 */
	protected DisplayImageOptions options = Options.getListOptions();

	@ViewById(R.id.tvDescription)
	TextView tvDescription;

	@ViewById(R.id.tv_title)
	TextView tvTitle;

	@ViewById(R.id.img_icon)
	CircleImageView ivColumnIcon;
	
	@ViewById(R.id.xingxing)
	ImageView ivXingxing;
	
	@ViewById(R.id.xingxing1)
	ImageView ivXingxing1;
	
	@ViewById(R.id.xingxing2)
	ImageView ivXingxing2;
	
	@ViewById(R.id.xingxing3)
	ImageView ivXingxing3;
	
	@ViewById(R.id.xingxing4)
	ImageView ivXingxing4;

	@ViewById(R.id.tv_yixue)
	TextView tvReadAndPraiseCount;

	@ViewById(R.id.cb_select)
	CheckBox cbSelect;

	public CommonTipItemView(Context context) {
		super(context);
	}

	public void setCheckBoxVisible() {
		cbSelect.setVisibility(View.VISIBLE);
	}

	public void setCheckBoxGone() {
		cbSelect.setVisibility(View.GONE);
	}

	public CheckBox getCbSelect() {
		return cbSelect;
	}

	/**
	 * Every field of the row is rewritten on each call, so a recycled row does not keep text or
	 * stars from an earlier tip.
	 */
	public void setTipData(TipListItem tipListItem) {
		tvTitle.setText(tipListItem.title);
		tvDescription.setText(tipListItem.description);
		if (StringUtils.isBlank(tipListItem.columnIconUrl)) {
			// No column icon: pick a default image by the last digit of the id
			String id = tipListItem.id + "";
			if (id.substring(id.length() - 1).equals("0")) {
			ivColumnIcon.setImageResource(R.drawable.img0);
			}
			if (id.substring(id.length() - 1).equals("1")) {
				ivColumnIcon.setImageResource(R.drawable.img1);
			}
			if (id.substring(id.length() - 1).equals("2")) {
				ivColumnIcon.setImageResource(R.drawable.img2);
			}
			if (id.substring(id.length() - 1).equals("3")) {
				ivColumnIcon.setImageResource(R.drawable.img3);
			}
			if (id.substring(id.length() - 1).equals("4")) {
				ivColumnIcon.setImageResource(R.drawable.img4);
			}
			if (id.substring(id.length() - 1).equals("5")) {
				ivColumnIcon.setImageResource(R.drawable.img5);
			}
			if (id.substring(id.length() - 1).equals("6")) {
				ivColumnIcon.setImageResource(R.drawable.img6);
			}
			if (id.substring(id.length() - 1).equals("7")) {
				ivColumnIcon.setImageResource(R.drawable.img7);
			}
			if (id.substring(id.length() - 1).equals("8")) {
				ivColumnIcon.setImageResource(R.drawable.img8);
			}
			if (id.substring(id.length() - 1).equals("9")) {
				ivColumnIcon.setImageResource(R.drawable.img9);
			}
		}else{
			imageLoader.displayImage(tipListItem.columnIconUrl, ivColumnIcon,
					options);
		}
		// A null starRate counts as 0.0, so the first branch shows five xingxing_hui stars.
		double xingxing;
		if(tipListItem.starRate == null){
			xingxing = 0.0;
		}else{
			xingxing=tipListItem.starRate;
		}
		
		// Each band sets all five stars, so there is no stale state. Values up to 0 show none as
		// xingxing_huang; (0,2] shows one, (2,4] two, (4,6] three, and (6,8] four. Above 8 all
		// five become xingxing_hong. For example, 5.5 fails <= 4.0 but passes <= 6.0, giving three
		// xingxing_huang and two xingxing_hui. NaN fails every comparison and also lands in the
		// last branch.
		if (xingxing <= 0.0) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		}else if (xingxing <= 2.0) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (xingxing <= 4.0) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (xingxing <= 6.0) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (xingxing <= 8.0) {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else {
			ivXingxing.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing1.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing2.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing3.setBackgroundResource(R.drawable.xingxing_hong);
			ivXingxing4.setBackgroundResource(R.drawable.xingxing_hong);
		}
		
		// Only learnCount sits inside the font tag, so Html.fromHtml shows it in #FF6600 while
		// praiseCount stays in the default text colour.
		String strTemp = tipListItem.praiseCount + "人推荐 | 点击量<font color='#FF6600'>"
				+ tipListItem.learnCount + "</font>次";
		tvReadAndPraiseCount.setText(Html.fromHtml(strTemp));
	}
}
