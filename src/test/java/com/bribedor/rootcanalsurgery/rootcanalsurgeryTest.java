package com.bribedor.rootcanalsurgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class rootcanalsurgeryTest {

    static rootcanalsurgery start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(rootcanalsurgery.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(rootcanalsurgery.class, launch).setup().get();
    }

    @Test
    public void startJoinsOverlayAndBanner() {
        rootcanalsurgery activity = start();
        assertSame(activity, rootcanalsurgery.getInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.m_topLayout, content.getChildAt(0));
        assertEquals(AdView.class, ((ViewGroup) content.getChildAt(1)).getChildAt(0).getClass());
    }
}
