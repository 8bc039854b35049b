/*
 * A text field whose document caps the character count and can limit input to integers or force
 * upper case.
 */
package com.miralia.gossip.homeplatform.gui2.dialog;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JLimitedTextField extends JTextField {
  public static final int ALL = 0;

  public static final int NUMBERS_ONLY = 100;
  
  public static final int UPPER_CASE = 200;
  

  public JLimitedTextField(int size) {
     this("", size);
  }

  public JLimitedTextField(String text, int size) {
     this(text, size, ALL);
  }

  public JLimitedTextField(String text, int size, int type) {
     super();
     setDocument(new JLimitedTextField.LimitedDocument(this, size, type));
     // The initial text is set after the document is installed, so it passes the same checks.
     setText(text);
  }

	public static class LimitedDocument extends PlainDocument {
		private int type = ALL;
		private int size;
		
		LimitedDocument(JLimitedTextField outer, int size) {
			type = ALL;
			this.size = size;
		}
		
		LimitedDocument(JLimitedTextField outer, int size, int type) {
			this.size = size;
			this.type = type;
			
		}
		public void insertString(int offset, String str, AttributeSet set) throws BadLocationException {
			if(str == null) return;
			// Each inserted chunk must parse as an int: "-7" passes, "4.2" fails.
			if(type == NUMBERS_ONLY) {
				try{
					Integer.parseInt(str);
				} catch(NumberFormatException ex) {
					return ;
				}
			}
			// Over-long inserts are dropped whole: with size 3 and "12" present, "3" is accepted
			// but "34" is not.
			if(getLength()+str.length() <= size) {
				if (type == UPPER_CASE)
					str = str.toUpperCase();
				super.insertString(offset, str, set);
			}
		}
	}
}
