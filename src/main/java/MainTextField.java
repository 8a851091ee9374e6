/*
 * Shared counter bounded to 0 through 50 and changed under its own monitor: increment waits while
 * it is 50 or more, decrement waits while it is 0 or less.
 */
import javax.swing.JTextField;

public class MainTextField extends JTextField
{
	private RunButton runButton;
	private RunButton beltButton01;
	private RunButton beltButton02;
	
	public MainTextField(RunButton runButton, RunButton beltButton01, RunButton beltButton02)
	{
		setEditable(false);
		setText("0");
		
		this.runButton = runButton;
		this.beltButton01 = beltButton01;
		this.beltButton02 = beltButton02;
	}
	
	public synchronized void increment()
	{
		while (Integer.parseInt(this.getText()) >= 50)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		int value = Integer.parseInt(this.getText());
		value = value + 1;
		setText(String.valueOf(value));
		
		// Waiters are woken only when the count rises from 0 to 1, the moment blocked decrements
		// can go on.
		if (Integer.parseInt(this.getText()) == 1)
		{
			notifyAll();
		}
	}
	
	public synchronized void decrement()
	{
		
		while (Integer.parseInt(this.getText()) <= 0)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		int value = Integer.parseInt(this.getText());
		value = value - 1;
		setText(String.valueOf(value));
		
		// Blocked increments are woken only once the count falls back to 30, not as soon as it
		// drops below 50.
		if (value == 30)
		{
			notifyAll();
		}
	}
}
