/*
 * Feeds a ViewPager with photo pages built from a list of image names that the caller keeps
 * owning. The list is stored, not copied, so a change to it needs notifyDataSetChanged before the
 * pager sees it. The pager asks for pages in instantiateItem, which inflates the layout, starts an
 * asynchronous load through the shared ImageLoader and adds the page to the container. destroyItem
 * later removes that same view.
 */
package com.ralvodor.yoga.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.FotoViewClick;

import java.util.ArrayList;

/**
 * Pager with one page per photo of an exercise. Each name, e.g. "exercise7_0", is shown from the
 * asset prev_exerc_img/<name>.jpg; a tap on a photo reports its position to fotoViewClick.
 */
public class ViewPager_Foto extends PagerAdapter {

    Context mContext;
    ArrayList<String> all_foto;
    FotoViewClick fotoViewClick;
    DisplayImageOptions options;

    public ViewPager_Foto(Context mContext, ArrayList<String> all_foto, FotoViewClick fotoViewClick) {
        this.mContext = mContext;
        this.all_foto = all_foto;
        this.fotoViewClick = fotoViewClick;
        // Built once and reused for every page. The stub shows while an image loads, and the empty
        // drawable shows for an empty name or a failed load. Loaded bitmaps are kept in memory, so
        // paging back does not decode them again.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_empty)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheInMemory(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public int getCount() {
        return all_foto.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_pager_foto, container, false);
        ImageView image = view.findViewById(R.id.image_foto);
        ImageLoader.getInstance().displayImage("assets://prev_exerc_img/" + all_foto.get(position) + ".jpg", image, options);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for each page, so page 2's listener always reports 2,
                // whichever page is on screen.
                fotoViewClick.wantViewFoto(position);
            }
        });
        // The page view is its own key, see isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
