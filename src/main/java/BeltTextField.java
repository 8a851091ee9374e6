/*
 * Read-only counter showing how many items one belt has taken from the shared main counter.
 */
import javax.swing.JTextField;

public class BeltTextField extends JTextField
{
	private MainTextField mainTextField;
	private RunButton button;
	
	public BeltTextField(MainTextField mainTextField, RunButton runButton)
	{
		setEditable(false);
		setText("0");
		
		this.mainTextField = mainTextField;
		this.button = runButton;
	}
	
	public void increment()
	{
		// Locking the main counter makes the take and this rise one step; decrement blocks while
		// the main count is 0.
		synchronized(mainTextField)
		{
			mainTextField.decrement();
			
			int value = Integer.parseInt(this.getText());
			value = value + 1;
			
			setText(String.valueOf(value));
		}
	}
}
