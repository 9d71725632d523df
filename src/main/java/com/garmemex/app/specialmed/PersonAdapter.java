/*
 * Binds a list of Person values to rows inflated from one layout resource, copying the six strings
 * into the six TextViews that PersonViewCache finds. A row is inflated only when the ListView
 * supplies no recycled view. The cache travels with the row as its tag, so later bindings skip the
 * id lookups.
 */
package com.garmemex.app.specialmed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class PersonAdapter extends ArrayAdapter<Person> {

    private int resource;
    private LayoutInflater inflater;

    public PersonAdapter(Context context, int resourceId, List<Person> objects) {
        super(context, resourceId, objects);		
		resource = resourceId;
        inflater = LayoutInflater.from(context); 
    }

    @Override 
    public View getView(int position, View convertView,
			ViewGroup parent) {
        
    	RelativeLayout row;
		
    	Person person = getItem(position);
		
		PersonViewCache viewCache;
		
		if (convertView == null) {
			// Inflating with a null parent means the layout root's layout parameters are not
			// resolved against the list. The root must be a RelativeLayout, or the cast fails.
			row = (RelativeLayout) inflater.inflate(resource, null);
			viewCache = new PersonViewCache(row);
			row.setTag(viewCache);
		}
		else {
			row = (RelativeLayout) convertView;
			// A recycled row is expected to come from this adapter, so its tag is a
			// PersonViewCache; any other tag makes the cast throw.
			viewCache = (PersonViewCache) row.getTag();
		}
		TextView tvName = viewCache.getTextViewName();
		tvName.setText(person.getName());		
		TextView tvSurname = viewCache.getTextViewSurname();
		tvSurname.setText(person.getSurname());	
		TextView index = viewCache.getTextViewIndex();
		index.setText(person.getIndex());	
		
		TextView tvName2 = viewCache.getTextViewName2();
		tvName2.setText(person.getName2());		
		TextView tvSurname2 = viewCache.getTextViewSurname2();
		tvSurname2.setText(person.getSurname2());		
		TextView index2 = viewCache.getTextViewIndex2();
		index2.setText(person.getIndex2());		

		return row;
    } 
}
