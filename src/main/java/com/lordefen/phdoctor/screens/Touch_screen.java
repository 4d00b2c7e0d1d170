/*
 * Full-screen touch test: a TesterView laid over the whole layout takes the user's drawing. When
 * the starting intent carries "working" = 1, yes and no buttons appear; either one stores the
 * answer as "touch_working" (1 or 0), opens Flash_screen with the same extra, and finishes this
 * screen, so the guided test sequence continues. Without that extra the screen is only a drawing
 * area.
 */
package com.lordefen.phdoctor.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lordefen.phdoctor.R;
import com.lordefen.phdoctor.utility.TesterView;
import com.lordefen.phdoctor.utility.UtilityMethods;

public class Touch_screen  extends Activity {

    private static final int CLEAR_ID = Menu.FIRST;
    private static final int SAMPLES_ID = Menu.FIRST + 1;
    private static final int ABOUT_ID = Menu.FIRST + 2;
    Dialog dialog;
    TesterView mView;
    /**
     * Read from the intent; stays 0 when the extra is missing, which hides the yes/no buttons.
     */
    int working;

    /**
     * Messages have no effect beyond the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to run before setContentView, or the platform rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Toast.makeText(getApplicationContext(),"Please draw lines over the whole screen", Toast.LENGTH_LONG).show();
        setContentView(R.layout.touch_screen);

        RelativeLayout contentLayout = (RelativeLayout) findViewById(R.id.t_layuot);
        RelativeLayout.LayoutParams lpContent = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Created in code and added as the last child so it fills the layout with MATCH_PARENT.
        mView = new TesterView(Touch_screen.this);
        mView.requestFocus();
        mView.setLayoutParams(lpContent);
        contentLayout.addView(mView);


        Bundle extras = getIntent().getExtras();       // for working of touch,showing yes/no
        // With no extras, or no "working" key, working stays 0 and only the drawing area is shown.
        if (extras != null) {
            working = extras.getInt("working");
        }

        if(working==1)
        {
            LinearLayout working_layout=(LinearLayout)findViewById(R.id.working_layout);
            working_layout.setVisibility(View.VISIBLE);
            Button yes=(Button)findViewById(R.id.yes);
            Button no=(Button)findViewById(R.id.no);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The report screen shows the check icon only for a stored 1.
                    UtilityMethods.SavePreferencesInteger("touch_working",1,getApplicationContext());
                    Intent i=new Intent(Touch_screen.this, Flash_screen.class);
                    // Passes the flag on so Flash_screen also runs in guided mode, and finish
                    // removes this test from the back stack.
                    i.putExtra("working",1);
                    startActivity(i);
                    Touch_screen.this.finish();
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storing 0 makes the report show the cancel icon for touch.
                    UtilityMethods.SavePreferencesInteger("touch_working",0,getApplicationContext());
                    Intent i=new Intent(Touch_screen.this, Flash_screen.class);
                    i.putExtra("working",1);
                    startActivity(i);
                    Touch_screen.this.finish();
                }
            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing extra is saved; on recreation working is read again from the same intent.
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();


    }

}
