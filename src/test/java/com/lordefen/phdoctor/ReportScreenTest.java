/*
 * Tests the report screen, opened each time through the main menu's report button. The first test
 * sets total memory, data storage and two saved answers through Robolectric shadows and checks the
 * figures and icons shown. The others press save and share, press back, and check bytesToHuman at
 * its unit boundaries.
 */
package com.lordefen.phdoctor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.lordefen.phdoctor.main.MainActivity;
import com.lordefen.phdoctor.screens.Report_screen;
import com.lordefen.phdoctor.utility.UtilityMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** On a phone's screen density, where the report is taller than the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ReportScreenTest {

    /**
     * Going through the menu also checks that the report button targets Report_screen.
     */
    private Report_screen openReport() {
        return AppTest.open(AppTest.start(), R.id.report, Report_screen.class).get();
    }

    @Test
    public void reportShowsFiguresAndTestResults() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3,900,000,000 bytes over 1,048,576 is 3719.33, which the report shows as "3719 MB".
        memory.totalMem = 3_900_000_000L;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // 13,000,000 blocks of the shadow's 4096 bytes make 53,248,000,000 bytes, and over 2^30
        // that is 49.59 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 13_000_000, 0, 0);
        // touch_working 1 must show the check icon and flash_working 0 the cancel icon;
        // light_working is never saved, so it reads 0 and also shows cancel.
        UtilityMethods.SavePreferencesInteger("touch_working", 1, context);
        UtilityMethods.SavePreferencesInteger("flash_working", 0, context);

        Report_screen report = openReport();

        assertEquals("3719 MB", ((TextView) report.findViewById(R.id.ram)).getText().toString());
        assertEquals("49.59 GB", ((TextView) report.findViewById(R.id.storage)).getText().toString());
        AppTest.assertIcon(report, R.id.touch, R.drawable.ic_check_circle_black_24dp);
        AppTest.assertIcon(report, R.id.flash, R.drawable.ic_cancel_black_24dp);
        AppTest.assertIcon(report, R.id.light, R.drawable.ic_cancel_black_24dp);
        // Opening the report also saves report_genrated as 1.
        assertEquals(1, UtilityMethods.GetPreferencesInteger("report_genrated", context));
    }

    @Test
    public void saveWritesTheReportImage() {
        // With storage mounted, save writes Report.png into PhDoctor in external storage and
        // confirms with a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Report_screen report = openReport();

        report.findViewById(R.id.save_report).performClick();

        File saved = new File(Environment.getExternalStorageDirectory(), "PhDoctor/Report.png");
        assertTrue(saved.length() > 0);
        assertEquals("Report Saved to Gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWithoutStorageWritesNothing() {
        // Unmounted storage must leave no file and show no toast of any kind.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Report_screen report = openReport();

        report.findViewById(R.id.save_report).performClick();

        assertFalse(new File(Environment.getExternalStorageDirectory(), "PhDoctor/Report.png").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheReportThroughTheFileProvider() {
        Report_screen report = openReport();

        // The share button starts a chooser; the ACTION_SEND it wraps sits in EXTRA_INTENT.
        Intent chooser = AppTest.click(report, R.id.share_report);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The receiving app gets a content URI under the app's provider authority, and the image
        // behind it is written to the external cache first.
        assertEquals("content", image.getScheme());
        assertEquals("com.lordefen.phdoctor.provider", image.getAuthority());
        assertTrue(new File(report.getExternalCacheDir(), "Report.png").length() > 0);
    }

    @Test
    public void backOpensTheMainMenu() {
        Report_screen report = openReport();

        // Back starts MainActivity and finishes the report.
        report.onBackPressed();

        assertEquals(MainActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        assertTrue(report.isFinishing());
    }

    @Test
    public void bytesToHumanUnitBoundaries() {
        // Counts below 1024 stay in bytes and 1024 becomes 1 KB; 3 << 19 is 1,572,864 bytes, or
        // 1.5 MB. Long.MAX_VALUE, just under 2^63 = 8 × 2^60, shows as 8 EB, and a negative count
        // stays in bytes.
        assertEquals("1023 byte", Report_screen.bytesToHuman(1023));
        assertEquals("1 KB", Report_screen.bytesToHuman(1024));
        assertEquals("1.5 MB", Report_screen.bytesToHuman(3L << 19));
        assertEquals("1 GB", Report_screen.bytesToHuman(1L << 30));
        assertEquals("1 TB", Report_screen.bytesToHuman(1L << 40));
        assertEquals("1 PB", Report_screen.bytesToHuman(1L << 50));
        assertEquals("8 EB", Report_screen.bytesToHuman(Long.MAX_VALUE));
        assertEquals("-1 byte", Report_screen.bytesToHuman(-1));
    }
}
