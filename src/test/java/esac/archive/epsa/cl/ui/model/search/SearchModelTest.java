package esac.archive.epsa.cl.ui.model.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.cl.ui.model.search.mars.HrscSearchModel;

/**
 * The main search form's model: its query beans and its session (surefire points user.home at
 * target/test-home, so the session file is the build's own).
 */
public class SearchModelTest {

	private static final String MEX = "MARS EXPRESS";

	@Before
	public void clearSession() {
		new File(Constants.SESSION_FILE).delete();
	}

	private static SearchModel newModel() {
		SearchModel model = new SearchModel();
		model.reset();
		return model;
	}

	@Test
	public void oneQueryBeanPerSelectedInstrument() throws Exception {
		SearchModel model = newModel();
		model.setMission(MEX);
		model.setBeginDate(new Date(0));
		model.getMissionModelAssociated(MEX).setInstruments(Arrays.<Object> asList("HRSC", "OMEGA"));

		Map<String, QueryBean> beans = model.createQueryBeanAssociated(25, null).getQueryBeanList();

		assertEquals(2, beans.size());
		for (String instrument : new String[] { "HRSC", "OMEGA" }) {
			String filter = beans.get(instrument).getSearchFilter().toString();
			assertTrue(filter, filter.contains("INSTRUMENT.ID EQ '" + instrument + "'"));
			assertTrue(filter, filter.contains("MISSION.NAME EQ '" + MEX + "'"));
			assertTrue(filter, filter.contains("START_TIME"));
			assertEquals(Integer.valueOf(25), beans.get(instrument).getPaginationQB().getPageSize());
		}
	}

	@Test
	public void sessionQueryComesBackIntoAFreshModelTree() throws Exception {
		SearchModel model = newModel();
		model.setMission(MEX);
		model.setTargetName("MARS");
		model.getMissionModelAssociated(MEX).setInstruments(Arrays.<Object> asList("HRSC"));
		((HrscSearchModel) model.getMissionModelAssociated(MEX).getInstrumentModelAssociated("HRSC"))
				.setProductId("H0001");
		model.storeQueryInSession();
		model.setTargetName("PHOBOS");
		model.storeQueryInSession();

		SearchModel restored = newModel();
		restored.loadQueriesFromSession(1);

		assertEquals(MEX, restored.getMission());
		assertEquals("MARS", restored.getTargetName());
		// the mission view selects the restored instruments from auxInstruments
		assertEquals(Arrays.asList("HRSC"), restored.getMissionModelAssociated(MEX).getAuxInstruments());
		assertEquals("H0001", ((HrscSearchModel) restored.getMissionModelAssociated(MEX)
				.getInstrumentModelAssociated("HRSC")).getProductId());
		restored.loadQueriesFromSession(0);
		assertEquals("PHOBOS", restored.getTargetName());
	}
}
