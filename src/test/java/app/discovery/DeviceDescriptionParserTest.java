/*
 * Runs DeviceDescriptionParser.applyIconList over an icon list wrapped in root and device
 * elements, then checks which icon it stores in a UpnpInfo. The icon's URL is resolved against
 * BASE, the address of the description document.
 */
package app.discovery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.scan.UpnpInfo;
import xml.TagExtractor;

@RunWith(RobolectricTestRunner.class)
public class DeviceDescriptionParserTest {
    private static final String BASE = "http://127.0.0.20:49152/dev/description.xml";

    @Test
    public void iconListGivesTheLargestIconResolvedAgainstTheDescription() {
        // The widths are 32, 120 and 48 and the 120 one is expected, so the choice goes by size,
        // not by position in the list.
        UpnpInfo info = icons("<iconList>"
                + "<icon><width>32</width><height>32</height><url>small.png</url></icon>"
                + "<icon><width>120</width><height>120</height><url>/big.png</url></icon>"
                + "<icon><width>48</width><height>48</height><url>mid.png</url></icon></iconList>");
        // The leading slash in /big.png resolves it from the root of BASE, which drops
        // /dev/description.xml.
        assertEquals("http://127.0.0.20:49152/big.png", info.iconUrl);
        assertEquals(120, info.iconWidth);

        // icons in a prefixed namespace have no plain </icon>: the list ends after the first
        info = icons("<iconList><u:icon><width>48</width><height>48</height><url>a.png</url></u:icon>"
                + "<u:icon><width>96</width><height>96</height><url>b.png</url></u:icon></iconList>");
        // a.png has no slash, so it lands beside description.xml under /dev/, and the wider b.png
        // is not chosen.
        assertEquals("http://127.0.0.20:49152/dev/a.png", info.iconUrl);
    }

    private static UpnpInfo icons(String iconList) {
        UpnpInfo info = new UpnpInfo("127.0.0.20");
        DeviceDescriptionParser.applyIconList(new TagExtractor("<root><device>" + iconList + "</device></root>", 1), info, BASE);
        return info;
    }
}
