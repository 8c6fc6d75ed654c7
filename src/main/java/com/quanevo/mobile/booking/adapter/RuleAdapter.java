/*
 * Shows fare rules, one row per Regola, with a value, a description and a note. Each call inflates
 * a fresh row and sets all three views visible. It then hides each view whose field is missing, so
 * a row never carries visibility over from another rule.
 */
package com.quanevo.mobile.booking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.booking.cercavoli.Regola;

import java.util.ArrayList;

public class RuleAdapter extends BaseAdapter {

    protected Context context;

    protected ArrayList<Regola> rules;

    public RuleAdapter(ArrayList<Regola> rules, Context context) {
	super();

	this.rules = rules;
	this.context = context;
    }

    @Override
    public int getCount() {
	return rules.size();
    }
    
    public Regola getRule(int id) {
	return rules.get(id);
    }
    
    public Object getItem(int i) {
	return getRule(i);
    }

    public long getItemId(int id) {
	return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup y) {
	RuleHolder ruleHolder;
	
	// The recycled view argument is discarded, and no holder is stored in the tag.
	view = LayoutInflater.from(context).inflate(R.layout.n_row_body_brand_detail, y, false);

	ruleHolder = new RuleHolder();

	ruleHolder.note = (TextView) view.findViewById(R.id.id_brand_note);
	ruleHolder.description = (TextView) view.findViewById(R.id.id_brand_description);
	ruleHolder.value = (TextView) view.findViewById(R.id.id_brand_value);
	ruleHolder.value.setVisibility(View.VISIBLE);
	ruleHolder.description.setVisibility(View.VISIBLE);
	ruleHolder.note.setVisibility(View.VISIBLE);

	Regola rule = rules.get(position);
	
	// value

	if (rule.getValore() != null) {
	    
	    // An empty value hides the view just like a null one.
	    if (rule.getValore().length() == 0) {
		ruleHolder.value.setVisibility(View.GONE);
	    } else {
		// The comparison ignores case, so "TRUE" or "True" also give the green check and "FALSE"
		// the red cross; any other text is shown as it is.
		if (rule.getValore().toLowerCase().equals("true")) {
		    // show green check
		    ruleHolder.value.setText(context.getString(R.string.check_utf8_icn));
		    ruleHolder.value.setTextColor(context.getResources().getColor(R.color.green));
		} else if (rule.getValore().toLowerCase().equals("false")) {
		    // show red cross
		    ruleHolder.value.setText(context.getString(R.string.clear_utf8_icn));
		    ruleHolder.value.setTextColor(context.getResources().getColor(R.color.quanevo_red));
		} else {
		    ruleHolder.value.setText(rule.getValore());
		}
	    }
	} else {
	    ruleHolder.value.setVisibility(View.GONE);
	}

	// descrizione
	if (rule.getDescrizione() != null && !(rule.getDescrizione() != null && rule.getDescrizione().length() == 0)) {
	    ruleHolder.description.setText(rule.getDescrizione());
	} else {
	    ruleHolder.description.setVisibility(View.GONE);
	}

	// nota
	if (rule.getNota() != null && !(rule.getNota() != null && rule.getNota().length() == 0)) {
	    ruleHolder.note.setText(rule.getNota());
	} else {
	    ruleHolder.note.setVisibility(View.GONE);
	}
	
	return view;
    }

    /**
     * Only filled inside getView and never attached to the row.
     */
    static class RuleHolder {
	TextView description;
	TextView note;
	TextView value;
    }
}
