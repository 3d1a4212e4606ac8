/*
 * Gives TabHost the same kind of empty placeholder view for every tab tag, built from the stored
 * context.
 */
package com.meta.chat;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class TabContentFactory implements TabHost.TabContentFactory {
	Context context;

	public TabContentFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		// The tab's fragment shows in realtabcontent.
		return new View(context);
	}
}
