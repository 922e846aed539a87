/*
 * Checks that starting the App under Robolectric loads the native library through AutodafeBridge
 * and registers an observer with the process lifecycle.
 */
package com.belromex.iptools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.belromex.autodafe.AutodafeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsAndLoadsTheNativeLibrary() {
        App app = (App) RuntimeEnvironment.getApplication();
        // loadNativeLibrary kept the Application, and the library's functions answer
        assertSame(app, AutodafeBridge.instance());
        // patch() must answer 1 and debug() must return without throwing, which shows the native
        // functions can be called.
        assertEquals(1, AutodafeBridge.patch());
        AutodafeBridge.debug();
        // The lifecycle observer is registered with the process lifecycle
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED));
    }
}
