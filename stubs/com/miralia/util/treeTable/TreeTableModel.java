/* Stand-in for com.miralia.util.treeTable.TreeTableModel, from the maker's tree table (not served by any registry). */
package com.miralia.util.treeTable;

import javax.swing.tree.TreeModel;

/** A tree whose nodes have a value per column; column class TreeTableModel marks the tree column. */
public interface TreeTableModel extends TreeModel {
	int getColumnCount();

	String getColumnName(int column);

	Class getColumnClass(int column);

	Object getValueAt(Object node, int column);

	void setValueAt(Object value, Object node, int column);
}
