package esac.archive.epsa.stub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.entitymodel.LiteralType;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.Comparison;
import esac.archive.absi.modules.common.querybean.EntityItem;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.querybean.geometry.GeometricalCondition;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.epsa.cl.ui.helper.ActionHandler;
import esac.archive.epsa.cl.ui.helper.EpsaUtils;
import esac.archive.epsa.cl.ui.helper.QueryBeanFactory;
import esac.archive.epsa.cl.ui.model.ResultViewSignature;
import esac.archive.epsa.cl.ui.model.ResultViewSignatureType;
import esac.archive.epsa.cl.ui.model.search.EarthSearchModel;
import esac.archive.epsa.cl.ui.model.search.SearchModel;
import esac.archive.epsa.common.entitymodel.EPSAModel;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.RetrievalBeanFactory;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.helper.Constants;
import esac.archive.epsa.common.model.DownloadType;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;
import esac.archive.epsa.common.model.transferobjects.PlanetaryFeatureTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The archive server stand-in answering the client's own query beans, sent by ActionHandler. */
public class ArchiveServerStubTest {

	private static final EPSAModel MODEL = EPSAModel.getInstance();
	private static ArchiveServerStub server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ArchiveServerStub.start(0, new File("stubs/data"));
		System.setProperty(ActionHandler.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/epsa");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
		System.clearProperty(ActionHandler.SERVER_URL_PROPERTY);
	}

	private static ResultBean run(ResultViewSignatureType type, String item, Integer pageSize, UserTO user)
			throws Exception {
		QueryBean query = QueryBeanFactory.createSubQuery(new ResultViewSignature(type, item), pageSize, user);
		return ActionHandler.doExecuteInTwoStepsQuery(query, EpsaUtils.getEntityAssociatedTOSelectionItems(query), user);
	}

	private static List<String> productIds(QueryBean query) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Object product : ActionHandler.doExecuteQuery(query, null).getResultBeanItems()) {
			ids.add(((ProductTO) product).getId());
		}
		return ids;
	}

	@Test
	public void datasetProductsComeOnePageAtATimeWithTheirDataset() throws Exception {
		ResultBean page = run(ResultViewSignatureType.DATASET_PRODUCTS, "MEX-M-HRSC-3-RDR-V2.0", 2, null);
		assertEquals(Integer.valueOf(5), page.getPaginationRB().getTotalRows());
		assertEquals(2, page.size());
		ProductTO first = (ProductTO) page.getResultBeanItems().get(0);
		assertEquals("H0001_0000_ND3", first.getId());
		assertEquals("MEX-M-HRSC-3-RDR-V2.0", first.getDataset().getId());
		assertEquals("MARS EXPRESS", first.getMissionName());
		assertEquals(Boolean.TRUE, first.getHasAccess());
	}

	@Test
	public void loginNeedsTheRightPassword() throws Exception {
		assertTrue(ActionHandler.doLoginUser(new EpsaUserTO("admin", "admin123")).isPrivileged());
		try {
			ActionHandler.doLoginUser(new EpsaUserTO("admin", "wrong"));
			fail();
		} catch (ActionException e) {
			assertEquals("login.failed", e.getKey());
		}
	}

	@Test
	public void proprietaryDatasetIsOpenToThePrivilegedUserOnly() throws Exception {
		String id = "RO-C-VIRTIS-3-ESC4-V1.0";
		DatasetTO guest = (DatasetTO) run(ResultViewSignatureType.DATASET, id, null, null).getResultBeanItems().get(0);
		UserTO admin = new EpsaUserTO("admin", Utils.cryptPassword("admin123"));
		DatasetTO privileged = (DatasetTO) run(ResultViewSignatureType.DATASET, id, null, admin).getResultBeanItems().get(0);
		assertEquals(Boolean.FALSE, guest.getHasAccess());
		assertEquals(Boolean.TRUE, privileged.getHasAccess());
	}

	@Test
	public void notificationsAreReplacedAsAWhole() throws Exception {
		UserTO jdoe = new EpsaUserTO("jdoe", Utils.cryptPassword("secret"));
		NotificationTO venus = new NotificationTO();
		venus.setMissionName("VENUS EXPRESS");
		venus.setInstrumentHostId("VEX");
		ActionHandler.doUpdateUserNotifications(jdoe, Arrays.asList(venus));
		QueryBean list = QueryBeanFactory.createQueryBeanToGetNotificationList("jdoe");
		assertEquals(Arrays.asList(venus), ActionHandler.doExecuteQuery(list, jdoe).getResultBeanItems());
		ActionHandler.doUpdateUserNotifications(jdoe, Collections.emptyList());
		assertEquals(0, ActionHandler.doExecuteQuery(list, jdoe).size());
	}

	@Test
	public void mainFormSearchGivesOnePageOfDatasetsOrProductsInTheOrderAsked() throws Exception {
		SearchModel form = new SearchModel();
		form.reset();
		form.setMission("MARS EXPRESS");
		form.getMissionModelAssociated("MARS EXPRESS").setInstruments(Arrays.<Object> asList("HRSC"));
		QueryBean datasets = form.createQueryBeanAssociated(25, null).getQueryBeanList().get("HRSC");
		ResultBean found = ActionHandler.doExecuteInTwoStepsQuery(datasets,
				EpsaUtils.getEntityAssociatedTOSelectionItems(datasets), null);
		assertTrue(found.size() > 0);
		for (Object dataset : found.getResultBeanItems()) {
			assertEquals("MARS EXPRESS", ((DatasetTO) dataset).getMission().getName());
		}
		form.setResultsDisplay("Products");
		form.setResultsSortDisplay("Id");
		form.setResultsAscendingDisplay("Descending");
		QueryBean products = form.createQueryBeanAssociated(25, null).getQueryBeanList().get("HRSC");
		List<Object> items = ActionHandler.doExecuteInTwoStepsQuery(products,
				EpsaUtils.getEntityAssociatedTOSelectionItems(products), null).getResultBeanItems();
		assertTrue(items.size() > 1 && items.size() <= 25);
		assertTrue(((ProductTO) items.get(0)).getId().compareTo(((ProductTO) items.get(1)).getId()) > 0);
	}

	@Test
	public void datasetDetailsCataloguesAndFileText() throws Exception {
		DatasetTO dataset = (DatasetTO) run(ResultViewSignatureType.DATASET, "MEX-M-HRSC-3-RDR-V2.0", null, null)
				.getResultBeanItems().get(0);
		assertTrue(ActionHandler.doGetExtendedDataset(dataset, null).getDescription().contains("HRSC"));
		ResultBean catalogues = ActionHandler.doExecuteQueryWhithNoLog(QueryBeanFactory.createQueryBeanToGetCatalogList(
				dataset.getDatasetOid()), EpsaUtils.getKeyCacheForRetrievingCatalogList(dataset.getDatasetOid().toString()));
		RepositoryFileTO file = (RepositoryFileTO) catalogues.getResultBeanItems().get(0);
		assertTrue(ActionHandler.doGetRepositoryFile(file, EpsaUtils.getAnonymousUser()).length() > 0);
	}

	@Test
	public void registerThenEditDetailsThenCheckOut() throws Exception {
		EpsaUserTO user = new EpsaUserTO("newbie", "pw");
		user.setEmail("newbie@example.org");
		ActionHandler.doRegisterUser(user);
		try {
			ActionHandler.doRegisterUser(user);
			fail();
		} catch (ActionException e) {
			assertEquals("user.exists", e.getKey());
		}
		EpsaUserTO edited = new EpsaUserTO(user);
		edited.setEmail("other@example.org");
		EpsaUserTO crypted = new EpsaUserTO("newbie", Utils.cryptPassword("pw"));
		assertEquals("other@example.org", ActionHandler.doUpdateUser(crypted, edited).getEmail());
		HashSet<RetrievalElement> items = new HashSet<RetrievalElement>(Arrays.asList(RetrievalBeanFactory.createRetrievalElement(
				MODEL.DATASET.DATASET_OID.getCompleteName(), "1", DownloadType.DATASET.getType())));
		String id = ActionHandler.doShoppingBasketCheckOut(new RetrievalBean("newbie", Constants.TAR_COMPRESSION_TYPE,
				items), crypted);
		assertTrue(id.length() > 0);
	}

	@Test
	public void observatoryAndMissionCombos() {
		EarthSearchModel earth = new EarthSearchModel();
		earth.setObservatory("CAHA");
		assertArrayEquals(new Object[] { "All", "LAICA", "MOSCA" }, earth.getInstrumentListAssociatedToObservatory());
		Object[] hosts = ActionHandler.doRetrieveComboData(QueryBeanFactory.createQueryBeanToGetAttrListAssociatedToMission(
				"EARTH", MODEL.INSTRUMENT_HOST.ID), "test_EARTH_hosts");
		assertArrayEquals(new Object[] { "All", "CAHA", "ESO-LS" }, hosts);
	}

	@Test
	public void instrumentComboListsTheHostsInstrumentsAfterAll() {
		assertArrayEquals(new Object[] { "All", "DID", "GRE", "HMC", "IMS", "MAG", "OPE", "PIA" },
				ActionHandler.doRetrieveComboData(QueryBeanFactory.createQueryBeanToGetInstrIdListAssociatedToInstrHost("GIO"),
						"test_GIO"));
	}

	@Test
	public void marsExpressCircleOverlapsFootprintsAndFeatureCirclesContainThem() throws Exception {
		QueryBean hrsc = QueryBeanFactory.createSubQuery(new ResultViewSignature(
				ResultViewSignatureType.DATASET_PRODUCTS, "MEX-M-HRSC-3-RDR-V2.0"), 25, null);
		QueryBean circle = (QueryBean) hrsc.clone();
		circle.setSearchFilter(QueryBeanFactory.convertConditionListToCondition(hrsc.getSearchFilter(),
				new GeometricalCondition(QueryBeanFactory.createCircleCondition("18.65", "226.2", "300", "ARCMINUTES"),
						GeometricalCondition.Operator.OVERLAPS, new EntityItem(MODEL.MEX_HRSC_PRODUCT_FOOTPRINT)), true));
		assertEquals(Arrays.asList("H0003_0000_ND3"), productIds(circle));
		assertEquals(Arrays.asList(), productIds(QueryBeanFactory.addFeatureCondition(hrsc, feature("olympus"), "MARS EXPRESS")));
		assertEquals(Arrays.asList("H0001_0000_ND3"), productIds(QueryBeanFactory.addFeatureCondition(hrsc, feature("GALE"), "MARS EXPRESS")));
	}

	private static PlanetaryFeatureTO feature(String name) throws Exception {
		QueryBean features = QueryBeanFactory.createQueryBeanToGetFeatures(QueryBeanFactory.convertConditionListToCondition(
				EpsaUtils.createCondition(Comparison.Type.LIKE, MODEL.PLANETARY_FEATURE.NAME, name, LiteralType.STRING),
				QueryBeanFactory.createGeometryBodyConstraint("Mars"), true));
		return (PlanetaryFeatureTO) ActionHandler.doExecuteQuery(features, null).getResultBeanItems().get(0);
	}
}
