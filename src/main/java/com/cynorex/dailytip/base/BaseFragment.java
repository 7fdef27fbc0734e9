/*
 * Fragment base whose subclasses must supply a BaseItemPager through getCurrentPager.
 */
package com.cynorex.dailytip.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

	public abstract BaseItemPager getCurrentPager();
}
