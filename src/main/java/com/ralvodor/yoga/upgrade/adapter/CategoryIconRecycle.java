/*
 * Feeds a RecyclerView with category tiles built from two parallel string lists. Each row gets an
 * image loaded through Universal Image Loader from the app's assets and a caption looked up
 * through Localizable. The item count comes from listIcon alone, so listName must hold at least as
 * many entries or binding throws IndexOutOfBoundsException. The constructor prepares fonts and
 * display options once, onCreateViewHolder inflates item_extra_category, and onBindViewHolder
 * fills each holder. A static listener fades in each image URI only the first time it loads.
 */
package com.ralvodor.yoga.upgrade.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Localizable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CategoryIconRecycle extends RecyclerView.Adapter {
	
	private Context context;
	private ArrayList<String> listIcon;
	private ArrayList<String> listName;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Shows ic_stub while loading and ic_empty for an empty URI or a failed load; bitmaps are
	 * cached in memory and on disk, so rebinding a row after scrolling does not reread the asset.
	 */
	private final DisplayImageOptions options;
	private final Typeface san_franciscoBold;
	Typeface typeface;
	Resources resources;
	/**
	 * Rewritten on every bind, so it holds only the icon name of the most recently bound row.
	 */
	String nameFoto;
	
	public CategoryIconRecycle(Context context, ArrayList<String> listIcon,
			ArrayList<String> listName) {
		this.context = context;
		this.listIcon = listIcon;
		this.listName=listName;
		this.resources = context.getResources();
		typeface = Typeface
				.createFromAsset(context.getAssets(),
						"fonts/BebasNeue_Bold.ttf");
		san_franciscoBold = Typeface.createFromAsset(context
                .getAssets(), "fonts/sfBold.otf");
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub) // resource or drawable
		.showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
		.showImageOnFail(R.drawable.ic_empty) // resource or drawable
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}
	

	@Override
	public int getItemCount() {
		return listIcon.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {

		View itemView = LayoutInflater.
				from(recyclerView.getContext()).
				inflate(R.layout.item_extra_category, recyclerView, false);

		return new CustomViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		nameFoto=listIcon.get(position);
		CustomViewHolder customViewHolder = (CustomViewHolder) viewHolder;
		customViewHolder.image.setTag(position);
		// Builds the localization key by wrapping the name, e.g. "Yoga" becomes "classYogaKey".
		String nameClass="class" + listName.get(position)+"Key";
			String localeLanguage = Localizable.get_locale(context, nameClass);
				customViewHolder.nameCat.setText(localeLanguage);
		ImageLoader.getInstance().displayImage("assets://imag_type/"
						+ "b"+nameFoto+"_" + ".png",customViewHolder.image, options, animateFirstListener);
		customViewHolder.nameCat.setTypeface(san_franciscoBold);
	}

	public class CustomViewHolder extends RecyclerView.ViewHolder {
		private ImageView image;
		private TextView nameCat;

		public CustomViewHolder(View view) {
			super(view);

			this.image = view.findViewById(R.id.cover_extra);
			this.nameCat = view.findViewById(R.id.name_cat);
		}
	}

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record of already faded-in URIs is shared by every adapter instance; the
		 * synchronized wrapper keeps contains and add consistent when callbacks arrive on
		 * different threads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap gets no animation and is not recorded, so a later successful load of
			// the same URI still fades in.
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
