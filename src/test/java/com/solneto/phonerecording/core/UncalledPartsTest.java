/*
 * Checks ManualRecAutoStarter and ColorPalette on their own, with no app start-up. The starter
 * runs its callback on the main looper once its delay has passed, and stop() before that stops it
 * from running; the palette picks a colour from its list by the item's hash.
 */
package com.solneto.phonerecording.core;

import static org.junit.Assert.assertEquals;

import com.solneto.phonerecording.view.ColorPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Rules of the library parts that nothing in the app calls yet. */
@RunWith(RobolectricTestRunner.class)
public class UncalledPartsTest {

    @Test
    public void autoStarterFiresOnceAfterTheDelayUnlessStopped() {
        AtomicInteger starts = new AtomicInteger();
        // The counter's increment is the start callback, so its value is how many times the
        // starter has fired.
        ManualRecAutoStarter starter = new ManualRecAutoStarter(starts::incrementAndGet);
        starter.start(500);
        // After 499 ms nothing has run, and one more millisecond makes it fire: the delay is
        // exactly the 500 ms passed in.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(0, starts.get());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, starts.get());
        // Running the runnable a second time directly still leaves the count at 1, so it does not
        // fire twice.
        starter.runnable.run();
        assertEquals(1, starts.get());

        // This second starter shares the counter, so a stopped starter must leave the count at 1
        // even after a full second.
        ManualRecAutoStarter stopped = new ManualRecAutoStarter(starts::incrementAndGet);
        stopped.start(500);
        stopped.stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, starts.get());
    }

    @Test
    public void paletteColorFollowsTheItemsHash() {
        ColorPalette palette = ColorPalette.of(Arrays.asList(10, 20, 30));
        Object item = new Object() {
            @Override
            public int hashCode() {
                return -4;
            }
        };
        // The hash of -4 lands on index 1 of the three colours, the value 20, which is what |hash|
        // mod size gives (4 mod 3 = 1).
        assertEquals(20, palette.pickColor(item));
        // Equal strings give equal hashes, so the colour stays the same between calls.
        assertEquals(palette.pickColor("call"), palette.pickColor("call"));
        // The default palette is the second list of the three built.
        assertEquals(-2039584, ColorPalette.defaultPalette.pickColor(18));
    }
}
