/*
 * Callback contract for a swipeable list: it receives item open, close, click, move and dismiss
 * events, list-boundary and list-change notices, and choice-mode changes, and it returns a swipe
 * mode for each position.
 */
package com.cynorex.dailytip.wedget.swiptlistview;

public interface SwipeListViewListener {
	void onStartOpen(int position, int action, boolean right);
	void onStartClose(int position, boolean right);
	void onClickFrontView(int position);
	void onClickBackView(int position);
	void onOpened(int position, boolean toRight);
	void onClosed(int position, boolean fromRight);
	void onListChanged();
	void onMove(int position, float x);
	void onFirstListItem();
	void onLastListItem();
	int onChangeSwipeMode(int position);
	void onChoiceChanged(int position, boolean selected);
	void onChoiceStarted();
	void onChoiceEnded();
	void onDismiss(int[] reverseSortedPositions);
}
