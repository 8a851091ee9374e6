/*
 * Builds a window with two belt panels and a main panel, makes one thread per belt plus one for
 * the main belt, and ties each toggle button to its thread. Selecting a button the first time
 * starts its thread; after that, toggling only flips the button's runnable flag. The main method
 * then polls every 50 ms, calling checkToResume on each runnable button so threads paused in
 * checkToPause wake up.
 */
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MainWindow extends JFrame
{
	private RunButton runBelt01 = new RunButton("Run Belt01");
	private RunButton runBelt02 = new RunButton("Run Belt02");
	private RunButton runMain = new RunButton("Run Main");
	
	private BeltTextField beltText01;
	private BeltTextField beltText02;
	/**
	 * One counter shared by both belts and the main belt; field initializers run before the
	 * constructor body, so it exists when the belt fields are built.
	 */
	private MainTextField mainText = new MainTextField(runMain, runBelt01, runBelt02);
	
	private LogisticBelt belt01;
	private LogisticBelt belt02;
	private FactoryBelt mainBelt;
	
	private JPanel beltPanel01;
	private JPanel beltPanel02;
	private JPanel mainBeltPanel;
	private JPanel windowPanel;
	
	Thread factoryThread;
	Thread beltThread01;
	Thread beltThread02;
	
	public MainWindow()
	{
		beltText01 = new BeltTextField(mainText, runBelt01);
		beltText02 = new BeltTextField(mainText, runBelt02);
		
		
		//panel for first belt
		beltPanel01 = new JPanel();
		beltPanel01.setLayout(new GridLayout(3,1));
		
		beltPanel01.add(runBelt01);
		beltPanel01.add(new JLabel());
		beltPanel01.add(beltText01);
		
		
		//panel for second belt
		beltPanel02 = new JPanel();
		beltPanel02.setLayout(new GridLayout(3,1));
		
		beltPanel02.add(runBelt02);
		beltPanel02.add(new JLabel());
		beltPanel02.add(beltText02);
		
		
		//panel for main belt
		mainBeltPanel = new JPanel();
		mainBeltPanel.setLayout(new GridLayout(3,1));
		
		mainBeltPanel.add(mainText);
		mainBeltPanel.add(new JLabel());
		mainBeltPanel.add(runMain);
		
		
		//panel that combines 2 belts and main in the window
		windowPanel = new JPanel();
		// Fifteen cells filled row by row: belt01 and belt02 land in cells 1 and 3 of the top row,
		// and the main panel in cell 12, the middle of the bottom row.
		windowPanel.setLayout(new GridLayout(3, 5));

		windowPanel.add(new JPanel());
		windowPanel.add(beltPanel01);
		
		windowPanel.add(new JPanel());
		windowPanel.add(beltPanel02);
		
		for(int i = 1; i <= 8; i++)
		{
			windowPanel.add(new JPanel());
		}
		windowPanel.add(mainBeltPanel);
		
		for(int i = 1; i <= 2; i++)
		{
			windowPanel.add(new JPanel());
		}

		//adding sub-panels to a window
		getContentPane().add(windowPanel);

		//specific properties of a window
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(500,300);
		setResizable(false);
		setVisible(true);
		
		// Threads are only created here; each starts later, from its button's listener.
		mainBelt = new FactoryBelt(mainText, runMain);
		belt01 = new LogisticBelt(mainText, beltText01, runBelt01);
		belt02 = new LogisticBelt(mainText, beltText02, runBelt02);
		
		factoryThread = new Thread(mainBelt);
		beltThread01 = new Thread(belt01);
		beltThread02 = new Thread(belt02);
		
		
		
		runBelt01.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if(e.getStateChange() == ItemEvent.SELECTED)
				{
					// A Thread may be started once only, so firstTime guards start and later
					// selections just set the flag.
					if (runBelt01.isFirstTime() == true)
					{
						runBelt01.setFirstTime(false);
						beltThread01.start();
					}
					// Setting the flag alone does not wake a thread waiting in checkToPause; the
					// polling loop in main does that.
					runBelt01.setRunnable(true);
				}
				else
				{
					// Switching off lets the thread finish its current step, after which it waits
					// at its next checkToPause.
					runBelt01.setRunnable(false);
				}
			}
		});
		
		runBelt02.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if(e.getStateChange() == ItemEvent.SELECTED)
				{
					if (runBelt02.isFirstTime() == true)
					{
						runBelt02.setFirstTime(false);
						beltThread02.start();
					}
					runBelt02.setRunnable(true);
				}
				else
				{
					runBelt02.setRunnable(false);
				}
			}
		});
		
		runMain.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if(e.getStateChange() == ItemEvent.SELECTED)
				{
					if (runMain.isFirstTime() == true)
					{
						runMain.setFirstTime(false);
						factoryThread.start();
					}
					runMain.setRunnable(true);
				}
				else
				{
					runMain.setRunnable(false);					
				}
			}
		});
	}
	
	public RunButton getRunBelt01()
	{
		return runBelt01;
	}
	
	public RunButton getRunBelt02()
	{
		return runBelt02;
	}
	
	public RunButton getRunMain()
	{
		return runMain;
	}
	
	
	
	public static void main(String[] args)
	{
		MainWindow window = new MainWindow();
		
		
		// Polling loop on the main thread: within about 50 ms of a button being switched on, its
		// paused thread is notified.
		while(true)
		{
			if (window.getRunBelt01().isRunnable() == true)
			{
				window.getRunBelt01().checkToResume();
			}
			
			if (window.getRunBelt02().isRunnable() == true)
			{
				window.getRunBelt02().checkToResume();
			}
			
			if (window.getRunMain().isRunnable() == true)
			{
				window.getRunMain().checkToResume();
			}

			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

}
