/*
 * Turns each resolved JmDNS service into a DeviceInfo and stores it in the scanner's cache.
 * serviceAdded asks JmDNS to resolve the service; serviceResolved copies its fields, builds URLs,
 * lists addresses and properties, and collects MAC-like tokens from several sources before the
 * put.
 */
package net.belvelio;

import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import names.NameResolver;

import util.AppUtils;

public final class ServiceResponseHandler implements ServiceListener
{
	public final MdnsScanner scanner;

	public ServiceResponseHandler(MdnsScanner owner)
	{
		this.scanner = owner;
	}
	
	@Override
	public final void serviceAdded(ServiceEvent event) {
		// A service whose records JmDNS already holds is not resolved by JmDNS on its own.
		event.getDNS().requestServiceInfo(event.getType(), event.getName());
	}
	
	@Override
	public final void serviceResolved(ServiceEvent event) 
	{
		ServiceInfo info = event.getInfo();
		DeviceInfo record = new DeviceInfo(info.getName());
		String[] addresses = info.getHostAddresses();
		// The first host address, or an empty string when there is none; it is part of the cache
		// key.
		record.address = addresses.length > 0 ? addresses[0] : "";
		record.key = info.getKey();
		StringBuilder nice = new StringBuilder();
		// Bytes 32 to 127 stay as characters and others become \0 plus octal, so byte 7 shows as
		// \07. After 200 bytes the rest becomes "...".
		for (int i = 0; i < info.getTextBytes().length; i++) 
		{
			if (i >= 200) 
			{
				nice.append("...");
				break;
			}
			int val = info.getTextBytes()[i] & 255;
			if (val < 32 || val > 127) 
			{
				nice.append("\\0");
				nice.append(Integer.toString(info.getTextBytes()[i] & 255, 8));
			} 
			else 
			{
				nice.append((char) (info.getTextBytes()[i] & 255));
			}
		}
		record.nice = nice.toString();
		record.qaName = info.getQualifiedName();
		record.server = info.getServer();
		// Defaults keep these fields non-null; buildDescription upper-cases application and
		// protocol and would fail on null.
		record.domain = info.getDomain() != null ? info.getDomain() : "local";
		record.port = info.getPort();
		record.serviceType = info.getType();
		record.application = info.getApplication() != null ? info.getApplication() : "";
		record.priority = info.getPriority();
		record.protocol = info.getProtocol() != null ? info.getProtocol() : "tcp";
		InetAddress[] inetAddresses = info.getInetAddresses();
		ArrayList<String> urls = new ArrayList<>(inetAddresses.length);
		for(InetAddress inetAddress : inetAddresses) 
		{
			String hostAddress = inetAddress.getHostAddress();
			String ip6 = null;
			if(inetAddress instanceof Inet6Address)
			{
				ip6 = "[" + hostAddress + "]";
			}
			String host = (ip6 != null ? ip6 : hostAddress);
			StringBuilder url = new StringBuilder("http://" + host + ":").append(info.getPort());
			String pathProperty = info.getPropertyString("path");
			if(pathProperty != null) 
			{
				if(pathProperty.contains("://")) 
				{
					url = new StringBuilder(pathProperty);
				} 
				else 
				{
					url = url.append(pathProperty.startsWith("/") ? pathProperty : "/" + pathProperty);
				}
			}
			urls.add(url.toString());			
		}
		record.urls = urls.toArray(new String[0]);
		String[] addrs = info.getHostAddresses();
		if(addrs != null)
		{
			for(String addr : addrs)
			{
				try
				{
					// Brackets are removed so each address is stored bare, and repeats are
					// skipped.
					addr = addr.replaceAll("[\\[\\]]", "");
				}
				catch(Exception ignore)
				{

				}
				if(!record.addresses.contains(addr)) 
				{
					record.addresses.add(addr);
				}
			}
		}
		Enumeration propertyKeys = info.getPropertyNames();
		ArrayList<String> properties = record.properties;
		if(propertyKeys != null && propertyKeys.hasMoreElements())
		{
			while(propertyKeys.hasMoreElements())
			{
				String propertyKey = (String)propertyKeys.nextElement();
				String value = info.getPropertyString(propertyKey);
				// Stored as key=value, skipping exact duplicates.
				String property = propertyKey + "=" + value;
				if(!properties.contains(property)) 
				{
					properties.add(property);
				}
			}
		}
		// MACs are gathered in three passes, kept in order of discovery, upper-cased and without
		// duplicates: tokens of the name, nice, key, qualified name and server, then values of
		// properties whose key starts with one of the listed MAC-like names (case-insensitive),
		// then every token of the full description.
		ArrayList<String> macs = new ArrayList<>();
        ArrayList<String> sources = new ArrayList<>();
        sources.add(record.name);
        sources.add(record.nice);
        sources.add(record.key);
		sources.add(record.qaName);
		sources.add(record.server);
        for(String src : sources) 
		{
            if(!TextUtils.isEmpty(src)) 
			{
                for(String token : AppUtils.splitTokens(src, AppUtils.TOKEN_SEPARATORS)) 
				{
                    String candidate = NameResolver.stripPunctuation(token).toUpperCase();
                    if(AppUtils.isValidMac(candidate) && !macs.contains(candidate)) 
					{
                        macs.add(candidate);
                    }
                }
            }
        }   
		if(properties != null && !properties.isEmpty()) 
		{
            for(String p : properties) 
			{
                String lower = p.toLowerCase();
                if(lower.startsWith("mac=") || lower.startsWith("id=") || lower.startsWith("deviceid=") || lower.startsWith("hwaddr=") || lower.startsWith("ethernetmac=") || lower.startsWith("wifimac=") || lower.startsWith("bs=")) 
				{
                    String[] parts = p.split("=", 2);
                    if(parts.length == 2 && !TextUtils.isEmpty(parts[1])) 
					{					
                        for(String token : AppUtils.splitTokens(parts[1].trim(), AppUtils.TOKEN_SEPARATORS)) 
						{
                            String candidate = NameResolver.stripPunctuation(token).toUpperCase();
                            if(AppUtils.isValidMac(candidate) && !macs.contains(candidate)) {
                                macs.add(candidate);
                            }
                        }
                    }
                }
            }
        }
        // record.toString() is buildDescription(true), so this pass also sees URLs, addresses and
        // property values; record.macs is still empty here.
        for(String token : AppUtils.splitTokens(record.toString(), AppUtils.TOKEN_SEPARATORS)) 
		{
            if(TextUtils.isEmpty(token)) {
            } 
			else 
			{
                String candidate = NameResolver.stripPunctuation(token).toUpperCase();
                if(AppUtils.isValidMac(candidate) && !macs.contains(candidate)) 
				{
                    macs.add(candidate);
                }
            }
        }
        for(String mac : macs) 
		{
            if(!record.macs.contains(mac)) 
			{
                record.macs.add(mac);
            }
        }
		// JmDNS resolves a service again when more of its records (the TXT) arrive, so the latest
		// record for a name|serviceType|address key is the fullest and replaces the earlier one.
		String key = record.name + "|" + record.serviceType + "|" + record.address;
		scanner.cache.put(key, record);
	}
	
	/**
	 * This handler leaves the cache unchanged when a service goes away.
	 */
	@Override
	public final void serviceRemoved(ServiceEvent event) 
	{
		
	}
};
