/*
 * Quantity stepper inflated from a layout: the minus and plus buttons step the number in an edit
 * field and report each step, with the product id, to a NumControlListener. NumFocusListener sets
 * typing while the field has focus, and NumTextWatcher then reports typed text and rejects values
 * above 200. The button handlers clear typing before setText so a step is not also reported as
 * typing.
 */
package com.mitezo.tese.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitezo.tese.R;
import com.mitezo.tese.json.ToastUtil;

public class NumControlView extends LinearLayout implements View.OnClickListener
{
	private View addButton;
	private View minusButton;
	EditText numEdit;
	NumControlListener listener;
	private LayoutInflater inflater;
	private String productId;
	Context context;
	/**
	 * Initial quantity shown by init(); the click handlers use their own local count and never
	 * update this field.
	 */
	int count = 1;
	boolean typing = false, focusChanged = false, selected = false;
	private boolean focusable = true;
	/**
	 * Last accepted text, restored by NumTextWatcher when a change exceeds 200.
	 */
	String lastText;

	public NumControlView(Context context)
	{
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init();
	}

	// 在xml中声明时使用
	public NumControlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init();
	}

	@SuppressLint("NewApi")
	public NumControlView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		inflater = LayoutInflater.from(context);
		init();
	}

	// 初始化视图
	public void init()
	{

		View view = inflater.inflate(R.layout.num_control_view, this, true);
		addButton = view.findViewById(R.id.tv_shoppingcar_add);
		minusButton = view.findViewById(R.id.tv_shoppingcar_jian);
		numEdit = (EditText) view.findViewById(R.id.et_shoppingcar_num);
		numEdit.setText(count + "");
		// The field starts unfocusable, so the user cannot type into it until
		// setNumFocusable(true).
		numEdit.setFocusable(false);
		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		numEdit.setOnFocusChangeListener(new NumFocusListener(this));
		numEdit.addTextChangedListener(new NumTextWatcher(this));
	}

	public EditText getEt_num()
	{
		return numEdit;
	}

	public String getProductId()
	{
		return productId;
	}

	public View getTv_add()
	{
		return addButton;
	}

	public View getTv_jian()
	{
		return minusButton;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_shoppingcar_jian:
			// Clearing typing stops the text change below from being reported as a typed
			// edit.
			typing = false;
			// Empty text would make parseInt throw, so it is reset to 1 first, without notifying
			// the listener.
			if (!numEdit.getText().toString().equals(""))
			{

				// Minus only steps down while the value is above 1; at 1 or below the field is
				// reset to 1, a toast is shown and the listener is not called.
				if (Integer.parseInt(numEdit.getText().toString()) > 1)
				{
					int count = Integer.parseInt(numEdit.getText().toString()) - 1;
					numEdit.setText(count + "");
					if (listener != null)
					{
						listener.onNumChanged(productId, false);
					}
				}
				else
				{
					numEdit.setText("1");
					ToastUtil.showToast(context, "最少不能小于1", 500);
				}
			}
			else
			{
				numEdit.setText("1");
			}
			break;
		case R.id.tv_shoppingcar_add:
			typing = false;
			if (!numEdit.getText().toString().equals(""))
			{

				// The 200 limit is enforced by NumTextWatcher after setText, not here.
				int count = Integer.parseInt(numEdit.getText().toString()) + 1;
				numEdit.setText(count + "");
				if (listener != null)
				{
					listener.onNumChanged(productId, true);
				}
			}
			else
			{
				numEdit.setText("1");
			}
			break;
		default:
			break;
		}
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void setEt_num(EditText et_num)
	{
		this.numEdit = et_num;
	}

	public void setListener(NumControlListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Toggles focus, touch focus and enabled together, so false also disables the field.
	 */
	public void setNumFocusable(boolean focusable)
	{
		numEdit.setFocusable(focusable);
		numEdit.setFocusableInTouchMode(focusable);
		numEdit.setEnabled(focusable);
	}

	public void setProductId(String productId)
	{
		this.productId = productId;
	}

	public void setText(String text)
	{
		numEdit.setText(text);
	}

	public void setTv_add(View tv_add)
	{
		this.addButton = tv_add;
	}

	public void setTv_jian(View tv_jian)
	{
		this.minusButton = tv_jian;
	}

}
