/*
 * Drives DetailActivity through one device detail, checking the shown texts, the icon replacing
 * its placeholder, the browser intent and the share text. A local HTTP server serves a generated
 * PNG as the device's icon. The activity is started with the title, text, type icon and icon URL
 * extras. The server is stopped in a finally block so its port is released even when an assertion
 * fails.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.belromex.iptools.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import testutil.Screens;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /** A device's detail as the LAN scan hands it on, with the icon its UPnP description names. */
    @Test
    public void showsTheDeviceWithItsUpnpIconOpensItInTheBrowserAndSharesIt() throws Exception {
        // A blank 48 by 32 RGB image encoded as PNG in memory; these bytes are the body the server
        // returns.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer icons = HttpServer.create(new InetSocketAddress("127.0.0.22", 8080), 0);
        icons.createContext("/icon.png", exchange -> {
            // The content length is the exact PNG size, so the client reads the whole body before
            // the exchange is closed.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        icons.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                    .putExtra("extra_title", "127.0.0.22")
                    .putExtra("extra_text_data", "Name: Camera")
                    .putExtra("extra_icon_id", R.drawable.device_type_camera)
                    .putExtra("extra_icon_url", "http://127.0.0.22:8080/icon.png");
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            assertEquals("127.0.0.22", detail.titleView.getText().toString());
            assertEquals("Name: Camera", detail.textView.getText().toString());
            // the type's placeholder is a shape; the fetched icon takes its place as a bitmap
            Screens.waitFor(() -> detail.iconView.getDrawable() instanceof BitmapDrawable);
            // opened again, the icon comes from Glide's memory at once and stays
            DetailActivity again = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            assertTrue(again.iconView.getDrawable() instanceof BitmapDrawable);

            detail.openButton.performClick();
            Intent open = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://127.0.0.22", open.getDataString());

            shadowOf(detail).clickMenuItem(R.id.action_detail_share);
            Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            // The share text ends with the title and the detail text, each set off by a blank
            // line.
            assertTrue(text, text.endsWith("\n\n127.0.0.22\n\nName: Camera"));
        } finally {
            icons.stop(0);
        }
    }
}
