/*
 * Pairs a label and a type with a kind number that picks the toString format. The holder
 * constructor sets kind 3 and fills the fields from a string resource or a bundled asset, leaving
 * both null when neither is found.
 */
package net.belvelio;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ServiceLabel
{
	public final int kind;
	public final String label;
	public final String type;

	public ServiceLabel(g6.b_2 holder)
	{
		this.kind = 3;
		Context context = (Context)holder.b;
		int unityVersionId;
		// A non-zero result is used as a string resource id, whose text becomes the type.
		if((unityVersionId = jb.f_2.d(context, "com.google.firebase.crashlytics.unity_version", "string")) != 0)
		{
			label = "Unity";
			type = context.getResources().getString(unityVersionId);
			Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
			return;
		}
		boolean flutter = false;
		if(context.getAssets() != null)
		{
			try
			{
				InputStream is = context.getAssets().open("flutter_assets/NOTICES.Z");
				if (is != null)
					is.close();
				// Reached only when the asset opened without an IOException.
				flutter = true;
			}
			catch (IOException ignored)
			{

			}
		}
		if(flutter)
		{
			this.label = "Flutter";
			this.type = null;
			Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE);
			return;
		}
		this.label = null;
		this.type = null;
	}

	public ServiceLabel(String serviceType)
	{
		this.kind = 0;
		// Splits at the first dot: "_http._tcp.local." gives type "_http" and label
		// "._tcp.local."; a string without a dot throws StringIndexOutOfBoundsException.
		this.label = serviceType.substring(serviceType.indexOf("."));
		this.type = serviceType.substring(0, serviceType.indexOf("."));
	}

	public ServiceLabel()
	{
		this.kind = 2;
		this.label = "admin";
		this.type = "admin";
	}

	public ServiceLabel(String label, String type, int source)
	{
		this.kind = source;
		this.label = label;
		this.type = type;
	}

	@Override
	public String toString()
	{
		switch(kind)
		{
			case 0:
				return "Name: " + label + "Type: " + type;
			case 1:
				return label + ", " + type;
		}
		return super.toString();
	}
};
