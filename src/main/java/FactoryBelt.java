/**
 * Worker loop that produces one item into the main count every 100 ms.
 */
public class FactoryBelt implements Runnable
{
	/**
	 * Shared main count; each loop pass adds one item to it.
	 */
	private MainTextField mainTextField;
	private RunButton run;

	public FactoryBelt(MainTextField mainTextField, RunButton button)
	{
		this.mainTextField = mainTextField;
		this.run = button;
	}

	public void run()
	{
		// The loop has no exit, so this worker runs until its JVM ends.
		while(true)
		{
			try
			{
				// The sleep sets the pace at one item per 100 ms at most; an interrupt is only
				// printed, so interrupting the thread does not stop the loop.
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			
			// Blocks here while the main button is not runnable.
			run.checkToPause();

			// Blocks at 50 until the belts bring the count down to 30.
			mainTextField.increment();
		}
	}

}
