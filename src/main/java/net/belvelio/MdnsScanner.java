/*
 * Starts a JmDNS instance on the device's network address and keeps the services it resolves in a
 * shared cache. Each listed service type gets its own ServiceResponseHandler, which writes into
 * the cache; a ServiceListener holding the same list adds handlers for types found later. stop
 * clears the cache and closes JmDNS.
 */
package net.belvelio;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.jmdns.JmDNS;

import app.net.NetUtils;

public final class MdnsScanner
{
	public final JmDNS resolver;
	/**
	 * Written concurrently by the handlers, keyed name|serviceType|address.
	 */
	public final ConcurrentHashMap<String, DeviceInfo> cache = new ConcurrentHashMap<String, DeviceInfo>();
	public static final List<String> SERVICE_TYPES;
	static
	{
		String[] services = 
		{
		  "_services._dns-sd._udp.local.",
		  "_http._tcp.local.",
		  "_https._tcp.local.",
		  "_smb._tcp.local.",
		  "_afpovertcp._tcp.local.",
		  "_ssh._tcp.local.",
		  "_ftp._tcp.local.",
		  "_printer._tcp.local.",
		  "_ipp._tcp.local.",
		  "_apple-mobdev2._tcp.local.",
		  "_homekit._tcp.local.",
		  "_hap._tcp.local.",
		  "_companion-link._tcp.local.",
		  "_airplay._tcp.local.",
		  "_raop._tcp.local.",
		  "_spotify-connect._tcp.local.",
		  "_googlecast._tcp.local.",
		  "_sleep-proxy._udp.local.",
		  "_workstation._tcp.local.",
		  "_device-info._tcp.local.",
		  "_adb._tcp.local.", 
		  "_mi-connect._udp.local.",
		  "_miio._udp.local.",
		  "_rc._tcp.local.",
		  "_mihome._tcp.local.",
		  "_xiaomi._tcp.local."
		};
		SERVICE_TYPES = Arrays.asList(services);
	}

	public MdnsScanner() throws IOException
	{
		InetAddress address = InetAddress.getByName(NetUtils.getNetworkAddress());
		String hostname = address.getHostName();
	    this.resolver = JmDNS.create(address, hostname);
		// A growable copy is needed: SERVICE_TYPES is a fixed-size Arrays.asList view, and
		// ServiceListener adds newly seen types to this list.
		ArrayList<String> serviceTypes = new ArrayList<>(SERVICE_TYPES);
		for(String type : serviceTypes) 
		{
			this.resolver.addServiceListener(type, new ServiceResponseHandler(this));
		}
        // Register service listener and proceed to listening
		ServiceListener typeListener = new ServiceListener(this, serviceTypes);
		// Every type already known is passed to the new listener, then the type resolver starts.
		this.resolver.addServiceTypeListener(typeListener);
    }

    public final void stop()
    {
		cache.clear();
        if(resolver != null)
        {
        	try
        	{
                resolver.close();
        	}
        	catch(IOException ioe)
        	{
				// A failure to close is ignored; the cache is already empty either way.
				ioe.getMessage();
        	}
        }
    }
}
