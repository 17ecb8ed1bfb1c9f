/*
 * Defines what every search parameter supplies: analytics values, display texts, a request URL and
 * a match test against other parameters. It also carries a historic flag and a type tag that picks
 * the subclass when JSON is parsed.
 */
package com.bridetia.app.search.query;

import android.content.Context;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.json.JsonPolymorphicTypeMap;
import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;
import com.bridetia.data.net.ServerUrls;

import java.io.Serializable;

public abstract class SearchParameter implements ResponseData, Serializable {
	/**
	 * Type starts as the runtime class's simple name, such as TextSearchParameter, which equals
	 * one of the keys below, so a parsed object is built as the class it was written from.
	 */
	@JsonPolymorphicTypeMap(typeDefinitions = {
			@JsonPolymorphicTypeMap.TypeDef(key = "TextSearchParameter", ref = TextSearchParameter.class),
			@JsonPolymorphicTypeMap.TypeDef(key = "AutocompleteSearchParameter", ref = AutocompleteSearchParameter.class),
			@JsonPolymorphicTypeMap.TypeDef(key = "CurrentLocationSearchParameter", ref = CurrentLocationSearchParameter.class),
			@JsonPolymorphicTypeMap.TypeDef(key = "NearbyHotelsSearchParameter", ref = NearbyHotelsSearchParameter.class),
			@JsonPolymorphicTypeMap.TypeDef(key = "HotelIdSearchParameter", ref = HotelIdSearchParameter.class),
			@JsonPolymorphicTypeMap.TypeDef(key = "KeywordSearchParameter", ref = KeywordSearchParameter.class)
	})
	@Key
	private String Type = getClass().getSimpleName();

	private boolean mHistoric;

	public abstract String getAnalyticsCategory();
	public abstract String getAnalyticsAction();

	public abstract String getTextDescription(Context context);
	public abstract String getDistanceDescription(float distance, Context context);

	public boolean shouldShowMapMarkerLabel() {
		return true;
	}

	public abstract GenericUrl getUrl(ServerUrls serverUrls);
	public abstract boolean isMatch(SearchParameter parameter);

	public boolean isHistoric() {
		return mHistoric;
	}

	public void setHistoric(boolean historic) {
		mHistoric = historic;
	}
}
