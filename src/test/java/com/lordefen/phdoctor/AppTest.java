/*
 * Tests the main menu and holds the helpers that the other test classes use to walk the app. start
 * builds MainActivity, click presses a view and returns the intent it started, and open checks
 * that intent's target and builds that activity from it. Calling open again on the screen it
 * returns follows a path such as menu, touch, flash, report.
 */
package com.lordefen.phdoctor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lordefen.phdoctor.main.MainActivity;
import com.lordefen.phdoctor.screens.Flash_screen;
import com.lordefen.phdoctor.screens.Report_screen;
import com.lordefen.phdoctor.screens.Sensors_screen;
import com.lordefen.phdoctor.screens.Touch_screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main menu, and the walk through the app that the other tests take as its user does. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Returns null if the press started nothing; getNextStartedActivity also removes the intent it
     * returns, so each click reads its own.
     */
    static Intent click(Activity screen, int button) {
        screen.findViewById(button).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> open(Activity screen, int button, Class<T> expected) {
        Intent next = click(screen, button);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building from the intent itself carries its extras, such as working, into the new
        // screen; setup takes it through create, start and resume.
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** The test result icon that the report shows in the given ImageView. */
    static void assertIcon(Activity report, int view, int icon) {
        // Each getDrawable call makes a new Drawable, so the comparison uses their ConstantState
        // instead of the objects.
        assertEquals(report.getDrawable(icon).getConstantState(),
                report.findViewById(view).getBackground().getConstantState());
    }

    @Test
    public void menuOpensEveryScreen() {
        MainActivity main = start();

        // getIntExtra defaults to 0, so this passes only if the extra is present and equal to 1.
        Intent sequence = click(main, R.id.start_test);
        assertEquals(Touch_screen.class.getName(), sequence.getComponent().getClassName());
        assertEquals(1, sequence.getIntExtra("working", 0));

        assertOpens(main, R.id.touch_test, Touch_screen.class);
        assertOpens(main, R.id.flash_test, Flash_screen.class);
        assertOpens(main, R.id.sensors, Sensors_screen.class);
        assertOpens(main, R.id.report, Report_screen.class);
    }

    /**
     * Without a working extra, the opened screen runs on its own and not as a step of the
     * sequence.
     */
    private static void assertOpens(MainActivity main, int button, Class<?> screen) {
        Intent next = click(main, button);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("working"));
    }
}
