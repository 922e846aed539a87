/*
 * Looks up geolocation and network details for an IP address or hostname by querying public web
 * services and copying their JSON fields into a flat IpLocation record. lookup seeds every field
 * with a placeholder and resolves a hostname to an address. It then picks a provider from the
 * method number; when that provider's reply fails its check, lookup calls itself with another
 * number and returns that result instead. httpGet fetches a body as text and parseJson turns it
 * into a JSONObject, and both report failure as an empty string or null rather than throwing.
 * Several later branches fetch only the caller's own public address as plain text.
 */
package app.geo

import android.text.TextUtils
import mapping.CategoryMapper
import app.net.NetUtils
import util.AppUtils
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

class IpLocation {

    @JvmField
    var ip: String = ""
    @JvmField
    var host: String = ""
    @JvmField
    var latitude: Double = 0.0
    /**
     * Latitude and longitude stay 0.0 when no provider supplies them, so an unknown position reads
     * as 0.0, 0.0.
     */
    @JvmField
    var longitude: Double = 0.0
    @JvmField
    var country: String = ""
    @JvmField
    var region: String = ""
    @JvmField
    var city: String = ""
    @JvmField
    var isp: String = ""
    @JvmField
    var asn: String = ""
    @JvmField
    var zipcode: String = ""
    @JvmField
    var timezone: String = ""
    /**
     * proxy is set by several branches, but hosting and mobile are set only by the branch for
     * ordinals 0 and 1, so every other provider leaves them false.
     */
    @JvmField
    var proxy: Boolean = false
    @JvmField
    var hosting: Boolean = false
    @JvmField
    var mobile: Boolean = false

    /**
     * One field per line, except that latitude and longitude share a line.
     */
    override fun toString(): String {
        return "IP: $ip\nHost: $host\nLatitude: $latitude, Longitude: $longitude\nCountry: $country\nRegion: $region\nCity: $city\nISP: $isp\nASN: $asn\nZipcode: $zipcode\nTimezone: $timezone\nProxy: $proxy\nHosting: $hosting\nMobile: $mobile"
    }

    companion object {
        @JvmStatic
        fun lookup(method: Int, ipOrHost: String): IpLocation {
            // Every text field starts as "N/A" so that a failed lookup still returns a complete
            // object. ip is the target, or is filled by a provider reply when the target is empty.
            val location = IpLocation()
            location.ip = ""
            location.host = "N/A"
            location.latitude = 0.0
            location.longitude = 0.0
            location.country = "N/A"
            location.region = "N/A"
            location.city = "N/A"
            location.isp = "N/A"
            location.asn = "N/A"
            location.zipcode = "N/A"
            location.timezone = "N/A"
            location.proxy = false
            location.hosting = false
            location.mobile = false

             // When AppUtils.isHostname accepts the input, the address from
             // NetUtils.resolveHostAddress becomes the target that every provider URL uses;
             // otherwise the input is used as is.
             val target = if (AppUtils.isHostname(ipOrHost)) {
                val ip = NetUtils.resolveHostAddress(ipOrHost)
                location.ip = ip
                ip
            } else {
                ipOrHost
            }
             location.ip = target

             // Each provider falls back to the next one when its response is unusable.
             when(CategoryMapper.ordinal(method)) {
                 // The fields query parameter limits the reply to the listed keys, and a reply
                 // counts as usable only when its status is "success", compared without regard to
                 // case.
                 0, 1 -> {
                     val json = parseJson(
                         httpGet(
                             String.format(
                                 Locale.US,
                                 "http://ip-api.com/json/%s?fields=status,country,regionName,city,zip,lat,lon,timezone,isp,org,as,mobile,proxy,hosting,query",
                                 target
                             )
                         )
                     )

                     if (json != null && json.optString("status").equals("success", true)) {
                         // With an empty target the provider reports on the caller's own address,
                         // which it returns in query, so that becomes ip.
                         if (TextUtils.isEmpty(target)) {
                             location.ip = json.optString("query")
                         }

                         // Reverse lookup of whatever ip ended up as, the target or the provider's
                         // reported address.
                         location.host = NetUtils.resolveHostName(location.ip)
                         location.city = json.optString("city", "N/A")
                         location.region = json.optString("regionName", "N/A")
                         location.country = json.optString("country", "N/A")
                         location.zipcode = json.optString("zip", "N/A")
                         location.timezone = json.optString("timezone", "N/A")
                         location.asn = json.optString("as", "N/A")
                         location.isp = json.optString("isp", "N/A")

                         // An empty org leaves isp unchanged; any other value, including the "N/A"
                         // default for a missing key, is appended after a space, so isp "X" with
                         // org "Y" gives "X Y".
                         val org = json.optString("org", "N/A")
                         if (!TextUtils.isEmpty(org)) {
                             location.isp = "${location.isp} $org"
                         }

                         location.latitude = json.optDouble("lat", 0.0)
                         location.longitude = json.optDouble("lon", 0.0)
                         location.proxy = json.optBoolean("proxy")
                         location.hosting = json.optBoolean("hosting")
                         location.mobile = json.optBoolean("mobile")

                     } else {
                         // The partly filled location is dropped and the fallback call's result is
                         // returned in its place.
                         return lookup(3, target)
                     }
                 }

                 2 -> {
                     val json = parseJson(httpGet("https://json.geoiplookup.io/$target"))

                     // This provider signals a usable reply with a boolean success field.
                     if (json != null && json.optBoolean("success")) {
                         if (TextUtils.isEmpty(target)) {
                             location.ip = json.optString("ip")
                         }

                         location.host = NetUtils.resolveHostName(location.ip)
                         location.city = json.optString("city", "N/A")
                         // region receives the country code here, not a region name.
                         location.region = json.optString("country_code", "N/A")
                         location.country = json.optString("country_name", "N/A")
                         location.zipcode = json.optString("postal_code", "N/A")
                         location.timezone = json.optString("timezone_name", "N/A")
                         location.asn = json.optString("asn", "N/A")
                         location.isp = json.optString("isp", "N/A")

                         val org = json.optString("asn_org", "N/A")
                         if (!TextUtils.isEmpty(org)) {
                             location.isp = "${location.isp} $org"
                         }

                         location.latitude = json.optDouble("latitude", 0.0)
                         location.longitude = json.optDouble("longitude", 0.0)
                         // The VPN flag is what fills proxy for this provider.
                         location.proxy = json.optBoolean("is_vpn")

                     } else {
                         return lookup(4, target)
                     }
                 }

                 3 -> {
                     val json = parseJson(httpGet("http://ipwho.is/$target"))

                     if (json != null && json.optBoolean("success")) {
                         if (TextUtils.isEmpty(target)) {
                             location.ip = json.optString("ip")
                         }

                         location.host = NetUtils.resolveHostName(location.ip)
                         location.city = json.optString("city", "N/A")
                         location.region = json.optString("region", "N/A")
                         location.country = json.optString("country", "N/A")
                         location.zipcode = json.optString("postal", "N/A")

                         // Timezone arrives as a nested object; its id becomes timezone, and "N/A"
                         // is used when the object is missing.
                         val timezoneObj = json.optJSONObject("timezone")
                         location.timezone = timezoneObj?.optString("id", "N/A") ?: "N/A"

                         val connection = json.optJSONObject("connection")
                         // When connection is absent, asn and isp keep their "N/A" seed.
                         if (connection != null) {
                             location.asn = connection.optString("asn", "N/A")
                             location.isp = connection.optString("isp", "N/A")

                             val org = connection.optString("org", "N/A")
                             if (!TextUtils.isEmpty(org)) {
                                 location.isp = "${location.isp} $org"
                             }
                         }

                         location.latitude = json.optDouble("latitude", 0.0)
                         location.longitude = json.optDouble("longitude", 0.0)
                         location.proxy = json.optBoolean("isProxy")

                     } else {
                         return lookup(5, target)
                     }
                 }



                 4 -> {
                     // Failure is detected only by the presence of a status key; asn is never set
                     // in this branch and stays "N/A".
                     val json = parseJson(httpGet("https://ipinfo.io/$target?token=" + "YOUR_IPINFO_TOKEN"))

                     if (json != null && !json.has("status")) {
                         if (TextUtils.isEmpty(target)) {
                             location.ip = json.optString("ip")
                         }

                         location.host = NetUtils.resolveHostName(location.ip)
                         location.city = json.optString("city", "N/A")
                         location.region = json.optString("region", "N/A")
                         location.country = json.optString("country", "N/A")
                         location.zipcode = json.optString("postal", "N/A")
                         location.timezone = json.optString("timezone", "N/A")
                         location.isp = json.optString("org", "N/A")

                         // loc is one "lat,lon" string; "37.4,-122.1" splits into "37.4" and
                         // "-122.1", which are trimmed and parsed to 37.4 and -122.1.
                         val loc = json.optString("loc", "0.0, 0.0").split(",")

                         var lat = 0.0
                         var lon = 0.0

                         if (loc.size > 1) {
                             // A non-numeric part resets both coordinates to 0.0, and a string
                             // without a comma leaves both at 0.0.
                             try {
                                 lat = loc[0].trim().toDouble()
                                 lon = loc[1].trim().toDouble()
                             } catch (e: NumberFormatException) {
                                 lat = 0.0
                                 lon = 0.0
                             }
                         }

                         location.latitude = lat
                         location.longitude = lon

                     } else {
                         return lookup(6, target)
                     }
                 }

                 5 -> {
                     val json = parseJson(httpGet("https://free.freeipapi.com/api/json/$target"))

                     // isNull is true both for a missing key and for an explicit JSON null, so
                     // either case sends lookup to the fallback.
                     if (json != null && !json.isNull("ipAddress")) {
                         if (TextUtils.isEmpty(target)) {
                             location.ip = json.optString("ipAddress")
                         }

                         location.host = NetUtils.resolveHostName(location.ip)
                         location.city = json.optString("cityName", "N/A")
                         location.region = json.optString("regionName", "N/A")
                         location.country = json.optString("countryName", "N/A")
                         location.zipcode = json.optString("zipCode", "N/A")

                         val timeZones = json.optJSONArray("timeZones")

                         // Only the first entry of the timeZones array is kept, and an empty or
                         // missing array gives "N/A".
                         location.timezone = if (timeZones != null && timeZones.length() > 0) {
                             try {
                                 timeZones.get(0).toString()
                             } catch (e: JSONException) {
                                 "N/A"
                             }
                         } else {
                             "N/A"
                         }

                         location.asn = json.optString("asn", "N/A")
                         location.isp = json.optString("asnOrganization", "N/A")
                         location.latitude = json.optDouble("latitude", 0.0)
                         location.longitude = json.optDouble("longitude", 0.0)
                         location.proxy = json.optBoolean("isProxy")

                     } else {
                         return lookup(7, target)
                     }
                 }

                 6 -> {
                     val url = "https://ipapi.co/" + (if (!TextUtils.isEmpty(target)) "$target/" else "") + "json/"

                     val json = parseJson(httpGet(url))

                     if (json != null && !json.has("error")) {
                         if (TextUtils.isEmpty(target)) {
                             location.ip = json.optString("ip")
                         }

                         location.host = NetUtils.resolveHostName(location.ip)
                         location.city = json.optString("city", "N/A")
                         location.region = json.optString("region", "N/A")
                         location.country = json.optString("country_name", "N/A")
                         location.zipcode = json.optString("postal", "N/A")
                         location.timezone = json.optString("timezone", "N/A")
                         location.asn = json.optString("asn", "N/A")
                         location.isp = json.optString("org", "N/A")
                         location.latitude = json.optDouble("latitude", 0.0)
                         location.longitude = json.optDouble("longitude", 0.0)

                     } else {
                         // The fallback runs only when the caller passed an empty address;
                         // otherwise the seeded placeholders are returned with ip set to the
                         // target.
                         if (TextUtils.isEmpty(ipOrHost)) {
                             return lookup(8, target)
                         }
                     }
                 }

                 7 -> {
                     // These branches get a bare address as plain text and accept it only if
                     // AppUtils.isIpAddress approves it; when they do, the reply replaces ip
                     // whatever the target was.
                     val myip = httpGet("https://api.ipify.org")

                     if (AppUtils.isIpAddress(myip)) {
                         location.ip = myip
                         location.host = NetUtils.resolveHostName(location.ip)
                     } else {
                         // As in the branch above, the chain continues only for an empty input.
                         if (TextUtils.isEmpty(ipOrHost)) {
                             return lookup(9, target)
                         }
                     }
                 }

                 8 -> {
                     val myip = httpGet("https://a.ident.me")

                     if (AppUtils.isIpAddress(myip)) {
                         location.ip = myip
                         location.host = NetUtils.resolveHostName(location.ip)
                     } else {
                         if (TextUtils.isEmpty(ipOrHost)) {
                             return lookup(10, target)
                         }
                     }
                 }

                 9 -> {
                     val myip = httpGet("https://ifconfig.me/ip")

                     if (AppUtils.isIpAddress(myip)) {
                         location.ip = myip
                         location.host = NetUtils.resolveHostName(location.ip)
                     } else {
                         if (TextUtils.isEmpty(ipOrHost)) {
                             return lookup(11, target)
                         }
                     }
                 }

                 10 -> {
                     // Last link in the chain: on failure nothing further is tried and the
                     // location is returned as seeded.
                     val myip = httpGet("https://checkip.amazonaws.com")

                     if (AppUtils.isIpAddress(myip)) {
                         location.ip = myip
                         location.host = NetUtils.resolveHostName(location.ip)
                     } else {
                     }
                 }


            }

             return location
        }

        @JvmStatic
        fun parseJson(response: String): JSONObject? {
            if (!TextUtils.isEmpty(response)) {
                return try {
                    JSONObject(response)
                } catch (e: JSONException) {
                    null
                }
            }
            return null
        }

        @JvmStatic
        fun httpGet(url: String): String {
            try {
                // A new client is built for every call; callTimeout bounds the whole call,
                // including connect, write and read, at ten seconds.
                val client =
                    OkHttpClient.Builder().callTimeout(10L, TimeUnit.SECONDS).build()
                // execute blocks until the reply arrives, and use closes the response. The body is
                // returned even for error status codes, so callers judge success from JSON fields.
                client.newCall(Request.Builder().url(url).build()).execute()
                    .use { it ->
                        return it.body!!.string()
                    }
            } catch (e: Exception) {
                // Network errors, malformed URLs and a missing body, which makes the !! operator
                // throw, all end here as an empty string.
                return ""
            }
        }
    }

}
