/*
 * Shows one bold label that counts the basket's data sets and the products they hold. The sum is
 * computed once, in the constructor, so the label does not follow later changes to the results.
 */
package esac.archive.epsa.cl.ui.view.panel;

import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.view.EpsaViewUtils;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;

import java.awt.FlowLayout;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Summary of the data sets of the shopping basket: how many, and how many products they hold.
 */
public class ShoppingOverviewDatasetsView extends JPanel {

	private static final long serialVersionUID = 1L;

	public ShoppingOverviewDatasetsView(UIEpsa mainObject, ResultBean results) {
		super(new FlowLayout(FlowLayout.LEFT));
		int products = 0;
		for (Object item : results.getResultBeanItems()) {
			Integer count = ((DatasetTO) item).getNumberOfProducts();
			// A null product count adds zero. For example, three data sets holding 10, null and 5
			// products give "3 data set(s) with 15 product(s)". MessageFormat groups large
			// numbers, so 1234 prints as "1,234".
			products += count == null ? 0 : count;
		}
		add(EpsaViewUtils.createColouredBoldLabelL(MessageFormat.format(
				"{0} data set(s) with {1} product(s)", results.size(), products)));
	}
}
