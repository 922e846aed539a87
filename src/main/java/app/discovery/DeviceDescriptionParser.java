package app.discovery;

import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.AppUtils;
import device.scan.UpnpInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import xml.TagExtractor;

/**
 * Keeps one UpnpInfo per UDN. The static helpers fill UpnpInfo fields from SSDP headers and device
 * description XML.
 */
public final class DeviceDescriptionParser {

    public static final String USER_AGENT = "iptools/9.6.620";

    public final ConcurrentHashMap<String, UpnpInfo> devicesByUdn = new ConcurrentHashMap<>();

    public static String extractHeaderValue(String response, String headerName) {
        try {
            String lowerResponse = response.toLowerCase();
            String lowerHeader = headerName.toLowerCase();
            // Case-insensitive search for the first occurrence, which may be inside another
            // header's value. headerName should include its colon, for example "LOCATION:".
            int headerIndex = lowerResponse.indexOf(lowerHeader);
            if (headerIndex != -1) {
                int valueStart = headerIndex + headerName.length();
                int valueEnd = response.indexOf("\r\n", valueStart);
                if (valueEnd == -1) valueEnd = response.length();
                return response.substring(valueStart, valueEnd).trim();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Fetches a UPnP device description XML and copies its fields into deviceInfo.
     */
    public static void fetchDescription(String url, UpnpInfo deviceInfo) {
        try {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            OkHttpClient httpClient = httpClientBuilder.build();

            Request.Builder httpRequestBuilder = new Request.Builder();
            httpRequestBuilder.url(url);
            Request request = httpRequestBuilder.build();
            Response response = httpClient.newCall(request).execute();
            try {
                ResponseBody body = response.body();
                int statusCode = response.code();
                // The body is read before the status check, so it is read for every response.
                String content = body.string();
                if (statusCode == 200) {
                    TagExtractor parser = new TagExtractor(content, 1);

                    String friendlyName = parser.find(0, "friendlyName");
                    String manufacturer = parser.find(0, "manufacturer");
                    String manufacturerUrl = parser.find(0, "manufacturerURL");
                    String modelName = parser.find(0, "modelName");
                    String modelDescription = parser.find(0, "modelDescription");
                    String modelNumber = parser.find(0, "modelNumber");
                    String presentationUrl = parser.find(0, "presentationURL");
                    String deviceType = parser.find(0, "deviceType");
                    String udn = parser.find(0, "UDN");
                    String serialNumber = parser.find(0, "serialNumber");
                    String modelUrl = parser.find(0, "modelURL");
                    String upc = parser.find(0, "UPC");
                    String firmwareVersion = parser.find(0, "firmwareVersion");
                    String softwareVersion = parser.find(0, "softwareVersion");
                    String hardwareVersion = parser.find(0, "hardwareVersion");

                    // Additional MAC address fields
                    String wifiMac = parser.find(0, "wifiMac");
                    String wiredMac = parser.find(0, "wiredMac");
                    String macAddress = parser.find(0, "MACAddress");
                    String xMacAddress = parser.find(0, "X_MACAddress");

                    // Add valid MAC addresses to the device info
                    if (AppUtils.isValidMac(wifiMac)) {
                        deviceInfo.addMacAddress(wifiMac);
                    }
                    if (AppUtils.isValidMac(wiredMac)) {
                        deviceInfo.addMacAddress(wiredMac);
                    }
                    if (AppUtils.isValidMac(macAddress)) {
                        deviceInfo.addMacAddress(macAddress);
                    }
                    if (AppUtils.isValidMac(xMacAddress)) {
                        deviceInfo.addMacAddress(xMacAddress);
                    }

                    // Apply all parsed values to device info
                    if (!TextUtils.isEmpty(friendlyName)) {
                        deviceInfo.friendlyName = friendlyName;
                    }
                    if (!TextUtils.isEmpty(manufacturer)) {
                        deviceInfo.manufacturer = manufacturer;
                    }
                    if (!TextUtils.isEmpty(manufacturerUrl)) {
                        deviceInfo.manufacturerUrl = manufacturerUrl;
                    }
                    if (!TextUtils.isEmpty(modelName)) {
                        // Example: modelName "Box" with modelNumber "100" becomes "Box (100)".
                        // modelDescription is used only when modelName is empty.
                        if (!TextUtils.isEmpty(modelNumber)) {
                            deviceInfo.modelName = String.format(Locale.US, "%s (%s)", modelName, modelNumber);
                        } else {
                            deviceInfo.modelName = modelName;
                        }
                    } else if (!TextUtils.isEmpty(modelDescription)) {
                        deviceInfo.modelName = modelDescription;
                    }
                    if (!TextUtils.isEmpty(presentationUrl)) {
                        deviceInfo.presentationUrl = presentationUrl;
                    }
                    if (!TextUtils.isEmpty(deviceType)) {
                        deviceInfo.deviceType = deviceType;
                    }
                    if (!TextUtils.isEmpty(udn)) {
                        deviceInfo.udn = udn;
                    }
                    if (!TextUtils.isEmpty(serialNumber)) {
                        deviceInfo.serialNumber = serialNumber;
                    }
                    if (!TextUtils.isEmpty(modelUrl)) {
                        deviceInfo.modelUrl = modelUrl;
                    }
                    if (!TextUtils.isEmpty(upc)) {
                        deviceInfo.upc = upc;
                    }
                    if (!TextUtils.isEmpty(firmwareVersion)) {
                        deviceInfo.firmwareVersion = firmwareVersion;
                    }
                    if (!TextUtils.isEmpty(softwareVersion)) {
                        deviceInfo.softwareVersion = softwareVersion;
                    }
                    if (!TextUtils.isEmpty(hardwareVersion)) {
                        deviceInfo.hardwareVersion = hardwareVersion;
                    }

                    // Parse icon list and add to device info
                    applyIconList(parser, deviceInfo, url);
                }
            } catch (Throwable th) {
                try {
                    response.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            response.close();
        } catch (Exception ignored) {
            ignored.getMessage();
        }
    }



    /**
     * Helper method to parse and apply icon list from UPnP device description XML.
     * Picks the last icon that is at least as wide and as tall as the previous pick.
     * Constructs absolute URLs from relative icon URLs using the base URL.
     *
     * @param parser Tag extractor over the device description XML
     * @param deviceInfo UpnpInfo object to populate with icon data
     * @param baseUrl Base URL to construct absolute icon URLs
     */
    public static void applyIconList(TagExtractor parser, UpnpInfo deviceInfo, String baseUrl) {
        try {
            // Get the iconList element content
            String iconListXml = parser.find(0, "iconList");
            if (iconListXml != null) {
                TagExtractor iconListParser = new TagExtractor(iconListXml, 1);

                int largestWidth = 0;
                int largestHeight = 0;
                String largestIconUrl = null;
                int searchStart = 0;
                String iconXml;

                // Parse all icon elements within iconList
                while ((iconXml = iconListParser.find(searchStart, "icon")) != null) {
                    TagExtractor iconParser = new TagExtractor(iconXml, 1);
                    String widthStr = iconParser.find(0, "width");
                    String heightStr = iconParser.find(0, "height");
                    String iconUrl = iconParser.find(0, "url");

                    // Ensure all required fields are present
                    if (widthStr != null && heightStr != null && iconUrl != null) {
                        try {
                            int width = Integer.parseInt(widthStr.trim());
                            int height = Integer.parseInt(heightStr.trim());

                            // Check if this icon is at least as large as the current pick
                            if (width >= largestWidth && height >= largestHeight) {
                                largestWidth = width;
                                largestHeight = height;
                                largestIconUrl = iconUrl;
                            }
                        } catch (NumberFormatException ignored) {
                            // An icon whose size is not a number is passed over, not the whole list
                        }
                    }

                    // Move to next icon element; an icon without a plain </icon> ends the list
                    int iconEnd = iconListXml.indexOf("</icon>", searchStart);
                    if (iconEnd == -1) break;
                    searchStart = iconEnd + "</icon>".length();
                }

                // Apply the largest icon to device info
                if (largestIconUrl != null) {
                    String processedUrl = largestIconUrl;

                    // Construct absolute URL if the icon URL is relative
                    if (!processedUrl.startsWith("http")) {
                        try {
                            java.net.URL base = new java.net.URL(baseUrl);
                            processedUrl = new java.net.URL(base, processedUrl).toString();
                        } catch (Exception e) {
                            // If URL construction fails, keep the original relative URL
                            e.getMessage();
                        }
                    }

                    deviceInfo.iconUrl = processedUrl;
                    deviceInfo.iconWidth = largestWidth;
                    deviceInfo.iconHeight = largestHeight;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses the SERVER header and stores its first product/version token in deviceInfo.
     *
     * @param serverHeader The SERVER header value
     * @param deviceInfo UpnpInfo object to update with extracted values
     */
    public static void parseServerHeader(String serverHeader, UpnpInfo deviceInfo) {
        if (TextUtils.isEmpty(serverHeader)) return;

        try {
            // Pattern to match the first product/version token
            Pattern pattern = Pattern.compile("^([^/\\s]+)/([^\\s]+?)(?:\\s|(?=[A-Z][^/\\s]*?/)|$)");
            Matcher matcher = pattern.matcher(serverHeader);

            if (matcher.find()) {
                String platform = matcher.group(1);
                String version = matcher.group(2);
                deviceInfo.server = String.format(Locale.US, "%s, %s", platform, version);
            }
        } catch (Exception ignored) {
            ignored.getMessage();
        }
    }

    /**
     * Adds a device to the collection, keyed by its UDN.
     * @param device The device to add
     */

    public final void addDevice(UpnpInfo device) {
        String udn = device.udn;
        if (TextUtils.isEmpty(udn)) return;

        // Add if not already present, in one step, so the first of two threads keeps its device
        devicesByUdn.putIfAbsent(udn, device);
    }

}
