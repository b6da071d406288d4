/*
 * Keeps a ComponentName that targets SystemJobService. It is built from the application context,
 * and its log tag is prefixed through Logger.
 */
package app.work;

import app.logging.Logger;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter
{

	public static final String TAG=Logger.tagWithPrefix("SystemJobInfoConverter");
	
	public final ComponentName componentName;
	
	public SystemJobInfoConverter(Context context)
	{
		Context applicationContext=context.getApplicationContext();
		componentName=new ComponentName(applicationContext,SystemJobService.class);
	}

}
