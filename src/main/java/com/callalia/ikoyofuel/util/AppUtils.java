package com.callalia.ikoyofuel.util;

import com.albetia.hhbaseutils.b_2;
import com.callalia.ikoyofuel.base.AlbetiaApplication;

public class AppUtils
{
	/**
	 * Uses the application context, so no activity is needed.
	 */
	public static String getInfo()
	{
		String infos = b_2.c(AlbetiaApplication.getAppContext());
		return infos;
	}
}
