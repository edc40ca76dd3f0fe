/*
 * Starts an ArchiveServerStub through startServer and one UIEpsa client for the whole class. The
 * test then fills the search form on the Swing event thread to ask for HRSC products inside Mars
 * craters, and compares the per-feature counts that the report view collects. Teardown disposes of
 * the client's frame on the event thread before stopping the server. The test polls the report map
 * because it may still be empty when doQuery returns.
 */
package esac.archive.epsa.cl.ui.view.panel.search;

import static esac.archive.epsa.cl.ui.ClientTestSupport.startServer;
import static esac.archive.epsa.cl.ui.ClientTestSupport.stopServer;
import static org.junit.Assert.assertEquals;

import esac.archive.epsa.cl.ui.controller.UIEpsa;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.GeometrySearchModel;
import esac.archive.epsa.cl.ui.model.search.SearchModel;
import esac.archive.epsa.cl.ui.model.search.mars.MarsExpressSearchModel;
import esac.archive.epsa.stub.ArchiveServerStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The HRSC geometry panel of the Mars Express search, against the stand-in. Needs a display. */
public class GeometrySearchTest {

	private static ArchiveServerStub server;
	private static UIEpsa ui;

	@BeforeClass
	public static void start() throws Exception {
		server = startServer();
		// UIEpsa is built on the event dispatch thread, and invokeAndWait blocks until it exists,
		// so the static field is set before any test runs.
		SwingUtilities.invokeAndWait(() -> ui = new UIEpsa());
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> ui.getAssociatedFrame().dispose());
		stopServer(server);
	}

	@Test
	public void featureSearchFindsTheHrscProductsInsideEachMarsCrater() throws Exception {
		// The form is filled and the query started in one event-thread task, so no other UI event
		// runs between the settings and doQuery.
		SwingUtilities.invokeAndWait(() -> {
			SearchModel form = ui.getSearchView().getCastedModel();
			form.setMission(Constants.MARS_EXPRESS);
			form.setResultsDisplay(SearchModel.RESULT_DISPLAY_PRODUCTS);
			MarsExpressSearchModel mex = (MarsExpressSearchModel) form.getMissionModelAssociated(Constants.MARS_EXPRESS);
			mex.setInstruments(new ArrayList<Object>(Arrays.asList("HRSC")));
			mex.getGeometryPanelModel().setSearchType(GeometrySearchModel.SEARCH_TYPE_FEATURES);
			mex.getGeometryPanelModel().setFeatureType("Crater");
			ui.getSearchView().doQuery();
		});
		Map<String, Object> report = ui.getReportView().getReportMap();
		// Polls up to 100 times at 100 ms, about ten seconds at most, until the map is non-null
		// and non-empty. A map that is still empty fails the comparison below; a null one throws
		// in the TreeMap copy.
		for (int i = 0; i < 100 && (report == null || report.isEmpty()); i++) {
			Thread.sleep(100);
			report = ui.getReportView().getReportMap();
		}
		// Gale holds H0001's footprint, Jezero H0002's; Venus craters are left out.
		Map<String, Object> expected = new TreeMap<String, Object>();
		expected.put("HRSC(Gale)", "1 results");
		expected.put("HRSC(Jezero)", "1 results");
		// The sorted copy makes a failure message list both maps' keys in the same order.
		assertEquals(expected, new TreeMap<String, Object>(report));
	}
}
