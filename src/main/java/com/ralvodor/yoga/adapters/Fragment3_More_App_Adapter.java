package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.More_Class;

import java.util.ArrayList;

/**
 * Row adapter for the other apps list: each row shows the app's name and its icon, the drawable
 * named by image_src.
 */
public class Fragment3_More_App_Adapter extends ArrayAdapter<More_Class> {

    Context context;
    int resource;
    ArrayList<More_Class> objects;

    public Fragment3_More_App_Adapter(Context context, int resource, ArrayList<More_Class> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
    }

    public class ViewHolder {
        ImageView icon;
        TextView name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.icon = row.findViewById(R.id.app_icon);
            holder.name = row.findViewById(R.id.app_name);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        More_Class item = objects.get(position);
        holder.name.setText(item.name);
        // getIdentifier gives 0 for a name with no drawable; the stub icon is shown then.
        int icon = context.getResources().getIdentifier(item.image_src, "drawable", context.getPackageName());
        holder.icon.setImageResource(icon != 0 ? icon : R.drawable.ic_stub);
        return row;
    }
}
