/*
 * Holds a grab bag of helpers: view alpha and flag setters, JSON object builder shortcuts, integer
 * and array conversions, parcel and byte reading, local network address lookup, host name
 * resolution, and parsers for HTTP status lines and content types. The companion object keeps
 * mutable state shared by every caller: whether transition alpha works, the reflected view flags
 * field, and the cached rotation builder reflection handles, each filled in lazily on first use.
 * getNetworkAddress falls back to getLocalIpAddresses and formats Wi-Fi addresses with
 * intToIpAddress, while parseContentTypeOrNull wraps parseContentType. The abstract methods are
 * left for subclasses to supply.
 */
package app.net

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import app.callbacks.WifiInfoApi31
import app.network.NetworkUtils
import collect.IntArrayList
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import compat.WifiInfoApi29
import compat.WifiInfoApi30
import dns.HostNames
import functions.Transform
import futures.FutureBase
import futures.ListenerNode
import futures.WaiterNode
import http.ContentType
import okhttp3.Protocol as HttpProtocol
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.InterfaceAddress
import java.net.NetworkInterface
import java.net.ProtocolException
import java.net.UnknownHostException
import java.util.Arrays
import java.util.Collections
import java.util.Enumeration
import java.util.Locale
import json.Elements
import json.Literal
import json.NullValue
import json.ObjectBuilder
import kotlin.jvm.internal.z_2
import reflect.TypeProjection
import reflect.Variance
import okhttp3.internal.http.StatusLine as HttpStatusLine
import text.CharSequences
import text.MatchGroups
import text.RegexMatch
import text.Strings
import util.AppUtils
import wifi.WifiDetails

/**
 * Concrete methods here only touch the companion's shared state, so every subclass instance sees
 * the same alpha support flag and reflected field.
 */
abstract class NetUtils {
  fun setViewAlpha(view: View, alpha: Float) {
    // Once one call hits NoSuchMethodError the shared flag turns false, and every later call on
    // any instance goes straight to setAlpha without retrying.
    if (alphaSupported) {
      try {
        view.setTransitionAlpha(alpha)
        return
      } catch (error: NoSuchMethodError) {
        alphaSupported = false
      }
    }
    view.setAlpha(alpha)
  }

  fun setViewFlags(view: View?, flags: Int) {
    // The lookup runs at most once: the loaded flag is set even when the field is missing, so a
    // failed lookup leaves the field null and later calls do nothing.
    if (!viewFlagsFieldLoaded) {
      try {
        viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
        viewFlagsField!!.setAccessible(true)
      } catch (ignored: NoSuchFieldException) {
      }
      viewFlagsFieldLoaded = true
    }
    if (viewFlagsField != null) {
      try {
        // Worked example: current 0x1F and flags 0x4 give 0x1F and not 0xC, which is 0x13, then or
        // 0x4, which is 0x17. The bits of current outside 0xC are kept.
        val current: Int = viewFlagsField!!.getInt(view)
        // 0xc masks the visibility bits of mViewFlags
        viewFlagsField!!.setInt(view, flags or (current and 0xc.inv()))
      } catch (ignored: IllegalAccessException) {
      }
    }
  }

  fun getViewAlpha(view: View): Float {
    if (alphaSupported) {
      try {
        // Reads back through the same path setViewAlpha writes through, chosen by the shared flag.
        return view.getTransitionAlpha()
      } catch (error: NoSuchMethodError) {
        alphaSupported = false
      }
    }
    return view.getAlpha()
  }

  abstract fun compareValues(
    values: FutureBase,
    first: ListenerNode,
    second: ListenerNode
  ): Boolean

  abstract fun isSameKey(values: FutureBase, first: WaiterNode, second: WaiterNode): Boolean

  abstract fun isSameValue(values: FutureBase, first: Any?, second: Any?): Boolean

  abstract fun onPairChanged(
    pair: WaiterNode,
    key: WaiterNode
  )

  abstract fun onThreadAttached(pair: WaiterNode, thread: Thread)

  /**
   * Subclasses report malformed input by throwing InvalidProtocolBufferException instead of
   * returning a value.
   */
  @Throws(InvalidProtocolBufferException::class)
  abstract fun decodeUtf8(bytes: ByteArray, offset: Int, length: Int): String

  abstract fun encodeUtf8(text: String, bytes: ByteArray, offset: Int, length: Int): Int

  abstract fun checkUtf8(bytes: ByteArray, offset: Int, length: Int): Int

  companion object {
    /**
     * These three values start unset and are filled in by the first call that needs them; later
     * calls reuse them.
     */
    var alphaSupported: Boolean = true
    var viewFlagsField: Field? = null
    var viewFlagsFieldLoaded: Boolean = false

    fun invariantProjection(function0: z_2): TypeProjection =
      TypeProjection(Variance.INVARIANT, function0)

    fun putBoolean(
      builder: ObjectBuilder,
      key: String?,
      value: Boolean?
    ) {
      // A null Boolean is stored as NullValue instead of being dropped, so the key is always
      // present in the built object.
      builder.put(if (value == null) NullValue else Literal(value, false, null), key)
    }

    fun putNested(builder: ObjectBuilder, key: String, transform: Transform) {
      // The nested builder is filled by transform and built before being stored, so changes made
      // after this call do not reach the parent.
      val nested = ObjectBuilder()
      transform.invoke(nested)
      builder.put(nested.build(), key)
    }

    fun putNumber(builder: ObjectBuilder, key: String?, value: Number?) {
      builder.put(Elements.numberValue(value), key)
    }

    fun putString(builder: ObjectBuilder, key: String, value: String?) {
      builder.put(Elements.stringValue(value), key)
    }

    var helperReady: Boolean = false
    var sharedHelper: Any? = null
    var builderConstructor: Constructor<*>? = null
    var setRotationMethod: Method? = null
    var buildMethod: Method? = null

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun loadRotationMethods() {
      // The early return needs all three handles; if a previous call threw partway, the next call
      // looks every handle up again.
      if (builderConstructor != null && setRotationMethod != null && buildMethod != null) {
        return
      }
      val builderClass: Class<*> =
        Class.forName("androidx.media3.effect.ScaleAndRotateTransformation\$Builder")
      builderConstructor = builderClass.getConstructor()
      setRotationMethod = builderClass.getMethod("setRotationDegrees", Float::class.javaPrimitiveType)
      buildMethod = builderClass.getMethod("build")
    }

    @JvmStatic
    fun intToIpAddress(address: Int): String {
      return "${address and 0xff}.${address shr 8 and 0xff}.${address shr 16 and 0xff}.${address shr 24 and 0xff}"
    }

    fun saturatedCast(value: Long): Int {
      // Clamps instead of wrapping: 3000000000L returns Int.MAX_VALUE, whereas a plain toInt would
      // give -1294967296.
      if (value > 2147483647L) {
        return Int.MAX_VALUE
      }
      if (value < -2147483648L) {
        return Int.MIN_VALUE
      }
      return value.toInt()
    }

    fun toIntArray(collection: Collection<*>): IntArray {
      if (collection is IntArrayList) {
        // Fast path: only the live slice from start to end of the backing array is copied.
        return Arrays.copyOfRange(collection.array, collection.start, collection.end)
      }
      val values: Array<Any?> = collection.toTypedArray()
      val length = values.size
      val result = IntArray(length)
      for (i in 0 until length) {
        // A null element fails here with a NullPointerException and a non-Number fails the cast,
        // so the collection must hold only numbers; 2.7 becomes 2.
        val element = values[i]!!
        result[i] = (element as Number).toInt()
      }
      return result
    }

    @JvmStatic
    fun shouldBlock(s: String?): Boolean {
      // The prefix test is a cheap filter; "omid-nativex:foo" passes it but has a different scheme
      // and returns false.
      if (s != null && s.startsWith("omid-native")) {
        try {
          val uri: Uri = Uri.parse(s)
          // True is returned only after the call on the parsed URI finishes; any exception from
          // parsing or that call gives false.
          if ("omid-native" == uri.getScheme()) {
            com.bumptech.glide.d_2.d(uri)
            return true
          }
        } catch (unused: Exception) {
        }
      }
      return false
    }

    fun readNullable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
      // A nonzero int marker means an object follows. The marker is consumed in both cases, so the
      // writer must always write it first.
      if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel)
      }
      return null
    }

    fun asIntList(vararg values: Int): List<*> =
      if (values.isEmpty()) {
        // Empty input returns the shared immutable empty list instead of allocating an
        // IntArrayList.
        Collections.EMPTY_LIST
      } else IntArrayList(values, 0, values.size)

    fun checkedCast(value: Long): Int {
      // For in-range values the result widens back to the same Long; 2147483648L becomes
      // -2147483648, so the condition passed on is false.
      val result = value.toInt()
      android.support.v4.media.session.a_2.L(result.toLong() == value, "Out of range: %s", value)
      return result
    }

    fun bytesToInt(bytes: ByteArray?): Int {
      // A null array fails here with a NullPointerException, and fewer than four bytes throws
      // IllegalArgumentException. Bytes past the fourth are ignored.
      if (bytes!!.count() >= 4) {
      } else throw IllegalArgumentException(
        androidx.appcompat.app.b_2.v(
          "array too small: %s < %s",
          bytes.count(),
          4
        )
      )
      val index0: Int = bytes[0].toInt()
      val index1: Int = bytes[1].toInt()
      val index2: Int = bytes[2].toInt()
      // Big-endian: bytes 1, 2 and 3 are masked to drop sign extension, and byte 0 needs no mask
      // because shl 24 pushes its extra bits out. For example, FF FF FF FE gives -2.
      return index0 shl 24 or ((index1 and 0xFF) shl 16) or ((index2 and 0xFF) shl 8) or (bytes[3].toInt() and 0xFF)
    }

    fun checkToIndex(
      toIndex: Int,
      size: Int
    ) {
      // Only the upper bound is checked: toIndex equal to size passes.
      if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
      }
    }

    fun parseContentType(s: String): ContentType {
      val match: RegexMatch = ContentType.typeSubtypeRegex.matchAt(0, s)
        ?: throw IllegalArgumentException("No subtype found for: \"$s\"")
      // Locale.ROOT keeps lowercasing independent of the device locale, so results do not change
      // with the language setting.
      val locale: Locale = Locale.ROOT
      val type: String = match.groupValues()[1].lowercase(locale)
      val subtype: String = match.groupValues()[2].lowercase(locale)
      // Parameter names and values alternate in this list
      val parameters = ArrayList<String?>()
      // Each loop step starts matching one character past the previous match's last index.
      var end: Int = match.range().last
      var index = 0
      while (true) {
        index = end + 1
        // Reaching the end of the string is the only normal exit. Parameters are stored as name
        // then value, so two parameters give a four-element array.
        if (index >= s.length) {
          return ContentType(s, type, subtype, parameters.toTypedArray())
        }
        val parameter: RegexMatch = ContentType.parameterRegex.matchAt(index, s) ?: break
        val groups: MatchGroups = parameter.groups
        val name: String? = groups.group(1)?.value
        // A parameter match with no name group adds nothing, but it still advances the position.
        if (name == null) {
          end = parameter.range().last
          continue
        }
        var value: String? = groups.group(2)?.value
        if (value == null) {
          value = groups.group(3)!!.value
        } else if (CharSequences.startsWithChar(value, '\'') && CharSequences.endsWithChar(value, '\'') && value.length > 2) {
          value = value.substring(1, value.length - 1)
        }
        parameters.add(name)
        parameters.add(value)
        end = parameter.range().last
      }
      // Reached only through the break above, when no parameter pattern matches at index. The
      // message includes the unparsed rest of the string.
      throw IllegalArgumentException(
        "Parameter is not formatted correctly: \"${s.substring(index)}\" for: \"$s\""
      )
    }

    @JvmStatic
    fun getBroadcastAddress(): String? {
      try {
        val networkInterfaces: Enumeration<NetworkInterface> =
          NetworkInterface.getNetworkInterfaces()
        while (networkInterfaces.hasMoreElements()) {
          val networkInterface: NetworkInterface = networkInterfaces.nextElement()
          // Returns the first broadcast address found, in interface enumeration order. Addresses
          // without a broadcast, such as IPv6 ones, are passed over.
          if (networkInterface.isUp() && !networkInterface.isLoopback()) {
            for (address: InterfaceAddress in networkInterface.getInterfaceAddresses()) {
              val broadcast: InetAddress? = address.getBroadcast()
              if (broadcast != null) {
                return broadcast.getHostAddress()
              }
            }
          }
        }
      } catch (unused: Exception) {
      }
      return null
    }

    fun loadDrawable(context: Context, resId: Int): Drawable? {
      return AppCompatResources.getDrawable(context, resId)
    }

    @JvmStatic
    fun getLocalIpAddresses(fallbackToLocalHost: Boolean): List<String?> {
      val addresses: MutableList<String?> = arrayListOf<String?>()
      var address: String?
      try {
        val networkInterfaces: Enumeration<NetworkInterface> =
          NetworkInterface.getNetworkInterfaces()
        while (networkInterfaces.hasMoreElements()) {
          val networkInterface: NetworkInterface = networkInterfaces.nextElement()
          // Interfaces that are down are skipped entirely, and loopback addresses on the remaining
          // ones are skipped too.
          if (!networkInterface.isUp()) {
            continue
          }
          val inetAddresses: Enumeration<InetAddress> = networkInterface.getInetAddresses()
          while (inetAddresses.hasMoreElements()) {
            val inetAddress: InetAddress = inetAddresses.nextElement()
            if (inetAddress.isLoopbackAddress()) continue
            address = inetAddress.getHostAddress()
            if (AppUtils.isIpv4(address)) {
              // Addresses accepted by AppUtils.isIpv4 go to the front, so they come before all
              // others. Among themselves they end up in reverse discovery order: found A then B
              // gives [B, A, ...].
              addresses.add(0, address)
            } else {
              addresses.add(address)
            }
          }
        }
      } catch (unused: Exception) {
      }
      if (addresses.isEmpty() && fallbackToLocalHost) {
        address = "127.0.0.1"
        try {
          address = InetAddress.getLocalHost().getHostAddress()
        } catch (unused: UnknownHostException) {
        }
        return Collections.singletonList<String?>(address)
      }
      return addresses
    }

    // On Wi-Fi the connection details are read, but only the IP address is returned
    @JvmStatic
    fun getNetworkAddress(): String? {
      // type becomes -1 when either the connectivity manager or the active network info is
      // unavailable.
      val connectivityManager: ConnectivityManager? = NetworkUtils.getConnectivityManager()
      val networkInfo: NetworkInfo? = connectivityManager?.getActiveNetworkInfo()
      val state: NetworkInfo.State = NetworkInfo.State.UNKNOWN
      val type: Int
      if (connectivityManager != null && networkInfo != null) {
        type = networkInfo.getType()
        networkInfo.getSubtype()
        networkInfo.getTypeName()
        networkInfo.getSubtypeName()
        networkInfo.getState()
        networkInfo.getDetailedState()
        networkInfo.getExtraInfo()
        networkInfo.getReason()
        networkInfo.isRoaming()
      } else {
        type = -1
      }
      // No active network gives -1 and also takes this path.
      if (type != ConnectivityManager.TYPE_WIFI) {
        // Passing true guarantees a non-empty list, so get(0) cannot throw; the first element is
        // an IPv4 address whenever one was found.
        return getLocalIpAddresses(true).get(0)
      }
      val wifiManager: WifiManager? = NetworkUtils.getWifiManager()
      val stateUnsafe: SupplicantState = SupplicantState.INVALID
      // "N/A" is what callers receive when the Wi-Fi manager or its connection info is
      // unavailable.
      var result: String? = "N/A"
      if (wifiManager != null) {
        val wifiInfo: WifiInfo? = wifiManager.getConnectionInfo()
        if (wifiInfo != null) {
          // The int from WifiInfo is turned into dotted form by intToIpAddress.
          val ipAddress: String = intToIpAddress(wifiInfo.getIpAddress())
          val ssid: String? = wifiInfo.getSSID()
          if (!TextUtils.isEmpty(ssid) && !ssid!!.equals("<unknown ssid>", true)) {
            try {
              ssid.replace(Regex("\""), "")
            } catch (unused: Exception) {
            }
          }
          val bssid: String? = wifiInfo.getBSSID()
          val bssidText: String? =
            if (TextUtils.isEmpty(bssid)
              || bssid!!.equals("02:00:00:00:00:00", true)
              || bssid.equals(
                "00:00:00:00:00:00",
                true
              )
            ) "N/A" else bssid
          bssidText?.uppercase(Locale.getDefault())
          WifiDetails.formatSignalLevel(wifiInfo.getRssi())
          WifiDetails.formatFrequency(wifiInfo.getFrequency())
          wifiInfo.getNetworkId()
          wifiInfo.getHiddenSSID()
          wifiInfo.getSupplicantState()
          val macAddress: String? = wifiInfo.getMacAddress()
          if (!AppUtils.isValidMac(macAddress)) {
            try {
              val list: ArrayList<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
              var wlan0: NetworkInterface? = null
              for (networkInterface in list) {
                if (networkInterface.getName().equals("wlan0", true)) {
                  wlan0 = networkInterface
                  break
                }
              }
              if (wlan0 != null) {
                result = WifiDetails.formatMacAddress(wlan0.getHardwareAddress())
              } else {
                for (networkInterface in list) {
                  if (networkInterface.isUp()
                    && networkInterface.getName().lowercase(Locale.getDefault()).startsWith("wlan")
                  ) {
                    val hardwareAddress = WifiDetails.formatMacAddress(networkInterface.getHardwareAddress())
                    if (AppUtils.isValidMac(hardwareAddress)) {
                      result = hardwareAddress
                      break
                    }
                  }
                }
              }
            } catch (unused: Exception) {
            }
            AppUtils.isValidMac(result)
          }
          wifiInfo.getLinkSpeed()
          val locale: Locale = Locale.US
          val sdkInt: Int = Build.VERSION.SDK_INT
          if (sdkInt > 28) {
            WifiInfoApi29.rxLinkSpeed(wifiInfo)
            WifiInfoApi29.txLinkSpeed(wifiInfo)
            WifiInfoApi29.passpointFqdn(wifiInfo)
            WifiInfoApi29.passpointProviderName(wifiInfo)
          }
          if (sdkInt > 29) {
            WifiInfoApi30.maxRxLinkSpeed(wifiInfo)
            WifiInfoApi30.maxTxLinkSpeed(wifiInfo)
            WifiInfoApi30.wifiStandard(wifiInfo)
          }
          if (sdkInt > 30) {
            WifiInfoApi31.securityType(wifiInfo)
            WifiInfoApi31.subscriptionId(wifiInfo)
          }
          // On any path where connection info exists, the returned value is this IP address.
          result = ipAddress
        }
      }
      return result
    }

    @JvmStatic
    fun resolveHostAddress(host: String): String {
      var result: String = host
      // A failing normalization falls back to the raw input instead of aborting.
      val normalized: String? = try {
        HostNames.normalize(host)
      } catch (e: Exception) {
        host
      }
      try {
        // getByName may block on a DNS lookup. On UnknownHostException the original host string is
        // returned, not the normalized one; other exceptions propagate.
        result = InetAddress.getByName(normalized).getHostAddress()
      } catch (e: UnknownHostException) {
      }
      return result
    }

    @JvmStatic
    fun resolveHostName(host: String): String {
      var result: String = host
      val normalized: String? = try {
        HostNames.normalize(host)
      } catch (e: Exception) {
        host
      }
      try {
        // For an IP literal, getHostName may do a reverse lookup, and it returns the address text
        // when none is found.
        result = InetAddress.getByName(normalized).getHostName()
      } catch (e: UnknownHostException) {
      }
      return result
    }

    @JvmStatic
    fun normalizeIp(ip: String?): String? = try {
      HostNames.normalize(ip)
    } catch (e: Exception) {
      ip
    }

    @JvmStatic
    fun normalizeHost(host: String?): String? = try {
      HostNames.normalize(host)
    } catch (e: Exception) {
      host
    }

    // Walks up the parent views when no hint text is set; nothing is collected
    fun checkHintText(info: EditorInfo, connection: InputConnection?, view: TextView) {
      if (connection != null && info.hintText == null) {
        var parent: ViewParent? = view.getParent()
        // The loop stops at the first parent that is not a View, which includes null.
        while (parent is View) {
          parent = parent.getParent()
        }
      }
    }

    fun parseStatusLine(statusLine: String): HttpStatusLine {
      val offset: Int
      val protocol: HttpProtocol
      if (Strings.startsWith(statusLine, "HTTP/1.", false)) {
        // The version digit sits at index 7 and must be followed by a space at index 8, so the
        // code starts at index 9.
        offset = 9
        if (statusLine.length < 9 || statusLine[8] != ' ') {
          throw ProtocolException("Unexpected status line: $statusLine")
        }
        // Char minus Char gives the digit value: '0' selects HTTP/1.0, '1' selects HTTP/1.1, and
        // anything else throws.
        val version: Int = statusLine[7] - '0'
        if (version != 0) {
          if (version != 1) {
            throw ProtocolException("Unexpected status line: $statusLine")
          }
          protocol = HttpProtocol.HTTP_1_1
        } else {
          protocol = HttpProtocol.HTTP_1_0
        }
      } else if (Strings.startsWith(statusLine, "ICY ", false)) {
        protocol = HttpProtocol.HTTP_1_0
        offset = 4
      } else {
        if (!Strings.startsWith(statusLine, "SOURCETABLE ", false)) {
          throw ProtocolException("Unexpected status line: $statusLine")
        }
        protocol = HttpProtocol.HTTP_1_1
        offset = 12
      }
      // The code is exactly three characters. For "HTTP/1.1 200 OK" it is "200", read from indices
      // 9 to 11.
      val codeEnd = offset + 3
      if (statusLine.length < codeEnd) {
        throw ProtocolException("Unexpected status line: $statusLine")
      }
      val codeText: String = statusLine.substring(offset, codeEnd)
      val code: Int = Strings.toIntOrNull(codeText)
        ?: throw ProtocolException("Unexpected status line: $statusLine")
      val message: String
      if (statusLine.length > codeEnd) {
        // Text after the code must be separated by a space. The message starts one past it, so
        // "HTTP/1.1 200 OK" gives "OK" and "HTTP/1.1 200" gives "".
        if (statusLine[codeEnd] != ' ') {
          throw ProtocolException("Unexpected status line: $statusLine")
        }
        message = statusLine.substring(offset + 4)
      } else {
        message = ""
      }
      return HttpStatusLine(protocol, code, message)
    }

    fun parseContentTypeOrNull(s: String): ContentType? {
      try {
        return parseContentType(s)
      } catch (e: IllegalArgumentException) {
        return null
      }
    }
  }
}
