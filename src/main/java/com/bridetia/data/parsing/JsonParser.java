/*
 * Parses a JSON string into a given class with the Google HTTP client's Jackson factory, reporting
 * parse failures as IOException.
 */
package com.bridetia.data.parsing;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.api.client.json.jackson2.JacksonFactory;

import java.io.IOException;

public final class JsonParser {
  private static final class JsonParseException extends JsonProcessingException {
    public JsonParseException(String message, Throwable cause) {
      super(message, cause);
    }
  }

  /**
   * Parses an object of type T from the given json string.
   * @throws IOException
   */
  public static <T> T parse(String json, Class<T> type) throws IOException {
    try {
      JacksonFactory jackson = new JacksonFactory();
      com.google.api.client.json.JsonParser jsonParser = jackson.createJsonParser(json);
      return jsonParser.parse(type);
    }
    catch (RuntimeException e) {
      // JsonParseException extends Jackson's JsonProcessingException, which is an IOException. So
      // runtime errors from parsing reach callers through the same catch (IOException) they use
      // for read errors.
      throw new JsonParseException("Unable to Parse Json", e);
    }
  }
}
