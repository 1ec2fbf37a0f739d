/*
 * Checks how OrderedTabs splits plain TabItems that have null fragments. With exactly BAR_SIZE
 * tabs, the bar is those tabs and nothing is left over. One more tab adds the Autres entry and
 * moves that extra tab to the other list.
 */
package com.torrolia.regicomcs_2993;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torrolia.regicomcs_2993.fragments.OtherSectionFragment;

import org.junit.Test;

import java.util.ArrayList;

public class OrderedTabsTest {

    @Test
    public void barHoldsTheFirstTabsThenAutresWhenThereAreMore() {
        ArrayList<TabItem> tabs = new ArrayList<TabItem>();
        for (int i = 0; i < OrderedTabs.BAR_SIZE; i++) {
            tabs.add(new TabItem("tab " + i, null));
        }
        // A copy is passed so that adding the extra tab below leaves this instance's list at
        // BAR_SIZE entries.
        OrderedTabs full = new OrderedTabs(new ArrayList<TabItem>(tabs));
        assertEquals(tabs, full.getBarTabs());
        assertTrue(full.getOtherTabs().isEmpty());

        TabItem extra = new TabItem("extra", null);
        tabs.add(extra);
        OrderedTabs more = new OrderedTabs(tabs);
        ArrayList<TabItem> bar = more.getBarTabs();
        // With BAR_SIZE 3 and four tabs, the bar holds the first three plus Autres, four entries
        // in all.
        assertEquals(OrderedTabs.BAR_SIZE + 1, bar.size());
        assertEquals(tabs.subList(0, OrderedTabs.BAR_SIZE), bar.subList(0, OrderedTabs.BAR_SIZE));
        assertEquals("Autres", bar.get(OrderedTabs.BAR_SIZE).toString());
        // Autres carries an OtherSectionFragment that OrderedTabs creates itself.
        assertTrue(bar.get(OrderedTabs.BAR_SIZE).getFragment() instanceof OtherSectionFragment);
        assertEquals(1, more.getOtherTabs().size());
        // The other list holds the same TabItem object that was added, not a copy.
        assertSame(extra, more.getOtherTabs().get(0));
    }
}
