/*
 * Turns currency codes and amounts into display strings using the default locale's currency
 * NumberFormat, and loads the supported currency list from a bundled JSON asset. The format
 * methods build a fresh format through createNumberFormat, which picks the symbol: the platform's
 * own, an override-map entry, the raw code, or none. formatCompact adds K/M/B scaling, upward
 * rounding, trimming of a trailing ".00" and an optional code prefix.
 */
package com.bridetia.app.currency;

import android.content.Context;

import com.bridetia.R;
import com.bridetia.data.parsing.AssetReader;
import com.bridetia.data.parsing.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Map;

/**
 * Formats monetary amounts using the locale's number format together with
 * a currency symbol or code.
 *
 */
public final class CurrencyFormatter {
    /**
     * Symbols used for these currency codes when formatting with symbols.
     */
    private static final Map<String, String> symbolOverrides = new CurrencySymbols();

    /**
     * Asset path that loadCurrencies reads on every call; the parsed result is not cached.
     */
    private static String currencyDataPath = "core/data/currencies.json";

    public enum FormatMode {
        NONE,

        /**
         * Uses currency symbols, e.g. £100, €1M.
         */
        SYMBOL,

        /**
         * Uses currency codes, e.g. GBP 100, EUR 1M, JPY 5B.
         */
        CODE,
    }

    /**
     * Formats an amount in the currency identified by the provided code,
     * @param currencyCode a three-character ISO 4217 currency code
     * @param amount the amount to format
     * @return a string representation of the amount
     */
    public static String formatSymbolAmount(String currencyCode, int amount) {
        // Get the currency symbol
        try {
            // Swaps the code for the symbol java.util.Currency gives in the default locale; for an
            // unknown code the code text itself is kept as the prefix.
            currencyCode = Currency.getInstance(currencyCode).getSymbol();
        } catch (IllegalArgumentException e) {
            timber.log.Timber.e(e, "Invalid currency code: %s", currencyCode);
        }

        // Plain concatenation with no grouping or decimals: if the symbol is "£", 1500 gives
        // "£1500".
        return currencyCode + amount;
    }

    public static String formatCurrency(String currencyCode, BigDecimal amount) {
        NumberFormat format = createNumberFormat(currencyCode, true);
        return format.format(amount);
    }

    public static String formatAmount(String currencyCode, BigDecimal amount) {
        NumberFormat format = createNumberFormat(currencyCode, false);
        return format.format(amount);
    }

    public static String formatCompact(String currencyCode, BigDecimal amount, FormatMode formatMode) {
        String suffix = null;

        // Format simplification (400000 -> 400K)
        long full = amount.longValue();
        if (full >= 1000000000) {
            amount = new BigDecimal(full / 1e9);
            suffix = "B";
        } else if (full >= 1000000) {
            amount = new BigDecimal(full / 1e6);
            suffix = "M";
        } else if (full >= 1000) {
            amount = new BigDecimal(full / 1e3);
            suffix = "K";
        }

        boolean addSymbol = formatMode == FormatMode.SYMBOL;
        boolean addCode = formatMode == FormatMode.CODE;
        NumberFormat format = createNumberFormat(currencyCode, addSymbol);
        // UP rounds away from zero at the format's fraction digits, so with two decimals 1001
        // scales to 1.001 and shows as 1.01K rather than 1.00K.
        format.setRoundingMode(RoundingMode.UP);

        // Strip the trailing ".00" if present
        String formatted = CurrencyFormatter.stripCents(format.format(amount));

        if (suffix != null) {
            formatted += suffix;
        }

        // In CODE mode addSymbol is false, so the number carries an empty symbol and the code is
        // put in front instead, giving text such as "EUR 1M".
        if (addCode) {
            formatted = currencyCode + " " + formatted;
        }

        return formatted;
    }

    private static NumberFormat createNumberFormat(String currencyCode, boolean addSymbol) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        String overriddenSymbol = "";
        String symbol = null;

        // Symbol stays null only when a non-null code is accepted by setCurrency. A null code sets
        // an empty symbol, and a rejected code makes the code text the symbol.
        try {
            // Set currency code (country determined by user locale)
            if (currencyCode != null) {
                format.setCurrency(Currency.getInstance(currencyCode));
            } else {
                symbol = overriddenSymbol;
            }
        } catch (IllegalArgumentException e) {
            timber.log.Timber.e(e, "Invalid currency code: %s", currencyCode);
            if (currencyCode != null) {
                symbol = currencyCode;
            } else {
                symbol = overriddenSymbol;
            }
        }

        // With addSymbol, a still-null symbol is looked up in the override map, and on a miss the
        // symbol set by setCurrency is kept; without addSymbol the symbol is always emptied.
        if (addSymbol) {
            if (symbol == null && currencyCode != null) {
                symbol = symbolOverrides.get(currencyCode);
            }
        } else {
            symbol = overriddenSymbol;
        }

        // getDecimalFormatSymbols returns a copy, so the changed symbols must be set back on the
        // format for the new currency symbol to take effect.
        if (symbol != null) {
            DecimalFormat formatDecimalFormat;
            // The cast assumes getCurrencyInstance returned a DecimalFormat; any other
            // NumberFormat would throw ClassCastException.
            formatDecimalFormat = (DecimalFormat) format;
            DecimalFormatSymbols decimalFormatSymbols = formatDecimalFormat.getDecimalFormatSymbols();
            decimalFormatSymbols.setCurrencySymbol(symbol);
            formatDecimalFormat = (DecimalFormat) format;
            formatDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        }

        // Allows strings like €10,000 to appear.
        DecimalFormat decimalFormat = (DecimalFormat) format;
        decimalFormat.setGroupingUsed(true);

        return format;
    }


    /**
     * True only for a code that is a key of the override map, and only while the feature flag that
     * forces currency codes is false.
     */
    public static boolean usesSymbolFormat(Context context, String currencyCode) {
        return CurrencyFormatter.symbolOverrides.keySet().contains(currencyCode)
                && !context.getResources().getBoolean(R.bool.feature_always_use_currency_codes);
    }

    public static String stripCents(final String formatted) {
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /**
     * Reads and parses the asset on every call; a null code gives false because the equals check
     * in findCurrency fails for null.
     */
    public static boolean isKnownCurrency(final Context context, String currencyCode) {
        Currencies currencies = loadCurrencies(context);
        Currencies.Currency currency = currencies.findCurrency(currencyCode);

        return currency != null;
    }

    public static Currencies loadCurrencies(final Context context) {
        try {
            String json = AssetReader.readAsset(context, currencyDataPath);
            Currencies currencies = JsonParser.parse(json, Currencies.class);

            return currencies;
        } catch (IOException e) {
            // IOException is rethrown unchecked, so a missing or unreadable asset fails at the
            // caller instead of returning null.
            throw new IllegalStateException("Error parsing currency types", e);
        }
    }
}
