package com.lordefen.phdoctor.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lordefen.phdoctor.R;
import com.lordefen.phdoctor.utility.UtilityMethods;

/**
 * The flash test: a switch toggles the torch, and in the guided sequence a yes/no row records
 * whether it worked.
 */
public class Flash_screen extends Activity {

    Button flash_switch;
    /**
     * Set only after setTorchMode succeeds, so a failed call leaves the recorded state unchanged.
     */
    boolean flash_on;
    int working;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_screen);

        flash_switch=(Button)findViewById(R.id.flash_switch);
        flash_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFlash(!flash_on);
            }
        });

        Bundle extras = getIntent().getExtras();       // for working of flash,showing yes/no
        if (extras != null) {
            // Without extras or a "working" key, working stays 0 and the answer row stays hidden.
            working = extras.getInt("working");
        }

        // A working value of 1 means this screen is the second step of the guided test sequence.
        // The user's answer is stored and the sequence ends on the report.
        if(working==1)
        {
            LinearLayout working_layout=(LinearLayout)findViewById(R.id.working_layout);
            working_layout.setVisibility(View.VISIBLE);
            // Yes saves 1 and No saves 0; both end the sequence on the report.
            View.OnClickListener answer=new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UtilityMethods.SavePreferencesInteger("flash_working",view.getId()==R.id.yes?1:0,getApplicationContext());
                    Intent i=new Intent(Flash_screen.this, Report_screen.class);
                    startActivity(i);
                    // Finishing removes this screen, so it does not stay under the report.
                    Flash_screen.this.finish();
                }
            };
            findViewById(R.id.yes).setOnClickListener(answer);
            findViewById(R.id.no).setOnClickListener(answer);
        }
    }

    public void setFlash(boolean on) {
        // setTorchMode needs Android 6.0. The back camera is the first id that the camera service
        // lists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                // An empty camera id list makes the index throw; any failure here is printed and
                // flash_on keeps its old value.
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
                flash_on = on;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The torch goes off when the screen is left.
        if (flash_on) {
            // Below Android 6.0 flash_on is never true, so nothing is called here.
            setFlash(false);
        }
    }
}
