/*
 * Builds a panel with one colour button for each archive colour slot (dark, medium, pale and two
 * pyjamas colours), plus Cancel and Apply buttons. Each colour button's background holds the
 * pending choice. The set…Color handlers open a chooser and repaint only that button, and reset
 * copies the saved colours back. Nothing reaches the shared UIConfig.INSTANCE until doApplyColors
 * copies all five backgrounds into its colours model, recolours the UI, resets the main view,
 * closes this view and offers to save the config file. doCancel instead offers to restore the
 * defaults before closing.
 */
package esac.archive.epsa.cl.ui.view.panel;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig;
import esac.archive.absi.interfaces.cl.uiskeleton.controller.UIConfig.ColorsArchiveModel;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.BuildingException;
import esac.archive.absi.interfaces.cl.uiskeleton.view.AbstractView;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;

public class ConfigSkinView extends AbstractView {

	private static final long serialVersionUID = 8318999610905215641L;
	/**
	 * Built once by createMainPanel, and the button fields below stay null until then, so reset
	 * and the handlers need initViewComponent to have run first.
	 */
	private JPanel mainPanel;
	private JLabel labelDark;
	private JButton dark;
	private JLabel labelMedium;
	private JButton medium;
	private JLabel labelPale;
	private JButton pale;
	private JLabel labelPyjamas0;
	private JButton pyjamas0;
	private JLabel labelPyjamas1;
	private JButton pyjamas1;
	private JButton buttonOk;
	private JButton buttonCancel;

	public ConfigSkinView(UIEpsa mainObject) {
		super(mainObject, "Config UI");
	}

	public Component initViewComponent() {
		return createMainPanel();
	}

	private Component createMainPanel() {
		// Every colour button starts with the colour currently held in the shared config.
		ColorsArchiveModel archiveColors = UIConfig.INSTANCE.getColorsArchive();
		mainPanel = new JPanel();

		labelDark = ComponentFactory.createLabel("Dark");
		// Label and tooltip are both "Choose Color". The last two arguments pass this view and the
		// name of its handler method, so this string must follow any rename of setDarkColor.
		dark = ComponentFactory.createColouredButton("Choose Color",
				"Choose Color", archiveColors.getDark(), this,
				"setDarkColor");

		labelMedium = ComponentFactory.createLabel("Medium");
		medium = ComponentFactory.createColouredButton("Choose Color",
				"Choose Color", archiveColors.getMedium(), this,
				"setMediumColor");

		labelPale = ComponentFactory.createLabel("Pale");
		pale = ComponentFactory.createColouredButton("Choose Color",
				"Choose Color", archiveColors.getPale(), this,
				"setPaleColor");
		
		// Draws the pale button's text in the dark colour as read at this moment; neither reset
		// nor a later dark pick updates it.
		pale.setForeground(UIConfig.INSTANCE.getColorsArchive().getDark());

		labelPyjamas0 = ComponentFactory.createLabel("Pyjamas 0");
		pyjamas0 = ComponentFactory.createColouredButton("Choose Color",
				"Choose Color", archiveColors.getPyjamas0(), this,
				"setPyjamas0Color");

		labelPyjamas1 = ComponentFactory.createLabel("Pyjamas 1");
		pyjamas1 = ComponentFactory.createColouredButton("Choose Color",
				"Choose Color", archiveColors.getPyjamas1(), this,
				"setPyjamas1Color");


		// Cancel and Apply are wired the same way, to doCancel and doApplyColors by name.
		buttonCancel = ComponentFactory.createBorderIconButton(
				EpsaUtils.getPathImage("cancel-xs.png"),
				"Cancel", "Cancel Task", this, "doCancel");

		buttonOk = ComponentFactory.createBorderIconButton(
				EpsaUtils.getPathImage("accept.png"), "Apply",
				"Apply Colours", this, "doApplyColors");

		CellConstraints cc = new CellConstraints();

		// The border is 3 px on top and 1 px on the other edges, in the look-and-feel's
		// titled-border colour.
		mainPanel.setBorder(new TitledBorder(new MatteBorder(3, 1, 1, 1,
				UIManager.getColor("TitledBorder.titleColor")),
				"Choose your favourite colours for EPSA"));
		mainPanel.setPreferredSize(new Dimension(300, 250));

		// Five columns: labels right-aligned in column 1 and buttons in columns 3 and 5, with gaps
		// between. There are twelve rows: odd rows are gaps, even rows 2 to 10 hold the
		// label/button pairs, and row 12, 25 dlu high, holds Cancel and Apply.
		mainPanel.setLayout(new FormLayout(new ColumnSpec[] {
				new ColumnSpec(ColumnSpec.RIGHT, Sizes.dluX(45), 0.0),
				FormFactory.UNRELATED_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(42), 0.0),
				FormFactory.RELATED_GAP_COLSPEC,
				new ColumnSpec(ColumnSpec.FILL, Sizes.dluX(42), 0.0) },

				new RowSpec[] { FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						FormFactory.DEFAULT_ROWSPEC,
						FormFactory.UNRELATED_GAP_ROWSPEC,
						new RowSpec(RowSpec.CENTER, Sizes.dluX(25), 0.0), }));

		mainPanel.add(labelDark, cc.xy(1, 2));
		// Each colour button spans columns 3 to 5 (width 3), so it lines up with both Cancel and
		// Apply below.
		mainPanel.add(dark, cc.xywh(3, 2, 3, 1));

		mainPanel.add(labelMedium, cc.xy(1, 4));
		mainPanel.add(medium, cc.xywh(3, 4, 3, 1));

		mainPanel.add(labelPale, cc.xy(1, 6));
		mainPanel.add(pale, cc.xywh(3, 6, 3, 1));

		mainPanel.add(labelPyjamas0, cc.xy(1, 8));
		mainPanel.add(pyjamas0, cc.xywh(3, 8, 3, 1));

		mainPanel.add(labelPyjamas1, cc.xy(1, 10));
		mainPanel.add(pyjamas1, cc.xywh(3, 10, 3, 1));

		mainPanel.add(buttonCancel, cc.xy(3, 12));
		mainPanel.add(buttonOk, cc.xy(5, 12));

		return mainPanel;
	}

	/**
	 * Restores the buttons' colours from the current archive configuration.
	 */
	public void reset() {
		// Discards unapplied picks, since the button backgrounds are the only place pending
		// colours live.
		ColorsArchiveModel colorsArchive = UIConfig.INSTANCE
				.getColorsArchive();
		dark.setBackground(colorsArchive.getDark());
		medium.setBackground(colorsArchive.getMedium());
		pale.setBackground(colorsArchive.getPale());
		pyjamas0.setBackground(colorsArchive.getPyjamas0());
		pyjamas1.setBackground(colorsArchive.getPyjamas1());
	}

	public void setDarkColor(ActionEvent e) {
		doSetColor(dark, "darkest",
				UIConfig.INSTANCE.getColorsArchive().getDark());
	}

	public void setMediumColor(ActionEvent e) {
		doSetColor(medium, "medium",
				UIConfig.INSTANCE.getColorsArchive().getMedium());
	}

	public void setPaleColor(ActionEvent e) {
		doSetColor(pale, "palest",
				UIConfig.INSTANCE.getColorsArchive().getPale());
	}

	public void setPyjamas0Color(ActionEvent e) {
		doSetColor(pyjamas0, "pyjamas 0",
				UIConfig.INSTANCE.getColorsArchive().getPyjamas0());
	}

	public void setPyjamas1Color(ActionEvent e) {
		doSetColor(pyjamas1, "pyjamas 1",
				UIConfig.INSTANCE.getColorsArchive().getPyjamas1());
	}

	/**
	 * Lets the user pick a colour and shows it on the given button.
	 */
	private void doSetColor(JButton button, final String colorLabel,
			Color defaultColor) {
		// The chooser opens on the saved config colour passed by the caller, not on the button's
		// pending colour. For example, after picking red for dark without applying, the next dark
		// chooser still starts at the saved dark.
		Color newColor = JColorChooser.showDialog(this, "Choose the "
				+ colorLabel + " EPSA colour, please", defaultColor);
		// showDialog returns null when the user cancels the chooser, which leaves the button and
		// its pending colour unchanged.
		if (newColor != null) {
			button.setBackground(newColor);
		}
	}

	public void doCancel(ActionEvent e) {
		int answer = JOptionPane.showConfirmDialog(getMainObject()
				.getAssociatedFrame(),
				"Please confirm you want to recover the default colours, or just cancel.",
				"Cancel UI Setting Task", JOptionPane.OK_CANCEL_OPTION);
		// OK restores the defaults through UIConfig.INSTANCE.reset and resets the main view;
		// either answer closes this view.
		if (answer == JOptionPane.OK_OPTION) {
			UIConfig.INSTANCE.reset();
			((UIEpsa)getMainObject()).setDefaultView(Boolean.TRUE);
		}
		close();

	}

	public void doApplyColors(ActionEvent e) {
		int answer = JOptionPane.showConfirmDialog(getMainObject()
				.getAssociatedFrame(),
				"Please confirm you want to apply the new colours to the Archive. Views will be reseted!",
				"Setting UI", JOptionPane.OK_CANCEL_OPTION);
		// Any answer other than OK, including closing the dialog, leaves both the config and the
		// pending button colours untouched.
		if (answer != JOptionPane.OK_OPTION) {
			return;
		}

		ColorsArchiveModel colorsArchive = UIConfig.INSTANCE
				.getColorsArchive();
		// The pending colours are written into the live colours model before it is applied.
		colorsArchive.setDark(dark.getBackground());
		colorsArchive.setMedium(medium.getBackground());
		colorsArchive.setPale(pale.getBackground());
		colorsArchive.setPyjamas0(pyjamas0.getBackground());
		colorsArchive.setPyjamas1(pyjamas1.getBackground());
		UIConfig.INSTANCE.setColorsArchive(colorsArchive);
		// Applying and the view reset happen before the save question, so the new colours stay in
		// use even if the user declines to save.
		UIConfig.INSTANCE.applyUIColors();
		((UIEpsa)getMainObject()).setDefaultView(Boolean.TRUE);
		close();
		answer = JOptionPane.showConfirmDialog(getMainObject()
				.getAssociatedFrame(),
				"Please confirm you want to save the new UI Layout.",
				"Setting UI", JOptionPane.OK_CANCEL_OPTION);
		// Only an explicit Cancel skips saving; closing the dialog returns CLOSED_OPTION, which
		// falls through to the save.
		if (answer == JOptionPane.CANCEL_OPTION) {
			close();
			return;
		}

		try {
			UIConfig.INSTANCE.saveUIConfigFile();
		} catch (BuildingException be) {
			// A failed save is reported to the user, and the applied colours remain in effect.
			EpsaViewUtils.showError(be, "Saving UI layout", this);
		}
	}
}
