/*
 * Lays out a product's metadata as a two-column JGoodies form. The constructor first appends a
 * "Show Label" button on its own line, then one label/value line for each common product field.
 * Subclasses call addRow after super returns, and the builder appends in sequence, so their rows
 * appear below the common ones. showLabel looks up the product's label file in a background
 * worker, then passes it to the file viewer and brings that view forward.
 */
package esac.archive.epsa.cl.ui.view.panel.details;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.view.helper.ComponentFactory;
import esac.archive.epsa.cl.ui.controller.EpsaImageLoadFitsListener;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.FilesType;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.event.ActionEvent;
import java.util.function.Predicate;

import javax.swing.JPanel;

/**
 * Metadata panel of a product in the details view: a label/value grid of the product's fields
 * under a "Show Label" button. The mission panels extend it with their own rows.
 */
public class GenericProductView extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The main object and the product are kept for showLabel, which uses them after construction.
	 */
	private final UIEpsa mainObject;
	private final ProductTO product;
	/**
	 * The builder is kept so that addRow can still append rows once the constructor has returned.
	 */
	private final DefaultFormBuilder builder;

	public GenericProductView(UIEpsa mainObject, ProductTO product) {
		this.mainObject = mainObject;
		this.product = product;
		// The layout has right-aligned labels, a 4dlu gap, and values that take the spare width.
		// The row specification is empty because DefaultFormBuilder adds a row for each line
		// appended.
		builder = new DefaultFormBuilder(new FormLayout("right:pref, 4dlu, left:pref:grow", ""), this);
		builder.setDefaultDialogBorder();
		// Spanning three columns puts the button on its own line. "showLabel" names this panel's
		// handler method, so renaming that method means changing this string.
		builder.append(ComponentFactory.createIconButton(EpsaUtils.getPathImage("text.png"),
				Constants.SHOW_LABEL_BUTTON_TOOLTIP, this, "showLabel", null), 3);

		// When the product has no data set, its id and name rows are given null values instead of
		// failing.
		DatasetTO dataset = product.getDataset();
		addRow("Product Id", product.getId());
		addRow("Dataset Id", dataset == null ? null : dataset.getId());
		addRow("Dataset Name", dataset == null ? null : dataset.getName());
		addRow("Target Name", product.getTargetName());
		addRow("Target Type", product.getTargetType());
		addRow("Start Time", EpsaUtils.formatDate(product.getStartTime()));
		addRow("Stop Time", EpsaUtils.formatDate(product.getStopTime()));
		addRow("Orbit Number", EpsaUtils.formatString(product.getOrbitNumber()));
		addRow("Revision", EpsaUtils.formatString(product.getRevision()));
		addRow("Subphase", product.getSubphaseName());
		addRow("Release", EpsaUtils.formatString(product.getRelease()));
		addRow("Spcraft Clock Start", EpsaUtils.formatNumber(product.getSpacecraftClockStartCount()));
		addRow("Spcraft Reset Start", EpsaUtils.formatString(product.getSpacecraftClockResetStart()));
		addRow("Spcraft Clock Stop", EpsaUtils.formatNumber(product.getSpacecraftClockStopCount()));
		addRow("Spcraft Reset Stop", EpsaUtils.formatString(product.getSpacecraftClockResetStop()));
	}

	/** Appends a "label:" value row to the grid. */
	protected void addRow(String label, String value) {
		// A colon is appended to the label, so "Orbit Number" shows as "Orbit Number:". The label
		// goes in the first column and the value in the third, skipping the gap column.
		builder.append(ComponentFactory.createBoldItalicLabel(label + ":"), ComponentFactory.createLabel(value));
	}

	/** Fetches the product's label file in the background and shows it in the file viewer. */
	public void showLabel(ActionEvent e) {
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(mainObject.getGlobalComponents(), this) {

			// The label file is written by work on the worker thread and read by update
			// afterwards.
			private RepositoryFileTO label;

			@Override
			public void work() throws Exception {
				label = EpsaImageLoadFitsListener.findFile(product, new Predicate<RepositoryFileTO>() {
					@Override
					public boolean test(RepositoryFileTO file) {
						// The LABEL type is compared first, so a file whose type is null simply
						// does not match.
						return FilesType.LABEL.getType().equals(file.getFileType());
					}
				});
			}

			@Override
			public void update() {
				mainObject.getFileViewerView().update(label);
				// The file viewer is updated before it is shown, so it opens on this product's
				// label.
				mainObject.showView(Constants.FILE_VIEWER_VIEW);
			}

			@Override
			public void showError(Exception ex) {
				// The button's tooltip text serves as the title of the error.
				EpsaViewUtils.showError(ex, Constants.SHOW_LABEL_BUTTON_TOOLTIP, mainObject.getAssociatedFrame());
			}
		}, mainObject.getAssociatedFrame(), "Getting Product Label");
	}
}
