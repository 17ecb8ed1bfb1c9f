/*
 * Reads a feature XML resource into Feature objects and then into an insertion-ordered map keyed
 * by id. parseFeatures walks the pull-parser events: each "feature" start tag begins a new object.
 * The text that follows an id, name or icon tag fills the matching field of that object. Any
 * failure is logged, and the list built so far is returned.
 */
package com.bridetia.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.api.client.util.Key;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FeatureParser {
	
	public static class Feature {
		@Key("id")
		public int id;
		@Key("name")
		public String name = null;
		@Key("icon")
		public String icon = null;
	}
	
	private static List<Feature> parseFeatures(Context context, int xmlResource) {
		List<Feature> result = new ArrayList<Feature>();
		final String nodeFeature = "feature";
		final String nodeId = "id";
		final String nodeName = "name";
		final String nodeIcon = "icon";
		XmlResourceParser parser = null;
		try {
			parser = context.getResources().getXml(xmlResource);
			// current stays null until the first feature tag, so an id, name or icon tag before it
			// throws, which ends parsing.
			Feature current = null;
			int event = XmlPullParser.START_DOCUMENT;
			parser.next();
			event = parser.getEventType();
			String tagName = null;
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if (tagName.equals(nodeFeature)) {
						current = new Feature();
					} else if (tagName.equals(nodeId)) {
						parser.next();
						current.id = Integer.parseInt(parser.getText());
						// A feature enters the list when its id is read, so name and icon tags
						// after the id still update the same object, and a feature without an id
						// is dropped.
						result.add(current);
					} else if (tagName.equals(nodeName)) {
						parser.next();
						current.name = parser.getText();
					} else if (tagName.equals(nodeIcon)) {
						parser.next();
						current.icon = parser.getText();
					}
				default:
					break;
				}
				event = parser.next();
			}
		} catch (Exception e){
			timber.log.Timber.e(e, "Error parsing facilities");
		} finally {
			if (parser != null) {
				parser.close();
			}
		}
		return result;
	}
	
	/**
	 * Reads facilities xml and converts to a Map keyed by feature id
	 */
	public static Map<Integer, Feature> getFeatureMap(Context context, int xmlResource) {
		List<Feature> facilities = parseFeatures(context, xmlResource);
		Map<Integer, Feature> result = new LinkedHashMap<Integer, Feature>();
		for (Feature facility: facilities) {
			// A duplicate id keeps the later feature, at the position where that id first
			// appeared.
			result.put(facility.id, facility);
		}
		return result;
	}

}
