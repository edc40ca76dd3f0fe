/*
 * Sends a product's FITS file over SAMP when a menu entry is chosen. actionPerformed reads the
 * recipient from the action command and hands a SwingWorker to EpsaUtils.assignTaskToThreadPool.
 * The worker's work finds the product's file through findFile, builds a message of the given mtype
 * with the file URL, the product id and the file name, and passes it to MessageSenderMenu.send.
 * showError shows a "Send Image" dialog over the main frame. findFile is static and takes any file
 * test.
 */
package esac.archive.epsa.cl.ui.controller;

import esac.archive.absi.interfaces.cl.uiskeleton.controller.thread.SwingWorker;
import esac.archive.absi.interfaces.cl.uiskeleton.exception.UIArchiveException;
import esac.archive.absi.modules.cl.samp.MessageSenderMenu;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Predicate;

import org.astrogrid.samp.Message;
import org.astrogrid.samp.gui.GuiHubConnector;

/**
 * Sends a product's file over SAMP (image.load.fits) to the client chosen in a MessageSenderMenu,
 * or to all when the broadcast entry was chosen.
 */
public class EpsaImageLoadFitsListener implements ActionListener {

	private final String mtype;
	private final GuiHubConnector connector;
	private final ProductTO product;
	private final UIEpsa mainObject;

	public EpsaImageLoadFitsListener(String mtype, GuiHubConnector connector, ProductTO product, Object mainObject) {
		this.mtype = mtype;
		this.connector = connector;
		this.product = product;
		// The cast makes the constructor throw ClassCastException unless the object is a UIEpsa.
		// The frame and the global components are read from it again on each action.
		this.mainObject = (UIEpsa) mainObject;
	}

	/** The action command is the recipient's client id or MessageSenderMenu.BROADCAST. */
	public void actionPerformed(ActionEvent e) {
		// The command is read here, outside the worker, so the worker sends to the recipient of
		// this event.
		final String recipient = e.getActionCommand();
		EpsaUtils.assignTaskToThreadPool(new SwingWorker(mainObject.getGlobalComponents()) {

			@Override
			public void work() throws Exception {
				RepositoryFileTO file = findFile(product, new Predicate<RepositoryFileTO>() {
					@Override
					public boolean test(RepositoryFileTO fits) {
						// Accepts names ending in .fit or .fits in any case, such as IMG.FITS or
						// a.fit. matches needs the whole lowercased name to fit the pattern.
						return fits.getFileName().toLowerCase().matches(".*\\.fits?");
					}
				});
				Message message = new Message(mtype);
				// The URL is the server URL plus /file/ and the file's oid, e.g. a file oid of 42
				// gives <server>/file/42.
				message.addParam(Constants.SAMP_URL_PARAM, ActionHandler.getServerUrl() + "/file/" + file.getFileOid());
				message.addParam(Constants.SAMP_IMAGE_ID_PARAM, product.getId());
				message.addParam(Constants.SAMP_NAME_PARAM, file.getFileName());
				MessageSenderMenu.send(connector, recipient, message);
			}

			@Override
			public void update() {
			}

			@Override
			public void showError(Exception ex) {
				EpsaViewUtils.showError(ex, "Send Image", mainObject.getAssociatedFrame());
			}
		}, mainObject.getAssociatedFrame(), "Sending Product Image");
	}

	/** The first of the product's files that the test accepts; none: UIArchiveException "unknown.file". */
	public static RepositoryFileTO findFile(ProductTO product, Predicate<RepositoryFileTO> wanted) throws Exception {
		// The second argument joins the cache prefix with the product oid, giving one key per
		// product.
		ResultBean files = ActionHandler.doExecuteQueryWhithNoLog(
				QueryBeanFactory.createQueryBeanToGetRepositoryFileAssociatedToProduct(product.getProductOid()),
				Constants.CACHE_PRODUCT_REPOSITORY_FILE + product.getProductOid());
		// Files are tested in the result's order and the first match is returned. An empty result,
		// or one with no match, ends in the exception below.
		for (Object file : files.getResultBeanItems()) {
			if (wanted.test((RepositoryFileTO) file)) {
				return (RepositoryFileTO) file;
			}
		}
		throw new UIArchiveException("unknown.file");
	}
}
