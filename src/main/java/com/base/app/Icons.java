package com.base.app;

import com.azc.app.R;

public class Icons {
	public static final int icon_ok = R.drawable.icon_ok;
}
