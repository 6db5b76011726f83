/*
 * An activity that only runs the superclass onCreate and sets no layout, so it opens as an empty
 * screen.
 */
package com.vellevio.internetdownloaduploadmeter.activites;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class DataPlanSetter extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        
    }
}
