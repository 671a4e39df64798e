/*
 * Inflates activity_privacy and wires the navigation click of privacy_toolbar to finish(), so
 * leaving returns to whichever screen started it. None of BaseActivity's flow steps are
 * overridden.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

import unnamed.BaseActivity;

/**
 * Shows the privacy statement; the toolbar's back icon closes the screen.
 */
public class Activity_Privacy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before findViewById, or the toolbar lookup finds nothing.
        setContentView(R.layout.activity_privacy);
        Toolbar toolbar = findViewById(R.id.privacy_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
