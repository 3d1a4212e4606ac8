/*
 * Lets the user pick or type a date theme. Eight preset subject views act as a single-choice list,
 * and the tapped one's text is copied into the edit field with the cursor at its end. Saving is
 * handled by MeetSaveClickListener in the title bar, and the soft keyboard is kept visible.
 */
package com.meta.chat;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.azc.app.R;

public class MeetEditActivity extends TitleBarActivity implements View.OnClickListener{
	
	EditText subjectEdit;
	
	@Override
	protected boolean needLogin() {
		return false;
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_meet_edit);
	}
	
	@Override
	protected void initViews() {
		subjectEdit = (EditText)findViewById(R.id.et_subject);

		// A tap on the edit field also reaches onClick, where it matches no preset and deselects
		// all of them.
		subjectEdit.setOnClickListener(this);
		
		for (int i = 0; i < subjectIds.length; i++) {
			findViewById(subjectIds[i]).setOnClickListener(this);
		}
		
		setTitleText("约会主题");
		setRightText("保存",new MeetSaveClickListener(this));

	}
	
	@Override
	protected void initData() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	
	/**
	 * Field initializers run at construction, so this array is filled before initViews loops over
	 * it.
	 */
	private int[] subjectIds={R.id.tv_subject_1,R.id.tv_subject_2,R.id.tv_subject_3,R.id.tv_subject_4,
    		R.id.tv_subject_5,R.id.tv_subject_6,R.id.tv_subject_7,R.id.tv_subject_8};

	@Override
	public void onClick(View v) {
		// 选中被点击的主题并填入输入框，其余主题取消选中
		for (int i = 0; i < subjectIds.length; i++) {
			if(v.getId()==subjectIds[i]){
				// Replaces the field text and moves the cursor to the end. For example, a
				// 4-character subject puts the cursor at 4.
				subjectEdit.setText("");
				subjectEdit.setText(((TextView)findViewById(subjectIds[i])).getText().toString());
				subjectEdit.setSelection(((TextView)findViewById(subjectIds[i])).getText().toString().length());
				findViewById(subjectIds[i]).setSelected(true);
			}
			else{
				findViewById(subjectIds[i]).setSelected(false);
			}

		}
	}
}
