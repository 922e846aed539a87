/*
 * Holds what was learned about one discovered network service and renders it as labelled text. The
 * public fields are set one by one by the code that resolves the service; only the name and the
 * three list objects are fixed at construction. buildDescription fetches its localized labels
 * through the context from AutodafeBridge, and toString returns the full form.
 */
package net.belvelio;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.belromex.autodafe.AutodafeBridge;
import com.belromex.iptools.R;

import java.util.ArrayList;

import util.AppUtils;

public final class DeviceInfo
{
	public final String name;
	public final ArrayList<String> addresses;
	public final ArrayList<String> properties;
	public final ArrayList<String> macs;
	public String address;
	public String key;
	public String nice;
	public String qaName;
	public String server;
	public String domain;
	public int priority;
	public String protocol;
	public int port;
	public String serviceType;
	public String application;
	public String[] urls;

	public DeviceInfo(String name)
	{
		this.name = name;
		this.addresses = new ArrayList<>();
		this.properties = new ArrayList<>();
		this.macs = new ArrayList<>();
	}

	/**
	 * The short form gives name, application, protocol, port and any URLs; the full form adds the
	 * remaining fields, one line per MAC, then the address and property lists. application and
	 * protocol must be non-null, since both are upper-cased.
	 */
	public final SpannableStringBuilder buildDescription(boolean full)
	{
		Context ctx = AutodafeBridge.instance();
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		spannable.append(AppUtils.formatLabel(ctx.getString(R.string.app_device_name), name));
		spannable.append("\n").append(AppUtils.formatLabel(ctx.getString(R.string.app_application), application.toUpperCase()));
		String pro = ctx.getString(R.string.app_protocol) + ":";
		spannable.append("\n").append(AppUtils.formatLabel(pro, protocol.toUpperCase()));
		spannable.append("\n").append(AppUtils.formatLabel(ctx.getString(R.string.app_port), Integer.toString(port)));
		if(full)
		{
			spannable.append("\n").append(AppUtils.formatLabel("Address:", address));
			spannable.append("\n").append(AppUtils.formatLabel("QA Name:", qaName));
			spannable.append("\n").append(AppUtils.formatLabel("Key:", key));
			spannable.append("\n").append(AppUtils.formatLabel("Nice:", nice));
			spannable.append("\n").append(AppUtils.formatLabel("Server:", server));
			spannable.append("\n").append(AppUtils.formatLabel("Domain:", domain));
			spannable.append("\n").append(AppUtils.formatLabel("Service Type:", serviceType));
			spannable.append("\n").append(AppUtils.formatLabel("Priority:", Integer.toString(priority)));
			for(String mac : macs)
			{
				// The MAC label is appended straight before the address, not through formatLabel,
				// and each entry is followed by an extra line break.
				spannable.append("\n").append(ctx.getString(R.string.app_mac)).append(mac);
 				spannable.append("\n");
			}
		}
		// URLs appear in both forms; a null or empty array adds nothing, not even the heading.
		if(urls != null && urls.length > 0)
		{
			spannable.append("\n").append(AppUtils.formatLabel("URLs:", null));
			for(String url : urls)
			{
				spannable.append("\n").append(url);
			}
		}
		if(full)
		{
			spannable.append("\n").append(AppUtils.formatLabel("Addresses:", null));
			for(String address : addresses)
			{
				spannable.append("\n").append(address);
			}
			spannable.append("\n").append(AppUtils.formatLabel("Properties:", null));
			for(String property : properties)
			{
				spannable.append("\n").append(property);
			}
		}
		return spannable;
	}

	@Override
	public final String toString()
	{
		// Converting to String drops the spans, leaving the plain full description.
		return buildDescription(true).toString();
	}
};
