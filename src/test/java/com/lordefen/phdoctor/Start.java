/*
 * Opens MainActivity through resume and walks its window's view tree from the decor view, printing
 * each TextView's text, button labels included.
 */
package com.lordefen.phdoctor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.phdoctor.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric, its host here, and prints the words on its first screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        print(Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView());
    }

    /**
     * Depth first in child order, so the text prints in layout order; views that hold no text,
     * such as images, print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
