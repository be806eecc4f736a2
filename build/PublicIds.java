/*
 * Reads the int constants of an R.java source into a type → name → id table, then walks every
 * folder under the resource directory to collect the resources it defines. A values folder is read
 * element by element. Any other folder contributes each file's name and any "@+id/" names inside
 * its XML files. Each collected resource that the table also holds is written as a public entry
 * with that id. The id-type ones are also declared in ids.xml, both under outDir/values.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Build step: writes values/public.xml (and the id declarations aapt needs beside it) so that every resource
 * that res/ defines gets the id that the first commit's R.java gives it.
 * Usage: java build/PublicIds.java R.java resDir outDir
 */
public class PublicIds {

	public static void main(String[] args) throws Exception {
		Map<String, Map<String, Integer>> ids = readR(new File(args[0]));
		Map<String, Map<String, String>> defined = new TreeMap<>();
		File[] dirs = new File(args[1]).listFiles();
		if (dirs != null) {
			for (File dir : dirs) {
				// The qualifiers are dropped, so "drawable-hdpi" gives "drawable" and "values-zh"
				// gives "values".
				String type = dir.getName().split("-")[0];
				File[] files = dir.listFiles();
				if (files == null) {
					continue;
				}
				for (File file : files) {
					if (type.equals("values")) {
						values(file, defined);
					} else {
						// Everything from the first dot is cut, so "icon.9.png" gives "icon".
						define(defined, type, file.getName().replaceFirst("\\..*$", ""));
						if (file.getName().endsWith(".xml")) {
							newIds(file, defined);
						}
					}
				}
			}
		}
		StringBuilder pub = new StringBuilder("<resources>\n");
		StringBuilder decl = new StringBuilder("<resources>\n");
		// The TreeMaps make the output sorted by type, then by the underscored name.
		for (Map.Entry<String, Map<String, String>> type : defined.entrySet()) {
			// Types with no class in R are left out.
			Map<String, Integer> table = ids.get(type.getKey());
			if (table == null) {
				continue;
			}
			for (Map.Entry<String, String> res : type.getValue().entrySet()) {
				// The lookup uses the underscored key, which matches R's field name; the name
				// written is the original with its dots.
				Integer id = table.get(res.getKey());
				if (id == null) {
					continue;
				}
				// An id of 2130837504 is written as "0x7f020000".
				pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type.getKey(), res.getValue(), id));
				if (type.getKey().equals("id")) {
					decl.append(String.format("  <item type=\"id\" name=\"%s\"/>\n", res.getValue()));
				}
			}
		}
		File out = new File(args[2], "values");
		out.mkdirs();
		Files.write(new File(out, "public.xml").toPath(), (pub + "</resources>\n").getBytes(StandardCharsets.UTF_8));
		Files.write(new File(out, "ids.xml").toPath(), (decl + "</resources>\n").getBytes(StandardCharsets.UTF_8));
	}

	/** type -> field -> id, from the plain int fields of R.java's nested classes. */
	static Map<String, Map<String, Integer>> readR(File r) throws IOException {
		Map<String, Map<String, Integer>> ids = new LinkedHashMap<>();
		Pattern cls = Pattern.compile("class (\\w+) \\{");
		// Declarations of int[] fields don't match, since "int" must be followed by a space;
		// Integer.decode reads both the decimal and the 0x forms.
		Pattern field = Pattern.compile("int (\\w+) = (-?\\d+|0x[0-9a-fA-F]+);");
		String type = null;
		for (String line : Files.readAllLines(r.toPath(), StandardCharsets.UTF_8)) {
			Matcher m = cls.matcher(line);
			// Each class line starts a new table, and lines before the first class are ignored.
			if (m.find()) {
				type = m.group(1);
				ids.put(type, new LinkedHashMap<>());
				continue;
			}
			m = field.matcher(line);
			if (type != null && m.find()) {
				ids.get(type).put(m.group(1), Integer.decode(m.group(2)));
			}
		}
		return ids;
	}

	static void define(Map<String, Map<String, String>> defined, String type, String name) {
		// R names "Theme.App" as Theme_App, so the key is "Theme_App" and the value is
		// "Theme.App". A repeated name keeps one entry.
		defined.computeIfAbsent(type, k -> new TreeMap<>()).put(name.replace('.', '_'), name);
	}

	static void newIds(File file, Map<String, Map<String, String>> defined) throws IOException {
		Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		while (m.find()) {
			define(defined, "id", m.group(1));
		}
	}

	static void values(File file, Map<String, Map<String, String>> defined) throws Exception {
		// The generated public.xml is skipped if it sits in the resource folder, so it is not read
		// back as input.
		if (!file.getName().endsWith(".xml") || file.getName().equals("public.xml")) {
			return;
		}
		// Only the root's direct children are taken as resources.
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement().getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (!(node instanceof Element)) {
				continue;
			}
			Element e = (Element) node;
			String name = e.getAttribute("name");
			String tag = e.getTagName();
			switch (tag) {
			case "item":
				define(defined, e.getAttribute("type"), name);
				break;
			case "string-array":
			case "integer-array":
				define(defined, "array", name);
				break;
			case "declare-styleable":
				// Every nested attr at any depth counts, except the framework's "android:" ones.
				NodeList attrs = e.getElementsByTagName("attr");
				for (int j = 0; j < attrs.getLength(); j++) {
					String attr = ((Element) attrs.item(j)).getAttribute("name");
					if (!attr.startsWith("android:")) {
						define(defined, "attr", attr);
					}
				}
				break;
			default:
				// Other tags name their own type, so <string name="x"> is defined as a string.
				define(defined, tag, name);
			}
		}
	}
}
