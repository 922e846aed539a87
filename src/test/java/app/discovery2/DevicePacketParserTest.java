package app.discovery2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DevicePacketParserTest {

    /** A hello answer as it arrives: 32 bytes read into a larger buffer (the rest stale). */
    private static DatagramPacket answer(int length, int... bytes) throws Exception {
        byte[] buffer = new byte[8192];
        Arrays.fill(buffer, (byte) 0x21);
        for (int i = 0; i < bytes.length; i++) {
            buffer[i] = (byte) bytes[i];
        }
        return new DatagramPacket(buffer, length, InetAddress.getByName("127.0.0.20"), 54321);
    }

    @Test
    public void answerGivesIdUnsignedSerialAndTypeFromTheIdPrefix() throws Exception {
        DeviceInfo kettle = DevicePacketParser.parse(answer(32, 0x21, 0x31, 0, 0x20, 0, 0, 0, 0, 0x2C, 0x01, 0x02, 0x03));
        assertEquals("127.0.0.20", kettle.ip);
        assertEquals("2C010203", kettle.deviceId);
        assertEquals(0x2C010203L, kettle.serialNumber);
        assertEquals(8, kettle.deviceType);
        // an id with the top bit set stays positive; no known prefix leaves the unknown type
        DeviceInfo other = DevicePacketParser.parse(answer(32, 0x21, 0x31, 0, 0x20, 0, 0, 0, 0, 0xF0, 0, 0, 1));
        assertEquals(0xF0000001L, other.serialNumber);
        assertEquals(1, other.deviceType);
    }

    @Test
    public void shortOrForeignPacketsAreDropped() throws Exception {
        // 31 bytes received, even though the buffer behind them is long
        assertNull(DevicePacketParser.parse(answer(31, 0x21, 0x31, 0, 0x20)));
        assertNull(DevicePacketParser.parse(answer(32, 0x21, 0x32, 0, 0x20)));
        assertNull(DevicePacketParser.parse(answer(32, 0x31, 0x21, 0, 0x20)));
    }
}
