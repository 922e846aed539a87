/*
 * Builds the About activity through setup and checks that its text view contains the version line
 * followed by the build and patch line, each ending in a newline.
 */
package com.belromex.iptools.ui;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belromex.iptools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsTheVersionAndTheNativeLibrarysPatch() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        String text = ((TextView) about.findViewById(R.id.text_about)).getText().toString();
        assertTrue(text, text.contains("v9.6\nBuild: 620, Patch: 1\n"));
    }
}
