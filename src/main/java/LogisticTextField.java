/*
 * Read-only counter starting at 0 whose increment and decrement parse, change and rewrite the text
 * under the field's own lock.
 */
import javax.swing.JTextField;

public class LogisticTextField extends JTextField
{
	public LogisticTextField()
	{
		setEditable(false);
		setText("0");
	}
	
	public synchronized void increment()
	{
		int value = Integer.parseInt(this.getText());
		value = value + 1;
		
		setText(String.valueOf(value));
	}
	
	public synchronized void decrement()
	{
		int value = Integer.parseInt(this.getText());
		value = value - 1;
		
		setText(String.valueOf(value));
	}
}
