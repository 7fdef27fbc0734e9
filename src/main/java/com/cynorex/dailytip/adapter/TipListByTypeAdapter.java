/*
 * Binds Tips to rows of layout_news_item and lets rows be marked for selection. The is_checked
 * string switches modes: "yes" shows each row's checkbox with its state taken from the tip's
 * isSelected, "no" hides it and clears isSelected on each tip it binds. Checkbox changes write
 * back into the tips of the shared list, so a caller reads the chosen tips through getTipList.
 * setIsChecked, refresh and addAndRefresh change the mode or the data and then call
 * notifyDataSetChanged so visible rows are bound again.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.utils.ImageUtils;

import de.greenrobot.daoexample.Tip;

import java.util.List;

public class TipListByTypeAdapter extends BaseAdapter {
	/**
	 * Context for inflating rows and loading column icons.
	 */
	private Context context;
	/**
	 * Backing list whose Tip objects also carry the selection flags; held by reference, not
	 * copied.
	 */
	private List<Tip> list;
	/**
	 * Mode string compared with "yes" and "no" in getView; any other value leaves the checkbox
	 * visibility as the layout or an earlier bind left it.
	 */
	private String is_checked;

	public TipListByTypeAdapter(Context context, List<Tip> list, String is_checked) {
		super();
		this.context = context;
		this.list = list;
		this.is_checked = is_checked;
	}

	/**
	 * Calling this also triggers notifyDataSetChanged, which redraws every visible row. Out of
	 * selection mode each redraw resets isSelected to false on the tips being bound.
	 */
	public List<Tip> getTipList() {
		notifyDataSetChanged();
		// The returned list is the adapter's own, so isSelected values set through the checkboxes
		// are visible to the caller.
		return list;
	}

	/**
	 * 设置数据是否选择
	 * 
	 * @param is_checked
	 *            yes 可以选择 no 否
	 */
	public void setIsChecked(String is_checked) {
		this.is_checked = is_checked;
		// The redraw applies the new mode to visible rows; rows off screen pick it up when they
		// are next bound.
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list, and with it the selection flags held by its tips.
	 */
	public void refresh(List<Tip> tips) {
		this.list = tips;
		notifyDataSetChanged();
	}

	/**
	 * addAll grows the current list object in place, so whoever passed it in sees the appended
	 * tips; a null list is replaced by the argument.
	 */
	public void addAndRefresh(List<Tip> tips) {
		if (this.list == null) {
			this.list = tips;
		} else {
			this.list.addAll(tips);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// list must be non-null by the time the view asks for the count.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when tips are inserted ahead of a row.
		return position;
	}

	/**
	 * Caches one row's child views, including its selection checkbox, and is stored as the row
	 * tag.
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

		public CheckBox cb_select;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a new row is inflated; a recycled one returns its holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_news_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_discreption = (TextView) convertView.findViewById(R.id.tv_discreption);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.tv_yixue = (TextView) convertView.findViewById(R.id.tv_yixue);
			holder.xingxing = (ImageView) convertView.findViewById(R.id.xingxing);
			holder.xingxing1 = (ImageView) convertView.findViewById(R.id.xingxing1);
			holder.xingxing2 = (ImageView) convertView.findViewById(R.id.xingxing2);
			holder.xingxing3 = (ImageView) convertView.findViewById(R.id.xingxing3);
			holder.xingxing4 = (ImageView) convertView.findViewById(R.id.xingxing4);
			holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Any non-null URL, even an empty one, is handed to ImageUtils; only null falls back to a
		// built-in cover.
		if (list.get(position).getColumnIconUrl() != null) {
			ImageUtils.display(context, holder.img_icon, list.get(position).getColumnIconUrl());
		} else {
			// The cover is chosen by the last character of the tip id text; e.g. id 57 gives "57",
			// last character "7", and img7.
			for (int i = 0; i < list.size(); i++) {

				// 导读封面
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("0")) {
					holder.img_icon.setImageResource(R.drawable.img0);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("1")) {
					holder.img_icon.setImageResource(R.drawable.img1);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("2")) {
					holder.img_icon.setImageResource(R.drawable.img2);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("3")) {
					holder.img_icon.setImageResource(R.drawable.img3);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("4")) {
					holder.img_icon.setImageResource(R.drawable.img4);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("5")) {
					holder.img_icon.setImageResource(R.drawable.img5);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("6")) {
					holder.img_icon.setImageResource(R.drawable.img6);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("7")) {
					holder.img_icon.setImageResource(R.drawable.img7);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("8")) {
					holder.img_icon.setImageResource(R.drawable.img8);
				}
				if (new StringBuilder(String.valueOf(list.get(position).getId())).toString().substring(
						new StringBuilder(String.valueOf(list.get(position).getId())).toString().length() - 1).equals("9")) {
					holder.img_icon.setImageResource(R.drawable.img9);
				}
			}
		}

		holder.cb_select.setOnCheckedChangeListener(null);
		if ("yes".equals(is_checked)) {
			holder.cb_select.setVisibility(View.VISIBLE);
			// Making the box visible shows its tip's selection. The old listener is detached first, so
			// the tip of the view's previous row keeps its selection.
			holder.cb_select.setChecked(Boolean.TRUE.equals(list.get(position).getIsSelected()));
			// No listener is attached at this point, so the background is set here to match the
			// restored checked state.
			holder.cb_select.setBackgroundResource(holder.cb_select.isChecked() ? R.drawable.cb_checked_bg : R.drawable.cb_not_checked_bg);
		} else if ("no".equals(is_checked)) {
			// GONE also removes the box from layout, so the row is laid out without its space.
			holder.cb_select.setVisibility(View.GONE);
			// Out of selection mode a bound row's tip is unselected.
			list.get(position).setIsSelected(false);
		}
		// The listener captures this call's final position; each tap flips that tip's isSelected
		// and the box background together, until the next bind of this view replaces it.
		holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					buttonView.setBackgroundResource(R.drawable.cb_checked_bg);
					list.get(position).setIsSelected(true);
				} else {
					buttonView.setBackgroundResource(R.drawable.cb_not_checked_bg);
					list.get(position).setIsSelected(false);
				}
			}
		});
		// Unboxes the tip's star rate into buckets: up to 2, including 0 and below, one
		// xingxing_huang; up to 4 two; up to 6 three; up to 8 four; up to 10 all five
		// xingxing_hong. E.g. 7.0 gives four xingxing_huang and one xingxing_hui; no bucket here
		// shows all xingxing_hui.
		double rateSum = list.get(position).getStarRate();
		if (rateSum <= 2) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 4) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 6) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);

			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 8) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
		} else if (rateSum <= 10) {
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_hong);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_hong);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_hong);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hong);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hong);
		}
		holder.tv_title.setText(list.get(position).getTitle());
		// Set as plain text; no HTML is parsed for this description.
		holder.tv_discreption.setText(list.get(position).getDescription());
		// Learn count first, then praise count, joined by " | ".
		holder.tv_yixue.setText(list.get(position).getLearnCount() + "人已学" + " | "
				+ list.get(position).getPraiseCount() + "人推荐");

		return convertView;
	}

}
