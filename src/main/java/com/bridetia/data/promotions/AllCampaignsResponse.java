/*
 * Holds the campaign list parsed from a server response and validates it by pruning campaigns that
 * fail their own checks.
 */
package com.bridetia.data.promotions;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ValidatableResponseData;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unused")
public class AllCampaignsResponse implements ValidatableResponseData {
	/**
	 * Null when the response carries no campaigns key.
	 */
	@Key @Nullable
	public List<CampaignResponse> campaigns;

	@Override
	public boolean isValid(Context context) {
		// A missing list is invalid outright and is not pruned.
		boolean containsCampaigns = campaigns != null;

		if (containsCampaigns) {
			// Pruning mutates the list in place, so isValid has a side effect and later readers
			// see only valid campaigns.
			removeInvalidCampaigns(context);
		}

		// For example, three campaigns with one invalid leaves two and returns true; if all three
		// are invalid the list ends empty and this returns false.
		return containsCampaigns && campaigns.size() > 0;
	}

	@VisibleForTesting
	public void removeInvalidCampaigns(final Context context) {
		Iterator<CampaignResponse> iterator = campaigns.iterator();
		while (iterator.hasNext()) {
			CampaignResponse campaign = iterator.next();
			if (!campaign.isValid(context)) {
				iterator.remove();
			}
		}
	}
}
