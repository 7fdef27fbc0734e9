/*
 * Binds each Tip in a list to a row of layout_tip_item for an AdapterView. getView inflates a row
 * once and caches its child views in a ViewHolder kept as the row's tag. On every call it rebinds
 * the title color from the read flag, a column or no-column description with its flag drawable, a
 * cover image, five star drawables picked from the star rate, and a praise and learn-count line.
 * refresh swaps the backing list and addAndRefresh appends to it; both call notifyDataSetChanged
 * so the view asks for its rows again.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;

import de.greenrobot.daoexample.Tip;

import java.util.List;

/**
 * 导读信息适配器
 */
public class TipListAdapter extends BaseAdapter {

	/**
	 * Context used to inflate rows and to load cover images through ImageUtils.
	 */
	private Context context;
	/**
	 * Backing list read by position in getCount, getItem and getView; it is held by reference, not
	 * copied.
	 */
	private List<Tip> tips;

	public TipListAdapter(Context activity, List<Tip> tips) {
		this.tips = tips;
		this.context = activity;
	}

	/**
	 * Replaces the whole list; the previous list is dropped, not merged.
	 */
	public void refresh(List<Tip> tips) {
		this.tips = tips;
		notifyDataSetChanged();
	}

	/**
	 * Appends in place: addAll grows the list object last given to the constructor or refresh, so
	 * the caller's list also sees the new tips. A null current list is simply replaced by the
	 * argument.
	 */
	public void addAndRefresh(List<Tip> tips) {
		if (this.tips == null) {
			this.tips = tips;
		} else {
			this.tips.addAll(tips);
		}
		notifyDataSetChanged();
	}

	/**
	 * Throws if tips is null, so a non-null list must be set before the adapter is attached to a
	 * view.
	 */
	public int getCount() {
		return tips.size();
	}

	public Object getItem(int position) {
		return tips.get(position);
	}

	/**
	 * Ids are row positions, not tip ids, so they shift whenever the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the looked-up child views of one row so a recycled row skips the findViewById calls.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_discreption;
		ImageView img_icon;
		TextView tv_yixue;
		ImageView xingxing;
		ImageView xingxing1;
		ImageView xingxing2;
		ImageView xingxing3;
		ImageView xingxing4;

		ImageView iv_tip_source_flag;
		ImageView iv_tip_source_icon;
		LinearLayout ll_tip_zone;
		RelativeLayout rl_column_zone;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and lookups run only for a new row; a recycled convertView brings its holder
		// back through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_tip_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_discreption = (TextView) convertView.findViewById(R.id.tv_discreption);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.tv_yixue = (TextView) convertView.findViewById(R.id.tv_yixue);
			holder.xingxing = (ImageView) convertView.findViewById(R.id.xingxing);
			holder.xingxing1 = (ImageView) convertView.findViewById(R.id.xingxing1);
			holder.xingxing2 = (ImageView) convertView.findViewById(R.id.xingxing2);
			holder.xingxing3 = (ImageView) convertView.findViewById(R.id.xingxing3);
			holder.xingxing4 = (ImageView) convertView.findViewById(R.id.xingxing4);

			holder.iv_tip_source_flag = (ImageView) convertView.findViewById(R.id.iv_tip_source_flag);
			holder.iv_tip_source_icon = (ImageView) convertView.findViewById(R.id.iv_tip_source_icon);
			holder.ll_tip_zone = (LinearLayout) convertView.findViewById(R.id.ll_tip_zone);
			holder.rl_column_zone = (RelativeLayout) convertView.findViewById(R.id.rl_column_zone);

			// The tag ties the holder to this row view so the else branch can recover it on reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// From here each field is set again on every call, because a recycled view still shows the
		// previous row's values.
		holder.tv_title.setText(tips.get(position).getTitle());

		// 判断文章是否已读.【0：未读；非0：已读】
		if (tips.get(position).getFlagRead() != null && tips.get(position).getFlagRead() != 0) {
			// 文章已读
			holder.tv_title.setTextColor(Color.parseColor("#969696"));
		} else {
			// Both branches set a color so a recycled read row doesn't pass its #969696 title on
			// to an unread one.
			holder.tv_title.setTextColor(Color.parseColor("#222222"));
		}

		// 设置导读说明和来源标示
		holder.iv_tip_source_icon.setBackgroundResource(R.drawable.tip_source_noauthor);
		// Built as HTML and rendered by Html.fromHtml, so <br/> breaks the line and the font tag
		// colors the label.
		String discription = "";
		// A null or 0 column id means the tip has no column; any other id shows the column name
		// with its signature on the next line.
		if (tips.get(position).getColumnId() != null && tips.get(position).getColumnId() != 0) {
			discription = "专栏名称：" + tips.get(position).getColumnName() + "<br/>" + tips.get(position).getColumnSignature();
			holder.iv_tip_source_flag.setBackgroundResource(R.drawable.source_column_flag);
		} else {
			discription = "<font color='#FF6600'>" + "本文寻主：" + "</font>" + "来源待定<br/>" + "寻找原文作者达人！";
			holder.iv_tip_source_flag.setBackgroundResource(R.drawable.source_noauthor_flag);
		}
		holder.tv_discreption.setText(Html.fromHtml(discription));
		// Tips with a column icon URL, as judged by StringUtil.isNotNull, load it through
		// ImageUtils; others get a built-in cover.
		if (StringUtil.isNotNull(tips.get(position).getColumnIconUrl())) {
			ImageUtils.display(context, holder.img_icon, tips.get(position).getColumnIconUrl());
		} else {
			// 导读封面：按 id 末位数字选择内置图片
			Log.e("TipListAdapter",
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
							new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1));
			// Each test compares the last character of the id text with one digit, so at most one
			// drawable is set; e.g. id 1234 gives "1234", last character "4", and img4.
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("0")) {
				holder.img_icon.setImageResource(R.drawable.img0);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("1")) {
				holder.img_icon.setImageResource(R.drawable.img1);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("2")) {
				holder.img_icon.setImageResource(R.drawable.img2);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("3")) {
				holder.img_icon.setImageResource(R.drawable.img3);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("4")) {
				holder.img_icon.setImageResource(R.drawable.img4);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("5")) {
				holder.img_icon.setImageResource(R.drawable.img5);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("6")) {
				holder.img_icon.setImageResource(R.drawable.img6);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("7")) {
				holder.img_icon.setImageResource(R.drawable.img7);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("8")) {
				holder.img_icon.setImageResource(R.drawable.img8);
			}
			if (new StringBuilder(String.valueOf(tips.get(position).getId())).toString().substring(
					new StringBuilder(String.valueOf(tips.get(position).getId())).toString().length() - 1).equals("9")) {
				holder.img_icon.setImageResource(R.drawable.img9);
			}

		}

		// 处理导读被点评过后星级
		double rateSum = 0;
		// rateSum picks a bucket: 0 or below lights none; up to 2 one xingxing_huang, up to 4 two,
		// up to 6 three, up to 8 four, the rest xingxing_hui; above 8 up to 10 all five
		// xingxing_hong. E.g. 5.5 gives three xingxing_huang and two xingxing_hui.
		Log.e("TipListAdapter", "tips.get(position).getStarRate()==" + tips.get(position).getStarRate());
		if (tips.get(position) != null) {
			// A null star rate counts as 0, which falls into the all-xingxing_hui branch.
			if (tips.get(position).getStarRate() == null) {
				rateSum = 0;
			} else {
				rateSum = tips.get(position).getStarRate();
			}
		}
		// 无评分时全部显示灰色
		if (rateSum <= 0.0) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 2.0) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 4.0) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 6.0) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 8.0) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 10.0) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_hong);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_hong);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_hong);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hong);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hong);
		}

		// Praise count first, then the learn count in orange; Html.fromHtml turns the font tag
		// into a color span.
		String discreptionStr = tips.get(position).getPraiseCount() + "人推荐 | " + "点击量" + "<font color='#FF6600'>"
				+ tips.get(position).getLearnCount() + "</font>" + "次";
		holder.tv_yixue.setText(Html.fromHtml(discreptionStr));

		// The returned view is the recycled one when convertView was given, so the list keeps
		// reusing the same row objects.
		return convertView;
	}

}
