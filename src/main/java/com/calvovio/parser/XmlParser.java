package com.calvovio.parser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the attributes of elements from an XML file.
 */
public class XmlParser {

	/**
	 * The attributes, name to value, of each element named tag, in document order; the stream is
	 * closed.
	 */
	public static List<HashMap<String, String>> parse(InputStream in, String tag) throws IOException {
		List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
					HashMap<String, String> item = new HashMap<String, String>();
					for (int i = 0; i < parser.getAttributeCount(); i++) {
						item.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					}
					items.add(item);
				}
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
		return items;
	}
}
