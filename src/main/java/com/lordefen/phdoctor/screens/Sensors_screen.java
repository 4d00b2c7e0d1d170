/*
 * Hub for the sensor tests: five buttons each start a separate sensor activity, and a sixth opens
 * a dialog listing the name of every sensor the SensorManager reports. The dialog is built fresh
 * on each click, and the list is read at that moment. No state is kept between clicks, and the
 * activities it starts are not told how they were opened.
 */
package com.lordefen.phdoctor.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.lordefen.phdoctor.R;
import com.lordefen.phdoctor.sensors.Compass;
import com.lordefen.phdoctor.sensors.Sensor_accelerometer;
import com.lordefen.phdoctor.sensors.Sensor_gyroscope;
import com.lordefen.phdoctor.sensors.Sensor_light;
import com.lordefen.phdoctor.sensors.Sensor_proximity;

import java.util.ArrayList;
import java.util.List;

public class Sensors_screen extends Activity {

    /**
     * Each button maps one-to-one to a sensor activity, except all_sensors, which opens the
     * dialog.
     */
    Button acc,gyro,prox,compas,light,all_sensors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensors_screen);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        acc=(Button)findViewById(R.id.accelerometer_sensor);
        gyro=(Button)findViewById(R.id.gyroscope_sensor);
        prox=(Button)findViewById(R.id.proximity_sensor);
        compas=(Button)findViewById(R.id.compass_sensor);
        light=(Button)findViewById(R.id.light_sensor);
        all_sensors=(Button)findViewById(R.id.all_sensors);

        all_sensors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog on every click, so the list always reflects the sensors reported at
                // that moment.
                final Dialog dialog = new Dialog(Sensors_screen.this,R.style.AppCompatAlertDialogStyle);
                dialog.setContentView(R.layout.sensorlist_dialog);

                dialog.setTitle("All sensors");

               List<String> sensorNames = new ArrayList<String>();

                SensorManager sensorMan = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                // TYPE_ALL returns every sensor; on a device with none the list is empty and the
                // dialog shows no rows.
                List<Sensor> sensorList = sensorMan.getSensorList(Sensor.TYPE_ALL);

                for(int i=0;i<sensorList.size();i++)
                {
                    // Only the names are kept, in the order the SensorManager returns them;
                    // duplicate names are listed as separate rows.
                    sensorNames.add(sensorList.get(i).getName());
                }

                // Bound to text1 only, so each two-line row shows the name and leaves its second
                // line empty.
                ArrayAdapter<String> adapter= new ArrayAdapter<String>(Sensors_screen.this,android.R.layout.simple_list_item_2, android.R.id.text1, sensorNames);

                ListView listView= (ListView)dialog.findViewById(R.id.sensorlist);
                listView.setAdapter(adapter);


                // Set after setContentView so the dialog is sized to its content rather than to
                // the theme's default width.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

              dialog.show();
            }
        });
        // The remaining buttons only start their activities and leave this screen on the back
        // stack.
        acc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Sensors_screen.this, Sensor_accelerometer.class);
                startActivity(i);
            }
        });
        gyro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Sensors_screen.this, Sensor_gyroscope.class);
                startActivity(i);
            }
        });
        prox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Sensors_screen.this, Sensor_proximity.class);
                startActivity(i);
            }
        });
        compas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Sensors_screen.this, Compass.class);
                startActivity(i);
            }
        });
        light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Sensors_screen.this, Sensor_light.class);
                startActivity(i);
            }
        });

    }
}
