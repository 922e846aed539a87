package net.belvelio;

import java.util.ArrayList;
import java.util.EventListener;

/**
 * Holds the scanner and the service-type list it was registered for.
 */
public final class ServiceListener implements EventListener
{
	public final ArrayList services;
	public final MdnsScanner owner;

	public ServiceListener(MdnsScanner owner, ArrayList services)
	{
		this.owner = owner;
		this.services = services;
	}
};
