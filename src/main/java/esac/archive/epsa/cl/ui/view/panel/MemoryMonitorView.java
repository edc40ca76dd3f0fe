package esac.archive.epsa.cl.ui.view.panel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Tools > Memory Monitor: the JVM's used and total memory, refreshed every second, with a GC button.
 */
public class MemoryMonitorView extends JDialog {

	private static final long serialVersionUID = 1L;

	private static final long MB = 1024 * 1024;

	private final JProgressBar usage = new JProgressBar();
	private final Timer timer = new Timer(1000, e -> refresh());

	public MemoryMonitorView(Frame owner) {
		super(owner, "Memory Monitor", false);
		usage.setStringPainted(true);
		JButton gc = new JButton("Run GC");
		gc.addActionListener(e -> {
			System.gc();
			refresh();
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(gc);
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
		panel.add(usage, BorderLayout.CENTER);
		panel.add(buttons, BorderLayout.SOUTH);
		setContentPane(panel);
		refresh();
		pack();
		setSize(Math.max(getWidth(), 320), getHeight());
		setLocationRelativeTo(owner);
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			timer.start();
		} else {
			timer.stop();
		}
		super.setVisible(visible);
	}

	/** Shows used/total memory in MB; the bar is full at the maximum the JVM may take. */
	private void refresh() {
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory();
		long used = total - runtime.freeMemory();
		usage.setMaximum((int) (runtime.maxMemory() / MB));
		usage.setValue((int) (used / MB));
		usage.setString("Used " + used / MB + " MB of " + total / MB + " MB (max " + runtime.maxMemory() / MB + " MB)");
	}
}
