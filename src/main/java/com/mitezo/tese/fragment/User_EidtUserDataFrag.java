/*
 * Lets the user change one profile field, chosen by an edit type of 1 (sex), 2 (nickname) or 3
 * (birthday) that is kept in the fragment arguments. onCreateView reads the type back, and
 * initViews shows and wires only that field's layout and submit button. A submit click posts that
 * one field to ApiUrls.perfectUserUrl, using sequence code 0 for the name, 2 for the birthday and
 * 1 for the sex. onResponse then closes the activity with result 200 on success, or shows a login
 * prompt when the server answers 300.
 */
package com.mitezo.tese.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 个人资料编辑Fragment
 */
public class User_EidtUserDataFrag extends NetFragment{
	/**
	 * 编辑类型：1 性别，2 昵称，3 生日
	 */
	private int editType=1;
	
	private View sexLayout,birthdayLayout,nameLayout;
	
	private RadioButton maleRadio,femaleRadio,unknownRadio;
	
	private DatePicker birthdayPicker;
	
	private EditText nameEdit;
	private RadioGroup sexRadioGroup;
	private View sexSubmit,birthdaySubmit,nameSubmit;

	/**
	 * For the framework, which restores the fragment with the arguments the other constructor set.
	 */
	public User_EidtUserDataFrag(){
	}

	public User_EidtUserDataFrag(int editType){
		this.editType=editType;
		Bundle arguments=new Bundle();
		arguments.putInt("editType",editType);
		setArguments(arguments);
	}
	
	/**
	 * Only the views for the current editType are looked up and wired. The others stay null, so
	 * onViewClicked can only ever match the one submit view that exists.
	 */
	private void initViews(View rootView) {
		if(editType==1){
			sexLayout=rootView.findViewById(R.id.ll_sex_user_data );
			sexLayout.setVisibility(View.VISIBLE);
			sexRadioGroup=(RadioGroup) rootView.findViewById(R.id.rg_sex_user_data );
			maleRadio=(RadioButton) rootView.findViewById(R.id.rb_nan_sex_user_data );
			femaleRadio=(RadioButton) rootView.findViewById(R.id.rb_nv_sex_user_data );
			unknownRadio=(RadioButton) rootView.findViewById(R.id.rb_no_sex_user_data );
			sexSubmit=rootView.findViewById(R.id.tv_sex_submit_user_data );
			sexSubmit.setOnClickListener(this);
		}
		else if(editType==2){
			nameLayout=rootView.findViewById(R.id.ll_name_user_data );
			nameLayout.setVisibility(View.VISIBLE);
			nameEdit=(EditText) rootView.findViewById(R.id.tv_name_user_data );
			nameSubmit=rootView.findViewById(R.id.tv_name_submit_user_data );
			nameSubmit.setOnClickListener(this);
		}
		else if(editType==3){
			birthdayLayout=rootView.findViewById(R.id.ll_birthday_user_data );
			birthdayLayout.setVisibility(View.VISIBLE);
			birthdayPicker=(DatePicker) rootView.findViewById(R.id.dp_birthday_edit_user_data );
			
			// The upper bound is the current moment and the lower bound is parsed from the fixed
			// yyyyMMddHHmmss string, so no future birthday can be picked.
			birthdayPicker.setMaxDate(new Date().getTime());
			try {
				birthdayPicker.setMinDate(new SimpleDateFormat("yyyyMMddHHmmss").parse("18000101000000").getTime());
			} catch (ParseException e) {e.printStackTrace();	}
			birthdaySubmit=rootView.findViewById(R.id.tv_birthday_submit_user_data );
			birthdaySubmit.setOnClickListener(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_edit_user_data, null);
		// Reading the type from the arguments matters after a restore through the no-argument
		// constructor, where the field would still hold its default of 1.
		editType=getArguments().getInt("editType");
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onViewClicked(View v)	{
		if(v==nameSubmit){
			if(StringUtil.isEmpty(nameEdit.getText().toString())){
				ToastUtil.showToast(getContext(), "请先输入昵称", 500);
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("name",nameEdit.getText().toString());
			requestWithMap(getContext(), ApiUrls.perfectUserUrl, params, 0);
		}
		else if(v==birthdaySubmit){	    	   
	    	HashMap<String, String> params = new HashMap<String, String>();
	    	try {
				// Rebuilds the picked day as a yyyyMMddHHmmss string at midnight in the device's
				// default time zone, adding 1 to the zero-based month and padding month and day to
				// two digits, then sends its epoch milliseconds as text. For example, year 1990
				// with month index 4 and day 7 becomes 19900507000000.
				params.put("birthday",new SimpleDateFormat("yyyyMMddHHmmss").parse(birthdayPicker.getYear()+String.format("%02d", birthdayPicker.getMonth()+1)+String.format("%02d", birthdayPicker.getDayOfMonth())+"000000").getTime()+"");
			} catch (ParseException e) {e.printStackTrace();}
			requestWithMap(getContext(), ApiUrls.perfectUserUrl, params, 2);
		}
		else if(v==sexSubmit){
	    	// Sends the checked radio button's visible label as the sex value, so the server
	    	// receives whatever text the layout shows.
	    	RadioButton checked = (RadioButton) sexRadioGroup.findViewById(sexRadioGroup.getCheckedRadioButtonId());
	    	HashMap<String, String> params = new HashMap<String, String>();
	    	params.put("sex",checked.getText().toString());
			requestWithMap(getContext(), ApiUrls.perfectUserUrl, params, 1);
		}
	}

	@Override
	public void onResponse(String result, int sequenceCode) {
		// A null bean means the reply could not be parsed; a status other than 200 or 300 leaves
		// the screen unchanged with no message.
		ObjNetResultBean bean = JsonParser.parseObjResult(result);
		if(bean==null){
			ToastUtil.showToast(getContext(), "获取数据失败,请检查网络重试", 500);
		}
		else if(bean.getStatusCode()==200){
			ToastUtil.showToast(getContext(), "个人信息修改成功", 500);
			getActivity().setResult(200);
	    	getActivity().finish();
		}
		else if(bean.getStatusCode()==300){
			DialogHelper.showLoginPrompt(getActivity(), 15);
		}
	}

}
