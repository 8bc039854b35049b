package com.miralia.gossip.homeplatform.gui2.dialog;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model showing the rows of another table model sorted by one of
 * its columns. Tables use the sorted row numbers; sorted2Real and
 * real2Sorted translate them to and from the rows of the wrapped model.
 *
 * <p>The sorter follows the changes of the wrapped model: it sorts again
 * and passes the change on with sorted row numbers.</p>
 */
public class TableSorter extends AbstractTableModel
	implements TableModelListener {
	TableModel model;
	/** the real row of each sorted row */
	int[] indexes = new int[0];
	int sortColumn = -1;
	boolean ascending = true;

	/**
	 * Sorts the rows by the values of the column.
	 */
	public void sortByColumn(int column, boolean ascending) {
		this.sortColumn = column;
		this.ascending = ascending;
		sort();
		fireTableDataChanged();
	}

	/**
	 * @return the row of the wrapped model shown at the sorted row, or -1
	 */
	public int sorted2Real(int sortedRow) {
		// Sorts again first if the row count changed, so the index is never stale by length.
		checkModel();
		if (sortedRow < 0 || sortedRow >= indexes.length)
			return -1;
		return indexes[sortedRow];
	}

	/**
	 * @return the sorted row showing the row of the wrapped model, or -1
	 */
	public int real2Sorted(int realRow) {
		checkModel();
		// A linear scan over all rows.
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] == realRow)
				return i;
		}
		return -1;
	}

	/**
	 * Sorts the rows of the wrapped model again. The sort is stable, so
	 * rows with equal values keep the order of the wrapped model.
	 */
	void sort() {
		Integer[] rows = new Integer[model.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = Integer.valueOf(i);

		// With no valid sort column, the rows keep the wrapped model's order.
		if (sortColumn >= 0 && sortColumn < model.getColumnCount()) {
			// Arrays.sort on objects is stable, and negating the result keeps equal rows at 0.
			// Equal rows therefore keep the model order in both directions.
			Arrays.sort(rows, new Comparator() {
				public int compare(Object row1, Object row2) {
					int result = compareRows(((Integer) row1).intValue(), ((Integer) row2).intValue());
					return ascending ? result : -result;
				}
			});
		}

		indexes = new int[rows.length];
		for (int i = 0; i < rows.length; i++)
			indexes[i] = rows[i].intValue();
	}

	/**
	 * Compares the values of two rows in the sort column: Comparable values
	 * (Float, String) by their order, others by their text, nulls first.
	 */
	int compareRows(int row1, int row2) {
		Object value1 = model.getValueAt(row1, sortColumn);
		Object value2 = model.getValueAt(row2, sortColumn);
		// Nulls come first ascending, and so last descending.
		if (value1 == null)
			return value2 == null ? 0 : -1;
		if (value2 == null)
			return 1;
		// Compares by natural order only when both values are of the same class. A Float against a
		// String falls back to text, where "10" sorts before "9".
		if (value1 instanceof Comparable && value1.getClass().isInstance(value2))
			return ((Comparable) value1).compareTo(value2);
		return value1.toString().compareTo(value2.toString());
	}

	/**
	 * Sorts again when the wrapped model changed its row count without
	 * telling the sorter.
	 */
	void checkModel() {
		if (indexes.length != model.getRowCount())
			sort();
	}

	/**
	 * Follows a change of the wrapped model. A single inserted or deleted row
	 * is passed on as such; anything else as a change of all rows.
	 */
	public void tableChanged(TableModelEvent e) {
		int first = e.getFirstRow();
		// HEADER_ROW is negative, so a header event never counts as a single row.
		boolean oneRow = first >= 0 && first == e.getLastRow();

		if (first == TableModelEvent.HEADER_ROW) {
			sort();
			fireTableStructureChanged();
			return;
		}
		if (oneRow && e.getType() == TableModelEvent.DELETE) {
			// where the row was shown (real2Sorted would sort first)
			int sortedRow = -1;
			for (int i = 0; i < indexes.length; i++) {
				if (indexes[i] == first)
					sortedRow = i;
			}
			sort();
			if (sortedRow >= 0) {
				fireTableRowsDeleted(sortedRow, sortedRow);
				return;
			}
		}
		// Reached for inserts, for updates, for multi-row changes, and for deletes of a row that
		// was not shown.
		sort();
		if (oneRow && e.getType() == TableModelEvent.INSERT) {
			// The new row's position is only known after sorting.
			int sortedRow = real2Sorted(first);
			if (sortedRow >= 0) {
				fireTableRowsInserted(sortedRow, sortedRow);
				return;
			}
		}
		fireTableDataChanged();
	}

	public int getRowCount() {
		// May differ briefly from indexes; sorted2Real sorts again before any row is read.
		return model.getRowCount();
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		int realRow = sorted2Real(row);
		return realRow >= 0 && model.isCellEditable(realRow, column);
	}

	public Object getValueAt(int row, int column) {
		int realRow = sorted2Real(row);
		return realRow < 0 ? null : model.getValueAt(realRow, column);
	}

	public void setValueAt(Object value, int row, int column) {
		int realRow = sorted2Real(row);
		if (realRow >= 0)
			model.setValueAt(value, realRow, column);
	}

	public TableSorter(TableModel model) {
		this.model = model;
		model.addTableModelListener(this);
		// Sorts at once so indexes matches the model before the first call.
		sort();
	}
}
