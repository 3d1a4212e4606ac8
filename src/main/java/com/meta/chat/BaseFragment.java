/*
 * Base for the tab fragments. onCreateView puts the subclass's createView result into a
 * FrameLayout under a centred progress bar, then calls initViews and loadData in that order. The
 * default loadData hides the bar at once, so a subclass that overrides it keeps the spinner until
 * it calls hideLoading.
 */
package com.meta.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

public abstract class BaseFragment extends Fragment {
	protected Context context;
	View view;
	ProgressBar loading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		FrameLayout frame = new FrameLayout(context);
		frame.addView(view = createView(inflater, frame));
		frame.addView(loading = new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		initViews();
		loadData();
		return frame;
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	protected void initViews() {
	}

	protected void loadData() {
		hideLoading();
	}

	/**
	 * Searches only the subclass's view, so it is valid only after onCreateView has set that view.
	 */
	protected View findView(int id) {
		return view.findViewById(id);
	}

	protected void hideLoading() {
		loading.setVisibility(View.GONE);
	}
}
