/*
 * Turns one UDP reply into a DeviceInfo. It first checks the packet size and a two-byte magic
 * value. It then reads bytes 8 to 11 both as an unsigned big-endian serial and as an 8-digit hex
 * ID. The device type is picked by matching the start of that ID against
 * MiscUtils.getTypeHexPrefix. Any malformed packet yields null.
 */
package app.discovery2;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import mapping.CategoryMapper;

public abstract class DevicePacketParser {
    public static final byte[] MAGIC = new byte[]{0x21, 0x31};

    public static DeviceInfo parse(DatagramPacket packet) {

        String ip = packet.getAddress().getHostAddress();
        byte[] data = packet.getData();
        int length = packet.getLength();

        // Packets shorter than the 32-byte header are ignored
        if (length < 32) {
            return null;
        }

        try {
            // Reads start at index 0 of the backing array, and toHex indexes data directly by
            // absolute offset, independent of the buffer's position.
            ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
            buffer.order(ByteOrder.BIG_ENDIAN);

            byte[] bytes = new byte[2];
            buffer.get(bytes);

            if (bytes[0] != MAGIC[0] || bytes[1] != MAGIC[1]) {
                toHex(0, bytes, 2);
                return null;
            }

            // Skips bytes 2 to 7, so the next getInt reads bytes 8 to 11.
            buffer.getShort();
            buffer.getInt();
            // The unsigned conversion turns 0xFFFFFFFF into 4294967295, so a parsed serial never
            // equals the -1 sentinel.
            long serialNumber = Integer.toUnsignedLong(buffer.getInt());
            // Uses the same four bytes as the serial: 04 A1 B2 C3 gives "04A1B2C3" and serial
            // 77705923.
            String deviceId = toHex(8, data, 4);
            buffer.getInt();
            String encKey = toHex(16, data, 16);

            DeviceInfo deviceInfo = new DeviceInfo(ip);
            deviceInfo.deviceId = deviceId;
            deviceInfo.serialNumber = serialNumber;

            int deviceType = 1;
            if (deviceId != null && !deviceId.isEmpty()) {
                for (int id : CategoryMapper.values(38)) {
                    // Type 1 is skipped because its prefix is empty and would match every ID; the
                    // first match wins, so "04A1B2C3" becomes type 5.
                    if (id != 1 && deviceId.toUpperCase().startsWith(MiscUtils.getTypeHexPrefix(id).toUpperCase())) {
                        deviceType = id;
                        break;
                    }
                }
            }
            deviceInfo.deviceType = deviceType;
            return deviceInfo;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    public static String toHex(int offset, byte[] buffer, int length) {
        StringBuilder sb = new StringBuilder();
        // The & 0xFF stops sign extension, so byte -61 prints as "C3" rather than a negative
        // number.
        for (int i = offset; i < offset + length; i++) {
            sb.append(String.format("%02X", buffer[i] & 0xFF));
        }
        return sb.toString();
    }


    // Decodes the fixed hex template into 32 bytes
    public static byte[] getHeaderTemplate() {
        String hex = "21310020ffffffffffffffffffffffffffffffffffffffffffffffffffffffff";
        byte[] packet = new byte[32];
        // Each pair of characters becomes one byte, for example "2C" gives (2 << 4) + 12 = 44.
        for (int i = 0; i < hex.length(); i = i + 2) {
            int high = Character.digit(hex.charAt(i), 16);
            int low = Character.digit(hex.charAt(i + 1), 16);
            packet[i / 2] = (byte) ((high << 4) + low);
        }
        return packet;
    }
}
