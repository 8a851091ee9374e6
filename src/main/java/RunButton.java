/*
 * Toggle button that also acts as a pause gate: worker threads wait on its monitor while runnable
 * is false, and checkToResume wakes them once it is true.
 */
import javax.swing.JToggleButton;

public class RunButton extends JToggleButton
{
	/**
	 * Volatile because the event thread writes it while worker and main threads read it.
	 */
	private volatile boolean runnable;
	private boolean firstTime;
	
	
	public RunButton(String text) 
	{
		super(text);
		
		runnable = false;
		firstTime = true;
	}
	
	
	public boolean isRunnable()
	{
		return runnable;
	}
	
	public void setRunnable(boolean bool)
	{
		runnable = bool;
	}
	
	public boolean isFirstTime()
	{
		return firstTime;
	}
	
	public void setFirstTime(boolean bool)
	{
		firstTime = bool;
	}
	
	public synchronized void checkToPause()
	{
		while (!isRunnable())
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
	}
	
	public synchronized void checkToResume()
	{
		if (isRunnable() == true)
		{
			notifyAll();			
		}
	}
}
