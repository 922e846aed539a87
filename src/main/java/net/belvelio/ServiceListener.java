package net.belvelio;

import java.util.ArrayList;

import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceTypeListener;

/**
 * Holds the scanner and the service-type list it was registered for; a type seen on the network
 * and not in the list gets its own handler.
 */
public final class ServiceListener implements ServiceTypeListener
{
	public final ArrayList services;
	public final MdnsScanner owner;

	public ServiceListener(MdnsScanner owner, ArrayList services)
	{
		this.owner = owner;
		this.services = services;
	}

	@Override
	public final synchronized void serviceTypeAdded(ServiceEvent event)
	{
		if(!services.contains(event.getType()))
		{
			services.add(event.getType());
			owner.resolver.addServiceListener(event.getType(), new ServiceResponseHandler(owner));
		}
	}

	@Override
	public final void subTypeForServiceTypeAdded(ServiceEvent event)
	{

	}
};
