/*
 * Main menu of the app: onCreate inflates activity_main and gives each of its five buttons a
 * listener that starts one screen. Only start_test adds the "working" extra, set to 1, which puts
 * the touch screen and then the flash screen into their yes/no mode so that the run ends on the
 * report. Every other button opens its screen on its own. The menu keeps no state, and because it
 * never calls finish it stays under each screen it starts.
 */
package com.lordefen.phdoctor.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lordefen.phdoctor.R;
import com.lordefen.phdoctor.screens.Flash_screen;
import com.lordefen.phdoctor.screens.Report_screen;
import com.lordefen.phdoctor.screens.Sensors_screen;
import com.lordefen.phdoctor.screens.Touch_screen;

public class MainActivity extends Activity {

    /**
     * Set once in onCreate and used only there, to attach the click listeners.
     */
    Button start_test,touch_test,flash_test,sensors,report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each id must exist in activity_main, or findViewById yields null and setting its
        // listener throws.
        start_test=(Button)findViewById(R.id.start_test);
        touch_test=(Button)findViewById(R.id.touch_test);
        flash_test=(Button)findViewById(R.id.flash_test);
        sensors=(Button)findViewById(R.id.sensors);
        report=(Button)findViewById(R.id.report);

        // The guided test sequence: touch, then flash, then the report.
        start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivity.this, Touch_screen.class);
                // With this extra the touch screen shows its yes/no answers; TouchFlashTest checks
                // both this case and the one below.
                i.putExtra("working",1);
                startActivity(i);
            }
        });
        touch_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra here, so the screen opened this way reads working as 0 and runs as a
                // standalone test.
                Intent i=new Intent(MainActivity.this, Touch_screen.class);
                startActivity(i);
            }
        });
        flash_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivity.this, Flash_screen.class);
                startActivity(i);
            }
        });
        sensors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivity.this, Sensors_screen.class);
                startActivity(i);
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MainActivity.this, Report_screen.class);
                startActivity(i);
            }
        });
    }
}
