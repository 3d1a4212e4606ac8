package com.base.app;

import com.azc.app.R;

public class Layouts {
	public static final int activity_manage = R.layout.activity_manage;
	public static final int activity_meet_edit = R.layout.activity_meet_edit;
}
