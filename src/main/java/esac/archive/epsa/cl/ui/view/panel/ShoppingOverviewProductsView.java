/*
 * Shows one bold label with the number of products in the basket and the number of distinct data
 * sets they come from. Both counts are computed once, in the constructor.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.ProductTO;

import java.awt.FlowLayout;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Summary of the products of the shopping basket: how many, and from how many data sets.
 */
public class ShoppingOverviewProductsView extends JPanel {

	private static final long serialVersionUID = 1L;

	public ShoppingOverviewProductsView(UIEpsa mainObject, ResultBean results) {
		super(new FlowLayout(FlowLayout.LEFT));
		// A set of data set ids makes products from the same data set count once, and products
		// without a data set are not counted. For example, four products from A, A, B and none
		// give "4 product(s) from 2 data set(s)".
		Set<String> datasets = new HashSet<String>();
		for (Object item : results.getResultBeanItems()) {
			ProductTO product = (ProductTO) item;
			if (product.getDataset() != null) {
				datasets.add(product.getDataset().getId());
			}
		}
		add(EpsaViewUtils.createColouredBoldLabelL(MessageFormat.format(
				"{0} product(s) from {1} data set(s)", results.size(), datasets.size())));
	}
}
