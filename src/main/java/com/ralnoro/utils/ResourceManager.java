package com.ralnoro.utils;

import android.content.Context;

import com.ralnoro.activity.App;

public class ResourceManager {

	/**
	 * @param fileName
	 *            - name of the Bitmap file to get the resource ID.
	 * 
	 * @return - resource ID for the file.
	 **/
	public static int getImageId(String fileName) {

		Context context = App.getContext();
		String imageName;
		int resId;

		// fileName must contain a '.', otherwise substring(0, -1) throws. For example, "stop.png"
		// becomes "stop".
		imageName = fileName.substring(0, fileName.lastIndexOf('.'));

		// getIdentifier returns 0 when no drawable has that name.
		resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());

		return resId;
	}
}
