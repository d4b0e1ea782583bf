package com.mitezo.tese.callback;

/**
 * Each method reports an action on the item at the given position.
 */
public interface PositionListener {
	void onSelect(int position);
	void onChange(int position);
	void onDelete(int position);
	void onMove(int position);
	void onRefresh(int position);
}
