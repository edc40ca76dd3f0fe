/*
 * Stand-in for the archive server (stubs/): not part of the client.
 */
package esac.archive.epsa.stub;

import esac.archive.absi.interfaces.cl.uiskeleton.exception.ActionException;
import esac.archive.absi.interfaces.cl.uiskeleton.helper.Utils;
import esac.archive.absi.interfaces.common.transferobjects.controls.UserTO;
import esac.archive.absi.modules.common.querybean.QueryBean;
import esac.archive.absi.modules.common.resultbean.ResultBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalBean;
import esac.archive.absi.modules.common.retrievalbean.RetrievalElement;
import esac.archive.epsa.cl.ui.model.SearchEngineQuery;
import esac.archive.epsa.common.model.DownloadType;
import esac.archive.epsa.common.model.FilesType;
import esac.archive.epsa.common.model.transferobjects.DatasetTO;
import esac.archive.epsa.common.model.transferobjects.ExtendedDatasetTO;
import esac.archive.epsa.common.model.transferobjects.NotificationTO;
import esac.archive.epsa.common.model.transferobjects.ProductTO;
import esac.archive.epsa.common.model.transferobjects.RepositoryFileTO;
import esac.archive.epsa.common.model.transferobjects.controls.EpsaUserTO;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the archive server: the calls of the client's ActionHandler, by the same names
 * and arguments. A null user is the guest.
 */
public class ArchiveService {

	private final SeedData data;
	private final QueryEvaluator evaluator;
	private final List<RetrievalBean> requests = new ArrayList<RetrievalBean>();

	ArchiveService(SeedData data) {
		this.data = data;
		this.evaluator = new QueryEvaluator(data);
	}

	public synchronized ResultBean doExecuteQuery(QueryBean query, UserTO user) throws Exception {
		return evaluator.execute(query);
	}

	public synchronized ResultBean doExecuteInTwoStepsQuery(QueryBean query, List<?> associated, UserTO user)
			throws Exception {
		return evaluator.execute(query);
	}

	public synchronized ResultBean doExecuteQueryWhithNoLog(QueryBean query) throws Exception {
		return evaluator.execute(query);
	}

	/** The values without "All" (the client adds it). */
	public synchronized Object[] doRetrieveComboData(QueryBean query) {
		return evaluator.combo(query);
	}

	public synchronized ExtendedDatasetTO doGetExtendedDataset(DatasetTO dataset, UserTO user) throws Exception {
		for (Map<String, Object> row : data.datasets) {
			if (String.valueOf(dataset.getDatasetOid()).equals(row.get("DATASET.DATASET_OID"))) {
				ExtendedDatasetTO extended = (ExtendedDatasetTO) QueryEvaluator.toTO(ExtendedDatasetTO.class, "DATASET", row);
				extended.setHasAccess(evaluator.hasAccess(row, name(user)));
				return extended;
			}
		}
		return null;
	}

	public synchronized String doGetRepositoryFile(RepositoryFileTO file, UserTO user) throws ActionException {
		for (Map<String, Object> row : data.files) {
			if (String.valueOf(file.getFileOid()).equals(row.get("REPOSITORY_FILE.FILE_OID"))) {
				return (String) readable(row, user).get("@TEXT");
			}
		}
		throw new ActionException("unknown.file");
	}

	/** A file's content as the guest may read it (SAMP clients send no user); null when unknown. */
	synchronized byte[] fileContent(String fileOid) throws ActionException {
		for (Map<String, Object> row : data.files) {
			if (fileOid.equals(row.get("REPOSITORY_FILE.FILE_OID"))) {
				return ((String) readable(row, null).get("@TEXT")).getBytes(StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	/** A PNG postcard with the product's id written on it; null when there is no such product. */
	synchronized byte[] postcard(String productOid) throws IOException {
		for (Map<String, Object> row : data.mainRows) {
			if (productOid.equals(row.get("PRODUCT.PRODUCT_OID"))) {
				BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setPaint(new GradientPaint(0, 0, Color.DARK_GRAY, 200, 150, new Color(190, 110, 60)));
				g.fillRect(0, 0, 200, 150);
				g.setColor(Color.WHITE);
				g.drawString((String) row.get("PRODUCT.ID"), 10, 80);
				g.dispose();
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				return png.toByteArray();
			}
		}
		return null;
	}

	/** The stored profile, with the password as the client sent it. */
	public synchronized EpsaUserTO doLoginUser(UserTO user) throws Exception {
		Map<String, Object> stored = data.users.get(user.getUserName());
		if (stored == null || !stored.get("USER.PASSWORD").equals(Utils.cryptPassword(user.getPassword()))) {
			throw new ActionException("login.failed");
		}
		return profile(stored, user.getPassword());
	}

	public synchronized EpsaUserTO doRegisterUser(EpsaUserTO user) throws Exception {
		if (Utils.isEmpty(user.getUserName()) || Utils.isEmpty(user.getPassword()) || Utils.isEmpty(user.getEmail())) {
			throw new ActionException("user.invalid");
		}
		if (data.users.containsKey(user.getUserName())) {
			throw new ActionException("user.exists");
		}
		Map<String, Object> stored = QueryEvaluator.fromTO(user, "USER");
		stored.put("USER.PASSWORD", Utils.cryptPassword(user.getPassword()));
		stored.put("USER.PRIVILEGED", "false");
		data.users.put(user.getUserName(), stored);
		return profile(stored, user.getPassword());
	}

	/** Stores the modified details of the current user, refused without an e-mail as in register; name and privilege stay the server's. */
	public synchronized EpsaUserTO doUpdateUser(EpsaUserTO current, EpsaUserTO modified) throws Exception {
		Map<String, Object> stored = data.users.get(current.getUserName());
		Object password = stored == null ? null : stored.get("USER.PASSWORD");
		if (password == null || !password.equals(current.getPassword()) && !password.equals(Utils.cryptPassword(current.getPassword()))) {
			throw new ActionException("login.failed");
		}
		if (Utils.isEmpty(modified.getEmail())) {
			throw new ActionException("user.invalid");
		}
		Map<String, Object> updated = QueryEvaluator.fromTO(modified, "USER");
		String plain = Utils.isEmpty(modified.getPassword()) ? current.getPassword() : modified.getPassword();
		updated.put("USER.USER_NAME", current.getUserName());
		updated.put("USER.PASSWORD", password.equals(plain) ? plain : Utils.cryptPassword(plain));
		updated.put("USER.PRIVILEGED", stored.get("USER.PRIVILEGED"));
		data.users.put(current.getUserName(), updated);
		return profile(updated, plain);
	}

	/** Replaces all notifications of the user; answers the stored ones. */
	public synchronized ResultBean doUpdateUserNotifications(UserTO user, List<NotificationTO> notifications)
			throws Exception {
		int oid = 0;
		for (Map<String, Object> row : data.notifications) {
			oid = Math.max(oid, Integer.parseInt((String) row.get("NOTIFICATION.NOTIFICATION_OID")));
		}
		for (Iterator<Map<String, Object>> it = data.notifications.iterator(); it.hasNext();) {
			if (name(user).equals(it.next().get("USER.USER_NAME"))) {
				it.remove();
			}
		}
		for (NotificationTO notification : notifications) {
			Map<String, Object> row = QueryEvaluator.fromTO(notification, "NOTIFICATION");
			row.put("NOTIFICATION.NOTIFICATION_OID", String.valueOf(++oid));
			row.put("USER.USER_NAME", name(user));
			data.notifications.add(row);
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(data.notifications);
		for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext();) {
			if (!name(user).equals(it.next().get("USER.USER_NAME"))) {
				it.remove();
			}
		}
		return evaluator.page(rows, null, NotificationTO.class, "NOTIFICATION", null);
	}

	/** Text search in the files of the type: catalogues give their datasets, labels their products. */
	public synchronized ResultBean doSearchFiles(SearchEngineQuery query, UserTO user) throws Exception {
		boolean labels = query.getFilesType() == FilesType.LABEL;
		Pattern text = Pattern.compile(Pattern.quote(query.getQuery()).replace("*", "\\E.*\\Q"), Pattern.CASE_INSENSITIVE);
		List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> file : data.files) {
			if (query.getFilesType().getType().equals(file.get("REPOSITORY_FILE.FILE_TYPE"))
					&& text.matcher((String) file.get("@TEXT")).find()) {
				files.add(file);
			}
		}
		String link = labels ? "@PRODUCT" : "@DATASET";
		return evaluator.page(evaluator.select(files, link, null, null), query.getPaginationBean(),
				labels ? ProductTO.class : DatasetTO.class, labels ? "PRODUCT" : "DATASET", name(user));
	}

	/** Keeps the request; answers its ID. */
	public synchronized String doShoppingBasketCheckOut(RetrievalBean retrieval, UserTO user) {
		requests.add(retrieval);
		return "PSA-" + (1000 + requests.size());
	}

	/**
	 * A TAR of the files of the requested datasets or products (element key DATASET.DATASET_OID or
	 * PRODUCT.PRODUCT_OID): the products' files (labels, images) for DATASET and PRODUCT,
	 * catalogue and volume files for DOCUMENTATION and SOFTWARE, all of them for ALL.
	 */
	public synchronized byte[] doDirectDownload(RetrievalBean retrieval, UserTO user) throws ActionException {
		Map<String, String> entries = new LinkedHashMap<String, String>();
		for (RetrievalElement element : retrieval.getElements()) {
			boolean all = DownloadType.ALL.getType().equals(element.getDownloadType());
			boolean products = DownloadType.DATASET.getType().equals(element.getDownloadType())
					|| DownloadType.PRODUCT.getType().equals(element.getDownloadType());
			// the client sends the oid as formatted text (e.g. "0007")
			String oid = Integer.valueOf(element.getValue().trim()).toString();
			for (Map<String, Object> file : data.files) {
				if (oid.equals(String.valueOf(file.get(element.getAttributeCompleteName())))
						&& (all || products == (file.get("REPOSITORY_FILE.PRODUCT_OID") != null))) {
					entries.put(file.get("DATASET.ID") + "/" + file.get("REPOSITORY_FILE.FILE_PATH") + "/"
							+ file.get("REPOSITORY_FILE.FILE_NAME"), (String) readable(file, user).get("@TEXT"));
				}
			}
		}
		ByteArrayOutputStream tar = new ByteArrayOutputStream();
		for (Map.Entry<String, String> entry : entries.entrySet()) {
			byte[] content = entry.getValue().getBytes(StandardCharsets.UTF_8);
			byte[] header = new byte[512];
			put(header, 0, entry.getKey().replaceAll("/+", "/"));
			put(header, 100, "0000644");
			put(header, 108, "0000000");
			put(header, 116, "0000000");
			put(header, 124, String.format("%011o", content.length));
			put(header, 136, String.format("%011o", System.currentTimeMillis() / 1000));
			put(header, 148, "        ");
			header[156] = '0';
			put(header, 257, "ustar");
			put(header, 263, "00");
			int sum = 0;
			for (byte b : header) {
				sum += b & 0xff;
			}
			put(header, 148, String.format("%06o", sum));
			tar.write(header, 0, 512);
			tar.write(content, 0, content.length);
			tar.write(new byte[(512 - content.length % 512) % 512], 0, (512 - content.length % 512) % 512);
		}
		tar.write(new byte[1024], 0, 1024);
		return tar.toByteArray();
	}

	private static void put(byte[] header, int offset, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(bytes, 0, header, offset, bytes.length);
	}

	private Map<String, Object> readable(Map<String, Object> file, UserTO user) throws ActionException {
		if (!evaluator.hasAccess(file, name(user))) {
			throw new ActionException("access.denied");
		}
		return file;
	}

	private static EpsaUserTO profile(Map<String, Object> stored, String password) throws Exception {
		EpsaUserTO user = (EpsaUserTO) QueryEvaluator.toTO(EpsaUserTO.class, "USER", stored);
		user.setPassword(password);
		return user;
	}

	private static String name(UserTO user) {
		return user == null ? "guest" : user.getUserName();
	}
}
