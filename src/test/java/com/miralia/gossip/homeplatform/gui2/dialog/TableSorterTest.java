/*
 * Checks that TableSorter maps between sorted rows and model rows, and that it re-sorts when the
 * model adds or removes a row.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TableSorterTest {

	@Test
	void sortedRowsMapToTheRowsOfTheModelAndFollowItsChanges() {
		DefaultTableModel ratings = new DefaultTableModel(new Object[][] {{"a", 0.2f}, {"b", 0.9f}, {"c", null}}, new Object[] {"title", "rating"});
		TableSorter sorter = new TableSorter(ratings);
		// Sorting rating downwards gives b (0.9), a (0.2), c (null), so sorted rows 0, 1, 2 map to
		// model rows 1, 0, 2, and sorted row 3 gives -1.
		sorter.sortByColumn(1, false);

		assertEquals("b", sorter.getValueAt(0, 0));
		assertEquals(1, sorter.sorted2Real(0));
		assertEquals(2, sorter.sorted2Real(2), "nulls come last when sorting down");
		assertEquals(0, sorter.real2Sorted(1));
		assertEquals(-1, sorter.sorted2Real(3));

		// d (0.5) falls between b and a, so model row 3 becomes sorted row 1.
		ratings.addRow(new Object[] {"d", 0.5f});
		assertEquals(1, sorter.real2Sorted(3));
		assertEquals("[b, d, a, c]", java.util.Arrays.toString(new Object[] {sorter.getValueAt(0, 0), sorter.getValueAt(1, 0), sorter.getValueAt(2, 0), sorter.getValueAt(3, 0)}));

		// Removing model row 1 drops b, leaving d first.
		ratings.removeRow(1);
		assertEquals("d", sorter.getValueAt(0, 0));
	}
}
