/*
 * Checks ReportReasonAdapter's row binding under Robolectric: each row shows its reason text, and
 * only the row at the checked position has its radio checked, also when a row view is recycled.
 */
package com.zalveren.miaolive.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.malai.bfirelive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReportReasonAdapterTest {

    @Test
    public void rowsShowTheReasonAndOnlyTheCheckedRowIsSelected() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ReportReasonAdapter adapter = new ReportReasonAdapter(Arrays.asList("Spam", "Abuse"));
        // Position 1, "Abuse", is checked, so the first row must be unchecked and the second
        // checked.
        adapter.setCheckedId(1);

        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);

        assertEquals(2, adapter.getCount());
        assertEquals("Spam", ((TextView) first.findViewById(R.id.reason)).getText().toString());
        assertFalse(((RadioButton) first.findViewById(R.id.reason_select)).isChecked());
        assertTrue(((RadioButton) second.findViewById(R.id.reason_select)).isChecked());

        // A recycled row is reused and its radio follows the new position.
        assertSame(second, adapter.getView(0, second, parent));
        assertFalse(((RadioButton) second.findViewById(R.id.reason_select)).isChecked());
        assertEquals("Spam", ((TextView) second.findViewById(R.id.reason)).getText().toString());
    }
}
