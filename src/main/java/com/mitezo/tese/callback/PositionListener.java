package com.mitezo.tese.callback;

/**
 * Each method reports an action on the order at the given position.
 */
public interface PositionListener {
	void onPay(int position);
	void onCancel(int position);
	void onOpenDetail(int position);
	void onDelete(int position);
	void onReceive(int position);
}
