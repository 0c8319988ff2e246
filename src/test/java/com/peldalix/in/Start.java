package com.peldalix.in;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldalix.in.activity.Login_page;

import org.junit.Test;

/**
 * The host's part for a run (not a test: `mvn test -Dtest=Start`, see the README): starts the backend
 * stand-in, opens the launcher activity under Robolectric with BASE_URL pointed at the stand-in, and
 * prints what the first screen shows.
 */
public class Start extends BackendTestBase {

    @Test
    public void run() {
        System.out.println("Backend stand-in at " + backend.baseUrl());
        Login_page first = open(Login_page.class, new Intent(Intent.ACTION_MAIN));
        System.out.println("First screen: " + first.getClass().getSimpleName());
        print(first.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
