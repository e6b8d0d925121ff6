/*
 * Shows one day's meal: its title, cover image, preparation steps and a bulleted ingredient table,
 * with a back button and PDF export. onCreate must run before onCreateView. It reads the "id"
 * argument and loads that day's MealPrepare through GetterMealPrepare. It also splits the
 * localized ingredients into items, and onCreateView builds the views from both. The fragment is
 * its own FinishedCreatePdf, so PdfPrint calls finishedProcessPdf when done. That callback undoes
 * what the PDF click set up.
 */
package com.ralvodor.yoga.nutrition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.yoga.R;
import com.ralvodor.yoga.my_class.Localizable;
import com.ralvodor.yoga.my_class.OnSingleClickListener;
import com.ralvodor.yoga.nutrition.callbacks.FinishedCreatePdf;
import com.ralvodor.yoga.nutrition.model.MealPrepare;
import com.ralvodor.yoga.nutrition.service.GetterMealPrepare;
import com.ralvodor.yoga.nutrition.utils.PdfPrint;
import com.ralvodor.yoga.nutrition.utils.RestoreDialog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Fragment2_MealDay extends Fragment implements FinishedCreatePdf {


    View view;
    ImageButton back, takePdf;
    TextView topTitle,separatorUnicode, nameMeal, stepsPrepare, categ_name;
    private DisplayImageOptions options;
    ImageView imageMeal;
    MealPrepare mealPrepare;
    String meal;
    int idDay;
    ScrollView scrollView;
    boolean anim=true,intrare=false;
    Typeface typeface;
    /**
     * Set to this in onCreate and passed to PdfPrint, which reports back through
     * finishedProcessPdf.
     */
    FinishedCreatePdf responsePdfCreate;
    View mask_round;
    RestoreDialog restoreDialog;
    String[] ingredients;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent the root layout's own layout parameters are not applied.
        view =inflater.inflate(R.layout.fragment2_meal_day, null);
        back=view.findViewById(R.id.back_guides);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim=true;
                // Pops every back stack entry down to and including the one named
                // "frag2_day_meals".
                getFragmentManager().popBackStack("frag2_day_meals", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        /*------HEADER */

        nameMeal =view.findViewById(R.id.title);
        nameMeal.setText(Localizable.get_locale(getContext(),mealPrepare.nameMeal));

        imageMeal= view.findViewById(R.id.image_meal);
        // Loads the cover from the app's assets folder coverMeal, using the options built in
        // onCreate and the first-display fade-in listener.
        ImageLoader.getInstance().displayImage("assets://coverMeal/"+mealPrepare.fotoMeal, imageMeal, options, animateFirstListener);

        stepsPrepare =view.findViewById(R.id.steps);
        stepsPrepare.setText(Localizable.get_locale(getContext(),mealPrepare.steps));

        takePdf = view.findViewById(R.id.take_pdf);
        takePdf.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button stays disabled and the progress dialog stays open until
                // finishedProcessPdf undoes both, so a second export can't start while one is
                // running. mask_round is hidden during the export and shown again afterwards.
                takePdf.setEnabled(false);
                restoreDialog=new RestoreDialog();
                restoreDialog.setDialog(getActivity(),"Prepare to Print ...");
                mask_round.setVisibility(View.INVISIBLE);
                // Passes the ScrollView's first child, so the whole content is printed, not just
                // the visible part. scrollView and mask_round are assigned below, but always
                // before any click can happen.
                new PdfPrint().print(getActivity(), nameMeal.getText().toString(), scrollView.getChildAt(0), responsePdfCreate);
            }
        });

        // The PDF button is hidden below API 19, the level where Android's printing framework
        // starts.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            takePdf.setVisibility(View.VISIBLE);
        else
            takePdf.setVisibility(View.INVISIBLE);

        scrollView =view.findViewById(R.id.scroll);
        mask_round =view.findViewById(R.id.mask_round);


        init(view);

        return view;
    }

    /**
     * Adds one row per ingredient: a "◆" bullet and the text, at most 10 lines, with 10 dp above
     * and below. Rows go in at positions 0, 1, 2 and so on, keeping list order ahead of any rows
     * the layout already holds.
     */
    public void init(View view){
        int noteLines = ingredients.length;
        if (noteLines!=0){
        TableLayout my_table = view.findViewById(R.id.test_table);
        int pos = 0;

        for (String note :ingredients ) {
            TableRow row_simptom = new TableRow(getContext());

            TableRow.LayoutParams lp_simt = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            row_simptom.setLayoutParams(lp_simt);

            separatorUnicode =new TextView(getContext());
            separatorUnicode.setText("◆   ");
            separatorUnicode.setTextColor(getContext().getResources().getColor(R.color.color1_poses));

            TableRow.LayoutParams lp_note_body = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            // The bullet and the text share this one LayoutParams object, so both get the same
            // margins.
            lp_note_body.setMargins(0,(int)dpToPx(getContext(),10),0,(int)dpToPx(getContext(),10));


            TextView txt_note_body = new TextView(getContext());
            txt_note_body.setText(note);
            txt_note_body.setMaxLines(10);
            txt_note_body.setLayoutParams(lp_note_body);
            separatorUnicode.setLayoutParams(lp_note_body);

            row_simptom.addView(separatorUnicode);
            row_simptom.addView(txt_note_body);
            my_table.addView(row_simptom, pos);
            pos++;
        }

    }}

    /**
     * Converts using the display density, e.g. 10 dp is 20 px at density 2.
     */
    public float  dpToPx(Context context, int dp)
    {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placeholder drawables are set for loading, empty URI and failure. Images are cached in
        // memory and on disk and decoded as RGB_565, using two bytes per pixel instead of four,
        // and EXIF orientation is respected.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub) // resource or drawable
                .showImageForEmptyUri(R.drawable.ic_empty) // resource or drawable
                .showImageOnFail(R.drawable.ic_error) // resource or drawable
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();

        // The arguments must be present and hold "id"; a missing bundle throws here.
        Bundle bundle = getArguments();
         idDay = bundle.getInt("id");
         meal = bundle.getString("meal");

        mealPrepare = new GetterMealPrepare(getContext()).getMealSpecificDay(idDay);
        // Items are separated by blank lines, e.g. "Rice\n\nBeans" gives two table rows.
        ingredients=Localizable.get_locale(getContext(),mealPrepare.ingredients).split("\\n\\n");
        responsePdfCreate=this;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Because the list is static, each image URI fades in only the first time any instance shows
     * it; later loads appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 0);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Reverses the setup done by the PDF click: re-enables the button, closes the dialog and shows
     * mask_round again.
     */
    @Override
    public void finishedProcessPdf() {
        takePdf.setEnabled(true);
        restoreDialog.DestroyDialog();
        mask_round.setVisibility(View.VISIBLE);
    }
}
