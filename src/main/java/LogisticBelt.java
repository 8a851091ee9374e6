/**
 * Runs one belt forever: every 150 ms it waits in its button's checkToPause while switched off,
 * then moves one item from the main counter onto its belt field.
 */
public class LogisticBelt implements Runnable
{
	private MainTextField mainTextField;
	private BeltTextField ownTextField;
	private RunButton run;

	public LogisticBelt(MainTextField mainTextField, BeltTextField ownTextField, RunButton button)
	{
		this.mainTextField = mainTextField;
		this.ownTextField = ownTextField;
		this.run = button;
	}

	public void run()
	{
		while(true)
		{
			try
			{
				Thread.sleep(150);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			
			run.checkToPause();

			ownTextField.increment();
		}
	}

}
