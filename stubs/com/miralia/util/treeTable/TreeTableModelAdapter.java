/* Stand-in for com.miralia.util.treeTable.TreeTableModelAdapter, from the maker's tree table (not served by any registry). */
package com.miralia.util.treeTable;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;

/** The table view of a TreeTableModel: one row per visible row of the tree. */
public class TreeTableModelAdapter extends AbstractTableModel {
	private final TreeTableModel model;
	private final JTree tree;

	public TreeTableModelAdapter(TreeTableModel model, JTree tree) {
		this.model = model;
		this.tree = tree;
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent e) {
				fireTableDataChanged();
			}

			public void treeCollapsed(TreeExpansionEvent e) {
				fireTableDataChanged();
			}
		});
	}

	public int getRowCount() {
		return tree.getRowCount();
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

	/** The node shown in the row. */
	Object nodeForRow(int row) {
		return tree.getPathForRow(row).getLastPathComponent();
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(nodeForRow(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		model.setValueAt(value, nodeForRow(row), column);
	}
}
