/*
 * Shows JVM heap use in a non-modal dialog as a progress bar with a text caption. A one-second
 * Swing timer calls refresh, and setVisible starts the timer when the dialog is shown and stops it
 * when it is hidden, so a hidden dialog does not poll. The constructor calls refresh once before
 * pack, so the first size is computed from a real caption.
 */
package esac.archive.epsa.cl.ui.view.panel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Tools > Memory Monitor: the JVM's used and total memory, refreshed every second.
 */
public class MemoryMonitorView extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The number of bytes in a mebibyte, 1,048,576. The integer divisions below round down, so
	 * 1,572,864 bytes shows as 1 MB.
	 */
	private static final long MB = 1024 * 1024;

	private final JProgressBar usage = new JProgressBar();
	private final Timer timer = new Timer(1000, new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			refresh();
		}
	});

	public MemoryMonitorView(Frame owner) {
		super(owner, "Memory Monitor", false);
		usage.setStringPainted(true);
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
		panel.add(usage, BorderLayout.CENTER);
		setContentPane(panel);
		refresh();
		pack();
		// The packed height is kept, but the width is raised to at least 320 pixels.
		setSize(Math.max(getWidth(), 320), getHeight());
		setLocationRelativeTo(owner);
	}

	@Override
	public void setVisible(boolean visible) {
		// A Swing Timer fires on the event thread, so refresh may update the bar directly.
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
		// Used memory is the heap allocated so far minus its free part. For example, a total of
		// 256 MB with 100 MB free gives 156 MB, which is drawn against the maximum heap rather
		// than the current total.
		long used = total - runtime.freeMemory();
		usage.setMaximum((int) (runtime.maxMemory() / MB));
		usage.setValue((int) (used / MB));
		usage.setString("Used " + used / MB + " MB of " + total / MB + " MB (max " + runtime.maxMemory() / MB + " MB)");
	}
}
