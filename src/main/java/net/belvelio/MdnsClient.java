/*
 * Sends one-shot multicast DNS reverse queries for an IP address and reads the host name from the
 * reply. The constructor prepares a socket for the IPv4 group and, when joining works, one for the
 * IPv6 group. reverseLookup picks a socket by address family, builds a PTR query from
 * toReverseName, sends it to port 5353 and parses one reply. close releases every socket still
 * held.
 */
package net.belvelio;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

import names.NameResolver;

public final class MdnsClient implements Closeable
{
	public final InetAddress ipv4Group = InetAddress.getByName("224.0.0.251");
	public final InetAddress ipv6Group = InetAddress.getByName("ff02::fb");
	public final MulticastSocket ipv4Socket;
	public MulticastSocket ipv6Socket;

	public MdnsClient(int timeout) throws IOException
	{
		ipv4Socket = new MulticastSocket();
		ipv4Socket.setReuseAddress(true);
		ipv4Socket.setSoTimeout(timeout);
		// A time-to-live of 1 keeps queries on the local link; the socket timeout bounds each
		// receive in reverseLookup.
		ipv4Socket.setTimeToLive(1);
		try
		{
			ipv4Socket.joinGroup(ipv4Group);
		}
		catch(IOException ioe)
		{
			ipv4Socket.close();
		}
		ipv6Socket = new MulticastSocket();
		ipv6Socket.setReuseAddress(true);
        ipv6Socket.setSoTimeout(timeout);
        ipv6Socket.setTimeToLive(1);
        try
		{
        	ipv6Socket.joinGroup(ipv6Group);
        }
        catch(IOException ioe)
        {
			// Without the IPv6 group, IPv6 addresses are asked over IPv4 (reverseLookup).
			ipv6Socket.close();
			ipv6Socket = null;
        }
	}

	public static String toReverseName(byte[] address)
	{
		if(address.length == 4)
		{
			return new StringBuilder()
					.append(address[3] & 0xff)
					.append(".")
					.append(address[2] & 0xff)
					.append(".")
					.append(address[1] & 0xff)
					.append(".")
					.append(address[0] & 0xff)
					.append(".in-addr.arpa")
					.toString();
		}
		else if(address.length == 16)
		{
			StringBuilder reverse = new StringBuilder();
			for(int i = address.length - 1; i >= 0; i--)
			{
				int m = address[i];
				int lsb = m & 0xf;
				// Masking with 0xff before the shift keeps a negative byte from sign-extending;
				// byte 0xAB is written as b.a.
				int msb = ((m & 0xff) >> 4) & 0xf;
				reverse.append(Integer.toHexString(lsb))
				.append('.')
				.append(Integer.toHexString(msb))
				.append('.');
			}
			reverse.append("ip6.arpa");
			return reverse.toString();
		}
		throw new IllegalArgumentException("Unsupported address length: " + address.length);
	}

	public final String reverseLookup(InetAddress address) throws IOException
	{
		byte[] raw = address.getAddress();
		boolean isIpv6 = (raw.length == 16);
		MulticastSocket protocolSocket = null;
		InetAddress group = null;
		if(isIpv6 && ipv6Socket != null)
		{
			protocolSocket = ipv6Socket;
			group = ipv6Group;
		}
		else
		{
			protocolSocket = ipv4Socket;
			group = ipv4Group;
		}
		byte msb = isIpv6 ? raw[14] : raw[2];
		byte lsb = isIpv6 ? raw[15] : raw[3];
		int id = ((msb & 0xff) * 256) + (lsb & 0xff);
		// Build query packet
		String reverse = toReverseName(raw);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream payload = new DataOutputStream(baos);
		payload.writeShort(id);
		// After the ID: flags 0, one question, no answer, authority or additional records.
		byte[] request = new byte[]{0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		payload.write(request);
		int index = 0;
		int next;
		// Each dot-separated part becomes a length byte plus its characters; the part after the
		// last dot is written after the loop, then a zero byte ends the name.
		while((next = reverse.indexOf('.', index)) != -1)
		{
			payload.writeByte(next - index);
			payload.write(reverse.substring(index, next).getBytes());
			index = next + 1;
		}
		payload.write(reverse.length() - index);
		payload.write(reverse.substring(index).getBytes());
		payload.writeByte(0);
		// Query type 12 (PTR), class 1 (IN).
		byte[] type = new byte[]{0x00, 0x0c, 0x00, 0x01};
		payload.write(type);
		byte[] query = baos.toByteArray();
		DatagramPacket packet = new DatagramPacket(query, query.length, group, 5353);
		protocolSocket.send(packet);
		try
		{	
			packet = new DatagramPacket(new byte[8192], 8192);
			protocolSocket.receive(packet);
			byte[] data = packet.getData();	
			// Only one packet is read, so a reply with another ID arriving first yields null.
			if(data[0] != query[0] || data[1] != query[1]) {
				return null;
			}
			// Points at the first answer's data. With no question in the reply it skips the
			// header, the uncompressed owner name (length plus 2) and 10 bytes of type, class, TTL
			// and data length: 12 + length + 12. Otherwise it skips the echoed question
			// (query.length - 12), a 2-byte compressed owner name and those 10 bytes.
			int offset = 12 + (data[5] == 0 ? (toReverseName(raw).length() + 12) : query.length);
			int count = packet.getLength() - offset;
			StringBuilder domain = new StringBuilder(Math.max(count, 0));
			int position = offset;
			int limit = offset;
			while (position < offset + count) {
				// Labels are joined with a trailing dot each. Reading stops at a zero length or at
				// the end of the packet, and the final dot is removed below. A compression pointer
				// (two top bits set) continues the name at an earlier offset of the packet, before
				// the part read so far; a label past the packet's end or any other pointer makes
				// the answer unusable.
				int length = data[position] & 0xff;
				if (length == 0) {
					break;
				} else if ((length & 0xc0) == 0xc0) {
					int pointer = ((length & 0x3f) << 8) | (data[position + 1] & 0xff);
					if (pointer >= limit) {
						return null;
					}
					position = limit = pointer;
					continue;
				} else if (position + length >= offset + count) {
					return null;
				} else {
					domain.append(new String(data, position + 1, length));
					domain.append('.');
				}
				position += length + 1;
			}
			String name = domain.toString();
			if(name.length() > 0)
			{
				name = name.substring(0, name.length() - 1);
			}
			if(!TextUtils.isEmpty(name))
			{
				return NameResolver.normalizeName(name, null);
			}
			return null;
		}
		catch(SocketTimeoutException ignore)
		{
			// No reply within the socket timeout gives null rather than an exception.
			return null;
		}
	}

	@Override
	public final void close()
	{
		if(ipv4Socket != null)
		{
			ipv4Socket.close();
		}
		if(ipv6Socket != null)
		{
			ipv6Socket.close();
		}
	}
}
