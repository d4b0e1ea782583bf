package com.mitezo.tese.view;

/**
 * onNumChanged carries button steps. onNumTyped carries the field's text after typed edits.
 */
public interface NumControlListener
{
	public void onNumChanged(String productID, boolean add);

	public void onNumTyped(String numText);
}
