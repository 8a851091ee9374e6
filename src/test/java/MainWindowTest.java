/*
 * Drives the whole program through its window. It starts MainWindow.main on a separate thread,
 * picks the shown window out of the open frames, and collects the main and belt text fields by
 * walking the content pane. The tests run in name order and share that one running program, so
 * each starts from the state the last one left: the main button is on after test2, the belts are
 * on after test3, and test4 switches all three off and on again. Counters are read under the main
 * field's lock, and clicks run on the event thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Starts the program through MainWindow.main, presses its toggles and reads its counters.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowTest
{
	/**
	 * Static, because the window is found once before the tests and then shared by all of them in
	 * order.
	 */
	private static MainWindow window;
	private static MainTextField mainText;
	private static List<BeltTextField> beltTexts = new ArrayList<>();
	
	@BeforeClass
	public static void startProgram() throws Exception
	{
		// A daemon program thread lets the test JVM finish after the last test while the program
		// is still running.
		window = startAndFindWindow(true);
		collectCounters(window.getContentPane());
	}
	
	/**
	 * Run in its own JVM by the closing test, since closing the window ends the JVM; the
	 * program's loop keeps that JVM alive otherwise.
	 */
	public static void main(String[] args) throws Exception
	{
		// Here the program thread is not a daemon, so returning from main does not end this JVM.
		MainWindow frame = startAndFindWindow(false);
		// Sends a closing event on the event thread, as if a user had closed the window.
		SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
	}
	
	private static MainWindow startAndFindWindow(boolean daemon) throws Exception
	{
		Thread program = new Thread(() -> MainWindow.main(new String[0]));
		program.setDaemon(daemon);
		program.start();
		// Tries at most 500 times at 20 ms, about ten seconds, before giving up.
		for (int i = 0; i < 500; i++)
		{
			for (Frame frame : Frame.getFrames())
			{
				// The isShowing check skips a window that exists but is not yet visible.
				if (frame instanceof MainWindow && frame.isShowing())
				{
					return (MainWindow) frame;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("the window did not open");
	}
	
	private static void collectCounters(Container container)
	{
		// Recurses into nested containers; belt fields are added in component order, and later
		// tests take index 0 as belt 01 and index 1 as belt 02.
		for (Component component : container.getComponents())
		{
			if (component instanceof MainTextField)
			{
				mainText = (MainTextField) component;
			}
			else if (component instanceof BeltTextField)
			{
				beltTexts.add((BeltTextField) component);
			}
			else if (component instanceof Container)
			{
				collectCounters((Container) component);
			}
		}
	}
	
	/**
	 * Every counter is written under the main field's lock, so reading under it never sees a
	 * half-set text.
	 */
	private static int count(JTextField field)
	{
		synchronized (mainText)
		{
			return Integer.parseInt(field.getText());
		}
	}
	
	private static void press(RunButton button) throws Exception
	{
		// invokeAndWait means the click and its listeners have run on the event thread before
		// press returns.
		SwingUtilities.invokeAndWait(button::doClick);
	}
	
	private static void await(String what, BooleanSupplier condition) throws InterruptedException
	{
		// Polls for about ten seconds, then evaluates the condition once more so the failure
		// message reflects its final value.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}
	
	@Test
	public void test1StartOpensWindowWithBeltsOnTopAndMainAtBottomCentre()
	{
		assertEquals(500, window.getWidth());
		assertEquals(300, window.getHeight());
		Container content = window.getContentPane();
		// The top-left corner of the second belt field, in content-pane coordinates, must lie in
		// the top third.
		Point belt02 = SwingUtilities.convertPoint(beltTexts.get(1), 0, 0, content);
		// The top centre of the main button must lie in the bottom third and within 10 pixels of
		// the horizontal centre.
		Point main = SwingUtilities.convertPoint(window.getRunMain(), window.getRunMain().getWidth() / 2, 0, content);
		assertTrue(belt02.y < content.getHeight() / 3);
		assertTrue(main.y > content.getHeight() * 2 / 3);
		assertEquals(content.getWidth() / 2, main.x, 10);
		assertEquals(0, count(mainText));
		assertEquals(0, count(beltTexts.get(0)));
		assertEquals(0, count(beltTexts.get(1)));
	}
	
	@Test
	public void test2RunMainFillsMainCountAndStopsAtFifty() throws Exception
	{
		press(window.getRunMain());
		await("main count reaches 50", () -> count(mainText) == 50);
		// Waiting 300 ms, room for three more factory steps, shows the count holds at 50 and does
		// not keep rising.
		Thread.sleep(300);
		assertEquals(50, count(mainText));
	}
	
	@Test
	public void test3RunBeltsMoveItemsFromMainCount() throws Exception
	{
		press(window.getRunBelt01());
		press(window.getRunBelt02());
		await("both belts take items", () -> count(beltTexts.get(0)) > 0 && count(beltTexts.get(1)) > 0);
		// Below 30, so the factory is past its wait at 50 when the next test pauses it.
		await("main count falls below 30", () -> count(mainText) < 30);
	}
	
	@Test
	public void test4DeselectPausesAndSelectAgainResumes() throws Exception
	{
		press(window.getRunMain());
		press(window.getRunBelt01());
		press(window.getRunBelt02());
		// This first half-second lets any step already under way finish before the snapshot; equal
		// counts after a second half-second show all three workers are paused.
		Thread.sleep(500);
		int main = count(mainText);
		int belt01 = count(beltTexts.get(0));
		int belt02 = count(beltTexts.get(1));
		Thread.sleep(500);
		assertEquals(main, count(mainText));
		assertEquals(belt01, count(beltTexts.get(0)));
		assertEquals(belt02, count(beltTexts.get(1)));
		
		// A belt left waiting at zero still takes its one item, so main must rise past that.
		press(window.getRunMain());
		await("main count resumes", () -> count(mainText) >= main + 3);
		int pausedBelt01 = count(beltTexts.get(0));
		int pausedBelt02 = count(beltTexts.get(1));
		press(window.getRunBelt01());
		press(window.getRunBelt02());
		await("belts resume", () -> count(beltTexts.get(0)) > pausedBelt01 && count(beltTexts.get(1)) > pausedBelt02);
	}
	
	@Test
	public void test5ClosingWindowEndsProgram() throws Exception
	{
		// Uses the java launcher of the JVM running the tests.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// Paths are relative to the working directory and point at the compiled main and test
		// classes.
		String classPath = "target/classes" + File.pathSeparator + "target/test-classes";
		// inheritIO sends the child's output to this test's console.
		Process program = new ProcessBuilder(java, "-cp", classPath, "MainWindowTest").inheritIO().start();
		boolean ended = program.waitFor(20, TimeUnit.SECONDS);
		// A child that is still running is killed rather than left behind; the assertion on ended
		// comes before exitValue, which would throw if the process had not finished.
		program.destroyForcibly();
		assertTrue("program ends when its window is closed", ended);
		// Exit code 0 means the program ended through the window close, not through a failure.
		assertEquals(0, program.exitValue());
	}
}
