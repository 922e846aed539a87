/*
 * Groups unrelated static helpers in one companion object: a Poly1305 authenticator built on
 * little-endian word helpers, an encrypted keyset reader and writer, network and DNS lookups,
 * splitting of a segment index into timed chunks, and small OkHttp, reflection and argument-check
 * utilities. The only shared state is the pair of cached system services, which
 * getConnectivityManager and getWifiManager fill on first use. getNetworkInfo reads the active
 * network's link properties into a NetbiosInfo. getDnsAddresses depends on it storing DNS servers
 * newline-joined in ip, and falls back to Wi-Fi DHCP data when that is empty. emitRange drives
 * emitSegment, and both push results into a caller-supplied Consumer.
 */
package app.network

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.wifi.WifiManager
import android.os.Build
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import compat.WifiInfoApi30
import okio.Buffer as UpnpInfo
import org.apache.commons.net.util.SubnetUtils
import com.bumptech.glide.c_2
import com.belromex.autodafe.AutodafeBridge
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.shaded.protobuf.i_2
import com.google.crypto.tink.shaded.protobuf.o_2
import compat.LinkPropertiesCompat
import core.Consumer
import text.StringFormat
import crypto.KeysetCipher
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import keys.TypedArrayWrapper
import keyset.KeysetConverter
import keyset.KeysetInput
import kotlin.jvm.internal.d_2
import media.SeekRange
import media.SegmentChunk
import media.SegmentIndex
import app.net.NetUtils
import prefs.PrefsTarget
import proto.EncryptedKeysetProto
import proto.KeysetInfoProto
import proto.KeysetProto
import reflect.ClassRef
import result.FailureResult
import result.RequestPayload
import device.scan.NetbiosInfo
import util.AppUtils
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException
import java.net.InetAddress
import java.net.NetworkInterface
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections

abstract class NetworkUtils() {

    constructor(variant: Int) : this()

    companion object {
        // Filled lazily by the getters below and marked @Volatile so the double-checked locking
        // there publishes the service to other threads; being a public @JvmField, it can also be
        // assigned directly, which the getters then return as is.
        @JvmField
        @Volatile
        var wifiManager: WifiManager? = null

        @JvmField
        @Volatile
        var connectivityManager: ConnectivityManager? = null

        // Encodes two uppercase hex digits per byte, high nibble first, so [0x0A, 0xFF] gives
        // "0AFF" and an empty array gives an empty string.
        @JvmStatic
        fun toHex(bytes: ByteArray): String {
            val result = StringBuilder(bytes.size * 2)
            val digits = "0123456789ABCDEF"
            for (b in bytes) {
                val bi = b.toInt() and 0xff
                result.append(digits[bi shr 4])
                result.append(digits[bi and 0x0f])
            }
            return result.toString()
        }

        // Computes a 16-byte Poly1305 tag: bytes 0..15 of the key give the multiplier r, bytes
        // 16..31 the final addend s, and the accumulator is kept as five 26-bit limbs of a value
        // reduced modulo 2^130 - 5. For an empty message the loop never runs, so the tag equals
        // key bytes 16..31.
        @JvmStatic
        fun computePoly1305(key: ByteArray, message: ByteArray): ByteArray {
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }

            // initialize r
            val r0 = readLittleEndianInt(0, key) and 0x3FFFFFF.toLong()
            // Each limb starts 26 bits after the previous one (byte 3 shifted by 2 is bit 26, byte
            // 6 shifted by 4 is bit 52, and so on), and the masks also clear the bits Poly1305
            // requires to be zero in r.
            val r1 = (readLittleEndianInt(3, key) shr 2) and 0x3FFFF03.toLong()
            val r2 = (readLittleEndianInt(6, key) shr 4) and 0x3FFC0FF.toLong()
            val r3 = (readLittleEndianInt(9, key) shr 6) and 0x3F03FFF.toLong()
            val r4 = (readLittleEndianInt(12, key) shr 8) and 0x00FFFFF.toLong()

            // Because 2^130 is congruent to 5 modulo 2^130 - 5, partial products that land at or
            // above 2^130 are taken with r times 5 instead of r, folding them back in one
            // multiplication.
            val s1 = r1 * 5
            val s2 = r2 * 5
            val s3 = r3 * 5
            val s4 = r4 * 5

            // initialize the accumulator
            var a0: Long = 0
            var a1: Long = 0
            var a2: Long = 0
            var a3: Long = 0
            var a4: Long = 0

            // buffer for each 16 byte block (with additional 1 byte)
            val buf = ByteArray(17)
            // Processes 16 bytes per round; the last block may be shorter, so blockLength caps the
            // copy at the bytes that remain.
            var offset = 0
            while (offset < message.size) {
                val blockLength = minOf(16, message.size - offset)
                System.arraycopy(message, offset, buf, 0, blockLength)

                // Appends a 1 byte after the data and zeroes the rest, so a 5-byte tail becomes
                // data, 0x01, then eleven zeros; a full block puts the 1 at index 16 instead.
                buf[blockLength] = 1
                if (blockLength != 16) {
                    buf.fill(0, blockLength + 1, 17)
                }

                // Adds the block to the accumulator limb by limb, with the same offsets and shifts
                // used for r but with full 26-bit masks.
                a0 += (readLittleEndianInt(0, buf) and 0x3FFFFFF.toLong())
                a1 += ((readLittleEndianInt(3, buf) shr 2) and 0x3FFFFFF.toLong())
                a2 += ((readLittleEndianInt(6, buf) shr 4) and 0x3FFFFFF.toLong())
                a3 += ((readLittleEndianInt(9, buf) shr 6) and 0x3FFFFFF.toLong())
                // Limb 4 starts at bit 104, so shifting buf[16] left by 24 places the appended 1
                // of a full block at bit 128.
                a4 += (((readLittleEndianInt(12, buf) shr 8) and 0x3FFFFFF.toLong()) or
                        (buf[16].toLong() shl 24))

                // each product carries the overflow of the previous one
                val p0 = a0*r0 + a1*s4 + a2*s3 + a3*s2 + a4*s1
                val p1 = a0*r1 + a1*r0 + a2*s4 + a3*s3 + a4*s2 + (p0 shr 26)
                val p2 = a0*r2 + a1*r1 + a2*r0 + a3*s4 + a4*s3 + (p1 shr 26)
                val p3 = a0*r3 + a1*r2 + a2*r1 + a3*r0 + a4*s4 + (p2 shr 26)
                val p4 = a0*r4 + a1*r3 + a2*r2 + a3*r1 + a4*r0 + (p3 shr 26)

                // Only p4's overflow above 2^130 is folded back, multiplied by 5, into limb 0, and
                // that carry moves on into limb 1; limb 1 may therefore exceed 26 bits until the
                // next round or the final carry pass.
                a4 = p4 and 0x3ffffff
                val c0 = (p4 shr 26) * 5 + (p0 and 0x3ffffff)
                a2 = p2 and 0x3ffffff
                a3 = p3 and 0x3ffffff
                a0 = c0 and 0x3ffffff
                a1 = (p1 and 0x3ffffff) + (c0 shr 26)
                offset += 16
            }

            // Full carry pass after the last block so every limb fits in 26 bits; limb 4's
            // overflow again wraps into limb 0 times 5.
            a2 += a1 shr 26
            a1 = a1 and 0x3ffffff
            a3 += a2 shr 26
            a2 = a2 and 0x3ffffff
            a4 += a3 shr 26
            a3 = a3 and 0x3ffffff
            a0 += 5 * (a4 shr 26)
            a4 = a4 and 0x3ffffff
            a1 += a0 shr 26
            a0 = a0 and 0x3ffffff

            // g
            val g0 = a0 + 5
            // g works out to h + 5 - 2^130, that is h minus the modulus, so g4 is negative exactly
            // when h is already below the modulus.
            val g1 = a1 + (g0 shr 26)
            val g2 = a2 + (g1 shr 26)
            val g3 = a3 + (g2 shr 26)
            val g4 = a4 + (g3 shr 26) - (1L shl 26)

            // g - p
            val sMask = (g4 shr 63).inv()
            // sMask is all ones when g4 is non-negative and zero otherwise, so each limb picks g
            // or h with bit masks instead of a branch, giving h fully reduced.
            val gp0 = g0 and 0x3ffffff and sMask or (a0 and sMask.inv())
            val gp1 = g1 and 0x3ffffff and sMask or (a1 and sMask.inv())
            val gp2 = g2 and 0x3ffffff and sMask or (a2 and sMask.inv())
            val gp3 = g3 and 0x3ffffff and sMask or (a3 and sMask.inv())
            val gp4 = g4 and sMask or (a4 and sMask.inv())

            // final accumulator
            val f0 = gp0 or (gp1 shl 26) and 0xffffffffL
            // Repacks the five 26-bit limbs into four 32-bit words: f0 takes limb 0 plus the low 6
            // bits of limb 1, f1 the rest of limb 1 plus 20 bits of limb 2, and so on; bits above
            // 128 are dropped.
            val f1 = (gp1 shr 6) or (gp2 shl 20) and 0xffffffffL
            val f2 = (gp2 shr 12) or (gp3 shl 14) and 0xffffffffL
            val f3 = (gp3 shr 18) or (gp4 shl 8) and 0xffffffffL

            // tag
            val d0 = f0 + readLittleEndianInt(16, key)
            // Adds s word by word, passing each 32-bit carry upward; masking d3 discards the final
            // carry, so the sum is taken modulo 2^128.
            val d1 = f1 + readLittleEndianInt(20, key) + (d0 shr 32)
            val d2 = f2 + readLittleEndianInt(24, key) + (d1 shr 32)
            val d3 = (f3 + readLittleEndianInt(28, key) + (d2 shr 32)) and 0xffffffffL
            // The tag is written little-endian, lowest word first.
            val tag = ByteArray(16)
            writeLittleEndianInt(0, d0 and 0xffffffffL, tag)
            writeLittleEndianInt(4, d1 and 0xffffffffL, tag)
            writeLittleEndianInt(8, d2 and 0xffffffffL, tag)
            writeLittleEndianInt(12, d3, tag)
            return tag
        }

        /** Read a little-endian int from data at the specified offset as a long. */
        @JvmStatic
        fun readLittleEndianInt(offset: Int, data: ByteArray): Long {
            // Needs offset + 3 inside data; the final mask keeps the result unsigned, so bytes 01
            // 00 00 80 give 2147483649 rather than a negative number.
            var i = data[offset].toInt() and 0xff
            i = i or ((data[offset + 1].toInt() and 0xff) shl 8)
            i = i or ((data[offset + 2].toInt() and 0xff) shl 16)
            i = i or ((data[offset + 3].toInt() and 0xff) shl 24)
            return i.toLong() and 0xffffffffL
        }

        /** Write a little-endian int (as a long) into data. */
        @JvmStatic
        fun writeLittleEndianInt(offset: Int, value: Long, data: ByteArray) {
            // Writes only the low 32 bits of value, lowest byte first; higher bits are shifted out
            // and ignored.
            var value = value
            for (i in 0..3) {
                data[offset + i] = ((value and 0xff)).toByte()
                value = value shr 8
            }
        }

        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun readKeyset(
            input: KeysetInput,
            cipher: KeysetCipher,
            associatedData: ByteArray?
        ): TypedArrayWrapper {
            // input.stream must be a ByteArrayInputStream or the cast throws; the stream is closed
            // even if parsing fails.
            val inputStream = input.stream as ByteArrayInputStream
            val keyset: EncryptedKeysetProto
            try {
                keyset = EncryptedKeysetProto.parseFrom(inputStream, o_2.a())
            } finally {
                inputStream.close()
            }

            // An encrypted keyset whose ciphertext is zero bytes long is rejected before any
            // decryption is attempted.
            if (keyset.encryptedKeyset.size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }

            // A c0_2 thrown while parsing the decrypted bytes is reported as a
            // GeneralSecurityException, so callers see one exception type for corrupt key
            // material.
            try {
                // Decrypts with the same associatedData the caller passes in, and a decrypted
                // keyset with no keys is rejected as empty too.
                val decryptedKeyset = KeysetProto.parseFrom(
                    cipher.decrypt(keyset.encryptedKeyset.e(), associatedData),
                    o_2.a()
                )

                if (decryptedKeyset == null || decryptedKeyset.keyCount <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }

                val wrapper = TypedArrayWrapper.of(decryptedKeyset)
                return wrapper
            } catch (ex: c0_2) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
        }

        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun writeKeyset(
            wrapper: TypedArrayWrapper,
            target: PrefsTarget,
            cipher: KeysetCipher,
            associatedData: ByteArray?
        ) {
            // Encrypts the bytes from keysetProto.d() with associatedData, then wraps the
            // ciphertext and a KeysetInfoProto in an EncryptedKeysetProto; the proto.d() calls
            // come before each setter on proto.c.
            val keysetProto = wrapper.keysetProto
            val encryptedKeyset = cipher.encrypt(
                keysetProto.d(), associatedData
            )
            val proto = EncryptedKeysetProto.newBuilder()
            val encryptedBytes = i_2.c(0, encryptedKeyset, encryptedKeyset.size)
            proto.d()
            EncryptedKeysetProto.setEncryptedKeyset(proto.c as EncryptedKeysetProto, encryptedBytes)
            // The info block is derived from the unencrypted keyset before it is stored alongside
            // the ciphertext.
            val keysetInfo: KeysetInfoProto = KeysetConverter.toInfo(keysetProto)
            proto.d()
            EncryptedKeysetProto.setKeysetInfo(proto.c as EncryptedKeysetProto, keysetInfo)
            val data = (proto.a() as EncryptedKeysetProto).d()
            // The serialized proto is stored as a hex string under target.key; commit() writes
            // synchronously and returns whether it succeeded.
            val ok = (target.editor as SharedPreferences.Editor).putString(target.key as String?, c_2.toHex(data) // Set the value.
            ).commit()
            // A failed commit surfaces as IOException, so the caller never assumes the keyset was
            // saved.
            if (!ok) {
                throw IOException("Failed to write to SharedPreferences")
            }
        }

        @JvmStatic
        fun getConnectivityManager(): ConnectivityManager? {
            // Double-checked locking: the unlocked check skips synchronization once the service is
            // cached, and the second check inside the lock stops two threads both fetching it;
            // both getters lock on the same class object.
            if (connectivityManager == null) {
                synchronized(NetworkUtils::class.java) {
                    if (connectivityManager == null) {
                        connectivityManager =
                            AutodafeBridge.instance().applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    }
                }
            }

            return connectivityManager
        }

        @JvmStatic
        fun getWifiManager(): WifiManager? {
            if (wifiManager == null) {
                synchronized(NetworkUtils::class.java) {
                    if (wifiManager == null) {
                        wifiManager =
                            AutodafeBridge.instance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                    }
                }
            }

            return wifiManager
        }

        @JvmStatic
        fun getNetworkInfo(): NetbiosInfo {
            // Starts with ip and mac null and name "N/A", and returns those defaults if there is
            // no connectivity service, no active network or no link properties.
            val connectivity = getConnectivityManager()
            val info = NetbiosInfo()
            info.ip = null
            info.mac = null
            info.name = "N/A"
            if (connectivity != null) {
                val activeNet = connectivity.getActiveNetwork()
                if (activeNet != null) {
                    val linkProp: LinkProperties? = connectivity.getLinkProperties(activeNet)
                    if (linkProp != null) {
                        val dnsBld = StringBuilder()
                        var divider = ""
                        val dnsList = linkProp.getDnsServers()
                        for (address in dnsList) {
                            if (!TextUtils.isEmpty(address.hostAddress)) {
                                dnsBld.append(divider).append(address.hostAddress)
                                divider = "\n"
                            }
                        }
                        info.ip = dnsBld.toString()
                        linkProp.getInterfaceName()
                        val proxy = linkProp.getHttpProxy()
                        info.name = if (proxy != null) {
                            StringFormat.concat(proxy.host, ":", proxy.port.toString())
                        } else {
                            "N/A"
                        }
                        linkProp.getDomains()
                        val linkAddr = linkProp.getLinkAddresses()
                        val routes = linkProp.getRoutes()
                        for (address in linkAddr) {
                            address.address.hostAddress
                        }
                        for (route in routes) {
                            route.toString()
                        }

                        // The checks are strict, so the first block runs from API 28, the MTU read
                        // from API 29 and the last block from API 30 on.
                        val sdk = Build.VERSION.SDK_INT
                        if (sdk > Build.VERSION_CODES.O_MR1) {
                            LinkPropertiesCompat.readLinkDetails(linkProp)
                            LinkPropertiesCompat.readRouteDetails(linkProp)
                        }
                        if (sdk > Build.VERSION_CODES.P) {
                            linkProp.getMtu().toString()
                        }
                        if (sdk > Build.VERSION_CODES.Q) {
                            WifiInfoApi30.logLinkProperties(linkProp)
                            // mac receives the DHCP server address when one is known, otherwise
                            // "N/A".
                            info.mac = linkProp.getDhcpServerAddress()?.hostAddress ?: "N/A"
                            // Exceptions from the NAT64 prefix read are swallowed so they cannot
                            // lose the values already set on info.
                            try {
                                linkProp.getNat64Prefix().toString()
                            } catch (e: Exception) {
                                // ignore
                            }
                        }
                    }
                }
            }
            return info
        }

        @JvmStatic
        fun getDnsAddresses(): List<String?>? {
            // Returns the active network's DNS servers when getNetworkInfo found any, otherwise
            // the two DHCP DNS entries from Wi-Fi, and null if the fallback throws.
            val netData = getNetworkInfo()
            var dns1: String? = "N/A"
            var dns2: String? = "N/A"
            // DNS servers from the active network win, one element per server.
            if (!TextUtils.isEmpty(netData.ip)) {
                // One list element per server, in the order the link properties reported them.
                return netData.ip!!.split("\n")
            }

            // Falls back to the Wi-Fi DHCP data; every exception in this block turns into a null
            // result.
            try {
                val wifiManager = getWifiManager()
                val dhcpInfo = wifiManager?.dhcpInfo
                if (wifiManager != null && dhcpInfo != null) {
                    NetUtils.intToIpAddress(dhcpInfo.gateway)
                    dhcpInfo.leaseDuration.toString()
                    val subnetMask = NetUtils.intToIpAddress(dhcpInfo.netmask)
                    if (!AppUtils.isEmptyString(subnetMask) ||
                        subnetMask.equals("0.0.0.0", ignoreCase = true)
                    ) {
                        val localAddress = NetUtils.getNetworkAddress()
                        try {
                            val networkInterface = NetworkInterface.getByInetAddress(
                                InetAddress.getByName(
                                    localAddress
                                )
                            )
                            for (ifAddr in networkInterface.interfaceAddresses) {
                                if (!TextUtils.isEmpty(ifAddr.address.hostAddress) &&
                                    ifAddr.address.hostAddress.equals(localAddress, ignoreCase = true)
                                ) {
                                    val maskLen =
                                        ifAddr.networkPrefixLength
                                    val cidr = localAddress + "/" + maskLen.toString()
                                    SubnetUtils(cidr).info.netmask
                                    break
                                }
                            }
                        } catch (ex: Exception) {
                            // ignore
                        }
                    }

                    NetUtils.intToIpAddress(dhcpInfo.serverAddress)
                    // DHCP stores addresses as ints, which NetUtils.intToIpAddress turns into
                    // dotted text.
                    dns1 = NetUtils.intToIpAddress(dhcpInfo.dns1)
                    dns2 = NetUtils.intToIpAddress(dhcpInfo.dns2)
                }
                // Always two elements; both stay "N/A" when the Wi-Fi manager or its DHCP info is
                // missing.
                return Arrays.asList<String?>(dns1, dns2)
            } catch (ex: Exception) {
                return null
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any?> getJavaClass(ref: ClassRef<T>): Class<T> {
            // Throws ClassCastException if ref is not a d_2; the unchecked cast to Class<T> is not
            // verified at runtime.
            return (ref as d_2).d() as Class<T>
        }

        @JvmStatic
        fun getWrapperClass(ref: ClassRef<*>): Class<*> {
            // Returns non-primitive classes unchanged and maps each primitive to its boxed class,
            // so int gives java.lang.Integer and void gives java.lang.Void.
            val type = (ref as d_2).d()
            if (!type.isPrimitive) {
                return type
            }
            return when (type.name) {
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "boolean" -> Boolean::class.javaObjectType
                "void" -> Void::class.javaObjectType
                else -> type
            }
        }

        @JvmStatic
        fun emitRange(index: SegmentIndex, range: SeekRange, consumer: Consumer<SegmentChunk>) {
            // Emits chunks from range.timeUs to the end of the index and, when range.inclusive is
            // set, continues from the index start back up to range.timeUs. Example with entries at
            // 1000, 2000 and 3000 and a start of 1500 landing on index 1: first [1500, +500], then
            // [2000, +1000], then the last entry, which must be empty, and with inclusive a final
            // [1000, +500].
            var firstIndex: Int
            val rangeStart = range.timeUs
            // -9223372036854775807 marks an unset time
            if (rangeStart == -9223372036854775807L) {
                firstIndex = 0
            } else {
                // An index of -1 is treated as past the end, so nothing is emitted forward and an
                // inclusive range replays the whole index.
                firstIndex = index.indexOf(rangeStart)
                if (firstIndex == -1) {
                    firstIndex = index.size()
                }
                // If the previous entry starts exactly at rangeStart, that entry is used so the
                // segment beginning at the start is not skipped.
                if (firstIndex > 0 && index.timeUs(firstIndex - 1) == rangeStart) {
                    firstIndex--
                }
            }

            // Segment active at the range start, cut to the start of the next one
            var partial = false
            // Applies only to a set start that lies before the chosen entry; the partial chunk
            // covers from the start up to that entry's time.
            if (rangeStart != -9223372036854775807L && firstIndex < index.size()) {
                val firstSegments = index.segmentsAt(rangeStart)
                val firstSegmentStartTimeUs = index.timeUs(firstIndex)
                if (!firstSegments.isEmpty()) {
                    val startUs = range.timeUs
                    if (startUs < firstSegmentStartTimeUs) {
                        val firstChunk =
                            SegmentChunk(firstSegments, startUs, firstSegmentStartTimeUs - startUs)
                        consumer.accept(firstChunk)
                        partial = true
                    }
                }
            }

            // Segments from the range start on
            for (i in firstIndex..<index.size()) {
                // emitSegment throws IllegalStateException if the last entry still maps to
                // segments, so the final entry must act as an empty end marker.
                emitSegment(index, i, consumer)
            }

            // Segments before the range start
            if (range.inclusive) {
                // Steps back to the entry containing the start, so the loop below stops before it
                // and that segment is not emitted a second time.
                if (partial) {
                    firstIndex--
                }

                for (i in 0..<firstIndex) {
                    emitSegment(index, i, consumer)
                }

                if (partial) {
                    // The head of the segment cut off earlier, from its own start time up to
                    // rangeStart, closing the wrap-around.
                    val lastChunk = SegmentChunk(
                        index.segmentsAt(rangeStart),
                        index.timeUs(firstIndex),
                        rangeStart - index.timeUs(firstIndex)
                    )
                    consumer.accept(lastChunk)
                }
            }
        }

        // Emits entry i with a duration up to the next entry's time; entries with no segments are
        // skipped, and zero or negative durations emit nothing.
        @JvmStatic
        fun emitSegment(index: SegmentIndex, i: Int, consumer: Consumer<SegmentChunk>) {
            val startTime = index.timeUs(i)
            val segments = index.segmentsAt(startTime)
            if (!segments.isEmpty()) {
                if (i == index.size() - 1) {
                    throw IllegalStateException()
                }
                val durationUs = index.timeUs(i + 1) - index.timeUs(i)
                if (durationUs > 0) {
                    val segment =
                        SegmentChunk(segments, startTime, durationUs)
                    consumer.accept(segment)
                }
            }
        }

        // Heuristic check that looks at up to the first 16 code points within the first 64 bytes,
        // leaving buffer unread; an empty buffer counts as UTF-8.
        @JvmStatic
        fun isProbablyUtf8(buffer: UpnpInfo): Boolean {
            try {
                val prefix = UpnpInfo()
                val byteCount = buffer.size
                buffer.copyTo(prefix, 0L, if (byteCount <= 64L) byteCount else 64L)
                for (i in 0..15) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    // Control characters that are not whitespace mean binary data, so a NUL fails
                    // while tab and newline pass.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(
                            codePoint
                        )
                    ) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }

        // Rethrows the exception held by a FailureResult; any other value, including null, returns
        // normally.
        @JvmStatic
        fun throwIfFailure(value: Any?) {
            if (value is FailureResult) {
                throw value.exception
            }
        }

        @JvmStatic
        fun failure(exception: Throwable): FailureResult {
            return FailureResult(exception)
        }

        // Kotlin == is null-safe: two nulls are equal, and otherwise equals() decides.
        @JvmStatic
        fun areEqual(a: Any?, b: Any?): Boolean {
            return a == b
        }

        // A signed byte above -65 (0xBF) is ASCII or a lead byte, never a continuation byte
        // 0x80..0xBF; 0xC3 (-61) gives true, 0x80 (-128) false.
        @JvmStatic
        fun isUtf8Lead(b: Byte): Boolean {
            return b > -65
        }

        // Pairs a charset with the content type: null yields UTF-8 and a null type, a declared
        // charset is kept, and a type without one is rewritten, so text/plain becomes text/plain;
        // charset=utf-8.
        @JvmStatic
        fun createRequestBody(contentType: MediaType?): RequestPayload {
            var contentType = contentType
            var charset: Charset = StandardCharsets.UTF_8
            if (contentType != null) {
                val contentCharset = contentType.charset(null)
                if (contentCharset == null) {
                    // toMediaTypeOrNull returns null if the rewritten string does not parse, so
                    // contentType can become null here.
                    contentType = "$contentType; charset=utf-8".toMediaTypeOrNull()
                } else {
                    charset = contentCharset
                }
            }
            return RequestPayload(charset, contentType)
        }

        // The message names the argument and value, for example "size (-1) must be >= 0"; zero
        // passes.
        @JvmStatic
        fun checkNonNegative(value: Long, name: String) {
            if (value < 0) {
                throw IllegalArgumentException("$name ($value) must be >= 0")
            }
        }

        // Both bounds are inclusive, so 0 and 65535 are accepted and -1 and 65536 are not.
        @JvmStatic
        fun isValidPort(port: Int): Boolean = port in 0..65535

    }

    /**
     * Left to subclasses; no member of the companion object calls these.
     */
    abstract fun applyTransformation(transformationMethod: TransformationMethod?): TransformationMethod?
    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>
    abstract val isNetworkAvailable: Boolean
    abstract fun setWifiEnabled(enabled: Boolean)
    abstract fun setMobileDataEnabled(enabled: Boolean)
}
