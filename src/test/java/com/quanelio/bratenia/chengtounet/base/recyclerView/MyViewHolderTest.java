/*
 * Checks that MyViewHolder, through an empty anonymous subclass, keeps the very view it was built
 * with as its itemView.
 */
package com.quanelio.bratenia.chengtounet.base.recyclerView;

import static org.junit.Assert.assertSame;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyViewHolderTest {

    @Test
    public void aHolderHoldsItsRowView() {
        // Any plain View serves as the row here.
        View row = new View(RuntimeEnvironment.getApplication());
        assertSame(row, new MyViewHolder(row) { }.itemView);
    }
}
