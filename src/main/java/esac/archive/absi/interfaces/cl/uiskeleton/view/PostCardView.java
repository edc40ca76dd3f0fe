/*
 * Shows one postcard image in a scrollable label, lets the user move to the previous or next entry
 * of the postcard list, and saves a postcard's bytes to a chosen file. updatePanel stores the list
 * and the credentials, and step, showPostcard and savePostcard reuse them, so stepping does
 * nothing until a list has been given. Images are fetched off the event thread by loadInto, which
 * tags the label with the requested URL so that only the latest request's result is shown. read
 * does the download for both showing and saving.
 */
package esac.archive.absi.interfaces.cl.uiskeleton.view;

import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ViewUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Shows one postcard (preview image of a product) at full size, steps through the product's
 * postcards and saves them. Postcards are URLs, read with HTTP basic authentication.
 */
public class PostCardView extends AbstractView {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Utils.getLogger(PostCardView.class);

	/**
	 * Set in initViewComponent; showPostcard loads into it, and loadInto uses it at once.
	 */
	private JLabel imageLabel;
	private List<String> postcards;
	/**
	 * The URL shown last; step finds its position in postcards to move from it.
	 */
	private String currentPostcard;
	/**
	 * Kept from updatePanel and reused for every later read, including stepping and saving; a null
	 * userName means no Authorization header is sent.
	 */
	private String userName;
	private String password;

	public PostCardView(MainObject mainObject) {
		super(mainObject, "Postcard");
	}

	@Override
	public Component initViewComponent() {
		imageLabel = new JLabel("", SwingConstants.CENTER);
		JButton previous = new JButton("<");
		previous.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				step(-1);
			}
		});
		JButton next = new JButton(">");
		next.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				step(1);
			}
		});
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.CENTER));
		bar.add(previous);
		bar.add(next);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(imageLabel), BorderLayout.CENTER);
		panel.add(bar, BorderLayout.SOUTH);
		return panel;
	}

	/** Shows postCard, one of postcards, read with the given credentials (userName null: none). */
	public void updatePanel(String postCard, List<String> postcards, String userName, String password) {
		this.postcards = postcards;
		this.userName = userName;
		this.password = password;
		showPostcard(postCard);
	}

	public String getCurrentPostcard() {
		return currentPostcard;
	}

	/** Asks for a file and writes the postcard's image into it. */
	public void savePostcard(String postCard) {
		JFileChooser chooser = new JFileChooser();
		// Proposes the last path segment of the URL as file name, e.g. .../p/img_01.png gives
		// img_01.png; a URL without '/' gives the whole string, since lastIndexOf returns -1.
		chooser.setSelectedFile(new File(postCard.substring(postCard.lastIndexOf('/') + 1)));
		if (chooser.showSaveDialog(getParentFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			// read runs before Files.write, on the calling thread once the dialog has closed, so a
			// failed download creates no file and ends in the catch below.
			Files.write(chooser.getSelectedFile().toPath(), read(postCard, userName, password));
			ViewUtils.showInfoMessage("Postcard saved", "Save Postcard", getParentFrame());
		} catch (IOException e) {
			logger.error("Error saving postcard " + postCard, e);
			ViewUtils.showErrorMessage("The postcard could not be saved: " + e.getMessage(), "Save Postcard", getParentFrame());
		}
	}

	private void step(int offset) {
		// A null list gives -1, which the range check rejects. A postcard missing from the list
		// has indexOf -1, so next goes to index 0 and previous to -2, which is ignored. At either
		// end nothing happens: with 3 postcards at index 2, next gives 3, outside the range.
		int index = postcards == null ? -1 : postcards.indexOf(currentPostcard) + offset;
		if (index >= 0 && index < postcards.size()) {
			showPostcard(postcards.get(index));
		}
	}

	private void showPostcard(String postCard) {
		// Set before the load starts, so step works from the requested postcard even while its
		// image is still loading.
		currentPostcard = postCard;
		getViewProperties().setTitle("Postcard " + postCard.substring(postCard.lastIndexOf('/') + 1));
		loadInto(imageLabel, postCard, userName, password, null);
	}

	/** The bytes at url, sent with basic authentication when userName is not null. */
	static byte[] read(String url, String userName, String password) throws IOException {
		// openConnection does not connect yet, so the header set below is sent when getInputStream
		// opens the connection.
		URLConnection connection = new URL(url).openConnection();
		if (userName != null) {
			// The header value is Basic plus the Base64 of user:password in UTF-8; a null password
			// is sent as empty, e.g. user u alone encodes "u:".
			String credentials = userName + ":" + (password == null ? "" : password);
			connection.setRequestProperty("Authorization",
					"Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
		}
		// try-with-resources closes the stream even when reading fails; the whole body is buffered
		// in memory, up to 8192 bytes per read.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return bytes.toByteArray();
		}
	}

	/** Reads the image in the background and puts it, scaled to size if given, on the label; the latest call wins. */
	static void loadInto(final JLabel label, final String url, final String userName, final String password, final Dimension size) {
		// Runs on the caller's thread: the old image is cleared and a loading text shown before
		// the download starts.
		label.setIcon(null);
		label.setText("Loading...");
		// The URL, stored as a client property keyed by this class, marks the latest request; a
		// reply whose URL no longer matches is dropped below, so a slow earlier download cannot
		// replace a newer postcard.
		label.putClientProperty(PostCardView.class, url);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ImageIcon icon = null;
				try {
					// An IOException leaves icon null, shown later as No preview; a given size
					// scales to exactly width by height, without keeping the aspect ratio.
					icon = new ImageIcon(read(url, userName, password));
					if (size != null) {
						icon = new ImageIcon(icon.getImage().getScaledInstance(size.width, size.height, Image.SCALE_SMOOTH));
					}
				} catch (IOException e) {
					logger.warn("Postcard not available: " + url, e);
				}
				final ImageIcon loaded = icon;
				// The label is changed on the event thread through invokeLater, as Swing
				// components are updated there.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						if (url.equals(label.getClientProperty(PostCardView.class))) {
							label.setIcon(loaded);
							// A null text removes the loading text once an image has arrived.
							label.setText(loaded == null ? "No preview" : null);
						}
					}
				});
			}
		}, "postcard").start();
	}
}
