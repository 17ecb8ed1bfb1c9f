package com.bridetia.data.parsing;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class AssetReader {
  /**
   * Returns a string that containts all of the text in the given file from assets
   */
  public static String readAsset(Context context, String assetFilename) throws IOException {
    InputStream is = context.getAssets().open(assetFilename);
    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    try {
      StringBuilder assetBuilder = new StringBuilder();
      String line;

      while ((line = reader.readLine()) != null) {
        // readLine strips line terminators and none are re-added, so "a\nb" in the asset comes back
        // as "ab".
        assetBuilder.append(line);
      }

      return assetBuilder.toString();
    } finally {
      reader.close();
    }
  }
}
