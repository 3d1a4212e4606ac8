/*
 * Profile photo that uploads a replacement. A click starts an image picker from the listener's
 * fragment. onActivityResult decodes the picked image, shows it and posts it as PNG Base64 in a
 * "setPhoto" request. A successful reply removes the cached photo URL and tells the listener to
 * reload. onActivityResult is a plain method, so the fragment has to forward its results here.
 */
package com.meta.chat.view;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.View;
import android.widget.ImageView;

import com.azc.app.R;
import com.meta.chat.data.*;
import com.meta.chat.model.UserProfile;
import com.meta.chat.net.*;
import com.meta.chat.util.Logger;

import java.io.ByteArrayOutputStream;

public class ProfileViewPhoto extends ImageView implements View.OnClickListener, MessageListener {
	/**
	 * Request code checked in onActivityResult, so other results passed to this view are ignored.
	 */
	static final int PICK_PHOTO = 2000;
	PhotoChangeListener listener;

	public ProfileViewPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setPhotoChangedListener(PhotoChangeListener listener) {
		this.listener = listener;
	}

	public void setUserPhoto(UserProfile profile) {
		// display returns null when the photo isn't cached, so the default head shows until the
		// download replaces it.
		if (ImageLoader.getInstance(getContext()).display(this, UserProfile.getPhotoUrl(profile.getUserId()), 90) == null)
			setImageResource(R.drawable.head);
	}

	@Override
	public void onClick(View v) {
		// The listener must be set before the first click, since the picker is started through its
		// fragment.
		listener.getFragment().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK)
			return;
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(data.getData()));
			setImageBitmap(bitmap);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
			HttpRequest request = new HttpRequest(getContext(), this, "setPhoto");
			// The upload is filed under the session's user name, so a user must be signed in and
			// loaded.
			request.addParam("username", UserSession.getInstance().getUserName());
			request.addParam("file", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
			UserSession.getInstance().send(request);
		} catch (Exception e) {
			Logger.error("ProfileViewPhoto", e.toString());
		}
	}

	@Override
	public void onDataResult(int resultCode, Object data, String callTag) {
		if (resultCode == 1) {
			// Drops the cached URL for the stored user id, so the next display downloads the new
			// photo instead of showing the old bitmap.
			ImageLoader.getInstance(getContext()).remove(UserProfile.getPhotoUrl(new PrefsStore(getContext()).getUserId()));
			listener.onPhotoChanged();
		}
	}
}
