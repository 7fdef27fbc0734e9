/*
 * Wraps a list adapter so that each row animates in. The wrapped adapter supplies the rows, and
 * this class only supplies the two animators run on each one.
 */
package com.cynorex.dailytip.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Rows come in as cards: rising from below while tilting flat.
 */
public class CardsAnimationAdapter extends AnimationAdapter {

	public CardsAnimationAdapter(BaseAdapter baseAdapter) {
		super(baseAdapter);
	}

	@Override
	public Animator[] getAnimators(ViewGroup parent, View view) {
		// The start offset is half the parent's height. In an 800 px tall list a row starts 400 px
		// lower and rises to 0, while its X rotation goes from 30 to 0 degrees.
		return new Animator[] { ObjectAnimator.ofFloat(view, "translationY", parent.getHeight() / 2f, 0),
				ObjectAnimator.ofFloat(view, "rotationX", 30, 0) };
	}
}
