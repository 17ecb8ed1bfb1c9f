/*
 * Mirrors the event payload shape with mutable public fields: customer details and brand, a visit
 * email, a path and host context, an action and a name. These objects can be filled by key-based
 * parsing or by direct assignment. The Key names, including spaced and capitalised ones such as
 * "Last Search Term", must match the payload keys exactly.
 */
package com.bridetia.external.intilery.model;

import com.google.api.client.util.Key;
import com.bridetia.data.net.ResponseData;

public class IntileryEventDto implements ResponseData {
	public IntileryEventDto() {
	}

	public static class EventData implements ResponseData{
		@Key("Customer")
		public Customer customer;
		@Key("_brand")
		public String brand;
	}

	public static class Customer implements ResponseData{
		@Key("Email")
		public String email;
		@Key("Firstname")
		public String firstName;
		@Key("Lastname")
		public String lastName;
		@Key("Title")
		public String title;
		@Key("Residence")
		public String residence;
		/**
		 * Subscribed is held as text, not as a boolean.
		 */
		@Key("Subscribed")
		public String subscribed;
		@Key("Last Search Term")
		public String lastSearchTerm;
	}

	public static class Visit implements ResponseData {
		@Key public String email;
	}

	public static class Context implements ResponseData {
		@Key
		public String path;

		@Key
		public String host;
	}

	@Key("Visit")
	public Visit visit;
	@Key
	public Context context;
	@Key
	public String eventAction;
	@Key
	public EventData eventData;
	@Key
	public String eventName;
}
