/*
 * Returns the app's version name, read through VersionUtils with the application context.
 */
package com.callalia.ikoyofuel.util;

import com.albetia.hhbaseutils.VersionUtils;
import com.callalia.ikoyofuel.base.AlbetiaApplication;

public class AppUtils
{
	public static String getInfo()
	{
		String infos = VersionUtils.getVersionName(AlbetiaApplication.getAppContext());
		return infos;
	}
}
