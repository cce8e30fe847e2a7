/*
 * Checks that the view-binding class for the main layout inflates from the application's
 * LayoutInflater; getRoot's return type already fixes the root as a ConstraintLayout, so the test
 * asserts only that the root is not null.
 */
package com.gartatec.f6.kykr;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;


import com.gartatec.f6.kykr.databinding.ActivityMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainBindingTest {

    @Test
    public void inflatesTheConstraintLayoutRootFromTheAaptOutput() {
        ActivityMainBinding binding = ActivityMainBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()));
        ConstraintLayout root = binding.getRoot();
        assertNotNull(root);
    }
}
