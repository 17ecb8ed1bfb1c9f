/*
 * Lists currencies for a picker. The constructor copies the entries of a Currencies list into the
 * adapter in order, and getView fills each row with the entry's code and localized name.
 */
package com.bridetia.app.currency;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridetia.R;

public final class CurrencyAdapter extends ArrayAdapter<Currencies.Currency> {
    private final ContextThemeWrapper themeContext;

    public CurrencyAdapter(Context context, ContextThemeWrapper themeContext, Currencies currencies) {
        // -1 is passed as the row layout because getView always inflates its own layout and never
        // uses ArrayAdapter's default row.
        super(context, -1);

        this.themeContext = themeContext;

        for (int i = 0; i < currencies.mCurrencyList.size(); i++) {
            add(currencies.mCurrencyList.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        View view = convertView;

        if (convertView == null) {
            // A row is inflated only when no recycled view is given, and with the themed context
            // so it matches the dialog; names still resolve through the adapter's own context.
            view = LayoutInflater.from(themeContext).inflate(R.layout.settings_currency_item, parent, false);
        }

        ((TextView) view.findViewById(R.id.settings_currency_item_textview_code)).setText(getItem(position).code);

        ((TextView) view.findViewById(R.id.settings_currency_item_textview_name)).setText(getItem(position).localizedName(getContext()));

        return view;
    }
}
