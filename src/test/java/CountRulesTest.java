/*
 * Checks the rules the worker loops depend on by driving the shared objects directly from test
 * threads. The main count stops rising at 50 and resumes only once it falls to 30. A belt moves
 * one item out of the main count and waits while that count is zero. A button's pause gate opens
 * only when the button is both runnable and resumed, and the logistic counter has no bounds and
 * keeps every concurrent change. Steps that may block run on daemon threads, so a step that never
 * returns cannot keep the test JVM alive.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Rules the workers rest on: the main count's bounds, a belt's step, the pause gate and the
 * unbounded counter.
 */
public class CountRulesTest
{
	/**
	 * This one button is both the main field's second button and the belt's gate in the belt test.
	 */
	private RunButton runBelt01 = new RunButton("Run Belt01");
	private MainTextField mainText = new MainTextField(new RunButton("Run Main"), runBelt01, new RunButton("Run Belt02"));
	
	/**
	 * Starts the step and returns once it waits, is blocked or has ended.
	 */
	private static Thread start(Runnable step) throws InterruptedException
	{
		Thread thread = new Thread(step);
		thread.setDaemon(true);
		thread.start();
		// Polls at most 200 times at 10 ms, about two seconds, until the thread has left NEW and
		// RUNNABLE, that is, until it is waiting, blocked or finished.
		for (int i = 0; i < 200 && (thread.getState() == Thread.State.NEW || thread.getState() == Thread.State.RUNNABLE); i++)
		{
			Thread.sleep(10);
		}
		return thread;
	}
	
	@Test
	public void mainCountBlocksAtFiftyAndResumesAtThirty() throws InterruptedException
	{
		for (int i = 0; i < 50; i++)
		{
			mainText.increment();
		}
		// The count is already 50, so this increment blocks, as the later join shows.
		Thread producer = start(mainText::increment);
		// Nineteen decrements take the count from 50 to 31, which is still above 30, so the
		// producer stays blocked.
		for (int i = 0; i < 19; i++)
		{
			mainText.decrement();
		}
		producer.join(300);
		assertTrue(producer.isAlive());
		assertEquals("31", mainText.getText());
		
		// The twentieth decrement reaches 30 and frees the producer, whose increment brings the
		// count back to 31.
		mainText.decrement();
		producer.join(2000);
		assertFalse(producer.isAlive());
		assertEquals("31", mainText.getText());
	}
	
	@Test
	public void beltTakesOneItemFromMainAndWaitsAtZeroForTheNext() throws InterruptedException
	{
		BeltTextField beltText = new BeltTextField(mainText, runBelt01);
		mainText.increment();
		// The belt takes the one item: main goes from 1 to 0 and the belt from 0 to 1.
		beltText.increment();
		assertEquals("0", mainText.getText());
		assertEquals("1", beltText.getText());
		
		// Main is now 0, so this second belt step has nothing to take and waits.
		Thread belt = start(beltText::increment);
		belt.join(300);
		assertTrue(belt.isAlive());
		assertEquals("1", beltText.getText());
		
		mainText.increment();
		belt.join(2000);
		assertFalse(belt.isAlive());
		assertEquals("0", mainText.getText());
		assertEquals("2", beltText.getText());
	}
	
	@Test
	public void pauseGateHoldsWorkerUntilRunnableAndResumed() throws InterruptedException
	{
		// A fresh button blocks here, and the resume call alone does not free it; the worker
		// leaves only once setRunnable(true) has been called and the button is resumed again.
		Thread worker = start(runBelt01::checkToPause);
		runBelt01.checkToResume();
		worker.join(300);
		assertTrue(worker.isAlive());
		
		runBelt01.setRunnable(true);
		runBelt01.checkToResume();
		worker.join(2000);
		assertFalse(worker.isAlive());
	}
	
	@Test
	public void logisticCounterIsUnboundedAndLosesNoConcurrentUpdate() throws InterruptedException
	{
		LogisticTextField counter = new LogisticTextField();
		Thread up = new Thread(() ->
		{
			for (int i = 0; i < 1000; i++)
			{
				counter.increment();
			}
		});
		Thread down = new Thread(() ->
		{
			for (int i = 0; i < 1500; i++)
			{
				counter.decrement();
			}
		});
		up.start();
		down.start();
		up.join(10000);
		down.join(10000);
		// The result is -500 (1000 up, 1500 down) only if no update is lost and the counter has no
		// lower bound.
		assertEquals("-500", counter.getText());
	}
}
