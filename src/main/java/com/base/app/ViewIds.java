package com.base.app;

import com.azc.app.R;

public class ViewIds {
	public static final int tv_service = R.id.tv_service,
			tv_meet_time_1 = R.id.tv_meet_time_1,
			tv_meet_time_2 = R.id.tv_meet_time_2,
			tv_meet_pay_1 = R.id.tv_meet_pay_1,
			tv_meet_pay_2 = R.id.tv_meet_pay_2,
			et_subject = R.id.et_subject,
			tv_subject_1 = R.id.tv_subject_1,
			tv_subject_2 = R.id.tv_subject_2,
			tv_subject_3 = R.id.tv_subject_3,
			tv_subject_4 = R.id.tv_subject_4,
			tv_subject_5 = R.id.tv_subject_5,
			tv_subject_6 = R.id.tv_subject_6,
			tv_subject_7 = R.id.tv_subject_7,
			tv_subject_8 = R.id.tv_subject_8;
}
