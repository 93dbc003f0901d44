/*
 * Looks up app resources by their name rather than by generated id, resolving each name against
 * the app's own package.
 */
package com.evrovan.bluetooth.reflect;

import android.content.Context;
import android.widget.Toast;

public class GetResources {

	public static String GetString(Context context,String str)
	{	 
		try
		{ 
			// getIdentifier returns 0 for an unknown name and getString(0) then throws, so a
			// missing string yields null rather than an exception.
			int id=getStringId(context,str);
			String inputstring = context.getResources().getString(id);
			return inputstring;
		} catch (Exception e) 
		{
			e.printStackTrace(); 
		}
		return null; 
	}
	public static int GetDrawable(Context context,String str)
	{
		int id=0;
		try
		{
			// An unknown name gives id 0 without throwing, so the toast shows only for other
			// failures and callers must treat 0 as not found.
			id=getDrawableId(context,str);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, str+" wrong", Toast.LENGTH_LONG).show();
		}
		return id;
	}
	
	private static int getDrawableId(Context context,String strName) { 
		return context.getResources().getIdentifier(strName, "drawable", context.getPackageName()); 
	}
	private static int getStringId(Context context,String strName) { 
		return context.getResources().getIdentifier(strName, "string", context.getPackageName()); 
	}
}
