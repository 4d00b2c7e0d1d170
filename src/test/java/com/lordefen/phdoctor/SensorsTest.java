/*
 * Tests the sensors menu and each sensor screen against sensors added through Robolectric's
 * SensorManager shadow. One test checks that the all-sensors dialog lists every sensor's name. The
 * other tests share assertReading, which follows one sensor from the menu through a reading, its
 * saved flag, unregistering on pause and finally the report's icon.
 */
package com.lordefen.phdoctor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordefen.phdoctor.screens.Report_screen;
import com.lordefen.phdoctor.screens.Sensors_screen;
import com.lordefen.phdoctor.sensors.Compass;
import com.lordefen.phdoctor.sensors.Sensor_accelerometer;
import com.lordefen.phdoctor.sensors.Sensor_gyroscope;
import com.lordefen.phdoctor.sensors.Sensor_light;
import com.lordefen.phdoctor.sensors.Sensor_proximity;
import com.lordefen.phdoctor.utility.UtilityMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Sensors added through this manager's shadow are what the screens get back from
     * getDefaultSensor in these tests.
     */
    private final SensorManager sensorManager = context.getSystemService(SensorManager.class);

    /**
     * Without an added sensor of the type, the screen gets null from getDefaultSensor and never
     * registers.
     */
    private Sensor addSensor(int type, String name) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    private Sensors_screen openSensors() {
        return AppTest.open(AppTest.start(), R.id.sensors, Sensors_screen.class).get();
    }

    @Test
    public void allSensorsListsTheNameOfEverySensor() {
        addSensor(Sensor.TYPE_ACCELEROMETER, "Acme accelerometer");
        addSensor(Sensor.TYPE_LIGHT, "Acme light");

        // The dialog must list exactly the two added sensors by name, in the order they were
        // added.
        openSensors().findViewById(R.id.all_sensors).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListAdapter list = ((ListView) dialog.findViewById(R.id.sensorlist)).getAdapter();
        assertEquals(2, list.getCount());
        assertEquals("Acme accelerometer", list.getItem(0));
        assertEquals("Acme light", list.getItem(1));
    }

    /** Opens a sensor's test from the sensors menu, sends it one reading and reads the report. */
    private <T extends Activity> void assertReading(int button, Class<T> screen, int type,
                                                    float[] values, String shown, String flag, int icon) {
        // Added before the screen opens, because onCreate looks up the default sensor only once.
        Sensor sensor = addSensor(type, "sensor");
        // open runs the screen through resume, where it registers as listener, so the event below
        // reaches it.
        ActivityController<T> test = AppTest.open(openSensors(), button, screen);

        // One event is enough, since each reading both sets the text and saves the flag.
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build());

        assertEquals(shown, ((TextView) test.get().findViewById(R.id.values)).getText().toString());
        assertEquals(1, UtilityMethods.GetPreferencesInteger(flag, context));
        // Pausing must unregister the listener, which hasListener checks directly.
        test.pause();
        assertFalse(shadowOf(sensorManager).hasListener((SensorEventListener) test.get()));
        // A new main menu opens the report, which reads the saved flag and must show the check
        // icon.
        Report_screen report = AppTest.open(AppTest.start(), R.id.report, Report_screen.class).get();
        AppTest.assertIcon(report, icon, R.drawable.ic_check_circle_black_24dp);
    }

    @Test
    public void accelerometerShowsXYZ() {
        // The button, screen class, sensor type, flag key and report icon passed here must all
        // belong to the same sensor.
        assertReading(R.id.accelerometer_sensor, Sensor_accelerometer.class, Sensor.TYPE_ACCELEROMETER,
                new float[] {0.5f, -1.25f, 9.81f}, "X: 0.50 m/s²\nY: -1.25 m/s²\nZ: 9.81 m/s²",
                "accelerometer_working", R.id.accelerometer);
    }

    @Test
    public void gyroscopeShowsXYZ() {
        assertReading(R.id.gyroscope_sensor, Sensor_gyroscope.class, Sensor.TYPE_GYROSCOPE,
                new float[] {0.1f, 0.2f, -0.3f}, "X: 0.10 rad/s\nY: 0.20 rad/s\nZ: -0.30 rad/s",
                "gyroscope_working", R.id.gyroscope);
    }

    @Test
    public void proximityShowsDistance() {
        assertReading(R.id.proximity_sensor, Sensor_proximity.class, Sensor.TYPE_PROXIMITY,
                new float[] {5f}, "Distance: 5.0 cm", "proximity_working", R.id.proximity);
    }

    @Test
    public void compassShowsHeading() {
        // 271.6 with %.0f rounds up to 272; only values[0], the heading, is shown.
        assertReading(R.id.compass_sensor, Compass.class, Sensor.TYPE_ORIENTATION,
                new float[] {271.6f, 0f, 0f}, "Heading: 272°", "compass_working", R.id.compass);
    }

    @Test
    public void lightShowsLux() {
        assertReading(R.id.light_sensor, Sensor_light.class, Sensor.TYPE_LIGHT,
                new float[] {120.5f}, "Light: 120.5 lux", "light_working", R.id.light);
    }
}
