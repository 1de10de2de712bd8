/*
 * Checks that each layout id registered in the data-binding mapper inflates into a non-null
 * ViewDataBinding under the app theme. The test reads the mapper's layoutIds table by reflection
 * and turns each key into a resource name for the report. It inflates each layout into a fresh
 * FrameLayout, attaching only when isMerge finds a merge root tag. Failures are collected instead
 * of thrown, so one run reports every broken layout in the single assertion at the end.
 */
package com.zalveren.miaolive.databinding;

import static org.junit.Assert.assertTrue;

import android.content.res.XmlResourceParser;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.DataBinderMapperImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout the app's binding mapper knows inflates through DataBindingUtil into a binding. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindingInflateTest {

    @Test
    public void everyMappedLayoutInflatesToItsBinding() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, while the activity is not yet created, so the inflater
        // taken from it resolves the layouts' theme attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);

        Field field = DataBinderMapperImpl.class.getDeclaredField("layoutIds");
        field.setAccessible(true);
        // The null receiver reads a static field; only the table's keys, the layout resource ids,
        // are used below.
        SparseIntArray layoutIds = (SparseIntArray) field.get(null);

        List<String> failed = new ArrayList<>();
        for (int i = 0; i < layoutIds.size(); i++) {
            int layout = layoutIds.keyAt(i);
            String name = activity.getResources().getResourceEntryName(layout);
            try {
                // a <merge> root only inflates into a parent it is attached to
                boolean merge = isMerge(activity, layout);
                // Each layout gets its own parent, and attachToParent is true only for merge
                // roots, so other bindings keep a detached root.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, new FrameLayout(activity), merge);
                if (binding == null) {
                    failed.add(name + ": no binding");
                }
            } catch (Throwable t) {
                Throwable cause = t;
                // Walks to the innermost cause; stopping where getCause returns the throwable
                // itself keeps the loop from spinning forever.
                while (cause.getCause() != null && cause.getCause() != cause) {
                    cause = cause.getCause();
                }
                // The line keeps the outer throwable and adds the root cause only when it differs,
                // as in "name: X / cause Y".
                failed.add(name + ": " + t + (cause != t ? " / cause " + cause : ""));
            }
        }
        assertTrue(failed.size() + " of " + layoutIds.size() + " failed:\n" + String.join("\n", failed), failed.isEmpty());
    }

    private static boolean isMerge(AppCompatActivity activity, int layout) throws Exception {
        try (XmlResourceParser parser = activity.getResources().getLayout(layout)) {
            int type;
            // The loop ends on the first START_TAG, the root element, or at END_DOCUMENT, where
            // getName returns null and the method yields false.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // skip to the root tag
            }
            return "merge".equals(parser.getName());
        }
    }
}
