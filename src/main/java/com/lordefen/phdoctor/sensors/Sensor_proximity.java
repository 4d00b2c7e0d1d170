/*
 * Shows the proximity sensor's live reading and records that the sensor works. The default
 * proximity sensor is found in onCreate and listened to from onResume until onPause, so nothing is
 * handled while the screen is hidden. Each reading rewrites the text and saves proximity_working
 * as 1.
 */
package com.lordefen.phdoctor.sensors;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.lordefen.phdoctor.R;
import com.lordefen.phdoctor.utility.UtilityMethods;

// The proximity test: the live distance in cm.
public class Sensor_proximity extends Activity implements SensorEventListener {

    SensorManager sensorManager;
    Sensor sensor;
    TextView values;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_test);

        values=(TextView)findViewById(R.id.values);
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // Null when there is no proximity sensor; registration then fails and the text is never
        // set.
        sensor=sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only values[0] is shown; %.1f turns 5 into "Distance: 5.0 cm".
        values.setText(String.format("Distance: %.1f cm",event.values[0]));
        UtilityMethods.SavePreferencesInteger("proximity_working",1,getApplicationContext());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
