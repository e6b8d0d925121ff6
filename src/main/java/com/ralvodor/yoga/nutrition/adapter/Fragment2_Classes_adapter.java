/*
 * An ArrayAdapter that fills each yoga class row in a ListView. getView reuses rows through a
 * ViewHolder stored in the row's tag. It builds the translation keys, the counter and an asset
 * image path from each item, then decides whether the lock icon is visible. posItem records which
 * row is highlighted, and getView repaints that row when it binds it. changeItem repaints the
 * visible rows directly through the ListView set with setList. If setList was never called, or a
 * row is off screen, the resulting exception is swallowed, and only posItem is updated.
 */
package com.ralvodor.yoga.nutrition.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Classes_exercise;
import com.ralvodor.yoga.my_class.Constants;
import com.ralvodor.yoga.my_class.Player_new_extends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_Classes_adapter extends ArrayAdapter<Classes_exercise> {

    /**
     * -1 matches no position, so no row is highlighted until changeItem is called.
     */
    int posItem=-1;
    ArrayList<Classes_exercise> objects;
    DisplayImageOptions options;
    Context context;
    /**
     * Holds whichever row getView built or reused most recently; every call overwrites it.
     */
    View row;
    int resource;
    ListView lst;
    Player_new_extends func;
    Resources resources;
    /**
     * When true, every row shows the lock, because the non-premium check and this flag together
     * cover both branches.
     */
    private boolean lockFirstWork=false;
    private ImageLoadingListener animateFirstListener;


    public  Fragment2_Classes_adapter (Context context, int resource, ArrayList<Classes_exercise> objects) {
        super(context, resource, objects);
        animateFirstListener = new AnimateFirstDisplayListener();
        this.resource = resource;
        this.objects = objects;
        this.context = context;
        // A failed load shows ic_empty, the same drawable used for an empty URI.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                .showImageOnFail(R.drawable.ic_empty) // resource or drawable
                .bitmapConfig(Bitmap.Config.ARGB_8888)

                .cacheInMemory(true)

                .cacheOnDisk(true)

                .considerExifParams(true)

                .build();
        resources = context.getResources();
        // Player_new_extends supplies get_locale for the row texts.
        func = new Player_new_extends(context);
    }

    public void setList(ListView lst){
        this.lst=lst;
    }
    public void setLockFirstWorkout(boolean lock){
        this.lockFirstWork=lock;
    }
    public boolean getLockedFirstWorkout(){
        return lockFirstWork;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.row = convertView;
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, so findViewById runs only for
        // newly inflated rows.
        if(row==null){

            LayoutInflater inflater=LayoutInflater.from(getContext());
            row=inflater.inflate(R.layout.item_yoga_classes, null);
            holder=new ViewHolder();
            holder.img=row.findViewById(R.id.image_exercices);
            holder.txt=row.findViewById(R.id.title);
            holder.baza=row.findViewById(R.id.baza);
            holder.progressBar=row.findViewById(R.id.progressWheel);
            holder.count=row.findViewById(R.id.count);
            holder.desc=row.findViewById(R.id.textView3);
            holder.arrow=row.findViewById(R.id.arrow);
            holder.locked=row.findViewById(R.id.locked);

            row.setTag(holder);
        }else{

            holder=(ViewHolder)row.getTag();
        }

        // The same highlight colors and arrows as changeItem, so scrolling a highlighted row out
        // of view and back keeps its look.
        if(posItem==position){
            holder.txt.setTextColor(context.getResources().getColor(R.color.color2_clases));
            holder.arrow.setBackgroundResource(R.drawable.ic_btn_arrow_next_r);
        }else{
            holder.txt.setTextColor(context.getResources().getColor(R.color.black));
            holder.arrow.setBackgroundResource(R.drawable.ic_arrow_next);
        }


        Log.e("Test_Cl", " item ==>" + func.get_locale("class"+objects.get(position).class_name+"Key"));



        // For class_name "X" the title key is "classXKey" and the description key below is
        // "classXDescriptionKey".
        holder.txt.setText( func.get_locale("class"+objects.get(position).class_name+"Key"));
        // Concatenating with "" makes a String; passing the int alone would make setText treat it
        // as a string resource id.
        holder.count.setText(""+ objects.get(position).id_classes);
        holder.desc.setText(func.get_locale("class"+objects.get(position).class_name+"DescriptionKey"));
        ImageLoader.getInstance().displayImage("assets://imag_type/b"+ objects.get(position).id_classes +"_.png", holder.img,options,animateFirstListener);

        // Ids 1 to 3 stay open; for example, id 4 shows the lock when Constants.isPremium is
        // false.
        if(objects.get(position).id_classes>3 && !Constants.isPremium ){
            holder.locked.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the lock icon's space in the layout, so rows keep the same shape.
            holder.locked.setVisibility(View.INVISIBLE);
            if(lockFirstWork){
                holder.locked.setVisibility(View.VISIBLE);
            }
        }

        return row;
    }
    /**
     * Highlights the row at pos, reverts the previously highlighted row unless it is the same one,
     * and then records pos.
     */
    public void changeItem(int pos){


        getItemViewType(pos);
        try{
            // Child index is adapter position minus first visible position; for pos 7 with first
            // visible 5 that is child 2. An off-screen pos yields null, and the exception is
            // caught.
            View v=lst.getChildAt(pos-  lst.getFirstVisiblePosition());
            RelativeLayout arrow= v.findViewById(R.id.arrow);
            TextView txt=v.findViewById(R.id.title);
            txt.setTextColor(context.getResources().getColor(R.color.color2_clases));
            arrow.setBackgroundResource(R.drawable.ic_btn_arrow_next_r);

        }catch(Exception e){

        }
        // When the same row is selected again, it is not reverted, so it stays highlighted.
        if(pos!=posItem){
            try{
                // While posItem is still -1, the child index is negative, getChildAt returns null,
                // and the catch block skips the revert.
                View v=lst.getChildAt(posItem-  lst.getFirstVisiblePosition());
                TextView txt=v.findViewById(R.id.title);
                RelativeLayout arrow= v.findViewById(R.id.arrow);
                txt.setTextColor(context.getResources().getColor(R.color.black));
                arrow.setBackgroundResource(R.drawable.ic_arrow_next);
            }catch(Exception e){

            }
        }
        posItem=pos;
    }

    class ViewHolder{
        ImageView img;
        TextView txt;
        RelativeLayout baza;
        ProgressBar progressBar;
        TextView count,desc;
        RelativeLayout arrow;
        ImageView locked;
    }
    /**
     * Fades in each image URI over 500 ms the first time it loads; the static list is shared by
     * every adapter instance.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);

                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
