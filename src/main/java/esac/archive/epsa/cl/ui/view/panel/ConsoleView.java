/*
 * Shows this run's log output in a read-only text area. The constructor attaches an appender to
 * the application logger. Each event that reaches the appender is formatted on the logging thread
 * and then appended to the area on the Swing event thread. The area the appender writes to is the
 * one initViewComponent builds.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.MainObject;
import esac.archive.epsa.cl.ui.helper.Constants;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * The "Log Console" view: the log lines of this run (logger esac.archive) in a text area.
 */
public class ConsoleView extends AbstractView {

	private static final long serialVersionUID = 1L;

	private JTextArea textArea;

	public ConsoleView(MainObject mainObject) {
		super(mainObject, Constants.CONSOLE_VIEW);
		// Every ConsoleView that is built adds its own appender to the same named logger, so
		// events from that logger and its child loggers reach this view.
		Logger.getLogger(Constants.EPSA_LOGGER).addAppender(new TextAreaAppender());
	}

	@Override
	public Component initViewComponent() {
		textArea = new JTextArea();
		textArea.setEditable(false);
		// A fixed-width font keeps the padded level column of the pattern aligned from line to
		// line.
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
		return new JScrollPane(textArea);
	}

	/** Appends the formatted events to the text area, on the event thread. */
	private class TextAreaAppender extends AppenderSkeleton {

		TextAreaAppender() {
			// The pattern pads the level to five characters and keeps only the last segment of the
			// logger name, so a line reads like "14:03:07 INFO  ConsoleView - message", followed
			// by a line separator.
			setLayout(new PatternLayout("%d{HH:mm:ss} %-5p %c{1} - %m%n"));
		}

		@Override
		protected void append(LoggingEvent event) {
			// The line is formatted on the thread that logged. Only the finished string is handed
			// over, because a JTextArea may only be changed on the event thread.
			final String line = getLayout().format(event);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					textArea.append(line);
				}
			});
		}

		/**
		 * Returning true tells log4j that this appender formats through a layout, which is the one
		 * the constructor sets.
		 */
		public boolean requiresLayout() {
			return true;
		}

		public void close() {
		}
	}
}
