/*
 * Stand-in for the archive server (stubs/): not part of the client.
 */
package esac.archive.epsa.stub;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the archive server: the seed files of the data folder, loaded into joined rows.
 * A row maps "ENTITY.COLUMN" to a text (or a list of texts); "@ENTITY" links the row it belongs to.
 */
final class SeedData {

	private static final Pattern KEY = Pattern.compile("\\{([A-Z_.]+)\\}");

	/** One row per product, joined with its dataset, instrument, host and mission. */
	final List<Map<String, Object>> mainRows = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> datasets = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
	final List<Map<String, Object>> features;
	final List<Map<String, Object>> notifications;
	final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();

	SeedData(File dir) throws IOException {
		Map<String, Map<String, Object>> instruments = new HashMap<String, Map<String, Object>>();
		for (Map<String, Object> host : read(dir, "instruments.csv", "INSTRUMENT_HOST")) {
			for (String id : ((String) host.get("INSTRUMENT.ID")).split(" ")) {
				Map<String, Object> instrument = new LinkedHashMap<String, Object>(host);
				instrument.put("INSTRUMENT.ID", id);
				instruments.put(host.get("INSTRUMENT_HOST.ID") + "/" + id, instrument);
			}
		}
		Map<String, double[][]> footprints = new HashMap<String, double[][]>();
		for (Map<String, Object> row : read(dir, "footprints.csv", "MEX_HRSC_PRODUCT_FOOTPRINT")) {
			String[] vertices = ((String) row.get("MEX_HRSC_PRODUCT_FOOTPRINT.VERTICES")).split(",");
			double[][] polygon = new double[vertices.length][];
			for (int i = 0; i < vertices.length; i++) {
				String[] lonLat = vertices[i].trim().split(" ");
				polygon[i] = new double[] { Double.parseDouble(lonLat[0]), Double.parseDouble(lonLat[1]) };
			}
			footprints.put((String) row.get("PRODUCT.ID"), polygon);
		}
		Map<String, Map<String, Object>> datasetDefaults = new HashMap<String, Map<String, Object>>();
		for (Map<String, Object> row : read(dir, "datasets.csv", "DATASET")) {
			String key = (String) row.get("DATASET.DATASET_OID");
			if (key.startsWith("*")) {
				row.remove("DATASET.DATASET_OID");
				datasetDefaults.put(key, row);
			} else {
				Object host = row.get("INSTRUMENT_HOST.ID");
				Map<String, Object> dataset = merge(instruments.get(host + "/" + row.get("INSTRUMENT.ID")),
						datasetDefaults.get("*"), datasetDefaults.get("*" + host), row);
				datasets.add(finish(dataset, 0, "@DATASET"));
			}
		}
		Map<String, Map<String, Object>> productDefaults = new HashMap<String, Map<String, Object>>();
		Map<Object, List<Map<String, Object>>> productRules = new HashMap<Object, List<Map<String, Object>>>();
		for (Map<String, Object> row : read(dir, "products.csv", "PRODUCT")) {
			Object key = row.remove("DATASET.DATASET_OID");
			if (((String) key).startsWith("*")) {
				productDefaults.put((String) key, row);
			} else {
				List<Map<String, Object>> rules = productRules.get(key);
				if (rules == null) {
					rules = new ArrayList<Map<String, Object>>();
					productRules.put(key, rules);
				}
				rules.add(row);
			}
		}
		int productOid = 0;
		for (Map<String, Object> dataset : datasets) {
			int first = mainRows.size();
			List<Map<String, Object>> rules = productRules.get(dataset.get("DATASET.DATASET_OID"));
			if (rules == null) {
				rules = Arrays.<Map<String, Object>> asList(new HashMap<String, Object>());
			}
			for (Map<String, Object> rule : rules) {
				Map<String, Object> base = merge(dataset, productDefaults.get("*"),
						productDefaults.get("*" + dataset.get("INSTRUMENT_HOST.ID")), rule);
				if (base.get("PRODUCT.START_TIME") == null) {
					base.put("PRODUCT.START_TIME", dataset.get("DATASET.START_TIME"));
				}
				if (base.get("PRODUCT.STOP_TIME") == null) {
					base.put("PRODUCT.STOP_TIME", dataset.get("DATASET.STOP_TIME"));
				}
				int count = Integer.parseInt((String) base.remove("PRODUCT.COUNT"));
				for (int i = 1; i <= count; i++) {
					Map<String, Object> product = new LinkedHashMap<String, Object>(base);
					product.put("PRODUCT.PRODUCT_OID", String.valueOf(++productOid));
					finish(product, i, "@PRODUCT");
					product.put("TARGET.NAME", product.get("PRODUCT.TARGET_NAME"));
					product.put("@FOOTPRINT", footprints.get(product.get("PRODUCT.ID")));
					mainRows.add(product);
				}
			}
			String number = String.valueOf(mainRows.size() - first);
			dataset.put("DATASET.NUMBER_OF_PRODUCTS", number);
			for (Map<String, Object> product : mainRows.subList(first, mainRows.size())) {
				product.put("DATASET.NUMBER_OF_PRODUCTS", number);
			}
			if (first == mainRows.size()) {
				mainRows.add(dataset);
			}
		}
		int fileOid = 0;
		for (Map<String, Object> rule : read(dir, "files.csv", "REPOSITORY_FILE")) {
			File textFile = new File(dir, "text/" + rule.remove("REPOSITORY_FILE.TEXT"));
			byte[] bytes = new byte[(int) textFile.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(textFile));
			try {
				in.readFully(bytes);
			} finally {
				in.close();
			}
			String text = new String(bytes, StandardCharsets.UTF_8);
			boolean perProduct = "PRODUCT".equals(rule.remove("REPOSITORY_FILE.LEVEL"));
			Object instrument = rule.remove("INSTRUMENT.ID");
			for (Map<String, Object> owner : perProduct ? mainRows : datasets) {
				if (instrument != null && !instrument.equals(owner.get("INSTRUMENT.ID"))) {
					continue;
				}
				Map<String, Object> file = merge(owner, rule);
				file.put("REPOSITORY_FILE.FILE_OID", String.valueOf(++fileOid));
				file.put("REPOSITORY_FILE.DATASET_OID", owner.get("DATASET.DATASET_OID"));
				file.put("REPOSITORY_FILE.PRODUCT_OID", owner.get("PRODUCT.PRODUCT_OID"));
				finish(file, 0, "@REPOSITORY_FILE");
				file.put("@TEXT", substitute(text, file, 0));
				files.add(file);
			}
		}
		features = read(dir, "features.csv", "PLANETARY_FEATURE");
		notifications = read(dir, "notifications.csv", "NOTIFICATION");
		for (Map<String, Object> user : read(dir, "users.csv", "USER")) {
			users.put((String) user.get("USER.USER_NAME"), user);
		}
	}

	/**
	 * Reads a ';' separated file: '#' lines are comments, the first other line names the columns
	 * (a name without '.' belongs to the entity). Empty cells are left out.
	 */
	static List<Map<String, Object>> read(File dir, String name, String entity) throws IOException {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		String[] header = null;
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(dir, name)),
				StandardCharsets.UTF_8));
		try {
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				lines.add(line);
			}
		} finally {
			reader.close();
		}
		for (String line : lines) {
			if (line.startsWith("#") || line.trim().isEmpty()) {
				continue;
			}
			String[] cells = line.split(";", -1);
			if (header == null) {
				header = cells;
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			for (int i = 0; i < cells.length && i < header.length; i++) {
				if (!cells[i].isEmpty()) {
					row.put(header[i].contains(".") ? header[i] : entity + "." + header[i], cells[i]);
				}
			}
			row.put("@" + entity, row);
			rows.add(row);
		}
		return rows;
	}

	/** The maps' entries, a later map's value replacing an earlier one's. */
	@SafeVarargs
	private static Map<String, Object> merge(Map<String, Object>... maps) {
		Map<String, Object> merged = new LinkedHashMap<String, Object>();
		for (Map<String, Object> map : maps) {
			if (map != null) {
				merged.putAll(map);
			}
		}
		return merged;
	}

	/** Fills the {KEY} and '#' (index) patterns, splits "a,b" into a list and links the row. */
	private static Map<String, Object> finish(Map<String, Object> row, int index, String link) {
		for (Map.Entry<String, Object> entry : row.entrySet()) {
			if (entry.getValue() instanceof String) {
				String value = substitute((String) entry.getValue(), row, index);
				entry.setValue(value.contains(",") ? Arrays.asList(value.split(",")) : value);
			}
		}
		row.put(link, row);
		return row;
	}

	@SuppressWarnings("unchecked")
	static String substitute(String text, Map<String, Object> row, int index) {
		Matcher matcher = KEY.matcher(index > 0 ? text.replace("#", String.valueOf(index)) : text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			Object value = row.get(matcher.group(1));
			matcher.appendReplacement(result, Matcher.quoteReplacement(value instanceof List
					? String.join(",", (List<String>) value) : value == null ? "" : value.toString()));
		}
		return matcher.appendTail(result).toString();
	}
}
