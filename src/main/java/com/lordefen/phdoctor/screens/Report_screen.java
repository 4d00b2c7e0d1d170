/*
 * Builds a one-page device report: hardware and build facts are read from the platform and shown
 * as text, and each hardware test's stored result becomes a check or cancel icon. The results are
 * read from integer preferences through UtilityMethods; Touch_screen in this document writes
 * "touch_working" in the same way. Everything is filled once in onCreate, which also wires two
 * buttons that draw the finished report layout into a PNG. Save writes the PNG under external
 * storage, and share writes it to the app's external cache and offers it through a FileProvider
 * URI.
 */
package com.lordefen.phdoctor.screens;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lordefen.phdoctor.R;
import com.lordefen.phdoctor.main.MainActivity;
import com.lordefen.phdoctor.utility.UtilityMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class Report_screen extends Activity {
    /**
     * Filled once in onCreate from Build constants and from the measuring methods further down;
     * nothing updates them later.
     */
    TextView heading,manufacture,model,brand,screensize,resolution,density,ram,storage,ver,api,bootloader,buildid;
    /**
     * One status icon per hardware test, each matched to its own preference key in onCreate.
     */
    ImageView mic,receiver,vibration,mcam,fcam,accelerometer,gyroscope,proximity,compass,light,touch,flash,speaker;
    Button save_report,share_report;
    /**
     * Both buttons render this layout, and its current width and height set the bitmap size.
     */
    RelativeLayout full_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // Records that a report has been shown; the value is 1 every time this screen opens.
        UtilityMethods.SavePreferencesInteger("report_genrated",1,getApplicationContext());

        full_report=(RelativeLayout)findViewById(R.id.full_report);
        save_report=(Button)findViewById(R.id.save_report);
        share_report=(Button)findViewById(R.id.share_report);

        mic=(ImageView)findViewById(R.id.mic);
        receiver=(ImageView)findViewById(R.id.receiver);
        vibration=(ImageView)findViewById(R.id.vibration);
        mcam=(ImageView)findViewById(R.id.mcam);
        fcam=(ImageView)findViewById(R.id.fcam);
        accelerometer=(ImageView)findViewById(R.id.accelerometer);
        gyroscope=(ImageView)findViewById(R.id.gyroscope);
        proximity=(ImageView)findViewById(R.id.proximity);
        compass=(ImageView)findViewById(R.id.compass);
        light=(ImageView)findViewById(R.id.light);
        touch=(ImageView)findViewById(R.id.touch);
        flash=(ImageView)findViewById(R.id.flash);
        speaker=(ImageView)findViewById(R.id.speaker);

        heading=(TextView)findViewById(R.id.heading_model);
        manufacture=(TextView)findViewById(R.id.manufacture);
        model=(TextView)findViewById(R.id.model);
        brand=(TextView)findViewById(R.id.brand);
        screensize=(TextView)findViewById(R.id.screensize);
        resolution=(TextView)findViewById(R.id.resolution);
        density=(TextView)findViewById(R.id.density);
        ram=(TextView)findViewById(R.id.ram);
        storage=(TextView)findViewById(R.id.storage);
        ver=(TextView)findViewById(R.id.ver);
        api=(TextView)findViewById(R.id.api);
        bootloader=(TextView)findViewById(R.id.bootloader);
        buildid=(TextView)findViewById(R.id.buildid);

        heading.setText(Build.MANUFACTURER+" "+Build.MODEL);
        manufacture.setText(Build.MANUFACTURER);
        model.setText(Build.MODEL);
        brand.setText(Build.BRAND);
        // With a navigation bar, 0.27 is added to the measured diagonal before formatting, e.g.
        // 5.507 becomes 5.777 and prints "5.78 inch"; String.format uses the default locale, so
        // the decimal separator may be a comma.
        if(hasNavBar(getResources())) {
            screensize.setText(String.format("%.02f",getScreenSize()+0.27)+" "+"inch");
        }
        else {
            screensize.setText(String.format("%.02f", getScreenSize()) + " " + "inch");
        }
        // Shown as "width*height pixels", with the height already adjusted for the navigation bar.
        resolution.setText(getResolution());
        density.setText(getScreenDpi()+ " "+"dpi");
        ram.setText(getTotalRAM()+ " "+ "MB");
        storage.setText(getTotalInternalMemorySize());
        ver.setText(Build.VERSION.RELEASE);
        api.setText(Build.VERSION.SDK_INT+"");
        bootloader.setText(Build.BOOTLOADER);
        buildid.setText(Build.ID);

        // Every test follows the same rule: a stored 1 shows the check icon, and any other value,
        // including whatever the helper returns for a key never saved, shows the cancel icon.
        if(UtilityMethods.GetPreferencesInteger("mic_working",getApplicationContext())==1)
        {
            mic.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            mic.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }

        if(UtilityMethods.GetPreferencesInteger("receiver_working",getApplicationContext())==1)
        {
            receiver.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            receiver.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("vibration_working",getApplicationContext())==1)
        {
            vibration.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            vibration.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("backcam_working",getApplicationContext())==1)
        {
            mcam.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            mcam.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("frontcam_working",getApplicationContext())==1)
        {
            fcam.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            fcam.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("compass_working",getApplicationContext())==1)
        {
            compass.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            compass.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("accelerometer_working",getApplicationContext())==1)
        {
            accelerometer.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            accelerometer.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("gyroscope_working",getApplicationContext())==1)
        {
            gyroscope.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            gyroscope.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("light_working",getApplicationContext())==1)
        {
            light.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            light.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("proximity_working",getApplicationContext())==1)
        {
            proximity.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            proximity.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("touch_working",getApplicationContext())==1)
        {
            touch.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            touch.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("speaker_working",getApplicationContext())==1)
        {
            speaker.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            speaker.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }
        if(UtilityMethods.GetPreferencesInteger("flash_working",getApplicationContext())==1)
        {
            flash.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        }
        else
        {
            flash.setBackgroundResource(R.drawable.ic_cancel_black_24dp);

        }




        // Renders the report and writes it as PNG; a failed write is caught and reported with a
        // toast.
        save_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

              // The whole report layout is drawn into a bitmap of its own size. The drawing cache
              // returns no bitmap once the layout is taller than the screen.
              Bitmap bitmap=Bitmap.createBitmap(full_report.getWidth(),full_report.getHeight(),Bitmap.Config.ARGB_8888);
                full_report.draw(new Canvas(bitmap));
                File imagepath = null;
                    FileOutputStream fos;
                    try {
                        // When external storage is not mounted, nothing is written.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                        {
                          // The folder sits at the external storage root. The mkdirs result is not
                          // checked, so a folder that could not be made surfaces as a
                          // FileNotFoundException from the stream, which the IOException catch
                          // handles.
                          File report_folder = new File(Environment.getExternalStorageDirectory(), "PhDoctor");

                            if (!report_folder.exists())
                            {
                                report_folder.mkdirs();
                            }
                            // The fixed file name means each save overwrites the previous report.
                            imagepath = new File(report_folder.getAbsolutePath()+File.separator + "Report.png");


                        fos = new FileOutputStream(imagepath);
                        try {
                            // PNG is lossless, so the quality argument of 10 does not change the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
                        } finally {
                            // In finally, so the stream closes even when compress throws.
                            fos.close();
                        }

                        // Only reached after a successful write; when storage is not mounted
                        // neither toast appears.
                        Toast.makeText(getApplicationContext(),"Report Saved to Gallery",Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Report not saved",Toast.LENGTH_SHORT).show();
                    }
            }
        });

        // Same rendering as save, but the file goes to the app's external cache and is handed to a
        // share chooser.
        share_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    Bitmap bitmap=Bitmap.createBitmap(full_report.getWidth(),full_report.getHeight(),Bitmap.Config.ARGB_8888);
                    full_report.draw(new Canvas(bitmap));

                    // The app-specific cache directory needs no folder creation, and each share
                    // overwrites the last image.
                    File image = new File(getApplicationContext().getExternalCacheDir(), "Report.png");

                    FileOutputStream fos = new FileOutputStream(image);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    // Makes the file readable by all users, in addition to the content URI grant
                    // below.
                    image.setReadable(true, false);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK is set with setFlags, so it replaces any flags already on the
                    // intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_TEXT,"This report is genrated and shared by PhDoctor");
                    // getUriForFile needs this authority to match a FileProvider declared for the
                    // app and the file to lie in a path it exposes, or it throws
                    // IllegalArgumentException, which the catch below turns into the "Report not
                    // shared" toast.
                    intent.putExtra(Intent.EXTRA_STREAM,FileProvider.getUriForFile(Report_screen.this, "com.lordefen.phdoctor.provider", image));

                    intent.setType("image/png");
                    startActivity(Intent.createChooser(intent, "Share Report"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Report not shared",Toast.LENGTH_SHORT).show();
                }

                }

        });
    }

    /**
     * getIdentifier returns 0 when the platform has no such resource, so the id check keeps
     * getBoolean from throwing and reports no navigation bar instead.
     */
    public boolean hasNavBar (Resources resources)
    {
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }
    /**
     * Diagonal in inches from the Pythagorean theorem on physical width and height; e.g. 1080 px
     * at 400 xdpi is 2.7 in and 1920 px at 400 ydpi is 4.8 in, so sqrt(7.29 + 23.04) ≈ 5.507.
     */
    public double getScreenSize(){

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        double x = Math.pow((double)dm.widthPixels/dm.xdpi,2);

        double y = Math.pow((double)dm.heightPixels/dm.ydpi,2);

        double screenInches = Math.sqrt(x+y);

        return screenInches;

    }

    /**
     * getMetrics can leave the navigation bar out of heightPixels, so its height is added back
     * when hasNavBar is true; e.g. 1794 + 126 prints "1080*1920 pixels".
     */
    public String getResolution(){
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;


        Resources resources = getResources();
        int NavigationBarHeight = 0;
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (hasNavBar(getResources())) {
            NavigationBarHeight = resources.getDimensionPixelSize(resourceId);
            return (width + "*" + (height+NavigationBarHeight) + " pixels");
        }
      else
      {
          return (width + "*" + (height) + " pixels");
      }


    }

    /**
     * DENSITY_DEFAULT is 160 dpi, so a density factor of 2.625 gives 420; the cast truncates any
     * fraction.
     */
    public int getScreenDpi(){

        Resources resources = getResources();

        DisplayMetrics dm = resources.getDisplayMetrics();

        return (int)(DisplayMetrics.DENSITY_DEFAULT * dm.density);
    }

    /**
     * Total RAM in MB by integer division by 1024 * 1024; e.g. 3,900,000,000 bytes gives 3719.
     */
    public long getTotalRAM() {

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        activityManager.getMemoryInfo(mi);

        return mi.totalMem / 1048576L;

    }

    /**
     * Capacity of the data partition as block count times block size, formatted by bytesToHuman.
     */
    public String getTotalInternalMemorySize() {

        File path = Environment.getDataDirectory();

        StatFs stat = new StatFs(path.getPath());

        long blockSize = stat.getBlockSize();

        long totalBlocks = stat.getBlockCount();

        return bytesToHuman(blockSize * totalBlocks);

    }


    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 1.50 prints "1.5" and 2.0
     * prints "2".
     */
    public static String floatForm(double d)
    {
        return new DecimalFormat("#.##").format(d);
    }

    /**
     * Units step by powers of 1024 and the value is divided by the unit it falls under; e.g.
     * 64,000,000,000 bytes is at least 1 GB and under 1 TB, so it prints "59.6 GB".
     */
    public static String bytesToHuman (long size)
    {

        long Kb = 1  * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;


        // A size under 1 KB, negative values included, is printed unscaled with "byte".
        if (size <  Kb)                 return floatForm(        size     ) + " byte";
        if (size >= Kb && size < Mb)    return floatForm((double)size / Kb) + " KB";
        if (size >= Mb && size < Gb)    return floatForm((double)size / Mb) + " MB";
        if (size >= Gb && size < Tb)    return floatForm((double)size / Gb) + " GB";
        if (size >= Tb && size < Pb)    return floatForm((double)size / Tb) + " TB";
        if (size >= Pb && size < Eb)    return floatForm((double)size / Pb) + " PB";
        if (size >= Eb)                 return floatForm((double)size / Eb) + " EB";

        return "???";
    }

    /**
     * Opens MainActivity and closes this screen, so back goes to the main screen rather than to
     * the test that opened the report.
     */
    @Override
    public void onBackPressed() {

        Intent i=new Intent(Report_screen.this,MainActivity.class);
        startActivity(i);
        Report_screen.this.finish();
        super.onBackPressed();
    }
}
