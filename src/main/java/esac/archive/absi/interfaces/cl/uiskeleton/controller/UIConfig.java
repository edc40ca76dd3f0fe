package esac.archive.absi.interfaces.cl.uiskeleton.controller;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.apache.log4j.Logger;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;

/**
 * The user's look settings: the archive colours, loaded from and saved to a properties file in the
 * user's home directory.
 */
public final class UIConfig {

	/** The file the colours are saved in. */
	private static final String UI_CONFIG_FILE = System.getProperty("user.home") + File.separator
			+ ".archiveUIConfig.properties";

	private static final Logger logger = Utils.getLogger(UIConfig.class);

	private static final String[] NAMES = { "dark", "medium", "pale", "pyjamas0", "pyjamas1" };

	private static final Dimension SMALL_POSTCARD = new Dimension(128, 128);

	/** Declared after the constants its constructor reads. */
	public static final UIConfig INSTANCE = new UIConfig();

	private ColorsArchiveModel colorsArchive;

	private UIConfig() {
		colorsArchive = new ColorsArchiveModel();
		File file = new File(UI_CONFIG_FILE);
		if (file.isFile()) {
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
				Color[] colours = colorsArchive.toArray();
				for (int i = 0; i < NAMES.length; i++) {
					String rgb = properties.getProperty(NAMES[i]);
					colours[i] = rgb == null ? colours[i] : new Color(Integer.parseInt(rgb, 16));
				}
				colorsArchive.fromArray(colours);
			} catch (IOException | NumberFormatException e) {
				logger.warn("Unreadable UI configuration " + file + ", default colours used", e);
			}
		}
		applyUIColors();
	}

	public ColorsArchiveModel getColorsArchive() {
		return colorsArchive;
	}

	public void setColorsArchive(ColorsArchiveModel colorsArchive) {
		this.colorsArchive = colorsArchive;
	}

	/** Back to the default colours, applied at once. */
	public void reset() {
		colorsArchive = new ColorsArchiveModel();
		applyUIColors();
	}

	/**
	 * Puts the colours in the look-and-feel defaults used by components created afterwards: pale for
	 * panels, medium for selections, dark for titles, the pyjamas for table rows. As UI resources,
	 * they are replaced again when the component tree is updated after a later change.
	 */
	public void applyUIColors() {
		UIManager.put("Panel.background", new ColorUIResource(colorsArchive.getPale()));
		UIManager.put("Table.selectionBackground", new ColorUIResource(colorsArchive.getMedium()));
		UIManager.put("List.selectionBackground", new ColorUIResource(colorsArchive.getMedium()));
		UIManager.put("TitledBorder.titleColor", new ColorUIResource(colorsArchive.getDark()));
		UIManager.put("Table.background", new ColorUIResource(colorsArchive.getPyjamas0()));
		UIManager.put("Table.alternateRowColor", new ColorUIResource(colorsArchive.getPyjamas1()));
	}

	/** Saves the colours (as RRGGBB hex) in the user's home directory. */
	public void saveUIConfigFile() throws BuildingException {
		Properties properties = new Properties();
		Color[] colours = colorsArchive.toArray();
		for (int i = 0; i < NAMES.length; i++) {
			properties.setProperty(NAMES[i], String.format("%06x", colours[i].getRGB() & 0xffffff));
		}
		try (OutputStream out = new FileOutputStream(UI_CONFIG_FILE)) {
			properties.store(out, "UI colours");
		} catch (IOException e) {
			throw new BuildingException(e, "saving.file.error");
		}
	}

	/** @return the size of the small postcards of the details views. */
	public Dimension getSmallPostcardDimension() {
		return new Dimension(SMALL_POSTCARD);
	}

	/**
	 * The archive colours: dark, medium and pale tones and the two alternating table-row
	 * ("pyjamas") colours.
	 */
	public static class ColorsArchiveModel {

		private Color dark = new Color(0x1f3a68);
		private Color medium = new Color(0x7a9cc8);
		private Color pale = new Color(0xe6edf6);
		private Color pyjamas0 = Color.WHITE;
		private Color pyjamas1 = new Color(0xeef2f8);

		public Color getDark() {
			return dark;
		}

		public void setDark(Color dark) {
			this.dark = dark;
		}

		public Color getMedium() {
			return medium;
		}

		public void setMedium(Color medium) {
			this.medium = medium;
		}

		public Color getPale() {
			return pale;
		}

		public void setPale(Color pale) {
			this.pale = pale;
		}

		public Color getPyjamas0() {
			return pyjamas0;
		}

		public void setPyjamas0(Color pyjamas0) {
			this.pyjamas0 = pyjamas0;
		}

		public Color getPyjamas1() {
			return pyjamas1;
		}

		public void setPyjamas1(Color pyjamas1) {
			this.pyjamas1 = pyjamas1;
		}

		private Color[] toArray() {
			return new Color[] { dark, medium, pale, pyjamas0, pyjamas1 };
		}

		private void fromArray(Color[] colours) {
			dark = colours[0];
			medium = colours[1];
			pale = colours[2];
			pyjamas0 = colours[3];
			pyjamas1 = colours[4];
		}
	}
}
