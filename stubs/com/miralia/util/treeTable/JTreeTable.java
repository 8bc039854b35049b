/* Stand-in for com.miralia.util.treeTable.JTreeTable, from the maker's tree table (not served by any registry). */
package com.miralia.util.treeTable;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A table whose first column shows a tree. The rows are the visible rows of
 * the tree; a double click (or a click left of the label) opens or closes a
 * folder. The tree's selection follows the table's.
 */
public class JTreeTable extends JTable {
	private static final int INDENT = 16;
	private final JTree tree;
	private final TreeTableModelAdapter adapter;

	public JTreeTable(TreeTableModel model) {
		tree = new JTree(model);
		tree.setRootVisible(true);
		adapter = new TreeTableModelAdapter(model, tree);
		setModel(adapter);
		setDefaultRenderer(TreeTableModel.class, new TreeCellRenderer());
		getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int[] rows = getSelectedRows();
				TreePath[] paths = new TreePath[rows.length];
				for (int i = 0; i < rows.length; i++)
					paths[i] = tree.getPathForRow(rows[i]);
				tree.setSelectionPaths(paths);
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int row = rowAtPoint(e.getPoint());
				if (row < 0 || columnAtPoint(e.getPoint()) != 0 || tree.getModel().isLeaf(adapter.nodeForRow(row)))
					return;
				int labelStart = getCellRect(row, 0, false).x + depth(row) * INDENT + INDENT;
				if (e.getClickCount() == 2 || e.getX() < labelStart) {
					if (tree.isExpanded(row))
						tree.collapseRow(row);
					else
						tree.expandRow(row);
				}
			}
		});
	}

	public JTree getTree() {
		return tree;
	}

	/** Also starts the tree again from its model's root. */
	public void updateUI() {
		super.updateUI();
		if (tree != null) {
			tree.updateUI();
			tree.expandRow(0);
			adapter.fireTableDataChanged();
		}
	}

	private int depth(int row) {
		return tree.getPathForRow(row).getPathCount() - 1;
	}

	/** Draws a tree row: indented by depth, with a folder or leaf icon. */
	private class TreeCellRenderer extends DefaultTableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
			super.getTableCellRendererComponent(table, value, selected, focus, row, column);
			boolean leaf = tree.getModel().isLeaf(adapter.nodeForRow(row));
			setIcon(UIManager.getIcon(leaf ? "Tree.leafIcon" : tree.isExpanded(row) ? "Tree.openIcon" : "Tree.closedIcon"));
			setBorder(BorderFactory.createEmptyBorder(0, depth(row) * INDENT, 0, 0));
			return this;
		}
	}
}
