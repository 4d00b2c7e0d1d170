/*
 * Tests the touch and flash screens and the guided sequence that chains them to the report.
 * Touches are sent as built MotionEvents and the drawing is read back pixel by pixel. The sequence
 * tests press yes or no at each step and check the saved flags and report icons. The torch test
 * adds a camera and follows its torch mode through clicks and a pause.
 */
package com.lordefen.phdoctor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lordefen.phdoctor.screens.Flash_screen;
import com.lordefen.phdoctor.screens.Report_screen;
import com.lordefen.phdoctor.screens.Touch_screen;
import com.lordefen.phdoctor.utility.UtilityMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class TouchFlashTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Down time and event time are the same, and metaState is 0; dispatchTouchEvent hands the
     * event to the view's onTouchEvent as a real touch would.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Native graphics mode makes draw paint real pixels into the bitmap, so they can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchTestDrawsEachTracedStroke() {
        Touch_screen screen = AppTest.open(AppTest.start(), R.id.touch_test, Touch_screen.class).get();
        // Opened from touch_test without the extra, so the yes/no row stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.working_layout).getVisibility());
        View view = ((ViewGroup) screen.findViewById(R.id.t_layuot)).getChildAt(0);

        touch(view, MotionEvent.ACTION_DOWN, 10, 50);
        touch(view, MotionEvent.ACTION_MOVE, 200, 50);
        // The view handles only down and move, so it is the next down that starts the second
        // stroke.
        touch(view, MotionEvent.ACTION_UP, 200, 50);
        touch(view, MotionEvent.ACTION_DOWN, 10, 150);
        touch(view, MotionEvent.ACTION_MOVE, 200, 150);

        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // A pixel reads 0 only where nothing was drawn on the transparent bitmap; (100, 50) and
        // (100, 150) lie on the two 8-pixel-wide strokes, and (105, 100) is the midpoint of a
        // joining line from (200, 50) to (10, 150).
        assertNotEquals(0, drawn.getPixel(100, 50));
        assertNotEquals(0, drawn.getPixel(100, 150));
        // The second stroke starts where the finger went down again, not where the first ended.
        assertEquals(0, drawn.getPixel(105, 100));
    }

    @Test
    public void guidedSequenceSavesYesAndEndsOnTheReport() {
        // start_test's working extra reaches the touch screen, which shows its yes/no row.
        Touch_screen touch = AppTest.open(AppTest.start(), R.id.start_test, Touch_screen.class).get();
        assertEquals(View.VISIBLE, touch.findViewById(R.id.working_layout).getVisibility());

        // Yes saves touch_working as 1, finishes the touch screen and opens the flash screen with
        // its yes/no row shown.
        Flash_screen flash = AppTest.open(touch, R.id.yes, Flash_screen.class).get();
        assertEquals(1, UtilityMethods.GetPreferencesInteger("touch_working", context));
        assertTrue(touch.isFinishing());
        assertEquals(View.VISIBLE, flash.findViewById(R.id.working_layout).getVisibility());

        Report_screen report = AppTest.open(flash, R.id.yes, Report_screen.class).get();
        assertEquals(1, UtilityMethods.GetPreferencesInteger("flash_working", context));
        assertTrue(flash.isFinishing());
        AppTest.assertIcon(report, R.id.touch, R.drawable.ic_check_circle_black_24dp);
        AppTest.assertIcon(report, R.id.flash, R.drawable.ic_check_circle_black_24dp);
    }

    @Test
    public void guidedSequenceSavesNo() {
        // Both flags start at 1, so reading 0 afterwards proves that the No answers overwrote
        // them, not just that they were never saved.
        UtilityMethods.SavePreferencesInteger("touch_working", 1, context);
        UtilityMethods.SavePreferencesInteger("flash_working", 1, context);

        Touch_screen touch = AppTest.open(AppTest.start(), R.id.start_test, Touch_screen.class).get();
        Flash_screen flash = AppTest.open(touch, R.id.no, Flash_screen.class).get();
        Report_screen report = AppTest.open(flash, R.id.no, Report_screen.class).get();

        assertEquals(0, UtilityMethods.GetPreferencesInteger("touch_working", context));
        assertEquals(0, UtilityMethods.GetPreferencesInteger("flash_working", context));
        AppTest.assertIcon(report, R.id.touch, R.drawable.ic_cancel_black_24dp);
        AppTest.assertIcon(report, R.id.flash, R.drawable.ic_cancel_black_24dp);
    }

    @Test
    public void flashSwitchTurnsTheTorchOnAndOff() {
        CameraManager cameras = context.getSystemService(CameraManager.class);
        // Camera "0" is then the only id, so getCameraIdList()[0] in setFlash finds it; with no
        // camera, that index throws, the exception is caught and the torch stays off.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ActivityController<Flash_screen> controller = AppTest.open(AppTest.start(), R.id.flash_test, Flash_screen.class);
        View flashSwitch = controller.get().findViewById(R.id.flash_switch);
        assertEquals(View.GONE, controller.get().findViewById(R.id.working_layout).getVisibility());

        // Each click calls setFlash with the opposite of flash_on: off to on, then on to off.
        flashSwitch.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        flashSwitch.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        // Leaving the screen turns the torch off.
        flashSwitch.performClick();
        // The third click left the torch on; onPause sees flash_on and calls setFlash(false).
        controller.pause();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}
